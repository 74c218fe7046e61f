/*
 * ResponseBody over an already-open BufferedSource with a fixed length, parsing the stored content
 * type string into a MediaType on each contentType call.
 */
package unnamed;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.BufferedSource;

public final class ResponseBodyImpl extends ResponseBody {
  public final String contentTypeString;
  public final long contentLength;
  public final BufferedSource source;

  public ResponseBodyImpl(String contentTypeString, long contentLength, BufferedSource source) {
    this.contentTypeString = contentTypeString;
    this.contentLength = contentLength;
    this.source = source;
  }

  @Override public long contentLength() {
    return contentLength;
  }

  @Override public MediaType contentType() {
    // A null string gives a null type; MediaType.parse also returns null for malformed strings
    // instead of throwing.
    return contentTypeString != null ? MediaType.parse(contentTypeString) : null;
  }

  @Override public BufferedSource source() {
    return source;
  }
}

package unnamed;

public final class ResponseBodyImpl extends HttpBody {
  public final String contentTypeString;
  public final long contentLength;
  public final BodySource source;

  public ResponseBodyImpl(String contentTypeString, long contentLength, BodySource source) {
    this.contentTypeString = contentTypeString;
    this.contentLength = contentLength;
    this.source = source;
  }

  @Override public long contentLength() {
    return contentLength;
  }

  @Override public ContentType contentType() {
    return contentTypeString != null ? ContentType.parse(contentTypeString) : null;
  }

  @Override public BodySource source() {
    return source;
  }
}

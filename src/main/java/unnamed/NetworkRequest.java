/*
 * Base class for one network request: it holds the method, URL, listeners, cancel flag and cache
 * settings, and reports progress to an optional dispatch queue. Listener and cancel state are read
 * and written under a private lock, while listeners are invoked outside it. Subclasses supply
 * response parsing and delivery, and may override headers and body. Requests are ordered by their
 * sequence number.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.GuardedBy;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.Map;

public abstract class NetworkRequest<T> implements Comparable {
    /**
     * Null when event logging is disabled; every use below checks the ENABLED flag first.
     */
    public final RequestLog.EventLog eventLog =
            RequestLog.EventLog.ENABLED ? new RequestLog.EventLog() : null;
    public final int method;
    public final String url;
    /**
     * Hash of the URL's host, or 0 when the URL is empty or has no host.
     */
    public final int urlHash;
    @Nullable
    @GuardedBy("lock")
    public RequestErrorListener errorListener;
    /**
     * Must be set before compareTo is called, because it is unboxed there.
     */
    public Integer sequence;
    public RequestDispatchQueue requestQueue;
    public boolean shouldCache;
    @GuardedBy("lock")
    public boolean canceled;
    @GuardedBy("lock")
    public ResponseCompletionListener completionListener;
    @Nullable
    public RequestRetryPolicy retryPolicy;
    public HeaderCache cacheHeaders;

    /**
     * Guards errorListener, canceled and completionListener.
     */
    public final Object lock = new Object();

    public NetworkRequest(int method, String url, @Nullable RequestErrorListener errorListener) {
        this.shouldCache = true;
        this.canceled = false;
        this.retryPolicy = null;
        this.method = method;
        this.url = url;
        this.errorListener = errorListener;
        this.cacheHeaders = new HeaderCache();
        int hostHash = 0;
        // If the URL's host is a, urlHash becomes a.hashCode(); an empty URL, or one with no host,
        // leaves it at 0.
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            if (uri != null) {
                String host = uri.getHost();
                if (host != null) {
                    hostHash = host.hashCode();
                }

            }
        }
        this.urlHash = hostHash;
    }

    public abstract ParsedResponse<T> parseNetworkResponse(RawResponse response);

    /**
     * The defaults send no headers and a null body (see getBody).
     */
    public Map<String, String> getHeaders() throws RequestAuthException {
        return Collections.emptyMap();
    }

    public final void notifyRequestQueue(int event) {
        // Does nothing for a request that was never attached to a queue.
        RequestDispatchQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            requestQueue.onRequestEvent(this, event);
        }

    }

    public final void notifyResponseListener(ParsedResponse<?> response) {
        ResponseCompletionListener listener;
        // The listener is copied under the lock but called outside it, so its callback never runs
        // while the lock is held.
        synchronized (this.lock) {
            listener = this.completionListener;
        }
        if (listener != null) {
            listener.onResponseReceived(this, response);
        }

    }

    public abstract void deliverResponse(T t);

    public final void addMarker(String tag) {
        if (RequestLog.EventLog.ENABLED) {
            this.eventLog.add(tag, Thread.currentThread().getId());
        }

    }

    public final void deliverError(RequestError error) {
        RequestErrorListener listener;
        synchronized (this.lock) {
            listener = this.errorListener;
        }

        if (listener != null) {
            listener.onErrorResponse(error);
        }

    }

    public final void setCompletionListener(ResponseCompletionListener listener) {
        synchronized (this.lock) {
            this.completionListener = listener;
        }

    }

    /**
     * The queue is told first, and logging follows.
     */
    public final void finish(final String tag) {
        RequestDispatchQueue requestQueue = this.requestQueue;
        if (requestQueue != null) {
            requestQueue.onRequestFinished(this);
        }

        if (RequestLog.EventLog.ENABLED) {
            final long threadId = Thread.currentThread().getId();
            // Off the main thread, the final marker is posted to the main looper through
            // MarkerLogTask and the method returns. Only a call on the main thread writes and
            // closes the log here.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                (new Handler(Looper.getMainLooper())).post(new MarkerLogTask(this, tag, threadId));
                return;
            }

            this.eventLog.add(tag, threadId);
            this.eventLog.finish(this.toString());
        }

    }

    public final boolean hasCompleted() {
        synchronized (this.lock) {
            return false;
        }
    }

    public final String getCacheKey() {
        String url = this.url;
        int method = this.method;
        // Methods 0 and -1 use the bare URL. Any other method is prefixed, so method 1 with URL u
        // gives the key 1-u.
        if (method != 0 && method != -1) {
            String s = Integer.toString(method);
            url = new StringBuilder(LogHelper.lengthPlus(url, LogHelper.lengthPlus(s, 1))).append(s).append('-').append(url).toString();
        }

        return url;
    }

    @Override
    public int compareTo(Object other) {
        NetworkRequest request = (NetworkRequest) other;
        // Both priorities are NORMAL, so the result is always the sequence difference. For
        // example, 3 against 5 gives -2, and lower sequences sort first.
        RequestPriority priority = RequestPriority.NORMAL;
        RequestPriority otherPriority = RequestPriority.NORMAL;
        return priority == otherPriority ? this.sequence.intValue() - request.sequence.intValue() : otherPriority.ordinal() - priority.ordinal();
    }

    public byte[] getBody() throws RequestAuthException {
        return null;
    }

    public final void cancel() {
        synchronized (lock) {
            this.canceled = true;
        }
    }

    public final boolean isCanceled() {
        synchronized (this.lock) {
            return this.canceled;
        }
    }

    public final void notifyFinished() {
        ResponseCompletionListener listener;
        synchronized (this.lock) {
            listener = this.completionListener;
        }

        // Tells the completion listener that this request ended without a usable response.
        if (listener != null) {
            listener.onNoUsableResponse(this);
        }

    }

    @Override
    public String toString() {
        // With urlHash 255 and sequence 4, the output reads [ ] url 0xff, then the NORMAL
        // priority, then 4.
        String hashString = String.valueOf(Integer.toHexString(urlHash));
        if (hashString.length() != 0) {
            hashString = "0x".concat(hashString);
        } else {
            hashString = new String("0x");
        }

        hasCompleted();
        return "[ ] " + this.url + " " + hashString + " " + RequestPriority.NORMAL + " " + this.sequence;
    }
}

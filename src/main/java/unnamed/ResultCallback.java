/*
 * Callback that receives a sink through which it delivers its result.
 */
package unnamed;

public interface ResultCallback<T> {

    void onResult(ResultSink<T> sink);
}

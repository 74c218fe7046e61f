/*
 * Declares a coroutine context element type whose companion object is its context key, so
 * context[ExceptionHandlerElement] finds such an element.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal interface ExceptionHandlerElement : CoroutineContext.Element {
    public companion object Key : CoroutineContext.Key<ExceptionHandlerElement> {
        init {
            // Makes sure CoroutineExceptionHandler's key is initialized first
            CoroutineExceptionHandler.Key
        }
    }
}

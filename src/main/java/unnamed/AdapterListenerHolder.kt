package unnamed

/** Holds the listener a loaded adapter reports to; it is attached after the load. */
class AdapterListenerHolder {
    /**
     * Volatile so that a listener set on one thread is seen by readers on another.
     */
    @Volatile private var listener: AdapterListener? = null

    fun setListener(listener: AdapterListener?) {
        this.listener = listener
    }
}

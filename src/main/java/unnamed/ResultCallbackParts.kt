package unnamed

/** Where a [ResultCallback] delivers its result. */
interface ResultSink<T>

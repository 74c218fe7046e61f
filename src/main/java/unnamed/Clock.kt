package unnamed

/** The clock the ads services are given. */
class Clock

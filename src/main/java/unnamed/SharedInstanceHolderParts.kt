package unnamed

/** State shared by everything that asks [SharedInstanceHolder] for it. */
class SharedState

package unnamed

/** Marks a generated constructor apart from the others; callers pass null. */
class ConstructorMarker private constructor()

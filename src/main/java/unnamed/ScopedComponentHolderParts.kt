package unnamed

/** The loader settings of a child scope. */
class RequestLoaderModule

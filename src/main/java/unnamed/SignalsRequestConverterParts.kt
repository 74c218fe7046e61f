package unnamed

/** The response body and the collected signals (a JSON object) a signals request is built from. */
class SignalsParams(@JvmField val body: String, @JvmField val signals: String)

/** Settings of the signals request. */
class SignalsConfig

package unnamed

/** True when the JVM runs with assertions on (-ea). */
@JvmField
val ASSERTIONS_ENABLED: Boolean = DebugFlags::class.java.desiredAssertionStatus()

/**
 * Any property value other than "off", not only "on", turns debug mode on.
 */
object DebugFlags {
    /** Debug mode: system property unnamed.coroutines.debug ("on"/"off"), else on with assertions. */
    @JvmField
    val enabled: Boolean = System.getProperty("unnamed.coroutines.debug")?.let { it != "off" } ?: ASSERTIONS_ENABLED
}

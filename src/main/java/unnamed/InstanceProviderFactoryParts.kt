package unnamed

/** Module that holds the value it provides. */
class InstanceModule(@JvmField val providedValue: ProvidedInstance?)

/** The value an [InstanceModule] provides. */
class ProvidedInstance

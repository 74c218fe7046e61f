package unnamed

/** The context flags are read in. */
abstract class FlagsContextBase

/** Flag values that replace the stored ones, e.g. read from a hermetic test file. */
class FlagOverrides

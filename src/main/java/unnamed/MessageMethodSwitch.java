/*
 * Maps each method kind's ordinal to a fixed case number from 1 to 7 for switch dispatch; kinds
 * not listed keep 0.
 */
package unnamed;

public final class MessageMethodSwitch {
    public static final int[] CASES = new int[LiteMessageBase.MethodKind.values().length];

    static {
        // Each assignment is guarded on its own, so an enum constant missing at run time leaves
        // only that slot at 0 instead of failing class initialization.
        try {
            CASES[LiteMessageBase.MethodKind.NEW_MUTABLE_INSTANCE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.NEW_BUILDER.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.BUILD_MESSAGE_INFO.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.GET_DEFAULT_INSTANCE.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.GET_PARSER.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.GET_MEMOIZED_IS_INITIALIZED.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[LiteMessageBase.MethodKind.SET_MEMOIZED_IS_INITIALIZED.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}

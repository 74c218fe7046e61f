package unnamed;

public final class MessageMethodSwitch {
    public static final int[] CASES = new int[LiteMessageBase.MethodKind.values().length];

    static {
        try {
            CASES[3] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[4] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[5] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[6] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[0] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            CASES[1] = 7;
        } catch (NoSuchFieldError ignored) {}
    }
}

/*
 * Exposes one SharedState created when the class loads, and every call returns that same object.
 */
package unnamed;

public final class SharedInstanceHolder {

    public static final SharedState INSTANCE = new SharedState();

    public static SharedState getInstance() {
        return INSTANCE;
    }

}

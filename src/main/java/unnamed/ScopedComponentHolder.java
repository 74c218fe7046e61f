/*
 * Holds a parent AppComponent while a caller fills in its request and loader modules, both of
 * which start null.
 */
package unnamed;

public final class ScopedComponentHolder {
    public final AppComponent component;
    public RequestModule requestModule;
    public RequestLoaderModule loaderModule;

    public ScopedComponentHolder(AppComponent component, ConstructorMarker marker) {
        this.component = component;
    }

}

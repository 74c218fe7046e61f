/*
 * Returns the module's already-held providedValue on each get, creating nothing, and fails through
 * checkNotNull if that field is null.
 */
package unnamed;

public final class InstanceProviderFactory implements ValueFactory {
  public final InstanceModule module;

  public InstanceProviderFactory(InstanceModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return InstanceProviderFactory.provideInstance(module);
  }

  public static ProvidedInstance provideInstance(InstanceModule module) {
    ProvidedInstance value = module.providedValue;
    SharedUtils.checkNotNull(value, "Cannot return null from a non-@Nullable @Provides method");
    return value;
  }
}

/*
 * Process-wide supplier that always hands out one memoized FeatureFlagsImpl.
 */
package unnamed;

public final class FeatureFlagsSupplier implements ValueSupplier {
    public static FeatureFlagsSupplier instance = new FeatureFlagsSupplier();
    public final ValueSupplier<FeatureFlags> provider;

    public FeatureFlagsSupplier() {
        FeatureFlagsImpl flags = new FeatureFlagsImpl();
        ConstantSupplier supplier = new ConstantSupplier<>(flags);
        // The constant supplier already holds a single instance, and memoize wraps it before any
        // get is called.
        this.provider = SupplierUtil.memoize(supplier);
    }

    @Override
    public final Object get() {
        return this.provider.get();
    }
}

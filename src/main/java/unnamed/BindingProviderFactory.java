package unnamed;

public final class BindingProviderFactory implements ValueFactory {
  public final LazyProvider<ResultHandler> handlerProvider;

  public BindingProviderFactory(BindingModule module,
      LazyProvider<ResultHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    ResultHandler handler = handlerProvider.get();
    ValueBinding binding = new ValueBinding<>(handler, SharedValues.defaultValue);
    SharedUtils.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
    return binding;
  }
}

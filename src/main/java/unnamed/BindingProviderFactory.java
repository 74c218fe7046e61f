/*
 * Builds a new ValueBinding on each get, pairing the handler from handlerProvider with Guava's
 * direct executor, which runs tasks on the calling thread, and rejects a null result.
 */
package unnamed;

import com.google.common.util.concurrent.MoreExecutors;

public final class BindingProviderFactory implements ValueFactory {
  public final LazyProvider<ResultHandler> handlerProvider;

  public BindingProviderFactory(BindingModule module,
      LazyProvider<ResultHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  @Override
  public final Object get() {
    ResultHandler handler = handlerProvider.get();
    ValueBinding binding = new ValueBinding<>(handler, MoreExecutors.directExecutor());
    SharedUtils.checkNotNull(binding, "Cannot return null from a non-@Nullable @Provides method");
    return binding;
  }
}

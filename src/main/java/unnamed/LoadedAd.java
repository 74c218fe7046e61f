/*
 * Holds a loaded ad with its request, load time and loader; adapter info and listener come from
 * adLoader, which must be non-null.
 */
package unnamed;

public final class LoadedAd<AdT extends BaseAd> {
  public AdT ad;
  public AdLoaderTask<AdT> adLoader;
  public long loadTimestamp;
  public AdLoadRequest request;

  public AdT getAd() {
    return ad;
  }

  public android.os.Bundle getAdapterInfo() {
    return adLoader.adapterInfo;
  }

  public AdapterListener getListener() {
    return adLoader.listener;
  }
}

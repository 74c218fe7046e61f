package unnamed;

public final class LoadedAd<AdT extends BaseAd> {
  public AdT ad;
  public AdLoaderTask<AdT> adLoader;
  public long loadTimestamp;
  public AdLoadRequest request;
}

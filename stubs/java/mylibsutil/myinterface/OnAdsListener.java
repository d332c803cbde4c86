// Stand-in for the maker's mylibsutil library: what an ad reports back.
package mylibsutil.myinterface;

public interface OnAdsListener {
    void OnLoaded();

    void OnCloseAds();

    void OnLoadFail();
}

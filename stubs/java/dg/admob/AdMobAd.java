// Stand-in for the maker's AdMob wrapper: a switch only; no ad is shown.
package dg.admob;

public class AdMobAd {
    private static AdMobAd instance;

    public static AdMobAd getInstance() {
        if (instance == null) instance = new AdMobAd();
        return instance;
    }

    public void setIsShow(boolean isShow) {
    }
}

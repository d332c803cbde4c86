// Stand-in for the maker's ad manager: the AdMob ad unit keys, which go nowhere: no ad loads.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {
    public void setKEY_ADMOB_BANNER(String key) {
    }

    public void setKEY_ADMOB_FULL(String key) {
    }

    public void setKEY_ADMOB_ADVANCED(String key) {
    }
}

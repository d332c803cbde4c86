// Stand-in for the maker's ad manager: the AdMob ad unit keys.
package lib.bazookastudio.admanager;

public class KeyAdMobParameter {
    private String banner, full, advanced;

    public void setKEY_ADMOB_BANNER(String key) {
        banner = key;
    }

    public void setKEY_ADMOB_FULL(String key) {
        full = key;
    }

    public void setKEY_ADMOB_ADVANCED(String key) {
        advanced = key;
    }
}

// Stand-in for the maker's ad manager: the Facebook ad unit keys.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {
    private String banner, full, advanced;

    public void setKEY_FACEBOOK_BANNER(String key) {
        banner = key;
    }

    public void setKEY_FACEBOOK_FULL(String key) {
        full = key;
    }

    public void setKEY_FACEBOOK_ADVANCED(String key) {
        advanced = key;
    }
}

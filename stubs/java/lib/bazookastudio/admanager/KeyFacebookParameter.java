// Stand-in for the maker's ad manager: the Facebook ad unit keys, which go nowhere: no ad loads.
package lib.bazookastudio.admanager;

public class KeyFacebookParameter {
    public void setKEY_FACEBOOK_BANNER(String key) {
    }

    public void setKEY_FACEBOOK_FULL(String key) {
    }

    public void setKEY_FACEBOOK_ADVANCED(String key) {
    }
}

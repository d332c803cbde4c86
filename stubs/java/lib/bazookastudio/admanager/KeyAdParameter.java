// Stand-in for the maker's ad manager: the keys of both ad networks, which go nowhere.
package lib.bazookastudio.admanager;

public class KeyAdParameter {
    public KeyAdParameter(KeyAdMobParameter adMob, KeyFacebookParameter facebook) {
    }
}

// Stand-in for the maker's ad manager: the keys of both ad networks.
package lib.bazookastudio.admanager;

public class KeyAdParameter {
    private final KeyAdMobParameter adMob;
    private final KeyFacebookParameter facebook;

    public KeyAdParameter(KeyAdMobParameter adMob, KeyFacebookParameter facebook) {
        this.adMob = adMob;
        this.facebook = facebook;
    }
}

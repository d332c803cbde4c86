// Stand-in for the maker's ad manager (AdMob and Facebook ads): it loads and shows no ad, so its
// settings go nowhere. It keeps the test flag and the cross-promotion advertisement it is given,
// so callers can read them back.
package lib.bazookastudio.admanager;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bazooka.networklibs.core.model.Advertisement;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import mylibsutil.AdSizeAdvanced;
import mylibsutil.myinterface.OnAdsListener;

public class AdManager {
    private static AdManager instance;
    private boolean testAd;
    private Advertisement advertisement;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public static void clear() {
        instance = null;
    }

    public boolean isTestAd() {
        return testAd;
    }

    public void setTestAd(boolean testAd) {
        this.testAd = testAd;
    }

    public void setAdvanced(boolean advanced) {
    }

    public void setKeyAdParameter(KeyAdParameter keyAdParameter) {
    }

    public void setShowFull(boolean showFull) {
    }

    public void setShowAdvanced(boolean showAdvanced) {
    }

    public void setShowBanner(boolean showBanner) {
    }

    public Advertisement getAdvertisement() {
        return advertisement;
    }

    public void setAdvertisement(Advertisement advertisement) {
        this.advertisement = advertisement;
    }

    /**
     * No ad network here: the container stays empty and the listener hears OnLoadFail.
     */
    public void createAdvancedAndAddView(Activity activity, ViewGroup container, NativeAppInstallAdView adMobView,
                                         RelativeLayout facebookView, AdSizeAdvanced size, OnAdsListener listener, String key) {
        if (listener != null) listener.OnLoadFail();
    }

    /**
     * Shows no full-screen ad.
     */
    public void showFullDialogMyAds(Activity activity) {
    }

    public void destroy(String key) {
    }
}

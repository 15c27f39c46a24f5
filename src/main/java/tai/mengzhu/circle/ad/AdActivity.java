package tai.mengzhu.circle.ad;

import android.view.View;
import android.widget.FrameLayout;

import tai.mengzhu.circle.base.BaseActivity;

/**
 * Stand-in for the ads: no ad network is linked to this app. showAd() goes straight on to
 * handlePendingAction(), and the banner places stay without an ad.
 */
public abstract class AdActivity extends BaseActivity {

    /**
     * With no ad to wait for, the pending action runs at once, before showAd() returns.
     */
    protected void showAd() {
        handlePendingAction();
    }

    /**
     * Runs what a screen deferred until its ad was closed; nothing here.
     */
    protected void handlePendingAction() {
    }

    protected void showBannerAd(FrameLayout bannerView, View bannerView2) {
    }
}

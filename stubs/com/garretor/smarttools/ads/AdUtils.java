// Stand-in for the ad service, which is not rebuilt here: it loads no ad and lets the screens
// run. canLoadInterstitialAd() is always false and the load calls do nothing.
package com.garretor.smarttools.ads;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Ad calls of the screens, answered without any ad network.
 */
public class AdUtils {

    public static boolean canLoadInterstitialAd() {
        return false;
    }

    public static void loadGoogleInterstitialAd(Context context) {
    }

    public static void loadGoogleBannerAds(Context context, LinearLayout bannerLayout) {
    }
}

// Stand-in for the Facebook Audience Network SDK (an ad service): only what MainActivity calls, no network.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * This does nothing, unlike the SDK, which initializes itself.
     */
    public static void initialize(Context context) {
    }
}

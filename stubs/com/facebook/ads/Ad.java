// Stand-in for the Facebook Audience Network SDK (an ad service): only what MainActivity calls, no network.
package com.facebook.ads;

public interface Ad {
}

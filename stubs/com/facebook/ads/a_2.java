// Stand-in for Facebook Audience Network's Ad type under its obfuscated name (com.facebook.ads.a_2),
// as the app's listener receives it. The network is not rebuilt; NativeAd is the one ad.
package com.facebook.ads;

public interface a_2 {
}

// Stand-in for play-services-ads: what MobileAds.initialize reports on completion.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

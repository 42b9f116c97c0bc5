// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

public interface FeedAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdError adError);

    /** feed may be null when the network cannot tell which feed it was. */
    void onAdShown(Feed feed);
    void onAdClicked(Feed feed);
}

// Stand-in for the host app of the TorneRel mediation SDK: an example of the host's part, not the real SDK.
package com.tornerel.ads.example;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.listener.InterstitialAdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.listener.SplashAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomAd;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;

import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host's part for one line item: creates the adapter by class name, runs header bidding when
 * the line item asks (the bid wins when above the rival price, then loads), else loads; shows the
 * ad when loaded (into the container for splash and feed views); destroys it when closed. Every
 * listener call and host step is printed and kept in calls, e.g. "onAdLoaded", "onAdFailedToLoad
 * AdError{...}", "onBidSuccess HeaderBiddingResponse{eCPM=3.5}", "win BidWinNotice{BID, beatPrice=1.0}".
 * Callbacks come on the main looper: under Robolectric, idle it after run().
 */
public class MediationExample {
    public final List<String> calls = new ArrayList<>();
    private final Activity activity;
    private final ViewGroup container;
    private final PrintStream out;
    private Context adContext;
    private double rivalEcpm;
    private int feedCount = 1;
    private AdConfig adConfig;
    private NetworkConfigs networkConfigs;
    private CustomAd ad;

    public MediationExample(Activity activity, ViewGroup container, PrintStream out) {
        this.activity = activity;
        this.container = container;
        this.out = out;
        this.adContext = activity;
    }

    /** The context adapters are built with (default: the activity). */
    public MediationExample context(Context context) { adContext = context; return this; }

    /** The best other bid of the auction a header bid must beat (default 0). */
    public MediationExample rival(double ecpm) { rivalEcpm = ecpm; return this; }

    public MediationExample feedCount(int count) { feedCount = count; return this; }

    public MediationExample configs(AdConfig adConfig, NetworkConfigs networkConfigs) {
        this.adConfig = adConfig;
        this.networkConfigs = networkConfigs;
        return this;
    }

    /**
     * Builds the adapter with (Context, ILineItem), or, for a Base* ad that has none, with
     * (Context, ILineItem, listener) given the host listener; then bids or loads.
     */
    public CustomAd run(ILineItem lineItem) throws Exception {
        Object listener = Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdListener.class,
                InterstitialAdListener.class, RewardedVideoAdListener.class, SplashAdListener.class,
                FeedAdListener.class, HeaderBiddingListener.class}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "host";
            }
            onCall(lineItem, method.getName(), args);
            return null;
        });
        Class<?> adapterClass = Class.forName(lineItem.getAdapterClassName());
        try {
            ad = (CustomAd) adapterClass.getConstructor(Context.class, ILineItem.class).newInstance(adContext, lineItem);
        } catch (NoSuchMethodException e) {
            for (Constructor<?> constructor : adapterClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                if (types.length == 3 && types[2].isInstance(listener)) {
                    ad = (CustomAd) constructor.newInstance(adContext, lineItem, listener);
                }
            }
        }
        ad.setHostListener(listener);
        if (adConfig != null) ad.setAdConfig(adConfig);
        ad.setNetworkConfigs(networkConfigs);
        ad.setContainer(container);
        if (ad instanceof CustomFeedList) ((CustomFeedList<?>) ad).setFeedCount(feedCount);
        if (lineItem.isHeaderBidding()) {
            note("headerBidding");
            ad.hostHeaderBidding();
        } else {
            note("loadAd");
            ad.hostLoad();
        }
        return ad;
    }

    private void onCall(ILineItem lineItem, String name, Object[] args) {
        note(args == null ? name : name + " " + Arrays.toString(args).replaceAll("^\\[|\\]$", ""));
        if (name.equals("onBidSuccess")) {
            float ecpm = ((HeaderBiddingResponse) args[0]).getECPM();
            if (ecpm > rivalEcpm) {
                BidWinNotice notice = new BidWinNotice(BidWinNotice.WinType.BID, rivalEcpm);
                note("win " + notice);
                lineItem.updateEcpm(ecpm);
                ad.hostNotifyWin(notice);
                note("loadAd");
                ad.hostLoad();
            } else {
                BidLossNotice notice = new BidLossNotice(BidLossNotice.LossType.BID, rivalEcpm);
                note("loss " + notice);
                ad.hostNotifyLoss(notice);
            }
        } else if (name.equals("onAdLoaded")) {
            if (ad.hostIsReady()) {
                note("show");
                ad.hostShow(activity, container);
            } else {
                note("notReady");
            }
        } else if (name.equals("onAdClosed")) {
            ad.hostDestroy();
        }
    }

    private void note(String entry) {
        calls.add(entry);
        out.println("[MediationExample] " + entry);
    }
}

// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.custom;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.config.AdConfig;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.ContentData;
import com.tornerel.ads.core.internal.bid.BidLossNotice;
import com.tornerel.ads.core.internal.bid.BidWinNotice;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * What every adapter (Custom* and the inner Base* ads) holds: context, line item, listeners,
 * configs, container. The host drives an adapter only through the public host* methods, which call
 * the adapter's own loadAd/show/isReady/headerBidding/notify.../destroy.
 */
public abstract class CustomAd {
    protected String TAG;
    private final Context context;
    private final ILineItem lineItem;
    /** The host's listener: any object implementing the listener interfaces it wants calls of. */
    private Object listener;
    /** Where header-bidding calls go when set; otherwise to the outer ad's bidding listener, or to listener. */
    private Object bidListener;
    /** The multi adapter that created this inner ad; it holds configs and container. */
    private CustomAd parent;
    private AdConfig adConfig = AdConfig.Builder().build();
    private NetworkConfigs networkConfigs;
    private ViewGroup container;
    private ILineItem secondaryLineItem;
    /** A load or bid succeeded and the ad has not been shown or failed since. */
    private volatile boolean loaded;
    private final Map<Class<?>, Object> proxies = new HashMap<>();

    protected CustomAd(Context context, ILineItem lineItem) {
        this.context = context;
        this.lineItem = lineItem;
        TAG = getClass().getSimpleName();
        setTag();
    }

    /** Adapters may set TAG here. */
    protected void setTag() {
    }

    // ---- host side ----

    public void setHostListener(Object listener) { this.listener = listener; }

    public void setHeaderBiddingListener(HeaderBiddingListener listener) { this.bidListener = listener; }

    public void setAdConfig(AdConfig adConfig) { this.adConfig = adConfig; }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) { this.networkConfigs = networkConfigs; }

    public void setContainer(ViewGroup container) { this.container = container; }

    public void hostHeaderBidding() { headerBidding(); }

    public abstract void hostLoad();

    public boolean hostIsReady() { return isReady(); }

    /** Shows the loaded ad: full-screen ads over the activity, view ads into the container. */
    public abstract void hostShow(Activity activity, ViewGroup container);

    public void hostNotifyWin(BidWinNotice notice) { notifyHeaderBiddingWin(notice); }

    public void hostNotifyLoss(BidLossNotice notice) { notifyHeaderBiddingLoss(notice); }

    public void hostDestroy() { destroy(); }

    /** The tracker facts of the showing ad (SplashData, InterstitialData, RewardedVideoData) or null. */
    public ContentData hostGetData() { return null; }

    public ILineItem getLineItem() { return lineItem; }

    /** The line item of the ad a mediating network (GroMore) really showed, or null. */
    public ILineItem getSecondaryLineItem() {
        return parent != null ? parent.getSecondaryLineItem() : secondaryLineItem;
    }

    // ---- adapter side ----

    protected Context getAdContext() { return context; }

    public AdConfig getAdConfig() { return parent != null ? parent.getAdConfig() : adConfig; }

    /** The ad unit's config of that class, else the global one (TorneRelAds), else null. */
    public <T extends NetworkConfig> T getNetworkConfigOrGlobal(Class<T> configClass) {
        if (parent != null) {
            return parent.getNetworkConfigOrGlobal(configClass);
        }
        T config = networkConfigs != null ? networkConfigs.getConfig(configClass) : null;
        NetworkConfigs global = TorneRelAds.getDefault().getGlobalNetworkConfigs();
        return config != null || global == null ? config : global.getConfig(configClass);
    }

    public ViewGroup getContainer() { return parent != null ? parent.getContainer() : container; }

    protected void setSecondaryLineItem(ILineItem lineItem) {
        if (parent != null) {
            parent.setSecondaryLineItem(lineItem);
        } else {
            secondaryLineItem = lineItem;
        }
    }

    public HeaderBiddingListener getHeaderBiddingListener() { return listenerOf(HeaderBiddingListener.class); }

    public String getNetworkSdkVersion() { return ""; }

    public String getMediationVersion() { return ""; }

    public Object getNetworkAd() { return null; }

    /** Default: the adapter reported a load or bid success and no show or failure since. */
    protected boolean isReady() { return loaded; }

    public void headerBidding() {
        getHeaderBiddingListener().onBidFailed(AdError.INVALID_REQUEST().appendError("Header bidding not supported"));
    }

    protected void notifyHeaderBiddingWin(BidWinNotice notice) {
    }

    protected void notifyHeaderBiddingLoss(BidLossNotice notice) {
    }

    protected void destroy() {
    }

    /** Makes inner the ad this one forwards to: it uses this ad's configs and container. */
    protected final <T extends CustomAd> T adopt(T inner) {
        if (inner != null) {
            ((CustomAd) inner).parent = this;
        }
        return inner;
    }

    /** Sets the listeners an inner ad was given (null ones give no calls). */
    protected final void setGivenListeners(Object listener, Object bidListener) {
        this.listener = listener;
        this.bidListener = bidListener;
    }

    /**
     * A listener of that type that notes load state and passes each call on to the host's
     * listener when it implements the called method's interface.
     */
    protected synchronized <T> T listenerOf(final Class<T> type) {
        Object proxy = proxies.get(type);
        if (proxy == null) {
            proxy = Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, method, args) -> {
                String name = method.getName();
                if (method.getDeclaringClass() == Object.class) {
                    return name.equals("equals") ? p == args[0]
                            : name.equals("hashCode") ? System.identityHashCode(p) : type.getSimpleName() + "(" + TAG + ")";
                }
                if (name.equals("onAdLoaded") || name.equals("onBidSuccess")) {
                    loaded = true;
                } else if (name.equals("onAdShown") || name.equals("onAdFailedToLoad") || name.equals("onBidFailed")) {
                    loaded = false;
                }
                Object target = type != HeaderBiddingListener.class ? listener : bidListener != null ? bidListener
                        : parent != null ? parent.getHeaderBiddingListener() : listener;
                if (target != null && method.getDeclaringClass().isInstance(target)) {
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                }
                return null;
            });
            proxies.put(type, proxy);
        }
        return type.cast(proxy);
    }
}

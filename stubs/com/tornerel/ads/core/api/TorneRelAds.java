// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.Network;

import java.util.EnumSet;
import java.util.Set;

/** Process-wide host settings the app sets and adapters read. */
public class TorneRelAds {
    private static final TorneRelAds DEFAULT = new TorneRelAds();

    private int downloadConfirmNetwork;
    private final Set<Network> debugNetworks = EnumSet.noneOf(Network.class);
    private NetworkConfigs globalNetworkConfigs;

    public static TorneRelAds getDefault() {
        return DEFAULT;
    }

    /** The app's download-confirm setting (0 = not set; adapters map 1..4 to their network's). */
    public int getDownloadConfirmNetwork() { return downloadConfirmNetwork; }

    public void setDownloadConfirmNetwork(int downloadConfirmNetwork) {
        this.downloadConfirmNetwork = downloadConfirmNetwork;
    }

    public synchronized boolean isNetworkDebugMode(Network network) { return debugNetworks.contains(network); }

    public synchronized void setNetworkDebugMode(Network network, boolean debug) {
        if (debug) {
            debugNetworks.add(network);
        } else {
            debugNetworks.remove(network);
        }
    }

    /** Null when the app set none. */
    public NetworkConfigs getGlobalNetworkConfigs() { return globalNetworkConfigs; }

    public void setGlobalNetworkConfigs(NetworkConfigs configs) { globalNetworkConfigs = configs; }
}

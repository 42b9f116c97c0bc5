// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.model;

import java.util.HashMap;
import java.util.Map;

/** The plain line item: one network ad unit in a mediation ad unit's waterfall. */
public class LineItem implements ILineItem {
    private final String id;
    private final String name;
    private final Network network;
    private final String adapterClassName;
    private double ecpm;
    private final boolean headerBidding;
    private final Map<String, String> serverExtras;

    public LineItem(String id, String name, Network network, String adapterClassName, double ecpm,
                    boolean headerBidding, Map<String, String> serverExtras) {
        this.id = id;
        this.name = name;
        this.network = network;
        this.adapterClassName = adapterClassName;
        this.ecpm = ecpm;
        this.headerBidding = headerBidding;
        this.serverExtras = serverExtras != null ? serverExtras : new HashMap<String, String>();
    }

    @Override public String getId() { return id; }
    @Override public String getName() { return name; }
    @Override public Network getNetwork() { return network; }
    @Override public String getAdapterClassName() { return adapterClassName; }
    @Override public synchronized double getEcpm() { return ecpm; }
    @Override public synchronized void updateEcpm(float ecpm) { this.ecpm = ecpm; }
    @Override public boolean isHeaderBidding() { return headerBidding; }
    @Override public Map<String, String> getServerExtras() { return serverExtras; }

    @Override
    public String toString() {
        return "LineItem{id=" + id + ", name=" + name + ", network=" + network + ", ecpm=" + getEcpm()
                + ", headerBidding=" + headerBidding + "}";
    }
}

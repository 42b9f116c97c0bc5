// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.model;

import java.util.Map;

public interface ILineItem {
    String getId();
    String getName();
    Network getNetwork();
    String getAdapterClassName();
    double getEcpm();

    /** Called by adapters with the price the network gave for the loaded ad. */
    void updateEcpm(float ecpm);
    boolean isHeaderBidding();
    Map<String, String> getServerExtras();
}

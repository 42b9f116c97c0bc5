// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.model;

import java.util.Locale;

public enum Network {
    UNKNOWN, ADMOB, BAIDU, GDT, KUAISHOU, MINTEGRAL, MOBRAIN, SIGMOB, TOUTIAO, UNITY, YKY;

    /** Lower-case name, e.g. "baidu". */
    public String getName() {
        return name().toLowerCase(Locale.US);
    }

    /** The network of that name (any case), or UNKNOWN. */
    public static Network fromName(String name) {
        for (Network network : values()) {
            if (network.name().equalsIgnoreCase(name)) {
                return network;
            }
        }
        return UNKNOWN;
    }
}

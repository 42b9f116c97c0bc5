// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.ad.networkconfig;

/** Base of the per-network settings the app builds (mediation/networkconfig/*). */
public abstract class NetworkConfig {
}

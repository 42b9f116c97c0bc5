// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.tracker.contentinfo;

public class InterstitialData extends ContentData {
    private int adMode;

    public int getAdMode() { return adMode; }

    public void setAdMode(int adMode) { this.adMode = adMode; }

    @Override
    public String toString() {
        return "InterstitialData{adMode=" + adMode + ", interactionType=" + getInteractionType() + "}";
    }
}

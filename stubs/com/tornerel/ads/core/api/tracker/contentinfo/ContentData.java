// Stand-in for the TorneRel mediation SDK (com.tornerel.ads.core): not the real SDK.
package com.tornerel.ads.core.api.tracker.contentinfo;

/** Facts about the showing ad that an adapter hands the host's tracker. */
public class ContentData {
    private int interactionType;

    public int getInteractionType() { return interactionType; }

    public void setInteractionType(int interactionType) { this.interactionType = interactionType; }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{interactionType=" + interactionType + "}";
    }
}

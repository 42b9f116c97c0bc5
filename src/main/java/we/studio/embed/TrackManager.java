/*
 * Filters events by name against copies of a whitelist and a blacklist kept in volatile statics.
 * The EmbedConstant switches decide whether each list is consulted at all.
 */
package we.studio.embed;

import java.util.ArrayList;
import java.util.List;

/**
 * White and black lists of events. A set whitelist lets out only its events; a set blacklist
 * holds back its events (each while its EmbedConstant mode is on). null clears a list.
 */
public class TrackManager {

    private static volatile List<String> sWhitelist;
    private static volatile List<String> sBlacklist;

    public static void setWhitelist(List<String> whitelist) {
        // Copies the caller's list, so later changes to that list do not change the filter.
        sWhitelist = whitelist == null ? null : new ArrayList<>(whitelist);
        EmbedLog.d("setWhitelist: " + sWhitelist);
    }

    public static void setBlacklist(List<String> blacklist) {
        sBlacklist = blacklist == null ? null : new ArrayList<>(blacklist);
        EmbedLog.d("setBlacklist: " + sBlacklist);
    }

    /**
     * @return true if the event may be reported.
     */
    public static boolean isEventEnabled(String eventName) {
        // Each list is read once into a local, so a concurrent set cannot swap it in the middle of
        // the check. Example: with both modes on, whitelist [a] and blacklist [a] give false for a
        // (blacklisted) and false for b (not whitelisted).
        List<String> whitelist = sWhitelist;
        if (EmbedConstant.ENABLE_WHITE_LIST && whitelist != null && !whitelist.contains(eventName)) {
            return false;
        }
        List<String> blacklist = sBlacklist;
        return !(EmbedConstant.ENABLE_BLACK_LIST && blacklist != null && blacklist.contains(eventName));
    }
}

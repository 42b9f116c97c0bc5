// Stand-in for the Mintegral SDK's bid response: its price and token, and the win/loss notices,
// kept in NOTICES so a test or the example can read them. Not the real SDK.
package com.mbridge.msdk.mbbid.out;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BidResponsed {
    public static final List<String> NOTICES = new ArrayList<>();
    private final String unitId;
    private final String price;
    private final String bidToken;

    BidResponsed(String unitId, String price, String bidToken) {
        this.unitId = unitId;
        this.price = price;
        this.bidToken = bidToken;
    }

    public String getPrice() {
        return price;
    }

    public String getBidToken() {
        return bidToken;
    }

    /**
     * Unlike the Mintegral SDK, which sends the win notice on to its bidding service, this stub
     * sends nothing and ignores the context; it only appends a "win" line with the unit id and
     * token to NOTICES.
     */
    public void sendWinNotice(Context context) {
        NOTICES.add("win " + unitId + " " + bidToken);
    }

    /**
     * As with the win notice, nothing is sent and the context is ignored; the reason is only
     * appended after the unit id and token in a "loss" line in NOTICES.
     */
    public void sendLossNotice(Context context, String reason) {
        NOTICES.add("loss " + unitId + " " + bidToken + " " + reason);
    }
}

/*
 * Groups allowed property values into two nested interfaces, one for payment channels and one for
 * social or sign-in platforms. Every value except Other is decoded once, when its own nested
 * interface is first initialised, so touching Channel does not decode the SocialPlatform values.
 */
package com.tornerel.ads.dataflyer.api.constants;

import com.tornerel.ads.dataflyer.StringDecryptor;

public interface PropValue {

    interface Channel {
        /**
         * Other is null in both groups, so Other.equals(x) throws NullPointerException; compare
         * with x.equals(Other) or a null check instead.
         */
        String Other = null;
        String WeChat_Pay = StringDecryptor.decode("");
        String AliPay = StringDecryptor.decode("");
        String QQ_Pay = StringDecryptor.decode("");
        String CMB_Wallet = StringDecryptor.decode("");
        String CCB_Pay = StringDecryptor.decode("");
        String CM_Pay = StringDecryptor.decode("");
    }

    interface SocialPlatform {
        String Other = null;
        String WeChat = StringDecryptor.decode("");
        String QQ = StringDecryptor.decode("");
        String Sina_Weibo = StringDecryptor.decode("");
        String TikTok = StringDecryptor.decode("");
        String Facebook = StringDecryptor.decode("");
        String Twitter = StringDecryptor.decode("");
        String Whats_App = StringDecryptor.decode("");
        String LinkedIn = StringDecryptor.decode("");
        String AliPay = StringDecryptor.decode("");
        String SMS = StringDecryptor.decode("");
        String Phone_Number = StringDecryptor.decode("");
    }
}

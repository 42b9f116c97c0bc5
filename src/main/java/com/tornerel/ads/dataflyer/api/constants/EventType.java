/*
 * Names the event types the SDK can report, as string constants. Each constant is produced by
 * StringDecryptor.decode when the interface is first initialised, so decoding runs once per
 * constant rather than on every use, and the values stay fixed for the life of the process.
 * Because each value comes from a method call, none of them is a compile-time constant, so the
 * compiler does not copy them into the classes that use them.
 */
package com.tornerel.ads.dataflyer.api.constants;

import com.tornerel.ads.dataflyer.StringDecryptor;

public interface EventType {

    String App_Start = StringDecryptor.decode("");

    String Register = StringDecryptor.decode("");

    String Login = StringDecryptor.decode("");

    String Bind_Account = StringDecryptor.decode("");

    String Bind_Payment_Channel = StringDecryptor.decode("");

    String View_Content = StringDecryptor.decode("");

    String Claim_Offer = StringDecryptor.decode("");

    String Add_To_Favorite = StringDecryptor.decode("");

    String Add_To_Cart = StringDecryptor.decode("");

    String Check_Out = StringDecryptor.decode("");

    String Purchase = StringDecryptor.decode("");

    String Create_Game_Role = StringDecryptor.decode("");

    String Quest = StringDecryptor.decode("");

    String Update_Level = StringDecryptor.decode("");

    String Apply = StringDecryptor.decode("");

    String Consult = StringDecryptor.decode("");

    String Share = StringDecryptor.decode("");

    String Search = StringDecryptor.decode("");

    String Download_App = StringDecryptor.decode("");

    String Rate = StringDecryptor.decode("");

    String Reservation = StringDecryptor.decode("");

    String Navigate = StringDecryptor.decode("");

    String Product_Recommend = StringDecryptor.decode("");

    String Watch_RewardedVideo = StringDecryptor.decode("");
}

/*
 * Holds the property keys attached to reported events. As in EventType, every key is a runtime
 * value from StringDecryptor.decode, computed once when the interface initialises rather than
 * being a compile-time constant.
 */
package com.tornerel.ads.dataflyer.api.constants;

import com.tornerel.ads.dataflyer.StringDecryptor;

public interface PropName {

    String Method = StringDecryptor.decode("");

    String Channel = StringDecryptor.decode("");

    String Success = StringDecryptor.decode("");

    String Type = StringDecryptor.decode("");

    String Name = StringDecryptor.decode("");

    String Id = StringDecryptor.decode("");

    String Number = StringDecryptor.decode("");

    String Currency = StringDecryptor.decode("");

    String Price = StringDecryptor.decode("");

    String Role = StringDecryptor.decode("");

    String Level = StringDecryptor.decode("");

    String Search_Key = StringDecryptor.decode("");
}

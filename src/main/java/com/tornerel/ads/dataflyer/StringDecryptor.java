/*
 * Decodes stored text through one shared StringFogImpl instance, created once when the class
 * loads.
 */
package com.tornerel.ads.dataflyer;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecryptor {

    private static final StringFogImpl decryptor = new StringFogImpl();

    public static String decode(String text) {
        return decryptor.decrypt(text, "");
    }

}

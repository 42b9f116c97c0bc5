/*
 * Charset.forName throws on an illegal, unsupported or null charset name, and each of these cases
 * returns null.
 */
package com.tornerel.ads.dataflyer.e;

import java.nio.charset.Charset;

public final class Utf8Encoder {

    /** The text's bytes in the named charset; null for null text or an unknown charset. */
    public static byte[] encode(String text, String charsetName) {
        if (text == null) {
            return null;
        }
        try {
            return text.getBytes(Charset.forName(charsetName));
        } catch (Exception e) {
            return null;
        }
    }
}

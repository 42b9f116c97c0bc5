// Stand-in for StringFog's xor decoder (com.github.megatronking.stringfog): not the real library.
// It decodes nothing: decrypt returns its input as it is (the hidden strings here are empty).
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {

    public String decrypt(String data, String key) {
        // The key is ignored, whereas StringFog's xor decoder Base64-decodes data and xors it with
        // the key.
        return data;
    }
}

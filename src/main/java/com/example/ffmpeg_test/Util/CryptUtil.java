package com.example.ffmpeg_test.Util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * The wire encoding of every request body and reply: Base64 of the UTF-8 text.
 */
public class CryptUtil {
    public static String base64CryptEncode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String base64CryptDecode(String str) {
        return new String(Base64.decode(str, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}

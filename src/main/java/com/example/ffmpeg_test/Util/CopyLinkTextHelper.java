/*
 * Keeps one lazily created instance that copies text to the system clipboard as a plain-text clip
 * with no label, using the context from SuperPlayerApplication.
 */
package com.example.ffmpeg_test.Util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Puts a text on the system clipboard.
 */
public class CopyLinkTextHelper {
    private static CopyLinkTextHelper ins;

    public static CopyLinkTextHelper getInstance() {
        if (ins == null) {
            ins = new CopyLinkTextHelper();
        }
        return ins;
    }

    public void CopyText(String text) {
        Context context = SuperPlayerApplication.getContext();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces whatever clip was on the clipboard before.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}

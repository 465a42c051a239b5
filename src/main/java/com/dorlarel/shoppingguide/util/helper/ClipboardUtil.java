/*
 * Reads only the first item of the primary clip, as text through coerceToText, so a non-text item
 * such as a link comes back in its text form.
 */
package com.dorlarel.shoppingguide.util.helper;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtil {

    /** The text on the clipboard, "" when it holds nothing. */
    public static String getClipboardText(Context context) {
        ClipData clip = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
        return clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(context).toString();
    }
}

/*
 * Shows the text as a toast at once, with a short or a long duration; as with any Toast.makeText
 * call, the calling thread needs a Looper.
 */
package com.velnofen.pdftransfor.tools;

import android.content.Context;
import android.widget.Toast;

/**
 * Short and long toasts.
 */
public class ToastUtil {

    public static void showTextToas(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void showTextToasLong(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}

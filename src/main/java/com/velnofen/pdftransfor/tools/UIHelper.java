/*
 * Keeps at most one loading dialog in a static field. showDialogForLoading always does its work on
 * the main thread, posting itself there when called from elsewhere. It closes any earlier dialog,
 * then shows a non-cancelable dark rounded box with a spinner and the message.
 * hideDialogForLoading takes the stored dialog, clears the field, and dismisses the dialog on the
 * main thread. Because a show called off the main thread is queued, a hide that runs before that
 * queued show closes only a dialog already stored.
 */
package com.velnofen.pdftransfor.tools;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * One loading dialog at a time. hideDialogForLoading may be called from any thread.
 */
public class UIHelper {

    /**
     * volatile because hideDialogForLoading reads and clears the field from any thread.
     */
    private static volatile Dialog mLoadingDialog;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void showDialogForLoading(final Activity activity, final String msg) {
        // Re-posts the same call to the main looper and returns; the rest of this method then runs
        // later, on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    showDialogForLoading(activity, msg);
                }
            });
            return;
        }
        // The earlier dialog is closed even when the new one cannot be shown.
        dismiss(mLoadingDialog);
        mLoadingDialog = null;
        // A finishing or missing activity gets no new dialog, and the field stays null.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        int pad = DPUtils.dip2px(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CC000000"));
        bg.setCornerRadius(DPUtils.dip2px(activity, 8));
        layout.setBackground(bg);
        layout.addView(new ProgressBar(activity));
        TextView textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(0, pad / 2, 0, 0);
        textView.setText(msg);
        layout.addView(textView);

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Neither the back key nor a touch outside closes it, so only hideDialogForLoading does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background leaves only the rounded box visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Stored before show, so a hide that runs right after finds this dialog.
        mLoadingDialog = dialog;
        dialog.show();
    }

    public static void hideDialogForLoading() {
        // Taking the reference and clearing the field before dismissing makes a second hide find
        // null and return.
        final Dialog dialog = mLoadingDialog;
        mLoadingDialog = null;
        if (dialog == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            dismiss(dialog);
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    dismiss(dialog);
                }
            });
        }
    }

    private static void dismiss(Dialog dialog) {
        try {
            // isShowing avoids dismissing a dialog that is already gone.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // 页面已销毁
            e.printStackTrace();
        }
    }
}

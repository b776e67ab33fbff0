// Stand-in for the QQ open SDK's Tencent (com.tencent.tauth): QQ sign-in and sharing are a remote service
// and are not rebuilt. Sharing needs the QQ app ("com.tencent.mobileqq"): without it the listener gets
// onError; with it the share text is handed to the QQ app with ACTION_SEND, and onActivityResult answers
// onComplete ({"ret":0}) or onCancel. The last share's Bundle is kept in lastShare for tests.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
    /** The Bundle of the last shareToQQ / shareToQzone call (a copy), null before any. */
    public static Bundle lastShare;

    private final Context mContext;
    private final QQToken mToken;
    private IUiListener mPending;

    private Tencent(String appId, Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener, REQUEST_QZONE_SHARE);
    }

    public void setOpenId(String openId) {
        mToken.setOpenId(openId);
    }

    public void setAccessToken(String token, String expires) {
        mToken.setAccessToken(token, expires);
    }

    public QQToken getQQToken() {
        return mToken;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPending == null || (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE)) return;
        IUiListener listener = mPending;
        mPending = null;
        if (resultCode == Activity.RESULT_OK) {
            JSONObject ok = new JSONObject();
            try {
                ok.put("ret", 0);
            } catch (JSONException ignored) {
            }
            listener.onComplete(ok);
        } else {
            listener.onCancel();
        }
    }

    private void share(Activity activity, Bundle params, IUiListener listener, int requestCode) {
        lastShare = params == null ? null : new Bundle(params);
        if (!isQQInstalled()) {
            if (listener != null) listener.onError(new UiError(-6, "没有安装QQ", "QQ (" + QQ_PACKAGE + ") is not installed"));
            return;
        }
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (String key : new String[]{"title", "summary", "targetUrl"}) {
                String value = params.getString(key);
                if (value != null && !value.isEmpty()) text.append(text.length() > 0 ? "\n" : "").append(value);
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(QQ_PACKAGE).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, text.toString());
        try {
            mPending = listener;
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            mPending = null;
            if (listener != null) listener.onError(new UiError(-6, "无法打开QQ", e.toString()));
        }
    }

    private boolean isQQInstalled() {
        try {
            mContext.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}

// Stand-in for the QQ open SDK's UserInfo (com.tencent.connect): QQ's user-info service is a remote
// service that is not rebuilt, so getUserInfo always answers onError (not signed in, or no service).
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    private final QQToken mToken;

    public UserInfo(Context context, QQToken token) {
        mToken = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (listener == null) return;
        if (mToken == null || !mToken.isSessionValid()) {
            listener.onError(new UiError(-1, "未登录QQ", "no QQ session"));
        } else {
            listener.onError(new UiError(-2, "QQ用户信息服务不可用", "the QQ user-info service is not available"));
        }
    }
}

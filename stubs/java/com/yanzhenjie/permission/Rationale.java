// Stand-in for AndPermission's Rationale (com.yanzhenjie.permission, 2.0 API): asked before a request goes on.
package com.yanzhenjie.permission;

import android.content.Context;

public interface Rationale<T> {
    void showRationale(Context context, T data, RequestExecutor executor);
}

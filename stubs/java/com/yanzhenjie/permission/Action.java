// Stand-in for AndPermission's Action (com.yanzhenjie.permission, 2.0 API): the granted/denied callback.
package com.yanzhenjie.permission;

import androidx.annotation.NonNull;

public interface Action<T> {
    void onAction(@NonNull T data);
}

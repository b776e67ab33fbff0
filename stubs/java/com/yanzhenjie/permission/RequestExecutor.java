// Stand-in for AndPermission's RequestExecutor (com.yanzhenjie.permission, 2.0 API): goes on with or cancels a request.
package com.yanzhenjie.permission;

public interface RequestExecutor {
    void execute();

    void cancel();
}

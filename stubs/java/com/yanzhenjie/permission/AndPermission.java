// Stand-in for AndPermission (com.yanzhenjie.permission, the 2.0 `with(context).permission(..)` API):
// start() checks each permission with ContextCompat.checkSelfPermission and answers onGranted (all granted)
// or onDenied (the denied ones), after the rationale, if one is set and something is denied, lets it go on.
// The system permission prompt belongs to the device and is not rebuilt here: nothing is requested,
// the current grants are reported.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {

    public static Request with(Context context) {
        return new Request(context);
    }

    /** True when a denied permission won't be asked again: for an Activity, not granted and no rationale due. */
    public static boolean hasAlwaysDeniedPermission(Context context, List<String> deniedPermissions) {
        if (!(context instanceof Activity)) return false;
        Activity activity = (Activity) context;
        for (String permission : deniedPermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED
                    && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static class Request {
        private final Context mContext;
        private List<String> mPermissions = new ArrayList<>();
        private Rationale<List<String>> mRationale;
        private Action<List<String>> mGranted;
        private Action<List<String>> mDenied;

        Request(Context context) {
            mContext = context;
        }

        public Request permission(String... permissions) {
            mPermissions = new ArrayList<>(Arrays.asList(permissions));
            return this;
        }

        public Request rationale(Rationale<List<String>> rationale) {
            mRationale = rationale;
            return this;
        }

        public Request onGranted(Action<List<String>> granted) {
            mGranted = granted;
            return this;
        }

        public Request onDenied(Action<List<String>> denied) {
            mDenied = denied;
            return this;
        }

        public void start() {
            final List<String> denied = deniedPermissions();
            if (denied.isEmpty() || mRationale == null) {
                deliver(denied);
                return;
            }
            mRationale.showRationale(mContext, denied, new RequestExecutor() {
                @Override
                public void execute() {
                    deliver(deniedPermissions());
                }

                @Override
                public void cancel() {
                    deliver(denied);
                }
            });
        }

        private List<String> deniedPermissions() {
            List<String> denied = new ArrayList<>();
            for (String permission : mPermissions) {
                if (ContextCompat.checkSelfPermission(mContext, permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                }
            }
            return denied;
        }

        private void deliver(List<String> denied) {
            if (denied.isEmpty()) {
                if (mGranted != null) mGranted.onAction(new ArrayList<>(mPermissions));
            } else if (mDenied != null) {
                mDenied.onAction(denied);
            }
        }
    }
}

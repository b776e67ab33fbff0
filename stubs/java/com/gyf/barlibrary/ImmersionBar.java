// Stand-in for ImmersionBar (com.gyf.barlibrary): lays the window out behind the status bar and sets the
// status/navigation bar colours and the dark (light-status-bar) font flag on the activity's window.
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity mActivity;
    private boolean mDarkFont;
    private Integer mStatusBarColor;
    private Integer mNavigationBarColor;

    private ImmersionBar(Activity activity) {
        mActivity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        mDarkFont = darkFont;
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        mStatusBarColor = Color.parseColor(color);
        return this;
    }

    public ImmersionBar navigationBarColor(String color) {
        mNavigationBarColor = Color.parseColor(color);
        return this;
    }

    @SuppressWarnings("deprecation")
    public void init() {
        if (mActivity == null) return;
        Window window = mActivity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // A colour that is not set leaves the window's own colour here, whereas the library
        // defaults the bars to transparent.
        if (mStatusBarColor != null) window.setStatusBarColor(mStatusBarColor);
        if (mNavigationBarColor != null) window.setNavigationBarColor(mNavigationBarColor);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // The light-status-bar flag is set with no API-level check. The library instead falls back
        // to dimming the bar where a dark font is unsupported.
        if (mDarkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /** Height in px of the system status bar ("status_bar_height" dimen of android), 0 if unknown. */
    public static int getStatusBarHeight(Activity activity) {
        if (activity == null) return 0;
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}

package com.velnofen.pdftransfor.activity;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.FragmentActivity;

/**
 * Base of the app's screens: subclasses give the layout and fill in initView / initData.
 */
public abstract class BaseActivity extends FragmentActivity {

    // true = 全屏
    private boolean mFullScreen = false;

    /**
     * Picks a full-screen window (true) or a normal one (false). Call before super.onCreate;
     * a later call only switches the full-screen flag.
     */
    public void setState(boolean fullScreen) {
        mFullScreen = fullScreen;
        applyState();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mFullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        applyState();
        setContentView(intiLayout());
        initView();
        initData();
    }

    private void applyState() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        if (mFullScreen) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    // 布局id
    protected abstract int intiLayout();

    // 绑定控件
    protected abstract void initView();

    // 加载数据
    protected abstract void initData();
}

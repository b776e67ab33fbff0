package com.velnofen.pdftransfor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.tools.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubmedia.MediaStoreStandIn;

/**
 * Example, not part of the test suite: starts the app in its host (Robolectric) against the server
 * stand-in and prints the texts its first screen shows. Run: mvn -q test -Dtest=AppLaunch
 */
@RunWith(RobolectricTestRunner.class)
public class AppLaunch {

    @Test
    public void launch() {
        AppTestSupport.server();
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.waitFor("registration", () -> !ShareUtils.getString(activity, "userid", "").isEmpty());
        System.out.println("user id " + ShareUtils.getString(activity, "userid", "") + "; the screen shows:");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

package com.velnofen.pdftransfor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.velnofen.pdftransfor.tools.OkUtils;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.robolectric.android.controller.ActivityController;
import stubserver.StubServer;

/** Starts the server stand-in and waits for the app's network callbacks. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static StubServer server() {
        return StubServer.start(5829);
    }

    /** Uploads a file through the app's uploader and answers the server's JSON answer. */
    public static JsonObject upload(String path, String format, String user) {
        JsonObject[] answer = new JsonObject[1];
        OkUtils.getInstance().upLoadFile("http://converter.example:5829/api/file/convert", path, format, user, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                answer[0] = new Gson().fromJson(response.body().string(), JsonObject.class);
            }
        });
        waitFor("the upload", () -> answer[0] != null);
        return answer[0];
    }

    /** Re-creates the activity, as a rotation does, and answers the dialog restored under tag. */
    public static Dialog rotate(ActivityController<? extends FragmentActivity> controller, String tag) {
        controller.recreate();
        return ((DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Clicks and lets ButterKnife's click debouncing re-enable clicks (it does so from a posted message). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper, its clock following real time, until the condition holds (network answers
     * arrive on other threads; the app also posts delayed work).
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }
}

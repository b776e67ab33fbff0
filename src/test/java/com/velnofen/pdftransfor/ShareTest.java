/*
 * Opens TransforComitActivity with a file name and a result URL, then reaches each share target
 * through the dialog tagged sharedialog: WeChat, QQ and copying to the clipboard. The share title
 * and text come from values put into ShareUtils before the screen starts. The WeChat request is
 * caught by replacing the dialog's private api field with a java.lang.reflect.Proxy, which records
 * each sendReq argument and passes every call on to the original SDK object. The QQ request is
 * read from Tencent.lastShare.
 */
package com.velnofen.pdftransfor;

import static com.velnofen.pdftransfor.AppTestSupport.click;
import static com.velnofen.pdftransfor.AppTestSupport.rotate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.velnofen.pdftransfor.activity.TransforComitActivity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.BottomShareDialogFragment;
import com.velnofen.pdftransfor.tools.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** J12: sharing a result to WeChat (real SDK), QQ (stand-in) and the clipboard. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    /**
     * This is both the result URL passed in and the value that every share target must carry.
     */
    private static final String URL = "http://converter.example:5829/files/1/hello.txt";

    @Test
    public void theShareButtonsHandTheResultOn() throws Exception {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // These values are written before setup so that the screen and its dialog can read them.
        ShareUtils.putString(app, "wxid", "wx_stand_in");
        ShareUtils.putString(app, "sharetitle", "标题");
        ShareUtils.putString(app, "sharetext", "说明");
        Intent intent = new Intent(app, TransforComitActivity.class).putExtra("name", "hello.txt").putExtra("url", URL);
        ActivityController<TransforComitActivity> controller = Robolectric.buildActivity(TransforComitActivity.class, intent).setup();
        TransforComitActivity activity = controller.get();

        // WeChat: the real SDK, watched through a proxy that hands every call on to it
        BottomShareDialogFragment dialog = open(activity);
        // Opening the dialog is expected to have already saved the URL under ShareUrl.
        assertEquals(URL, ShareUtils.getString(activity, "ShareUrl", ""));
        Field api = BottomShareDialogFragment.class.getDeclaredField("api");
        api.setAccessible(true);
        // The dialog's own SDK object is kept so that the proxy can forward calls to it.
        IWXAPI sdk = (IWXAPI) api.get(dialog);
        List<Object> sent = new ArrayList<>();
        api.set(dialog, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add(args[0]);
            }
            // Forwarding every call keeps the SDK's behaviour unchanged; only the sendReq
            // arguments are recorded.
            return method.invoke(sdk, args);
        }));
        click(dialog.getDialog().findViewById(R.id.ll_weixin_share));
        // One click sends one request, so it is element 0.
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        assertEquals("标题", req.message.title);
        assertEquals("说明", req.message.description);
        assertEquals(URL, ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // WXSceneSession is the WeChat SDK's scene for sending to a chat, as opposed to Moments or
        // favourites.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);

        // QQ: the stand-in has no QQ app to hand it to
        click(open(activity).getDialog().findViewById(R.id.ll_qq_share));
        // The QQ share call leaves its Bundle in the static lastShare field.
        Bundle qq = Tencent.lastShare;
        assertEquals("标题", qq.getString("title"));
        assertEquals("说明", qq.getString("summary"));
        assertEquals(URL, qq.getString("targetUrl"));
        assertEquals("授权失败没有安装QQ", ShadowToast.getTextOfLatestToast());

        click(open(activity).getDialog().findViewById(R.id.ll_fz));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy target must put exactly the result URL on the clipboard as the first item's
        // text.
        assertEquals(URL, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        open(activity);
        // The copy row is expected in the view that rotate returns for the "sharedialog" tag.
        assertNotNull(rotate(controller, "sharedialog").findViewById(R.id.ll_fz));
    }

    /**
     * Clicks the share button and looks the dialog up by its tag; each share target in the test
     * goes through a new call.
     */
    private static BottomShareDialogFragment open(TransforComitActivity activity) {
        click(activity.findViewById(R.id.tv_share));
        return (BottomShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sharedialog");
    }
}

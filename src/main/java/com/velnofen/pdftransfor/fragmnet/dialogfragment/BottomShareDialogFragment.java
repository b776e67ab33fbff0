/*
 * Shows a share dialog anchored to the bottom of the screen. It sends content to WeChat chats,
 * WeChat Moments, QQ chats or Qzone, or copies a stored share link to the clipboard.
 * onCreateDialog first calls init, which builds the IWXAPI and Tencent clients from app ids kept
 * in ShareUtils, and then inflates and binds the layout. mType chooses between sharing an image
 * and sharing a link, and Wx_flg chooses the WeChat scene; the share methods read both after a
 * click sets them. Text, links and user ids come from ShareUtils keys, images come from
 * StaticData, and QQ outcomes return through BaseUiListener via onActivityResult.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.StaticData;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.velnofen.pdftransfor.tools.ToastUtil;
import com.velnofen.pdftransfor.tools.Util;
import com.tencent.connect.UserInfo;
import com.tencent.connect.auth.QQToken;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BottomShareDialogFragment extends DialogFragment {
    private Context mContext;

    /**
     * Created in init, so no WeChat share can work until onCreateDialog has run.
     */
    private IWXAPI api;
    @BindView(R.id.ll_weixin)
    LinearLayout llWeixin;
    @BindView(R.id.ll_weixin_share)
    LinearLayout llWeixinShare;
    @BindView(R.id.ll_qq_share)
    LinearLayout llQqShare;
    @BindView(R.id.ll_kongjian)
    LinearLayout llKongjian;
    @BindView(R.id.ll_fz)
    LinearLayout llFz;
    private String userid;
    private int mFX;
    Unbinder unbinder;
    /**
     * Set only in init; onActivityResult checks it for null because it may not exist yet.
     */
    private Tencent mTencent;
    private UserInfo mUserInfo;
    private int mTargetScene = SendMessageToWX.Req.WXSceneSession;//0  聊天界面 1  微信朋友圈
    private int WXSceneTimeline = SendMessageToWX.Req.WXSceneTimeline;
    private int Wx_flg = 0;//0聊天界面 1微信朋友圈
    private int mType = 1;//   0 分享图片  1分享链接
    @BindView(R.id.img_close)
    ImageView imgClose;

    public BottomShareDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public BottomShareDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // init runs before inflation, so both SDK clients exist by the time any share row can be
        // clicked.
        init();
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottomshare_layout, null);
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.animate_dialog);

        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        //设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        return dialog;
    }

    private void init() {
        // Reads the WeChat app id under key wxid and registers the client with that same id. The
        // QQ client below uses the id stored under qqid.
        api = WXAPIFactory.createWXAPI(mContext, ShareUtils.getString(mContext, "wxid", ""), true);
        api.registerApp(ShareUtils.getString(mContext, "wxid", ""));
        mTencent = Tencent.createInstance(ShareUtils.getString(mContext, "qqid", ""), mContext);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateDialog by nulling the view fields and detaching
        // their click listeners.
        unbinder.unbind();
    }


    @OnClick({R.id.img_close, R.id.ll_weixin, R.id.ll_weixin_share, R.id.ll_qq_share, R.id.ll_kongjian, R.id.ll_fz})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            // ll_weixin sets Wx_flg to 1, which picks the timeline scene; ll_weixin_share sets it
            // to 0 for the chat scene. The flag is set before each call because the share methods
            // read the field rather than taking a parameter.
            case R.id.ll_weixin:

                if (mType == 0) {
                    Wx_flg = 1;
                    weixin_shareImg();
                } else {
                    Wx_flg = 1;
                    weixin_share();
                }


                break;
            case R.id.ll_weixin_share:
                if (mType == 0) {
                    Wx_flg = 0;
                    weixin_shareImg();
                } else {
                    Wx_flg = 0;
                    weixin_share();
                }


                break;
            case R.id.ll_qq_share://qq聊天分享
                if (mType == 0) {
                    QQ_kShareImg();

                } else {
                    QQ_kShare();

                }

                break;
            // The Qzone share has no image branch and leaves the dialog open.
            case R.id.ll_kongjian://分享空间
                qqQzoneShare();
                break;
            // Copies only the stored share URL, without the user id that the QQ link shares
            // append.
            case R.id.ll_fz://复制链接
                copyStringToSystem(mContext, ShareUtils.getString(mContext, "ShareUrl", ""));
                dismiss();


                break;

        }
    }

    /**
     * Returns true after copying the text and showing a toast, and false if anything throws along
     * the way. API levels above HONEYCOMB, meaning 12 and up, use
     * android.content.ClipboardManager; levels 11 and below use the older android.text one.
     */
    public static boolean copyStringToSystem(Context context, String msg) {
        try {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(msg);
            } else {
                android.text.ClipboardManager clipboard = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setText(msg);
            }
            ToastUtil.showTextToas(context, "复制成功");
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * 微信分享网页
     */
    private void weixin_share() {

        // Builds a webpage message: the link comes from ShareUrl, the title and description come
        // from stored text that falls back to the app name, and the app logo becomes the
        // thumbnail.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = ShareUtils.getString(mContext, "ShareUrl", "");
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = ShareUtils.getString(mContext, "sharetitle", getResources().getString(R.string.app_name));

        msg.description = ShareUtils.getString(mContext, "sharetext", getResources().getString(R.string.app_name));

        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.logo2);
        msg.thumbData = Util.bmpToByteArray(bmp, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // Wx_flg 0 sends to the chat scene held in mTargetScene; any other value sends to the
        // timeline.
        if (Wx_flg == 0) {
            req.scene = mTargetScene;
        } else {
            req.scene = WXSceneTimeline;
        }

        // The request goes to WeChat and the dialog closes at once, without waiting for a result.
        api.sendReq(req);
        dismiss();


    }

    private void weixin_shareImg() {
        // Shares the bitmap held in StaticData.ShareBitmapImg, which must be set and not yet
        // recycled when this runs.
        WXImageObject imgObj = new WXImageObject(StaticData.ShareBitmapImg);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The 120x120 thumbnail is scaled before the source is recycled, because a recycled bitmap
        // can no longer be scaled; another image share needs a new bitmap in StaticData.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(StaticData.ShareBitmapImg, 120, 120, true);
        StaticData.ShareBitmapImg.recycle();
        msg.thumbData = Util.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img");
        req.message = msg;
        if (Wx_flg == 0) {
            req.scene = mTargetScene;
        } else {
            req.scene = WXSceneTimeline;
        }
        req.userOpenId = "";
        api.sendReq(req);
        dismiss();
    }

    /**
     * The tag is the type followed by the current time in milliseconds: type img at 1000 ms gives
     * img1000, and a null type gives just 1000.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Sends the local file path from StaticData.ShareImg under imageLocalUrl; no title or link
     * goes with it.
     */
    private void QQ_kShareImg() {
        Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", StaticData.ShareImg);
        // mContext is cast to Activity here; onAttach sets it to the host activity.
        mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener());
        dismiss();
    }

    /**
     * Link share: the title and summary fall back to the app name, and targetUrl is ShareUrl with
     * the stored Userid appended directly, so a base of abc and an id of 42 give abc42.
     */
    private void QQ_kShare() {

        final Bundle params = new Bundle();
        params.putInt("req_type", 1);

        params.putString("title", ShareUtils.getString(mContext, "sharetitle", getResources().getString(R.string.app_name)));

        params.putString("summary", ShareUtils.getString(mContext, "sharetext", getResources().getString(R.string.app_name)));

        params.putString("imageUrl", StaticData.ShareImgUrl);
        params.putString("targetUrl", ShareUtils.getString(mContext, "ShareUrl", "") + ShareUtils.getString(mContext, "Userid", ""));
        params.putString("appName", StaticData.getAppName(mContext));
        params.putInt("cflag", 123);

        mTencent.shareToQQ((Activity) mContext, params, new BaseUiListener());
        dismiss();
    }

    // 点击分享到QQ空间的按钮函数
    public void qqQzoneShare() {
        final Bundle params = new Bundle();
        params.putInt("req_type", 0);
        //分享标题
        params.putString("title", ShareUtils.getString(mContext, "sharetitle", getResources().getString(R.string.app_name)));
        //分享的描述
        params.putString("summary", ShareUtils.getString(mContext, "sharetext", getResources().getString(R.string.app_name)));
        //点击标题链接跳转的链接
        params.putString("targetUrl", ShareUtils.getString(mContext, "ShareUrl", "") + ShareUtils.getString(mContext, "Userid", ""));
        ArrayList<String> imageUrls = new ArrayList<String>();
        //分享图片
        imageUrls.add(ShareUtils.getString(mContext, "ShareUrl", "") + ShareUtils.getString(mContext, "userid", ""));
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone((Activity) mContext, params, new BaseUiListener());
    }

    /**
     * One listener serves both the QQ and the Qzone shares. onComplete reads openid, access_token
     * and expires_in from the response, stores them on mTencent, and then requests user info,
     * whose result is only logged.
     */
    private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            // The toast is shown before parsing, so it appears even when the response lacks a key.
            Toast.makeText(mContext, "授权成功", Toast.LENGTH_SHORT).show();
            JSONObject response = (JSONObject) o;
            // A missing key throws JSONException, which is printed, and the remaining steps are
            // skipped.
            try {
                String openID = response.getString("openid");
                String accessToken = response.getString("access_token");
                String expires = response.getString("expires_in");
                mTencent.setOpenId(openID);
                mTencent.setAccessToken(accessToken, expires);

                QQToken qqToken = mTencent.getQQToken();
                // Built from the token just stored on mTencent, so the user-info request uses the
                // values parsed above.
                mUserInfo = new UserInfo(mContext, qqToken);
                mUserInfo.getUserInfo(new IUiListener() {
                    @Override
                    public void onComplete(Object o) {
                        Log.e("ggg", "onComplete");
                    }

                    @Override
                    public void onError(UiError uiError) {
                        Log.e("ggg", "onError");
                    }

                    @Override
                    public void onCancel() {
                        System.out.println("分享成功");
                    }
                });

            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onError(UiError uiError) {
            // The failure toast has the UiError's errorMessage appended to it.
            Toast.makeText(mContext, "授权失败" + uiError.errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
            Toast.makeText(mContext, "授权取消", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes activity results on to the Tencent client; this is how QQ share outcomes reach
     * BaseUiListener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mTencent != null) {
            mTencent.onActivityResult(requestCode, resultCode, data);
        }

    }
}

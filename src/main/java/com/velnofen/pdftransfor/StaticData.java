package com.velnofen.pdftransfor;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * Values shared between screens while sharing.
 */
public class StaticData {

    // 要分享的图片
    public static Bitmap ShareBitmapImg;
    // 分享图片的本地路径
    public static String ShareImg;
    // 分享图片的网络地址
    public static String ShareImgUrl;

    /**
     * The application label, or "" if it cannot be read.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getApplicationLabel(context.getApplicationInfo());
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}

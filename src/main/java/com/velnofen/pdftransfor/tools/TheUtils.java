/*
 * Keeps the application context given to init, which must run before getPackageName.
 * loadRound_CenterCrop_Image loads a URL as a bitmap with Ion. When the load completes,
 * roundCenterCrop cuts the centre of the bitmap to the view's aspect ratio and paints it with
 * rounded corners into a new bitmap, which is set on the view. The radius is given in dp and
 * converted to pixels per call.
 */
package com.velnofen.pdftransfor.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

/**
 * App-wide helpers: the application context and rounded image loading.
 */
public class TheUtils {

    /**
     * Holds the application context when there is one, not the Activity that was passed in.
     */
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static String getPackageName() {
        // mContext is null until init has run.
        return mContext.getPackageName();
    }

    /**
     * Loads url, centre-crops it to the view's aspect, rounds the corners by radius dp and shows
     * it. A failed load leaves the view unchanged.
     */
    public static void loadRound_CenterCrop_Image(final Context context, String url, final ImageView imageView, final int radius) {
        // A null or empty url, or no view, returns without loading anything.
        if (url == null || url.equals("") || imageView == null) {
            return;
        }
        Ion.with(context).load(url).asBitmap().setCallback(new FutureCallback<Bitmap>() {
            @Override
            public void onCompleted(Exception e, Bitmap bitmap) {
                if (e != null || bitmap == null) {
                    return;
                }
                // The view's size is read when the load completes; an unmeasured view (0 by 0)
                // makes roundCenterCrop keep the whole bitmap.
                imageView.setImageBitmap(roundCenterCrop(bitmap, imageView.getWidth(), imageView.getHeight(),
                        DPUtils.dip2px(context, radius)));
            }
        });
    }

    private static Bitmap roundCenterCrop(Bitmap src, int viewW, int viewH, int radiusPx) {
        int bw = src.getWidth();
        int bh = src.getHeight();
        // 裁剪区域: 与控件同宽高比, 居中; 控件未测量时保持原图
        int cw = bw;
        int ch = bh;
        if (viewW > 0 && viewH > 0) {
            // Compares the aspect ratios by cross-multiplying in long, so large sizes do not
            // overflow. Example: bitmap 1000x500, view 200x200; 1000*200 > 500*200, so the bitmap
            // is wider and cw = 500*200/200 = 500, giving a 500x500 crop.
            if ((long) bw * viewH > (long) bh * viewW) {
                // Math.max keeps at least one pixel, even for a very tall view.
                cw = Math.max(1, (int) ((long) bh * viewW / viewH));
            } else {
                ch = Math.max(1, (int) ((long) bw * viewH / viewW));
            }
        }
        int x = (bw - cw) / 2;
        // The crop is centred: in the example, x = (1000 - 500) / 2 = 250 and y = 0.
        int y = (bh - ch) / 2;
        // 圆角按控件像素换算到图片像素
        float r = viewW > 0 ? radiusPx * (float) cw / viewW : radiusPx;

        // Just before this, r converts the radius from view pixels to bitmap pixels. A 16 px
        // radius with cw 500 and viewW 200 gives 40, which shrinks back to 16 when the bitmap is
        // shown at 200 px.
        Bitmap out = Bitmap.createBitmap(cw, ch, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        android.graphics.Matrix matrix = new android.graphics.Matrix();
        // Shifts the shader so the crop's top-left corner lands at (0, 0) of the output.
        matrix.setTranslate(-x, -y);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Only the rounded rectangle is filled; the corners stay transparent because a new
        // ARGB_8888 bitmap starts transparent.
        canvas.drawRoundRect(new RectF(0, 0, cw, ch), r, r, paint);
        return out;
    }
}

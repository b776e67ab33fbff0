/*
 * Lays out one page preview per ImgEntity, with up to four picture cells filled from the file
 * paths the entity carries. The constructor fixes the cell count (mImgNumber) and the page shape
 * (mType) for the adapter's lifetime. convert reads them on every bind, in this order: it clears
 * all four cells, sizes the top container from the screen width, hides the cells the count does
 * not use, then loads each path through decode. Within a branch, an IOException stops the
 * remaining loads for that row and is only printed.
 */
package com.velnofen.pdftransfor.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.ImgEntity;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<ImgEntity, BaseViewHolder> {
   /**
    * mImgNumber is the number of cells per page. Only 1 and 2 have their own branches, and any
    * other value takes the four-cell branch. Cells are hidden but never shown again, which stays
    * consistent only because this value does not change after construction.
    */
   int mImgNumber = 0;
   /**
    * A value of 0 selects the tall 1.414 ratio. Any other value selects the 0.75 ratio branch.
    */
   int mType = 0;
    public ImgAdapter(int layoutResId, @Nullable List<ImgEntity> data, int mImgNumber,int mType) {
        super(layoutResId, data);
        this.mImgNumber = mImgNumber;
        this.mType = mType;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImgEntity item) {
        LinearLayout ll_right = helper.getView(R.id.ll_right);
        ImageView img_leftbottom = helper.getView(R.id.img_leftbottom);
        ImageView img_rightbottom = helper.getView(R.id.img_rightbottom);
        LinearLayout ll_top = helper.getView(R.id.ll_top);
        // A recycled row drops its earlier images, so a cell whose file is missing shows empty.
        helper.setImageBitmap(R.id.img_lefttop, null);
        helper.setImageBitmap(R.id.img_righttop, null);
        helper.setImageBitmap(R.id.img_leftbottom, null);
        helper.setImageBitmap(R.id.img_rightbottom, null);
        WindowManager wm = (WindowManager) this.mContext
                    .getSystemService(Context.WINDOW_SERVICE);
        // The default display's width in pixels is used both as the container width and as the
        // base for its height.
        int width = wm.getDefaultDisplay().getWidth();
        if (mType==0){
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            // For example, a width of 1080 gives (int)(1080 * 1.414) = 1527, matching the
            // square-root-of-two proportion of an A4 page.
            layoutParams.height = (int) (width * 1.414);
            layoutParams.width = width;
            ll_top.setLayoutParams(layoutParams);

            // With one image, the right column and the lower-left cell are hidden, so only the
            // top-left cell remains.
            if (mImgNumber==1){
                ll_right.setVisibility(View.GONE);
                img_leftbottom.setVisibility(View.GONE);
                //只显示一张
                try {
                    helper.setImageBitmap(R.id.img_lefttop, decode(item.getOne()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if (mImgNumber==2){
                //只显示两张
                ll_right.setVisibility(View.GONE);
                // A single try covers every load, so an IOException on the first file skips the
                // second.
                try {
                    helper.setImageBitmap(R.id.img_lefttop,decode(item.getOne()));
                    // getTwo() must not be null. An empty string marks an unused slot and skips
                    // the load, which leaves the cell cleared by the earlier reset.
                    if(!item.getTwo().equals("")){
                        helper.setImageBitmap(R.id.img_leftbottom,decode(item.getTwo()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else {
                //显示四张
                try {
                    // Slots are filled in reading order: one top-left, two top-right, three
                    // bottom-left, four bottom-right. Only slot one is loaded without an
                    // empty-string check.
                    helper.setImageBitmap(R.id.img_lefttop,decode(item.getOne()));
                    if (!item.getTwo().equals("")){
                        helper.setImageBitmap(R.id.img_righttop,decode(item.getTwo()));
                    }
                    if (!item.getThree().equals("")){
                        helper.setImageBitmap(R.id.img_leftbottom,decode(item.getThree()));
                    }
                    if (!item.getFour().equals("")){
                        helper.setImageBitmap(R.id.img_rightbottom,decode(item.getFour()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }else {
            //横向
            ViewGroup.LayoutParams layoutParams = ll_top.getLayoutParams();
            // For example, a width of 1080 gives (int)(1080 * 0.75) = 810, a 4:3 box.
            layoutParams.height = (int) (width * 0.75);
            layoutParams.width = width;
            ll_top.setLayoutParams(layoutParams);

            if (mImgNumber==1){
                //只显示一张
                ll_right.setVisibility(View.GONE);
                img_leftbottom.setVisibility(View.GONE);

                try {
                    helper.setImageBitmap(R.id.img_lefttop,decode(item.getOne()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if (mImgNumber==2){
                //只显示两张
                img_rightbottom.setVisibility(View.GONE);
                img_leftbottom.setVisibility(View.GONE);
                try {
                    helper.setImageBitmap(R.id.img_lefttop,decode(item.getOne()));
                    if (!item.getTwo().equals("")){
                        helper.setImageBitmap(R.id.img_righttop,decode(item.getTwo()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }else {
                //显示四张
                try {
                    helper.setImageBitmap(R.id.img_lefttop,decode(item.getOne()));
                    if (!item.getTwo().equals("")){
                        helper.setImageBitmap(R.id.img_righttop,decode(item.getTwo()));
                    }
                    if (!item.getThree().equals("")){
                        helper.setImageBitmap(R.id.img_leftbottom,decode(item.getThree()));
                    }
                    if (!item.getFour().equals("")){
                        helper.setImageBitmap(R.id.img_rightbottom,decode(item.getFour()));
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /** Decodes one image file and closes its stream. */
    private static Bitmap decode(String path) throws IOException {
        // A missing path throws FileNotFoundException, which is an IOException and reaches the
        // caller's catch. Data that BitmapFactory cannot decode returns null, which leaves the
        // cell empty.
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}

/*
 * Shows the picked LocalMedia items in a draggable list. Each row gets a 1-based sequence number
 * and a thumbnail decoded from the item's compressed file path.
 */
package com.velnofen.pdftransfor.adapter;

import android.graphics.BitmapFactory;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.tools.RoundImageView;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.List;

public class RightDialogAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> {
    public RightDialogAdapter(int layoutResId, @Nullable List<LocalMedia> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LocalMedia item) {
        RoundImageView img_icon = helper.getView(R.id.img_icon);
        // The number is taken from the holder's position when the row is bound, so the first row
        // shows "1".
        helper.setText(R.id.tv_num,""+(helper.getPosition()+1));
        // If the file cannot be opened, the error is only printed and the image view keeps
        // whatever bitmap it already had.
        try (FileInputStream in = new FileInputStream(item.getCompressPath())) {
            img_icon.setImageBitmap(BitmapFactory.decodeStream(in));
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}

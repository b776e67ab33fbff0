/*
 * Binds each FileEntity into a list row showing its name, a detail line of time and size, and an
 * icon picked from how the name ends. The icon checks are separate ifs on the bare suffix. A name
 * that matches none of them leaves the row's image as it was.
 */
package com.velnofen.pdftransfor.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.FileEntity;

import java.util.List;

public class FileListAdapter extends BaseQuickAdapter<FileEntity, BaseViewHolder> {
    public FileListAdapter(int layoutResId, @Nullable List<FileEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileEntity item) {
        helper.setText(R.id.tv_name,""+item.getName());
        // Time and size are joined by four spaces, so a time "10:02" and size "12KB" show as
        // "10:02    12KB".
        helper.setText(R.id.tv_detail,item.getTime()+"    "+item.getKb());
        // The suffix is compared without a dot, so "report.docx" matches only the second test
        // here. A name ending in "jpeg" or "png" matches no branch.
        if (item.getName().endsWith("doc") || item.getName().endsWith("docx")){
            helper.setImageResource(R.id.img_icon,R.mipmap.item_icon);
        }
        if (item.getName().endsWith("xls") || item.getName().endsWith("xlsx")){
            helper.setImageResource(R.id.img_icon,R.mipmap.item_icon_excel);
        }
        if (item.getName().endsWith("pdf")){
            helper.setImageResource(R.id.img_icon,R.mipmap.item_icon_pdf);
        }
        if (item.getName().endsWith("txt")){
            helper.setImageResource(R.id.img_icon,R.mipmap.item_icon_txt);
        }
        if (item.getName().endsWith("jpg")){
            helper.setImageResource(R.id.img_icon,R.mipmap.item_icon_jpg);
        }
    }
}

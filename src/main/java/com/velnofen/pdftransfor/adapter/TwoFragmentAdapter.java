/*
 * Binds document records into rows. Each row gets a check mark state, the name, the creation time,
 * and an icon picked from the stored file name. getType drives the check mark: 0 hides it, 1 shows
 * the unchecked image, and any other value shows the checked one. The file name is tested with
 * contains in a fixed order, and the first match wins. Five child views are registered for clicks,
 * so the host receives them through the adapter's item-child click callback and tells them apart
 * by view id.
 */
package com.velnofen.pdftransfor.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.DocumentEntity;

import java.util.List;

/**
 * 文档适配器
 */
public class TwoFragmentAdapter extends BaseQuickAdapter<DocumentEntity.DataBean.ListBean, BaseViewHolder> {
    public TwoFragmentAdapter(int layoutResId, @Nullable List<DocumentEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DocumentEntity.DataBean.ListBean item) {
        ImageView img_check = helper.getView(R.id.img_check);
        if (item.getType()==0){
            img_check.setVisibility(View.GONE);
            // Resource id 0 clears the image, so a hidden check mark holds no drawable from an
            // earlier bind.
            helper.setImageResource(R.id.img_check,0);

        }else if (item.getType()==1){
            img_check.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_check,R.mipmap.item_un);

        }else {
            img_check.setVisibility(View.VISIBLE);
            helper.setImageResource(R.id.img_check,R.mipmap.item_in);

        }

       helper.setText(R.id.tv_name,""+item.getName());
        helper.setText(R.id.tv_detail,""+item.getCreated_at());
        ImageView img_icon = helper.getView(R.id.img_icon);
        // Order matters because contains matches anywhere in the name. A name holding ".pdf" takes
        // the PDF icon even if another extension follows. Also, "a.docx" already contains ".doc",
        // so the first test of that pair decides it, and the same holds for ".xls" and ".ppt".
        if (item.getNewfile().contains(".pdf")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_pdf));
        }else if (item.getNewfile().contains(".doc") || item.getNewfile().contains(".docx")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon));

        }else if (item.getNewfile().contains(".xls") || item.getNewfile().contains(".xlsx")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_excel));
        }else if (item.getNewfile().contains(".txt")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_txt));
        }else if (item.getNewfile().contains(".png")|| item.getNewfile().contains(".jpg")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_jpg));
        }else if (item.getNewfile().contains(".ppt") || item.getNewfile().contains(".pptx")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_ppt));
        }else if(item.getNewfile().contains(".html")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_html));
        }else if(item.getNewfile().contains(".zip")){
            img_icon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.item_icon_zip));
        }else {
            // A name that matches no extension clears the icon, so the row does not keep another
            // file's image.
            img_icon.setImageDrawable(null);
        }


        // Each id registered here makes clicks on that child go to the item-child click listener
        // set on the adapter, not to the row's item click.
        helper.addOnClickListener(R.id.img_check);
        helper.addOnClickListener(R.id.content);
        helper.addOnClickListener(R.id.tv_changename);
        helper.addOnClickListener(R.id.tv_share);
        helper.addOnClickListener(R.id.img_more);
    }
}

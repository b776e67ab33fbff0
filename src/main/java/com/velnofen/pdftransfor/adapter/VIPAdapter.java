/*
 * Binds membership plan items into rows: title, price and description as text, with a background
 * image chosen from the type. A type of 1 uses item_vip_in and any other value uses item_vip_un.
 */
package com.velnofen.pdftransfor.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.VIPEntity;

import java.util.List;

public class VIPAdapter extends BaseQuickAdapter<VIPEntity.DataBean.ListBean, BaseViewHolder> {
    public VIPAdapter(int layoutResId, @Nullable List<VIPEntity.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VIPEntity.DataBean.ListBean item) {
        ImageView img_bg = helper.getView(R.id.img_bg);
        helper.setText(R.id.tv_title,""+item.getTitle());
        // The "" prefix makes setText receive a string whatever type getPrice returns. A null
        // value shows as "null".
        helper.setText(R.id.tv_price,""+item.getPrice());
        helper.setText(R.id.tv_detail,""+item.getDesc());
        if (item.getType()==1){
            img_bg.setImageResource(R.mipmap.item_vip_in);

        }else {
            img_bg.setImageResource(R.mipmap.item_vip_un);

        }
    }
}

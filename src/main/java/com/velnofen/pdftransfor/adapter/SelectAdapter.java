/*
 * Renders a fixed set of six page-style choices for the preview. The row position, not the item,
 * chooses which icon pair and label appear. The item contributes only its selection flag:
 * getType()==1 draws the "in" icon with blue text, and any other value draws the "un" icon with
 * dark gray text. The data list must therefore be ordered to match positions 0 to 5. Positions 0–2
 * are labelled A4 and 3–5 are labelled 4:3.
 */
package com.velnofen.pdftransfor.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.TestBean;

import java.util.List;

/**
 * 预览时选择页面样式
 */
public class SelectAdapter extends BaseQuickAdapter<TestBean, BaseViewHolder> {
    public SelectAdapter(int layoutResId, @Nullable List<TestBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TestBean item) {
        ImageView imageView = helper.getView(R.id.img_icon);
        TextView textView = helper.getView(R.id.tv_text);
        // Rows at position 6 or beyond match no case, so neither the icon nor the text is set for
        // them.
        switch (helper.getPosition()){
            case 0:
                // Only a type of exactly 1 counts as selected, and every other value is drawn as
                // unselected.
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_1);
                    // #2C8AFE is the blue used for the selected label, and #353535 is the dark
                    // gray used for unselected ones.
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_1);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                textView.setText("A4");
                break;
            case 1:
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_2);
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_2);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                textView.setText("A4");
                break;
            case 2:
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_3);
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_3);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                textView.setText("A4");
                break;
            case 3:
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_4);
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_4);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                // From position 3 onward the label changes from A4 to 4:3, while the icon index
                // still follows the position.
                textView.setText("4:3");
                break;
            case 4:
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_5);
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_5);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                textView.setText("4:3");
                break;
            case 5:
                if (item.getType()==1){
                    imageView.setImageResource(R.mipmap.in2_6);
                    textView.setTextColor(Color.parseColor("#2C8AFE"));
                }else {
                    imageView.setImageResource(R.mipmap.un2_6);
                    textView.setTextColor(Color.parseColor("#353535"));
                }
                textView.setText("4:3");
                break;
        }
    }
}

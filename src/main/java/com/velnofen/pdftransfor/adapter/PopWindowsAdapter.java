/*
 * Feeds a ListView-style popup, inflating a pop_item row for each FormatListEntity list entry and
 * showing its format text. getCount treats a null list as empty, and getItem and getView are only
 * called for positions below that count.
 */
package com.velnofen.pdftransfor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.FormatListEntity;

import java.util.ArrayList;
import java.util.List;

public class PopWindowsAdapter extends BaseAdapter {
    private List<FormatListEntity.DataBean.ListBean> list=new ArrayList<>();
    private Context context;
    public PopWindowsAdapter(List<FormatListEntity.DataBean.ListBean> list, Context context){
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list==null? 0:list.size();
    }

    @Override
    public FormatListEntity.DataBean.ListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids are not stable across data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        FormatListEntity.DataBean.ListBean listBean = getItem(position);
        // A fresh row is inflated on every call and convertView is ignored. Because the root is
        // null, the root's layout_* attributes from pop_item are not applied.
        view  = LayoutInflater.from(context).inflate(R.layout.pop_item,null);
        TextView textView = view.findViewById(R.id.text);
        textView.setText(listBean.getFormat());
        return view;
    }
}

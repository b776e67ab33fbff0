/*
 * Loads the plans from the server, shows them with at most one marked (type 1), and places an
 * order for the marked plan. Each plan's type field is the selection flag: loading marks the first
 * plan, a tap moves the mark, and picked() finds it. The pay button opens the payment dialog only
 * when picked() finds a plan; pay then posts the order and opens the returned page in
 * WebViewActivity. The static vipActivity points at the latest instance.
 */
package com.velnofen.pdftransfor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.trust.modular.TrustRetrofitCallBack;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.adapter.VIPAdapter;
import com.velnofen.pdftransfor.entity.AliPayEntity;
import com.velnofen.pdftransfor.entity.VIPEntity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.BottomPayDialogFragment;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.velnofen.pdftransfor.tools.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP plans: pick one (type 1 marks it), then pay through BottomPayDialogFragment, which calls
 * pay(1) for WeChat or pay(2) for Alipay. The order page opens in WebViewActivity; the order stays
 * unpaid here, as the server's billing stand-in keeps it.
 */
public class VIPActivity extends BaseActivity {
    public static VIPActivity vipActivity;
    private RecyclerView mRecyclerView;
    private VIPAdapter vipAdapter;
    /**
     * Backs the adapter and is refilled in place, so the adapter built in initView keeps showing
     * the same list.
     */
    private List<VIPEntity.DataBean.ListBean> mList = new ArrayList<>();

    @Override
    protected int intiLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        vipActivity = this;
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        vipAdapter = new VIPAdapter(R.layout.item_vip_layout, mList);
        mRecyclerView.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clears the mark on every other plan, so only the tapped one has type 1.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setType(i == position ? 1 : 0);
                }
                vipAdapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // picked() is null while the list is empty, for example before the plans have
                // loaded or when the server sent none.
                if (picked() == null) {
                    ToastUtil.showTextToas(VIPActivity.this, "暂无可开通的会员");
                    return;
                }
                new BottomPayDialogFragment(VIPActivity.this).show(getSupportFragmentManager(), "pay");
            }
        });
    }

    @Override
    protected void initData() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", ShareUtils.getString(this, "userid", ""));
        APP.mAppRetrofit.connection(APP.mRequstServices.viplist(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<VIPEntity>() {
            @Override
            public void accept(VIPEntity vipEntity) {
                // Accepts only code 1 with non-null data and a non-null list; any other answer
                // shows the server's msg as a toast.
                if (vipEntity.getCode() == 1 && vipEntity.getData() != null && vipEntity.getData().getList() != null) {
                    mList.clear();
                    mList.addAll(vipEntity.getData().getList());
                    for (int i = 0; i < mList.size(); i++) {
                        // Preselects the first plan, so the user can pay without tapping one.
                        mList.get(i).setType(i == 0 ? 1 : 0);
                    }
                    vipAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showTextToas(VIPActivity.this, "" + vipEntity.getMsg());
                }
            }

            @Override
            public void failure(Throwable throwable) {
                ToastUtil.showTextToas(VIPActivity.this, "网络异常，请稍后再试");
            }
        });
    }

    /**
     * Returns the first plan whose type is 1, or null when there is none.
     */
    private VIPEntity.DataBean.ListBean picked() {
        for (VIPEntity.DataBean.ListBean bean : mList) {
            if (bean.getType() == 1) {
                return bean;
            }
        }
        return null;
    }

    /** type 1 = WeChat, 2 = Alipay. */
    public void pay(int type) {
        VIPEntity.DataBean.ListBean bean = picked();
        // Guards direct calls made when no plan is marked.
        if (bean == null) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", ShareUtils.getString(this, "userid", ""));
        // The plan id and pay type are sent as strings in the form.
        map.put("vip_id", "" + bean.getId());
        map.put("pay_type", "" + type);
        APP.mAppRetrofit.connection(APP.mRequstServices.pay(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {
                // The answer is read as raw JSON; data is parsed into AliPayEntity only on code 1,
                // and its url opens in WebViewActivity for either pay type.
                if (jsonObject.get("code").getAsInt() == 1) {
                    AliPayEntity aliPayEntity = new Gson().fromJson(jsonObject.get("data"), AliPayEntity.class);
                    Intent intent = new Intent(VIPActivity.this, WebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "支付");
                    bundle.putString("url", aliPayEntity.getUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    ToastUtil.showTextToas(VIPActivity.this, "下单失败");
                }
            }

            @Override
            public void failure(Throwable throwable) {
                ToastUtil.showTextToas(VIPActivity.this, "网络异常，请稍后再试");
            }
        });
    }
}

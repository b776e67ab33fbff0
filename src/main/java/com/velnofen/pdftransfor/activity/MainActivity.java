/*
 * Hosts the two main tabs and keeps the bottom bar's icons and colours in step with the ViewPager,
 * whether the page changes by a tap or a swipe. A tap only sets the current item, and the
 * page-change listener then restyles the bar through selectTab. initData also registers the device
 * when no user id is stored yet, and the stored values are later read by other requests such as
 * Monitor. The static mainActivity gives other classes a way to call Monitor.
 */
package com.velnofen.pdftransfor.activity;

import android.graphics.Color;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.trust.modular.TrustRetrofitCallBack;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.entity.RegisterEntity;
import com.velnofen.pdftransfor.fragmnet.OneFragment;
import com.velnofen.pdftransfor.fragmnet.TwoFragment;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.ShareUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Launcher: a ViewPager with the home tab (OneFragment) and the library tab (TwoFragment), switched
 * by the bottom bar. On first start it registers the device and stores the user id and share
 * settings.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity mainActivity;
    private ViewPager viewpager;
    private ImageView imgHome, imgFile;
    private TextView tvHome, tvFile;

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        viewpager = findViewById(R.id.viewpager);
        imgHome = findViewById(R.id.img_home);
        imgFile = findViewById(R.id.img_file);
        tvHome = findViewById(R.id.tv_home);
        tvFile = findViewById(R.id.tv_file);
        View.OnClickListener tabClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any id other than ll_home maps to the library page.
                viewpager.setCurrentItem(v.getId() == R.id.ll_home ? 0 : 1);
            }
        };
        findViewById(R.id.ll_home).setOnClickListener(tabClick);
        findViewById(R.id.ll_file).setOnClickListener(tabClick);
    }

    @Override
    public void initData() {
        mainActivity = this;
        // The fragments are built once and handed out by getItem; the adapter only calls getItem
        // when the fragment manager has no fragment for that page yet.
        final Fragment[] fragments = {new OneFragment(), new TwoFragment()};
        // BEHAVIOR_SET_USER_VISIBLE_HINT: the fragments refresh themselves in setUserVisibleHint.
        viewpager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }
        });
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // onPageSelected does not fire for the initial page, so the bar is styled for page 0 here.
        selectTab(0);
        // A stored user id means registration already succeeded. If registration fails nothing is
        // stored, and the next start tries again.
        if (ShareUtils.getString(this, "userid", "").equals("")) {
            register();
        }
    }

    /**
     * Colours the selected tab's icon and label blue and the other tab's grey.
     */
    private void selectTab(int position) {
        imgHome.setImageResource(position == 0 ? R.mipmap.tab_home_in : R.mipmap.tab_home_un);
        imgFile.setImageResource(position == 1 ? R.mipmap.tab_file_in : R.mipmap.tab_file_un);
        tvHome.setTextColor(Color.parseColor(position == 0 ? "#2C8AFE" : "#999999"));
        tvFile.setTextColor(Color.parseColor(position == 1 ? "#2C8AFE" : "#999999"));
    }

    private void register() {
        // ANDROID_ID can be null; a random UUID is used instead, which differs on each
        // registration attempt.
        String device = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (device == null) {
            device = UUID.randomUUID().toString();
        }
        Map<String, Object> map = new HashMap<>();
        map.put("device", device);
        APP.mAppRetrofit.connection(APP.mRequstServices.register(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<RegisterEntity>() {
            @Override
            public void accept(RegisterEntity registerEntity) {
                // Only code 1 stores anything; other codes and network failures are ignored and
                // leave userid empty.
                if (registerEntity.getCode() == 1) {
                    RegisterEntity.DataBean data = registerEntity.getData();
                    ShareUtils.putString(MainActivity.this, "userid", data.getUser_id());
                    ShareUtils.putString(MainActivity.this, "wxid", data.getWxid());
                    ShareUtils.putString(MainActivity.this, "qqid", data.getQqid());
                    ShareUtils.putString(MainActivity.this, "sharetitle", data.getSharetitle());
                    ShareUtils.putString(MainActivity.this, "sharetext", data.getSharetext());
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Reports one use of a page or conversion kind to the server; the answer is ignored.
     */
    public void Monitor(String name) {
        Map<String, Object> map = new HashMap<>();
        // Sends an empty user id while registration has not yet succeeded.
        map.put("user_id", ShareUtils.getString(this, "userid", ""));
        map.put("name", name);
        APP.mAppRetrofit.connection(APP.mRequstServices.monitor(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }
}

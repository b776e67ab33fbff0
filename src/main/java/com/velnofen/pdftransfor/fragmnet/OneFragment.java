/*
 * Builds the home screen. It inflates the layout, binds views with ButterKnife, styles the status
 * and navigation bars, and requests banner data from the index endpoint. When the response has
 * code 1, InitBanner2 hands the banner list to the carousel, and a tap on a page opens either a
 * web page or the VIP screen. The conversion tiles go through getPermission or getPermission2,
 * which ask for storage read and write permission on Android 6.0 and later before starting the
 * next screen. A permanent denial shows a dialog that leads to this app's settings page instead.
 */
package com.velnofen.pdftransfor.fragmnet;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.gyf.barlibrary.ImmersionBar;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.AllFileActivity;
import com.velnofen.pdftransfor.activity.Main2Activity;
import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.activity.VIPActivity;
import com.velnofen.pdftransfor.activity.WebViewActivity;
import com.velnofen.pdftransfor.entity.IndexEntity;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.TheUtils;
import com.trust.modular.TrustRetrofitCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OneFragment extends Fragment {
    @BindView(R.id.mBanner2)
    MZBannerView mBanner2;
    @BindView(R.id.fromWord)
    LinearLayout fromWord;
    @BindView(R.id.fromPpt)
    LinearLayout fromPpt;
    @BindView(R.id.fromExcal)
    LinearLayout fromExcal;
    @BindView(R.id.fromJpg)
    LinearLayout fromJpg;
    @BindView(R.id.toWord)
    RelativeLayout toWord;
    @BindView(R.id.toPpt)
    RelativeLayout toPpt;
    @BindView(R.id.toExcal)
    RelativeLayout toExcal;
    @BindView(R.id.toJpg)
    RelativeLayout toJpg;
    @BindView(R.id.toWww)
    RelativeLayout toWww;
    @BindView(R.id.toTxt)
    RelativeLayout toTxt;
    /**
     * Set in onCreateView and released in onDestroyView; the bound view fields can be used only
     * between those two calls.
     */
    Unbinder unbinder;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    /**
     * Starts empty and is replaced by the server's list after a successful response; the page
     * click listener reads it by page position.
     */
    private List<IndexEntity.DataBean.BannerBean> mBannerList = new ArrayList<>();
    /**
     * Holds the most recent settings dialog; each permanent denial replaces it with a new dialog.
     */
    AlertDialog dialog;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with no parent, so it is not attached here; the returned view is
        // what the fragment shows.
        View view = inflater.inflate(R.layout.fragment_one_layout, null);
        // Binding must come before any use of llTitle, tvTitle or mBanner2 below.
        unbinder=ButterKnife.bind(this,view);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .statusBarColor("#ffffff")  //此处没有写错哦应传入颜色值
                .navigationBarColor("#ffffff")  //导航栏颜色，不写默认为黑色
                .init();
        // Pads the title bar down by the status bar height, so its content starts below the status
        // bar.
        llTitle.setPadding(0,ImmersionBar.getStatusBarHeight(getActivity()),0,0);
        tvTitle.setText("首页");
        // The request is asynchronous, so the banner is configured later in the callback and not
        // before onCreateView returns.
        getData();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // isVisible() is false until the view exists and is shown, so the styling and the padding,
        // which needs llTitle, run only when the page is visible and built.
        if (isVisibleToUser && this.isVisible()) {
            ImmersionBar.with(this)
                    .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                    .statusBarColor("#ffffff")  //此处没有写错哦应传入颜色值
                    .navigationBarColor("#ffffff")  //导航栏颜色，不写默认为黑色
                    .init();
            llTitle.setPadding(0,ImmersionBar.getStatusBarHeight(getActivity()),0,0);
            // Reports this page's title to the main activity through its static instance each time
            // the page becomes visible.
            MainActivity.mainActivity.Monitor("首页");

        }

        super.setUserVisibleHint(isVisibleToUser);
    }

    private void getData() {
        // The request adds no parameters of its own, so HttpHelper.map receives an empty map.
        Map<String,Object> map=new HashMap<>();
        APP.mAppRetrofit.connection(APP.mRequstServices.index(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<IndexEntity>() {
            @Override
            public void accept(IndexEntity indexEntity) {
                // Only code 1 fills and sets up the banner. On any other code, a failure or a view
                // already unbound the banner is never given pages.
                if (indexEntity.getCode()==1 && mBanner2 != null){
                    // Replaces the whole list rather than merging, so the click listener and the
                    // pages always refer to the same list.
                    mBannerList = indexEntity.getData().getBanner();
                    InitBanner2();
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }
    private void InitBanner2() {
        // Auto-scroll waits 3500 ms between pages, and no page indicator is drawn.
        mBanner2.setDelayedTime(3500);
        mBanner2.setIndicatorVisible(false);
        // Every callback of this page change listener is empty.
        mBanner2.addPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mBanner2.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
            @Override
            public void onPageClick(View view, int position) {

                // If the link is empty, the tap opens the VIP screen only when the type is 1, and
                // otherwise does nothing. Any non-empty link opens in the web view under the title
                // 首页. For example, an empty link with type 2 ignores the tap.
                if (mBannerList.get(position).getLink().equals("")){
                    if (mBannerList.get(position).getType()==1){
                        Intent intent=new Intent(getActivity(), VIPActivity.class);
                        startActivity(intent);
                    }
                }else {
                    Intent intent=new Intent(getActivity(), WebViewActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("title","首页");
                    bundle.putString("url",mBannerList.get(position).getLink());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // A new BannerViewHolder2 is created for each page to render one BannerBean.
        mBanner2.setPages(mBannerList, new MZHolderCreator<BannerViewHolder2>() {
            @Override
            public BannerViewHolder2 createViewHolder() {
                return new BannerViewHolder2();
            }
        });

        // Starts auto-scrolling once the listeners and pages are in place.
        mBanner2.start();
    }
    @OnClick({R.id.fromWord, R.id.fromJpg, R.id.fromPpt, R.id.fromExcal, R.id.toWord, R.id.toPpt, R.id.toExcal, R.id.toJpg, R.id.toWww, R.id.toTxt})
    public void onViewClicked(View view) {
        // The fromWord, fromPpt and fromExcal tiles each pass their own pair of values. Every to
        // tile passes file 1 with a changetype from 1 to 6; for example, toTxt calls
        // getPermission(1,5). Only fromJpg goes through getPermission2.
        switch (view.getId()) {
            case R.id.fromJpg:
                getPermission2();
                break;
            case R.id.fromWord:
                getPermission(2,7);
                break;
            case R.id.fromPpt:
                getPermission(4,9);
                break;
            case R.id.fromExcal:
                getPermission(3,8);
                break;
            case R.id.toWord:
                getPermission(1,1);
                break;
            case R.id.toPpt:
                getPermission(1,3);
                break;
            case R.id.toExcal:
                getPermission(1,2);
                break;
            case R.id.toJpg:
                getPermission(1,6);
                break;
            case R.id.toWww:
                getPermission(1,4);
                break;
            case R.id.toTxt:
                getPermission(1,5);
                break;
        }
    }
    @Override
    public void onPause() {
        super.onPause();
        // Stops auto-scroll while the fragment is not in the foreground; onResume starts it again.
        mBanner2.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBanner2.start();
    }
    /**
     * Static, so it holds no reference to the fragment. Each instance keeps the image view found
     * in createView so that onBind can fill it.
     */
    public static class BannerViewHolder2 implements MZViewHolder<IndexEntity.DataBean.BannerBean> {
        private ImageView mImageView;

        @Override
        public View createView(Context context) {
            // 返回页面布局文件
            View view = LayoutInflater.from(context).inflate(R.layout.banner_item2, null);
            mImageView = view.findViewById(R.id.banner_image);
            return view;
        }

        @Override
        public void onBind(Context context, int position, IndexEntity.DataBean.BannerBean data) {
            // Loads the banner's image into the view with rounded corners and centre cropping,
            // passing 10 as the rounding value.
            TheUtils.loadRound_CenterCrop_Image(context,data.getImage(),mImageView,10);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound view fields to null, which is why the data callback checks
        // mBanner2 before using it.
        unbinder.unbind();
    }

    /**
     * Builds the AllFileActivity intent with the file and changetype extras first, then starts it
     * once storage access is settled. On Android 6.0 and later, the rationale step continues at
     * once and a grant starts the activity. A denial still starts the activity unless a permission
     * was denied permanently, in which case the settings dialog appears instead. Below 6.0,
     * permissions are granted at install time, so the activity starts directly.
     */
    private void getPermission(int file,int changetype){
        Intent intent=new Intent(getActivity(), AllFileActivity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("file",file);
        bundle.putInt("changetype",changetype);
        intent.putExtras(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(getActivity().getApplicationContext())
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale((context, permissions, executor) -> executor.execute())
                    .onGranted(permissions -> {
                        startActivity(intent);
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(@NonNull List<String> data) {
                    if (!AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                        startActivity(intent);
                    } else {
                        showDialogTipUserGoToAppSettting();
                    }
                }
            }).start();

        } else {
            startActivity(intent);
        }
    }
    /**
     * Follows the same permission flow as getPermission, but the target is Main2Activity with the
     * single extra type set to 1.
     */
    private void getPermission2(){
        Intent intent=new Intent(getActivity(), Main2Activity.class);
        Bundle bundle=new Bundle();
        bundle.putInt("type",1);
        intent.putExtras(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(getActivity().getApplicationContext())
                    .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .rationale((context, permissions, executor) -> executor.execute())
                    .onGranted(permissions -> {
                        startActivity(intent);
                    }).onDenied(new Action<List<String>>() {
                @Override
                public void onAction(@NonNull List<String> data) {
                    if (!AndPermission.hasAlwaysDeniedPermission(getActivity(), data)) {
                        startActivity(intent);
                    } else {
                        showDialogTipUserGoToAppSettting();
                    }
                }
            }).start();

        } else {
            startActivity(intent);
        }
    }
    private void showDialogTipUserGoToAppSettting() {

        // The dialog cannot be dismissed by the back key or an outside touch, so the user must
        // choose a button; Cancel only closes it.
        dialog = new AlertDialog.Builder(getActivity())
                .setTitle("权限不可用")
                .setMessage("请在-应用设置-权限-中，允许APP获取权限")
                .setPositiveButton("立即开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        goToAppSetting();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })

                // 显示
                .setCancelable(false).show();

    }
    private void goToAppSetting() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package scheme URI selects which app's details page the settings screen opens, here
        // this app's own.
        Uri uri = Uri.fromParts("package", TheUtils.getPackageName(), null);
        intent.setData(uri);
        // Opens the system details page where the user can grant the storage permissions, using
        // request code 123.
        startActivityForResult(intent, 123);
    }
}

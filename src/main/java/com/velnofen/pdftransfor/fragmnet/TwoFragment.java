/*
 * Shows a server-fetched list of documents, filtered by a format picked from a popup and by the
 * search text. Each successful fetch replaces mList and the adapter data. A request counter lets
 * only the newest reply apply, and replies that arrive after the views are unbound are dropped.
 * Manage mode is flagged by tvManager's tag, "1" for normal and "2" for managing. In it each row
 * carries a type (0 normal, 1 unselected, 2 selected), which the select-all and delete actions
 * read. Row buttons open a preview, share the local copy, rename, or slide open the row's swipe
 * menu, and a static field exposes the current instance.
 */
package com.velnofen.pdftransfor.fragmnet;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;
import com.guanaj.easyswipemenulibrary.State;
import com.gyf.barlibrary.ImmersionBar;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.MainActivity;
import com.velnofen.pdftransfor.activity.PreViewActivity;
import com.velnofen.pdftransfor.adapter.PopWindowsAdapter;
import com.velnofen.pdftransfor.adapter.TwoFragmentAdapter;
import com.velnofen.pdftransfor.entity.DocumentEntity;
import com.velnofen.pdftransfor.entity.FormatListEntity;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.DelDialogFragment;
import com.velnofen.pdftransfor.fragmnet.dialogfragment.ReNameDialogFragment;
import com.velnofen.pdftransfor.tools.DPUtils;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.velnofen.pdftransfor.tools.ToastUtil;
import com.trust.modular.TrustRetrofitCallBack;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.tv_manager)
    TextView tvManager;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.et_serach)
    EditText etSerach;
    private TwoFragmentAdapter twoFragmentAdapter;
    /**
     * Rows shown by the adapter; each fetch replaces this reference, so the adapter is handed the
     * new list with setNewData rather than relying on the list it got in onCreateView.
     */
    private List<DocumentEntity.DataBean.ListBean> mList = new ArrayList<>();
    PopupWindow mPopupWindow;
    private View mView;
    private ListView mListView;
    /**
     * Formats from the last format-list reply; a position in the popup ListView indexes into this
     * list.
     */
    private List<FormatListEntity.DataBean.ListBean> list = new ArrayList<>();
    /**
     * Format filter sent as format_id; it stays 0 until a format list arrives or a format is
     * picked.
     */
    private int formatid = 0;
    /**
     * Counts document requests; only the reply to the latest one is shown.
     */
    private int mRequestSeq = 0;
    @BindView(R.id.tv_allfile)
    TextView tvAllfile;
    @BindView(R.id.tv_allcheck)
    TextView tvAllcheck;
    @BindView(R.id.tv_alldel)
    TextView tvAlldel;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_two_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // Publishes this instance through the static field; onDestroy clears it only if no newer
        // instance has replaced it.
        twoFragment = this;
        // Pads the title by the status bar height so it sits below the bar.
        llTitle.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        twoFragmentAdapter = new TwoFragmentAdapter(R.layout.item_twofragment_layout, mList);
        mRecyclerView.setAdapter(twoFragmentAdapter);
        twoFragmentAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Finds the tapped row's swipe layout through the layout manager, using the
                // position the click reports.
                EasySwipeMenuLayout easySwipeMenuLayout = mRecyclerView.getLayoutManager().findViewByPosition(position).findViewById(R.id.easy);

                switch (view.getId()) {
                    case R.id.img_more:
                        open(easySwipeMenuLayout);
                        break;
                    case R.id.img_check:
                        // Checkbox taps only act in manage mode (tag "2"): type 1 becomes 2 and
                        // any other type becomes 1, so the row toggles between unselected and
                        // selected.
                        if (tvManager.getTag().equals("2")) {
                            if (mList.get(position).getType() == 1) {
                                mList.get(position).setType(2);
                            } else {
                                mList.get(position).setType(1);
                            }
                            twoFragmentAdapter.setNewData(mList);
                            twoFragmentAdapter.notifyDataSetChanged();
                        }
                        break;
                    case R.id.content:
                        // The row body also toggles selection in manage mode; otherwise it opens
                        // PreViewActivity with the row's remote file as url and its name as both
                        // title and name.
                        if (tvManager.getTag().equals("2")) {
                            if (mList.get(position).getType() == 1) {
                                mList.get(position).setType(2);
                            } else {
                                mList.get(position).setType(1);
                            }
                            twoFragmentAdapter.setNewData(mList);
                            twoFragmentAdapter.notifyDataSetChanged();
                        } else {
                            Intent intent = new Intent(getActivity(), PreViewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("url", mList.get(position).getNewfile());
                            bundle.putString("title", mList.get(position).getName());
                            bundle.putString("name", mList.get(position).getName());
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tv_share:
                        // Shares the copy expected under HCDocument on external storage, named
                        // after the row, and stores the row's remote file under ShareUrl.
                        openFileThirdApp(getActivity(), Environment.getExternalStorageDirectory() + "/HCDocument/" + mList.get(position).getName());
                        ShareUtils.putString(getActivity(),"ShareUrl",mList.get(position).getNewfile());
                        break;
                    case R.id.tv_changename:
                        // The rename dialog gets the row's convert id as a string under cid, plus
                        // the current name.
                        ReNameDialogFragment reNameDialogFragment = new ReNameDialogFragment(getActivity());
                        Bundle bundle2 = new Bundle();
                        bundle2.putString("cid", mList.get(position).getConvert_id() + "");
                        bundle2.putString("name", mList.get(position).getName());
                        reNameDialogFragment.setArguments(bundle2);
                        reNameDialogFragment.show(getFragmentManager(), "renameDialogFragment");
                        break;
                }
            }
        });
        // Initial fetch; the search watcher below refetches on every text change.
        getData();
        MainActivity.mainActivity.Monitor("文件库");
        etSerach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every keystroke, and mRequestSeq settles overlapping replies: typing
                // "ab" sends requests 1 then 2, and a late reply to 1 is ignored.
                getData();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return view;
    }

    /**
     * Opens the row's swipe menu by reflection, invoking the runtime class's declared method
     * handlerSwipeMenu with State.RIGHTOPEN. getDeclaredMethods does not list inherited methods,
     * so if none matches nothing happens. Access or invocation errors are only printed.
     */
    public static void open(EasySwipeMenuLayout easySwipeMenuLayout) {
        Class clazz = easySwipeMenuLayout.getClass();
        Method methods[] = clazz.getDeclaredMethods();
        try {
            for (int i = 0; i < methods.length; i++) {
                Method method = methods[i];
                if (method.getName().equals("handlerSwipeMenu")) {
                    method.setAccessible(true);
                    method.invoke(easySwipeMenuLayout, State.RIGHTOPEN);
                }
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only when the fragment becomes visible and isVisible() is true, which needs an
        // attached view, so bound views are not touched before onCreateView. It restores white
        // status and navigation bars with dark icons, reapplies the title padding, clears the
        // search and refetches.
        if (isVisibleToUser) {
            if (isVisible()) {
                ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor("#ffffff").navigationBarColor("#ffffff").init();
                llTitle.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
                // Clearing the text may fire the watcher's own getData; the call below takes a
                // later sequence number, so only its reply is applied.
                etSerach.setText("");
                getData();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    public static TwoFragment twoFragment;


    /**
     * Posts user_id, format_id and the trimmed search text. A reply applies only if code is 1, its
     * sequence number is still the latest and llNodata is still bound. It then swaps in the new
     * list, turning null into empty, and shows the empty-state view for zero rows. Failures are
     * ignored, so the previous list stays.
     */
    public void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", ShareUtils.getString(getActivity(), "userid", ""));
        map.put("format_id", formatid);
        map.put("keyword", etSerach.getText().toString().trim());
        final int seq = ++mRequestSeq;
        APP.mAppRetrofit.connection(APP.mRequstServices.document(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<DocumentEntity>() {
            @Override
            public void accept(DocumentEntity documentEntity) {
                // A reply to an older request, or one that arrives after the views are unbound,
                // is dropped.
                if (documentEntity.getCode() == 1 && seq == mRequestSeq && llNodata != null) {
                    mList = documentEntity.getData().getList();
                    if (mList == null) {
                        mList = new ArrayList<>();
                    }
                    if (mList.size() == 0) {
                        llNodata.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                    }
                    // If manage mode was on, the new rows are set to type 0, the bulk action bar
                    // is hidden and the tag returns to "1".
                    if (tvManager.getTag().equals("2")) {
                        tvManager.setText("管理");
                        for (int i = 0; i < mList.size(); i++) {
                            mList.get(i).setType(0);
                        }
                        rlMore.setVisibility(View.GONE);
                        twoFragmentAdapter.setNewData(mList);
                        twoFragmentAdapter.notifyDataSetChanged();
                        tvManager.setTag("1");
                    }
                    twoFragmentAdapter.setNewData(mList);
                    twoFragmentAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the bound view fields; the getData and getFormatList callbacks test
        // llNodata and llAll for null, so late replies do nothing.
        unbinder.unbind();
        // Clears the static only if it still points here, so a newer instance is not lost.
        if (twoFragment == this) {
            twoFragment = null;
        }
    }

    @OnClick({R.id.ll_all, R.id.tv_manager, R.id.tv_allcheck, R.id.tv_alldel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_all:
                PopuWindow();
                break;
            case R.id.tv_manager:
                // Entering manage mode marks every row 1 (unselected), shows the bulk bar and
                // resets select-all to its "1" state. Leaving it sets every row to 0 and hides the
                // bar.
                if (tvManager.getTag().equals("1")) {
                    tvManager.setText("取消");
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(1);
                    }
                    rlMore.setVisibility(View.VISIBLE);
                    tvManager.setTag("2");
                    tvAllcheck.setText("全部选中");
                    tvAllcheck.setTag("1");
                    twoFragmentAdapter.setNewData(mList);
                    twoFragmentAdapter.notifyDataSetChanged();
                } else {
                    tvManager.setText("管理");
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(0);
                    }
                    rlMore.setVisibility(View.GONE);
                    twoFragmentAdapter.setNewData(mList);
                    twoFragmentAdapter.notifyDataSetChanged();
                    tvManager.setTag("1");
                }

                break;
            case R.id.tv_allcheck:
                // Select-all tag "1" marks all rows 2 and flips the tag to "2"; tag "2" marks all
                // rows 1. Toggling single rows does not change this tag.
                if (tvAllcheck.getTag().equals("1")) {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(2);
                    }
                    tvAllcheck.setText("取消全选");
                    tvAllcheck.setTag("2");
                } else {
                    for (int i = 0; i < mList.size(); i++) {
                        mList.get(i).setType(1);
                    }
                    tvAllcheck.setText("全部选中");
                    tvAllcheck.setTag("1");

                }
                twoFragmentAdapter.setNewData(mList);
                twoFragmentAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_alldel:
                String cid = "";
                // Joins the convert ids of type-2 rows, each followed by a comma: ids 5 and 9 give
                // "5,9,", which is trimmed to "5,9". With nothing selected, the dialog gets no cid
                // argument.
                for (int i = 0; i < mList.size(); i++) {
                    if (mList.get(i).getType() == 2) {
                        cid = cid + mList.get(i).getConvert_id() + ",";
                    }
                }
                DelDialogFragment delDialogFragment = new DelDialogFragment(getActivity());
                Bundle bundle = new Bundle();
                if (!cid.equals("")) {
                    bundle.putString("cid", cid.substring(0, cid.length() - 1));
                }
                delDialogFragment.setArguments(bundle);
                delDialogFragment.show(getFragmentManager(), "delDialogFragment");
                break;
        }
    }

    private void PopuWindow() {
        // Each tap refetches the format list; the popup is built only when that reply arrives.
        getFormatList();
    }

    //    view（pup_main ）的自定义显示内容：ListView中的item条目，包含图片item和文字 item
    private void showPopWindows() {
        mView = getLayoutInflater().inflate(R.layout.pup_main, null, false);
        mListView = mView.findViewById(R.id.pup_list);
        //连接适配器，实现向ListView中填充自定义的内容
        mListView.setAdapter(new PopWindowsAdapter(list, getActivity()));
        // 加载布局文件到弹出窗体
        //   PopupWindow 的宽度120，高度310 单位dp，非px
        mPopupWindow = new PopupWindow(mView, DPUtils.dip2px(getActivity(), 120), DPUtils.dip2px(getActivity(), 310));
        // Focusable together with a background drawable lets the popup take touches and close on
        // outside taps or back.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);   //当点击屏幕空白处，关闭当前的window视图
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //showAsDropDown 相对于指定控件的 dx,dy的偏移位置，单位px
        mPopupWindow.showAsDropDown(llAll, 20, 20);
        // ListView的点击事件
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            /**
             *   parent ListView控件
             *   view  item的布局view
             *   position  表示第几个item
             *   id  item在listView中的id
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a format sets the filter and label, refetches with it, then closes the
                // popup.
                formatid = list.get(position).getFormat_id();
                tvAllfile.setText(list.get(position).getFormat() + "");
                getData();
                if (mPopupWindow != null) {
                    mPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Requests formats with no parameters. On code 1 with views bound, it stores the list, takes
     * the first entry's id as formatid if none is set, and builds a new popup. Failures do
     * nothing.
     */
    private void getFormatList() {
        HashMap<String, Object> map = new HashMap<>();
        APP.mAppRetrofit.connection(APP.mRequstServices.formatlist(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<FormatListEntity>() {
            @Override
            public void accept(FormatListEntity formatListEntity) {
                if (formatListEntity.getCode() == 1 && llAll != null) {
                    list = formatListEntity.getData().getList();
                    // Until a format is picked, formatid is the first format's.
                    if (formatid == 0) {
                        formatid = list.get(0).getFormat_id();
                    }
                    showPopWindows();
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    public void openFileThirdApp(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            ToastUtil.showTextToas(getActivity(), "文件不存在，请重新选择");
            return;
        }
        File file = new File(path);
        checkFileUriExposure();
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        shareIntent.setType("*/*");//设置分享内容的类型
        context.startActivity(Intent.createChooser(shareIntent, "分享"));
    }

    private void checkFileUriExposure() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }
}

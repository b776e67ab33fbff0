/*
 * Shows a dialog anchored to the bottom of the screen with a horizontal list of six layout
 * choices. Picking one marks it as selected and writes a background type and an image count into
 * the static Main2Activity.main2Activity instance. The commit button then asks that activity to
 * rebuild its list. Selection state lives in mList, which the fragment and SelectAdapter share:
 * type 1 marks the one selected item and type 0 marks the rest. The static activity instance must
 * be set before any item or button here is clicked.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.Main2Activity;
import com.velnofen.pdftransfor.adapter.SelectAdapter;
import com.velnofen.pdftransfor.entity.TestBean;

import java.util.ArrayList;
import java.util.List;

public class BottomLfetPicDialogFragment extends DialogFragment {
    /**
     * onAttach replaces this value before onCreateDialog runs, so inflation and the layout manager
     * always use the attached context, whichever constructor was used.
     */
    private Context mContext;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_comit)
    TextView tvComit;
    Unbinder unbinder;
    SelectAdapter selectAdapter;

    public BottomLfetPicDialogFragment(Context mContext) {
        this.mContext = mContext;

    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public BottomLfetPicDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Holds one TestBean per choice; its type field is the only state the adapter reads to draw
     * each row as selected or not.
     */
    private List<TestBean> mList = new ArrayList<>();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Views are inflated with mContext (the host activity once attached), and the Dialog is
        // built on getActivity().
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottomleft_layout, null);
        unbinder = ButterKnife.bind(this, view);
        // Builds six entries, all unselected, then flags the first, so the dialog opens with
        // position 0 chosen.
        for (int i = 0; i < 6; i++) {
            TestBean testBean = new TestBean();
            testBean.setType(0);
            mList.add(testBean);
        }
        mList.get(0).setType(1);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        // A horizontal orientation lays the six choices out side by side in one scrolling row.
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        selectAdapter = new SelectAdapter(R.layout.item_select_layout, mList);
        mRecyclerView.setAdapter(selectAdapter);

        // Keeps exactly one item selected: every flag is cleared, the two activity fields are set
        // from the position, and then only the clicked item is flagged.
        selectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).setType(0);
                }
                // Positions 0 to 2 give background type 0 and positions 3 to 5 give type 1. The
                // image number repeats 1, 2, 4 within each group of three, so position 4 gives
                // mBgType 1 and mImgNumber 2.
                if (position == 0 || position == 1 || position == 2) {

                    Main2Activity.main2Activity.mBgType = 0;

                } else {
                    Main2Activity.main2Activity.mBgType = 1;
                }

                if (position == 0) {
                    Main2Activity.main2Activity.mImgNumber = 1;
                } else if (position == 1) {
                    Main2Activity.main2Activity.mImgNumber = 2;

                } else if (position == 2) {
                    Main2Activity.main2Activity.mImgNumber = 4;

                } else if (position == 3) {
                    Main2Activity.main2Activity.mImgNumber = 1;
                } else if (position == 4) {
                    Main2Activity.main2Activity.mImgNumber = 2;

                } else if (position == 5) {
                    Main2Activity.main2Activity.mImgNumber = 4;

                }
                mList.get(position).setType(1);

                // The same list is handed back and the whole list is redrawn, so both the
                // previously selected row and the new one update.
                selectAdapter.setNewData(mList);
                selectAdapter.notifyDataSetChanged();


            }
        });


        dialog.setContentView(view);
        // Touching outside the dialog cancels it.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        WindowManager.LayoutParams wl = window.getAttributes();
        dialog.getWindow().setWindowAnimations(R.style.animate_dialog);

        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        //设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // The edited attributes only take effect once they are written back to the window.
        window.setAttributes(wl);

        return dialog;
    }


    /**
     * Close only dismisses. Commit calls initList on the static activity before dismissing, so the
     * activity reads mBgType and mImgNumber as the last item click left them, or as they already
     * were if no item was clicked.
     */
    @OnClick({R.id.img_close, R.id.tv_comit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.tv_comit:

                Main2Activity.main2Activity.initList();

                dismiss();

                break;
        }
    }
}

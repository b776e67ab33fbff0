/*
 * Shows a payment choice dialog anchored to the bottom of the screen, with a close button and two
 * payment rows. Each row calls pay on the static VIPActivity.vipActivity instance with a method
 * code and then dismisses the dialog. That static instance must be set before a payment row is
 * clicked. Inflation, animation and window placement follow the same steps as the picker dialog in
 * this package.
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
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.VIPActivity;

public class BottomPayDialogFragment extends DialogFragment {
    private Context mContext;
    @BindView(R.id.img_close)
    ImageView imgClose;
    @BindView(R.id.ll_wx)
    LinearLayout llWx;
    @BindView(R.id.ll_ali)
    LinearLayout llAli;
    Unbinder unbinder;

    /**
     * The context passed here is replaced in onAttach before any view is inflated.
     */
    public BottomPayDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public BottomPayDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_bottompay_layout, null);
        // Binding fills imgClose, llWx and llAli and routes their clicks to onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //noinspection ConstantConditions
        WindowManager.LayoutParams wl = window.getAttributes();
        // The animation is set on the window, then its attributes are edited for a full-width,
        // wrap-height sheet at the bottom and written back.
        dialog.getWindow().setWindowAnimations(R.style.animate_dialog);

        //设置显示位置
        wl.gravity = Gravity.BOTTOM;
        //设置宽度
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);

        return dialog;
    }


    /**
     * Code 1 is sent for the ll_wx row and code 2 for ll_ali. pay runs before dismiss, so the
     * dialog closes only after the call into the activity returns.
     */
    @OnClick({R.id.img_close, R.id.ll_wx, R.id.ll_ali})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_close:
                dismiss();
                break;
            case R.id.ll_wx:

                VIPActivity.vipActivity.pay(1);
                dismiss();

                break;
            case R.id.ll_ali:
                VIPActivity.vipActivity.pay(2);

                dismiss();

                break;
        }
    }
}

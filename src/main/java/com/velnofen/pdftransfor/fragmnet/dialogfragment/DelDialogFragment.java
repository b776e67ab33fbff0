/*
 * Shows a confirm/cancel dialog and, on confirm, posts a delete request for the ids in its "cid"
 * argument together with the stored user id. The request goes through the app-wide retrofit
 * helper. A reply with code 1 toasts success, asks the static TwoFragment.twoFragment to reload
 * its list, and closes the dialog. Any other code or a transport failure only toasts and leaves
 * the dialog open for another try. An empty or absent selection never reaches the server.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.trust.modular.TrustRetrofitCallBack;
import com.velnofen.pdftransfor.APP;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.fragmnet.TwoFragment;
import com.velnofen.pdftransfor.tools.HttpHelper;
import com.velnofen.pdftransfor.tools.ShareUtils;
import com.velnofen.pdftransfor.tools.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Confirms deleting the checked documents, whose ids come in the "cid" argument ("12,15"); absent
 * when nothing is checked.
 */
public class DelDialogFragment extends DialogFragment {
    /**
     * Set by whichever constructor is used and overwritten in onAttach, so once attached it is the
     * hosting context.
     */
    private Context mContext;

    public DelDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public DelDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        // The title feature has to be requested before setContentView, which is why this comes
        // first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_del_layout, null);
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void delete() {
        // Read at click time, so the arguments set before show() are what count; missing arguments
        // behave like no selection.
        String cid = getArguments() == null ? null : getArguments().getString("cid");
        if (cid == null || cid.equals("")) {
            ToastUtil.showTextToas(mContext, "请先选择要删除的文件");
            dismiss();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", ShareUtils.getString(mContext, "userid", ""));
        map.put("ids", cid);
        APP.mAppRetrofit.connection(APP.mRequstServices.delete(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == 1) {
                    ToastUtil.showTextToas(mContext, "删除成功");
                    // Refreshes the list through a static instance, so TwoFragment must have set
                    // twoFragment before this dialog is used.
                    TwoFragment.twoFragment.getData();
                    dismiss();
                } else {
                    // Not dismissed here, so the user can press confirm again.
                    ToastUtil.showTextToas(mContext, "删除失败");
                }
            }

            @Override
            public void failure(Throwable throwable) {
                ToastUtil.showTextToas(mContext, "删除失败");
            }
        });
    }
}

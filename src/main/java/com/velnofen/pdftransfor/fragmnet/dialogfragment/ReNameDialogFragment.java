/*
 * Shows an edit box prefilled with the "name" argument and, on confirm, posts the trimmed text as
 * the new name for the "cid" document along with the stored user id. A code 1 reply toasts,
 * reloads TwoFragment's list through its static instance and closes. Any other code or a failed
 * request toasts and keeps the dialog open with the typed text. An empty name after trimming is
 * rejected locally and sends nothing.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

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
 * Renames one document on the server. Arguments: "cid" (the convert id) and "name" (the current
 * name, prefilled).
 */
public class ReNameDialogFragment extends DialogFragment {
    private Context mContext;
    /**
     * Set in onCreateDialog and read by rename(), which only runs from the ok button inside that
     * view.
     */
    private EditText etName;

    public ReNameDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public ReNameDialogFragment() {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_rename_layout, null);
        etName = view.findViewById(R.id.et_name);
        // Requires an arguments bundle set before showing; a missing "name" just leaves the box
        // empty.
        etName.setText(getArguments().getString("name"));
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rename();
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

    private void rename() {
        // Trimmed so that input of only spaces counts as empty; for example "  a.pdf " is sent as
        // "a.pdf".
        String name = etName.getText().toString().trim();
        if (name.equals("")) {
            ToastUtil.showTextToas(mContext, "文件名不能为空");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", ShareUtils.getString(mContext, "userid", ""));
        // Read with getString, so the caller must store the id with putString; an int stored under
        // "cid" would come back null here.
        map.put("convert_id", getArguments().getString("cid"));
        map.put("name", name);
        APP.mAppRetrofit.connection(APP.mRequstServices.rename(APP.mAppRetrofit.addFormsParms(HttpHelper.map(map))), new TrustRetrofitCallBack<JsonObject>() {
            @Override
            public void accept(JsonObject jsonObject) {
                if (jsonObject.get("code").getAsInt() == 1) {
                    ToastUtil.showTextToas(mContext, "重命名成功");
                    TwoFragment.twoFragment.getData();
                    // Dismissed only after a code 1 reply, so a failed rename leaves the typed
                    // name in place to retry.
                    dismiss();
                } else {
                    ToastUtil.showTextToas(mContext, "重命名失败");
                }
            }

            @Override
            public void failure(Throwable throwable) {
                ToastUtil.showTextToas(mContext, "重命名失败");
            }
        });
    }
}

/*
 * Shows a two-button dialog handled by one shared listener. The listener opens VIPActivity only
 * when tv_ok was tapped and dismisses the dialog in every case; a tap outside also cancels it.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.fragment.app.DialogFragment;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.VIPActivity;

/**
 * Tells the user the free conversions are used up; tv_ok leads to VIPActivity.
 */
public class NoCountDialogFragment extends DialogFragment {
    private Context mContext;

    public NoCountDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public NoCountDialogFragment() {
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
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_nocount_layout, null);
        // One listener serves both buttons. The id check picks the extra step and dismiss runs for
        // either, so any view given this listener will also close the dialog.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.tv_ok) {
                    // Started from this fragment with the stored context; the activity opens
                    // before the dialog is dismissed in the next step.
                    startActivity(new Intent(mContext, VIPActivity.class));
                }
                dismiss();
            }
        };
        view.findViewById(R.id.tv_ok).setOnClickListener(click);
        view.findViewById(R.id.tv_cancel).setOnClickListener(click);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}

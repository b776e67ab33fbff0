/*
 * Shows a copy of Main2Activity.main2Activity.mSelectList in a RecyclerView whose rows can be
 * dragged. The list sits in a title-less dialog pinned to the end edge, two-thirds of the screen
 * wide and full height. Dragging changes only the copy. tv_comit replaces the shared list's
 * contents in the adapter's order and calls initList. img_close, or a touch outside, dismisses the
 * dialog and leaves the shared list as it was. mContext, used to inflate the layout and to read
 * the screen width, comes from the constructor or from onAttach.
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

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.luck.picture.lib.entity.LocalMedia;
import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.activity.Main2Activity;
import com.velnofen.pdftransfor.adapter.RightDialogAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Right-side sheet listing the picked images of Main2Activity; drag a row to reorder. tv_comit
 * writes the new order back and refreshes the preview; img_close drops it.
 */
public class RightDialogFragment extends DialogFragment {
    private Context mContext;

    public RightDialogFragment(Context mContext) {
        this.mContext = mContext;
    }

    /** For re-creation after a rotation or a restore; onAttach gives the context. */
    public RightDialogFragment() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateDialog, so a fragment built with the no-argument
        // constructor also has a context when the dialog is built.
        mContext = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_right_layout, null);
        // A new list, so drags reorder this copy only; the shared list changes only when tv_comit
        // is pressed.
        final List<LocalMedia> list = new ArrayList<>(Main2Activity.main2Activity.mSelectList);
        RecyclerView mRecyclerView = view.findViewById(R.id.mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        final RightDialogAdapter adapter = new RightDialogAdapter(R.layout.item_right_layout, list);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemDragAndSwipeCallback(adapter));
        itemTouchHelper.attachToRecyclerView(mRecyclerView);
        // Links the adapter to the helper so a row can be picked up and dragged; the callback
        // moves items within the adapter's data.
        adapter.enableDragItem(itemTouchHelper);
        mRecyclerView.setAdapter(adapter);
        view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_comit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Main2Activity.main2Activity.mSelectList.clear();
                // Clearing first does not empty the source, because adapter.getData() holds the
                // copy built above, not the shared list.
                Main2Activity.main2Activity.mSelectList.addAll(adapter.getData());
                Main2Activity.main2Activity.initList();
                dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        window.setWindowAnimations(R.style.animate_dialog);
        wl.gravity = Gravity.END;
        // Integer arithmetic: a screen 1080 px wide gives 1080 * 2 / 3 = 720 px, and 1000 px gives
        // 666.
        wl.width = mContext.getResources().getDisplayMetrics().widthPixels * 2 / 3;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        return dialog;
    }
}

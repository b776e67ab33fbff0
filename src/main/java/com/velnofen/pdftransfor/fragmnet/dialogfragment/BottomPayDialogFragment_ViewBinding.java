/*
 * Binds the payment dialog's close view and two payment rows to its fields. All three clicks go to
 * a single onViewClicked, which tells them apart by view id. Each view is looked up as required,
 * so a layout missing one of the ids fails at bind time with an exception naming that field.
 * unbind clears the fields and listeners, and it can run only once.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.pdftransfor.R;

public class BottomPayDialogFragment_ViewBinding implements Unbinder {
  private BottomPayDialogFragment target;

  private View imgCloseView;

  /**
   * Each clickable view is held separately so unbind can later detach its listener.
   */
  private View llWxView;

  private View llAliView;

  @UiThread
  public BottomPayDialogFragment_ViewBinding(final BottomPayDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Each payment row goes through the same steps as the close view: look up, cast to
    // LinearLayout, remember, then attach a debounced listener.
    view = Utils.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'onViewClicked'");
    target.llWx = Utils.castView(view, R.id.ll_wx, "field 'llWx'", LinearLayout.class);
    llWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ali, "field 'llAli' and method 'onViewClicked'");
    target.llAli = Utils.castView(view, R.id.ll_ali, "field 'llAli'", LinearLayout.class);
    llAliView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BottomPayDialogFragment target = this.target;
    // target is nulled before anything else, so a repeated unbind throws rather than touching
    // views that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.llWx = null;
    target.llAli = null;

    // Listeners are removed before the references are dropped, so no click can reach the fragment
    // after unbinding.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    llWxView.setOnClickListener(null);
    llWxView = null;
    llAliView.setOnClickListener(null);
    llAliView = null;
  }
}

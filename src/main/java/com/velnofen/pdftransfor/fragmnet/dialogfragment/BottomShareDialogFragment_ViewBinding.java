/*
 * Connects BottomShareDialogFragment's layout to its fields. The constructor finds six views by
 * id, stores each in a target field and in this binder, and attaches a debouncing listener that
 * passes the clicked view to target.onViewClicked. unbind clears the target's six fields, then
 * removes each listener through the binder's own references and nulls them. It throws if called a
 * second time.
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

/**
 * ButterKnife binder for BottomShareDialogFragment, kept by hand: all six views route their
 * clicks to onViewClicked, which switches on the view id.
 */
public class BottomShareDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private BottomShareDialogFragment target;

  /**
   * Own copies of the six views, needed because unbind nulls the target's fields before it removes
   * the listeners.
   */
  private View llWeixinView;
  private View llWeixinShareView;
  private View llQqShareView;
  private View llKongjianView;
  private View llFzView;
  private View imgCloseView;

  /**
   * Runs on the main thread once the dialog layout is inflated; a missing id or a view of another
   * type makes findRequiredView or castView throw here.
   */
  @UiThread
  public BottomShareDialogFragment_ViewBinding(final BottomShareDialogFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    // Five of the views are cast to LinearLayout; only img_close is cast to ImageView.
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    llWeixinView = view;
    // Each listener captures the final target parameter, so the fragment stays reachable from the
    // view until unbind removes the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin_share, "field 'llWeixinShare' and method 'onViewClicked'");
    target.llWeixinShare = Utils.castView(view, R.id.ll_weixin_share, "field 'llWeixinShare'", LinearLayout.class);
    llWeixinShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_qq_share, "field 'llQqShare' and method 'onViewClicked'");
    target.llQqShare = Utils.castView(view, R.id.ll_qq_share, "field 'llQqShare'", LinearLayout.class);
    llQqShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_kongjian, "field 'llKongjian' and method 'onViewClicked'");
    target.llKongjian = Utils.castView(view, R.id.ll_kongjian, "field 'llKongjian'", LinearLayout.class);
    llKongjianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fz, "field 'llFz' and method 'onViewClicked'");
    target.llFz = Utils.castView(view, R.id.ll_fz, "field 'llFz'", LinearLayout.class);
    llFzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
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
    BottomShareDialogFragment target = this.target;
    // Guards against a second call, which would otherwise hit the already-nulled view references
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeixin = null;
    target.llWeixinShare = null;
    target.llQqShare = null;
    target.llKongjian = null;
    target.llFz = null;
    target.imgClose = null;

    // Listeners are removed after the fields are cleared, through this binder's own references.
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    llWeixinShareView.setOnClickListener(null);
    llWeixinShareView = null;
    llQqShareView.setOnClickListener(null);
    llQqShareView = null;
    llKongjianView.setOnClickListener(null);
    llKongjianView = null;
    llFzView.setOnClickListener(null);
    llFzView = null;
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
  }
}

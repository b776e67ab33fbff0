/*
 * Binds TransforMationActivity's views for ButterKnife. The constructor looks up each required
 * view by id, stores it in the activity's field and routes clicks on img_back and tv_comit to
 * onViewClicked through debouncing listeners. unbind undoes all of this and can run only once.
 */
package com.velnofen.pdftransfor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.pdftransfor.R;
import com.velnofen.pdftransfor.tools.RoundProssBarView;

public class TransforMationActivity_ViewBinding implements Unbinder {
  private TransforMationActivity target;

  private View imgBackView;

  private View tvComitView;

  @UiThread
  public TransforMationActivity_ViewBinding(TransforMationActivity target) {
    // Searches the window's decor view, so any view in the activity layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransforMationActivity_ViewBinding(final TransforMationActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.round = Utils.findRequiredViewAsType(source, R.id.round, "field 'round'", RoundProssBarView.class);
    target.tvBeforname = Utils.findRequiredViewAsType(source, R.id.tv_beforname, "field 'tvBeforname'", TextView.class);
    target.tvAftername = Utils.findRequiredViewAsType(source, R.id.tv_aftername, "field 'tvAftername'", TextView.class);
    // tv_comit has no field, only a click handler; its view is kept so unbind can detach the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_comit, "method 'onViewClicked'");
    tvComitView = view;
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
    TransforMationActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.round = null;
    target.tvBeforname = null;
    target.tvAftername = null;

    // Detaching the listeners stops the views from holding a reference to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvComitView.setOnClickListener(null);
    tvComitView = null;
  }
}

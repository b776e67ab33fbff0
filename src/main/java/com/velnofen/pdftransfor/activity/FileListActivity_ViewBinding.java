/*
 * Looks up FileListActivity's back button, title and list views, assigns them to its fields, and
 * routes taps on the back button to onViewClicked; unbind undoes all of it. The one-argument
 * constructor searches the activity window's decor view, so it must run after the layout has been
 * set.
 */
package com.velnofen.pdftransfor.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.pdftransfor.R;

/**
 * ButterKnife binder for FileListActivity, kept by hand: binds img_back (click routed to
 * onViewClicked), tv_title and mRecyclerView.
 */
public class FileListActivity_ViewBinding implements Unbinder {
  private FileListActivity target;

  private View imgBackView;

  @UiThread
  public FileListActivity_ViewBinding(FileListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FileListActivity_ViewBinding(final FileListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    // Kept so unbind can detach the click listener.
    imgBackView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so one tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FileListActivity target = this.target;
    // A second unbind call throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.mRecyclerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}

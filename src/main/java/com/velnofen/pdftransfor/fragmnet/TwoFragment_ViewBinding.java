/*
 * Butter Knife binding for TwoFragment. The constructor looks up each required view in source,
 * casts it and assigns it to the fragment's field, and gives four of them click listeners that
 * forward to onViewClicked. unbind nulls those fields, removes the listeners and may run only once
 * per binding.
 */
package com.velnofen.pdftransfor.fragmnet;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.pdftransfor.R;

public class TwoFragment_ViewBinding implements Unbinder {
  private TwoFragment target;

  /**
   * Views that got click listeners, kept so unbind can remove them.
   */
  private View llAllClickable;
  private View tvManagerClickable;
  private View tvAllcheckClickable;
  private View tvAlldelClickable;

  @UiThread
  public TwoFragment_ViewBinding(final TwoFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source; the text names the field and
    // method for that error.
    view = Utils.findRequiredView(source, R.id.ll_all, "field 'llAll' and method 'onViewClicked'");
    target.llAll = Utils.castView(view, R.id.ll_all, "field 'llAll'", LinearLayout.class);
    llAllClickable = view;
    // Forwards a click to onViewClicked, then ignores further clicks until it re-enables itself on
    // the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_manager, "field 'tvManager' and method 'onViewClicked'");
    target.tvManager = Utils.castView(view, R.id.tv_manager, "field 'tvManager'", TextView.class);
    tvManagerClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views with no click handler are found and cast in one step.
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.rlMore = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rlMore'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_allcheck, "field 'tvAllcheck' and method 'onViewClicked'");
    target.tvAllcheck = Utils.castView(view, R.id.tv_allcheck, "field 'tvAllcheck'", TextView.class);
    tvAllcheckClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_alldel, "field 'tvAlldel' and method 'onViewClicked'");
    target.tvAlldel = Utils.castView(view, R.id.tv_alldel, "field 'tvAlldel'", TextView.class);
    tvAlldelClickable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llNodata = Utils.findRequiredViewAsType(source, R.id.ll_nodata, "field 'llNodata'", LinearLayout.class);
    target.etSerach = Utils.findRequiredViewAsType(source, R.id.et_serach, "field 'etSerach'", EditText.class);
    target.tvAllfile = Utils.findRequiredViewAsType(source, R.id.tv_allfile, "field 'tvAllfile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TwoFragment target = this.target;
    // A second unbind throws, so each binding must be unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields is what the fragment's network callbacks test in order to skip work
    // after unbinding.
    target.llAll = null;
    target.tvManager = null;
    target.llTitle = null;
    target.mRecyclerView = null;
    target.rlMore = null;
    target.tvAllcheck = null;
    target.tvAlldel = null;
    target.llNodata = null;
    target.etSerach = null;
    target.tvAllfile = null;

    // Removing the listeners stops these views from calling back into the fragment.
    llAllClickable.setOnClickListener(null);
    llAllClickable = null;
    tvManagerClickable.setOnClickListener(null);
    tvManagerClickable = null;
    tvAllcheckClickable.setOnClickListener(null);
    tvAllcheckClickable = null;
    tvAlldelClickable.setOnClickListener(null);
    tvAlldelClickable = null;
  }
}

/*
 * Connects the picker dialog's fields to views in its inflated layout and routes clicks on the
 * close and commit views to onViewClicked; unbind undoes all of this. The constructor runs from
 * ButterKnife.bind in onCreateDialog. The required-view lookups throw if the layout lacks an id or
 * a view has the wrong type.
 */
package com.velnofen.pdftransfor.fragmnet.dialogfragment;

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

public class BottomLfetPicDialogFragment_ViewBinding implements Unbinder {
  private BottomLfetPicDialogFragment target;

  /**
   * The clickable views are kept so unbind can remove the listeners from the same views they were
   * set on.
   */
  private View imgCloseView;

  private View tvComitView;

  @UiThread
  public BottomLfetPicDialogFragment_ViewBinding(final BottomLfetPicDialogFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    target.imgClose = Utils.castView(view, R.id.img_close, "field 'imgClose'", ImageView.class);
    imgCloseView = view;
    // A debouncing listener collapses rapid repeated clicks into a single call to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_comit, "field 'tvComit' and method 'onViewClicked'");
    target.tvComit = Utils.castView(view, R.id.tv_comit, "field 'tvComit'", TextView.class);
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
    BottomLfetPicDialogFragment target = this.target;
    // Bindings can be cleared only once: target is nulled first, so a second call throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgClose = null;
    target.mRecyclerView = null;
    target.tvComit = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment.
    imgCloseView.setOnClickListener(null);
    imgCloseView = null;
    tvComitView.setOnClickListener(null);
    tvComitView = null;
  }
}

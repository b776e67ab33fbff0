/*
 * Connects OneFragment's layout to its fields. The constructor looks up thirteen views by id in
 * the given root and writes each into a field of the target. For the ten tile views it also keeps
 * its own reference and attaches a debouncing click listener that forwards the clicked view to
 * target.onViewClicked. unbind reverses this, clearing the target's fields and removing each
 * listener, and may run only once per binder. Both halves name the same views, so adding or
 * removing a view means editing the constructor and unbind together.
 */
package com.velnofen.pdftransfor.fragmnet;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnofen.pdftransfor.R;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * ButterKnife binder for OneFragment, kept by hand: binds the banner, the title and the ten
 * tiles, whose clicks go to onViewClicked.
 */
public class OneFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here is how unbind knows it already ran.
   */
  private OneFragment target;

  /**
   * The ten tile views are kept here because unbind nulls the target's fields first and still
   * needs these references to remove the listeners.
   */
  private View fromWordView;
  private View fromPptView;
  private View fromExcalView;
  private View fromJpgView;
  private View toWordView;
  private View toPptView;
  private View toExcalView;
  private View toJpgView;
  private View toWwwView;
  private View toTxtView;

  /**
   * Must run on the main thread after the layout is inflated into source; a missing id makes
   * findRequiredView throw here rather than later.
   */
  @UiThread
  public OneFragment_ViewBinding(final OneFragment target, View source) {
    this.target = target;

    View view;
    // The banner gets no click listener, so no reference to it is kept for unbind.
    target.mBanner2 = Utils.findRequiredViewAsType(source, R.id.mBanner2, "field 'mBanner2'", MZBannerView.class);
    view = Utils.findRequiredView(source, R.id.fromWord, "field 'fromWord' and method 'onViewClicked'");
    // castView checks the type: the four from-tiles must be LinearLayouts and the six to-tiles
    // below RelativeLayouts, so changing a tile's class in XML means changing the field type too.
    target.fromWord = Utils.castView(view, R.id.fromWord, "field 'fromWord'", LinearLayout.class);
    fromWordView = view;
    // The debouncing listener ignores further clicks until the main thread resets it, so a quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // All ten tiles call the same method with the clicked view, so onViewClicked has to tell
        // them apart by id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromPpt, "field 'fromPpt' and method 'onViewClicked'");
    target.fromPpt = Utils.castView(view, R.id.fromPpt, "field 'fromPpt'", LinearLayout.class);
    fromPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromExcal, "field 'fromExcal' and method 'onViewClicked'");
    target.fromExcal = Utils.castView(view, R.id.fromExcal, "field 'fromExcal'", LinearLayout.class);
    fromExcalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fromJpg, "field 'fromJpg' and method 'onViewClicked'");
    target.fromJpg = Utils.castView(view, R.id.fromJpg, "field 'fromJpg'", LinearLayout.class);
    fromJpgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toWord, "field 'toWord' and method 'onViewClicked'");
    target.toWord = Utils.castView(view, R.id.toWord, "field 'toWord'", RelativeLayout.class);
    toWordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toPpt, "field 'toPpt' and method 'onViewClicked'");
    target.toPpt = Utils.castView(view, R.id.toPpt, "field 'toPpt'", RelativeLayout.class);
    toPptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toExcal, "field 'toExcal' and method 'onViewClicked'");
    target.toExcal = Utils.castView(view, R.id.toExcal, "field 'toExcal'", RelativeLayout.class);
    toExcalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toJpg, "field 'toJpg' and method 'onViewClicked'");
    target.toJpg = Utils.castView(view, R.id.toJpg, "field 'toJpg'", RelativeLayout.class);
    toJpgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toWww, "field 'toWww' and method 'onViewClicked'");
    target.toWww = Utils.castView(view, R.id.toWww, "field 'toWww'", RelativeLayout.class);
    toWwwView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.toTxt, "field 'toTxt' and method 'onViewClicked'");
    target.toTxt = Utils.castView(view, R.id.toTxt, "field 'toTxt'", RelativeLayout.class);
    toTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The two title views are bound without listeners; each lookup is independent, so their place
    // in this sequence does not matter.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneFragment target = this.target;
    // A second call throws instead of passing silently, so the owner must call unbind exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the fragment drop its old view tree while the fragment object
    // itself lives on.
    target.mBanner2 = null;
    target.fromWord = null;
    target.fromPpt = null;
    target.fromExcal = null;
    target.fromJpg = null;
    target.toWord = null;
    target.toPpt = null;
    target.toExcal = null;
    target.toJpg = null;
    target.toWww = null;
    target.toTxt = null;
    target.tvTitle = null;
    target.llTitle = null;

    // Removing each listener cuts the link from the view to the anonymous listener, which holds
    // the target; the local reference is then nulled too.
    fromWordView.setOnClickListener(null);
    fromWordView = null;
    fromPptView.setOnClickListener(null);
    fromPptView = null;
    fromExcalView.setOnClickListener(null);
    fromExcalView = null;
    fromJpgView.setOnClickListener(null);
    fromJpgView = null;
    toWordView.setOnClickListener(null);
    toWordView = null;
    toPptView.setOnClickListener(null);
    toPptView = null;
    toExcalView.setOnClickListener(null);
    toExcalView = null;
    toJpgView.setOnClickListener(null);
    toJpgView = null;
    toWwwView.setOnClickListener(null);
    toWwwView = null;
    toTxtView.setOnClickListener(null);
    toTxtView = null;
  }
}

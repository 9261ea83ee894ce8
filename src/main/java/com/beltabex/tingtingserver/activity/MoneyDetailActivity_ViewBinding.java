/*
 * Wires a MoneyDetailActivity to its layout. The constructor looks up each view by id in the given
 * source view, casts it and stores it in the activity's fields, and attaches click listeners to
 * six of them, all forwarding to the activity's single onViewClicked(View). unbind undoes this, so
 * the two must run in that order and once each: after unbind the binding holds no target, and a
 * second unbind throws.
 */
package com.beltabex.tingtingserver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.beltabex.tingtingserver.R;
import com.zhy.autolayout.AutoLinearLayout;

public class MoneyDetailActivity_ViewBinding<T extends MoneyDetailActivity> implements Unbinder {
  /**
   * The activity whose fields get filled. It is kept so unbind can null those fields, and it is
   * set to null at the very end of unbind as the marker that bindings are gone.
   */
  protected T target;

  /**
   * Raw reference to the back icon, held only so unbind can remove its click listener; the five
   * View fields below follow the same pattern for the other clickable views.
   */
  private View mIvLeftView;

  private View mLlCkView;

  private View mDownloadView;

  private View mTimeStartView;

  private View mTimeEndView;

  private View mQueryView;

  @UiThread
  public MoneyDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this description if the id is absent from the
    // layout, so a layout missing any of these ids fails at construction instead of leaving a null
    // field.
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'mIvLeft' and method 'onViewClicked'");
    target.mIvLeft = Utils.castView(view, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
    mIvLeftView = view;
    // The debouncing listener drops rapid repeated clicks. The clicked view itself is passed on so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that need no click handling go through findRequiredViewAsType, which does lookup and
    // cast in one step.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mIvMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'mIvMsg'", ImageView.class);
    target.mIvSet = Utils.findRequiredViewAsType(source, R.id.iv_set, "field 'mIvSet'", ImageView.class);
    target.mList = Utils.findRequiredViewAsType(source, R.id.list, "field 'mList'", ListView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SmartRefreshLayout.class);
    // ll_ck, download, time_start, time_end and query repeat the iv_left pattern: one shared
    // handler, told apart only by view id.
    view = Utils.findRequiredView(source, R.id.ll_ck, "field 'mLlCk' and method 'onViewClicked'");
    target.mLlCk = Utils.castView(view, R.id.ll_ck, "field 'mLlCk'", AutoLinearLayout.class);
    mLlCkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mIvCb = Utils.findRequiredViewAsType(source, R.id.iv_cb, "field 'mIvCb'", ImageView.class);
    target.mMoneyAll = Utils.findRequiredViewAsType(source, R.id.money_all, "field 'mMoneyAll'", TextView.class);
    view = Utils.findRequiredView(source, R.id.download, "field 'mDownload' and method 'onViewClicked'");
    target.mDownload = Utils.castView(view, R.id.download, "field 'mDownload'", TextView.class);
    mDownloadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_start, "field 'mTimeStart' and method 'onViewClicked'");
    target.mTimeStart = Utils.castView(view, R.id.time_start, "field 'mTimeStart'", TextView.class);
    mTimeStartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.time_end, "field 'mTimeEnd' and method 'onViewClicked'");
    target.mTimeEnd = Utils.castView(view, R.id.time_end, "field 'mTimeEnd'", TextView.class);
    mTimeEndView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.query, "field 'mQuery' and method 'onViewClicked'");
    target.mQuery = Utils.castView(view, R.id.query, "field 'mQuery'", TextView.class);
    mQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind ends up here, because target is cleared only as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mIvLeft = null;
    target.mTvTitle = null;
    target.mTvRight = null;
    target.mIvMsg = null;
    target.mIvSet = null;
    target.mList = null;
    target.mRefresh = null;
    target.mLlCk = null;
    target.mIvCb = null;
    target.mMoneyAll = null;
    target.mDownload = null;
    target.mTimeStart = null;
    target.mTimeEnd = null;
    target.mQuery = null;

    // Listeners are removed before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable through its view.
    mIvLeftView.setOnClickListener(null);
    mIvLeftView = null;
    mLlCkView.setOnClickListener(null);
    mLlCkView = null;
    mDownloadView.setOnClickListener(null);
    mDownloadView = null;
    mTimeStartView.setOnClickListener(null);
    mTimeStartView = null;
    mTimeEndView.setOnClickListener(null);
    mTimeEndView = null;
    mQueryView.setOnClickListener(null);
    mQueryView = null;

    this.target = null;
  }
}

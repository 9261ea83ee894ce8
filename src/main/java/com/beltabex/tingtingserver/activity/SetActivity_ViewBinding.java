/*
 * Binds SetActivity's views: the constructor looks up each id in the source view, stores typed
 * references in the target's fields, and sends clicks on four rows to the target's
 * onViewClicked(View). It keeps the four clickable views so unbind can detach their listeners.
 * unbind then nulls the same target fields and the target itself, so it must run once, after the
 * constructor; a second call throws.
 */
package com.beltabex.tingtingserver.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beltabex.tingtingserver.R;

public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove this row's click listener; rlMyServiceView and
   * rlHistoryFinishView have no target field, so these holders are their only references here.
   */
  private View rlSetPasswordView;

  private View rlAboutView;

  private View rlMyServiceView;

  private View rlHistoryFinishView;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
    // Button, and the quoted description is used in that error message.
    target.mBtOut = Utils.findRequiredViewAsType(source, R.id.bt_out, "field 'mBtOut'", Button.class);
    target.setPassword = Utils.findRequiredViewAsType(source, R.id.set_password, "field 'setPassword'", TextView.class);
    // One lookup serves both the field and the click listener, so the same view is cast and then
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.rl_set_password, "field 'rlSetPassword' and method 'onViewClicked'");
    target.rlSetPassword = Utils.castView(view, R.id.rl_set_password, "field 'rlSetPassword'", RelativeLayout.class);
    rlSetPasswordView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, which stops a
    // double tap from running onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvActCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_act_company_name, "field 'tvActCompanyName'", TextView.class);
    target.tvActUserName = Utils.findRequiredViewAsType(source, R.id.tv_act_user_name, "field 'tvActUserName'", TextView.class);
    target.tvRecentlyFinish = Utils.findRequiredViewAsType(source, R.id.tv_recently_finish, "field 'tvRecentlyFinish'", TextView.class);
    target.tvHistoryFinish = Utils.findRequiredViewAsType(source, R.id.tv_history_finish, "field 'tvHistoryFinish'", TextView.class);
    // This row gets a listener but no field on the target, so it is looked up with
    // findRequiredView and never cast.
    view = Utils.findRequiredView(source, R.id.rl_my_service, "method 'onViewClicked'");
    rlMyServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_history_finish, "method 'onViewClicked'");
    rlHistoryFinishView = view;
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
    // A null target means unbind has already run, so a second call fails here rather than touching
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtOut = null;
    target.setPassword = null;
    target.rlSetPassword = null;
    target.tvAbout = null;
    target.rlAbout = null;
    target.tvActCompanyName = null;
    target.tvActUserName = null;
    target.tvRecentlyFinish = null;
    target.tvHistoryFinish = null;

    // Listeners are removed before the references are dropped, so the anonymous listeners stop
    // pointing at the target.
    rlSetPasswordView.setOnClickListener(null);
    rlSetPasswordView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlMyServiceView.setOnClickListener(null);
    rlMyServiceView = null;
    rlHistoryFinishView.setOnClickListener(null);
    rlHistoryFinishView = null;

    this.target = null;
  }
}

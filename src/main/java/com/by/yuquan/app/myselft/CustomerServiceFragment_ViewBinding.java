/*
 * Connects CustomerServiceFragment to its layout: the constructor stores six views in the
 * fragment's fields and attaches debouncing click listeners for the close button, the add button
 * and the copy view. unbind clears those fields, detaches the three listeners and throws if called
 * a second time.
 */
package com.by.yuquan.app.myselft;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.RoundImageView;

public class CustomerServiceFragment_ViewBinding implements Unbinder {
  private CustomerServiceFragment target;

  /**
   * Kept only so unbind can remove the listeners set here; fuzhi has no fragment field, so
   * fuzhiView is its only reference in this class.
   */
  private View closeWinView;
  private View goAddView;
  private View fuzhiView;

  @UiThread
  public CustomerServiceFragment_ViewBinding(final CustomerServiceFragment target, View source) {
    this.target = target;

    target.service_time = Utils.findRequiredViewAsType(source, R.id.service_time, "field 'service_time'", TextView.class);
    target.service_weixin = Utils.findRequiredViewAsType(source, R.id.service_weixin, "field 'service_weixin'", TextView.class);
    target.rivImageview = Utils.findRequiredViewAsType(source, R.id.riv_imageview, "field 'rivImageview'", RoundImageView.class);
    View view;
    // A view that is both a field and a click target is found once, then castView checks its type
    // before it is stored and wired.
    view = Utils.findRequiredView(source, R.id.iv_closeWin, "field 'ivCloseWin' and method 'onIvCloseWinClicked'");
    target.ivCloseWin = Utils.castView(view, R.id.iv_closeWin, "field 'ivCloseWin'", ImageView.class);
    closeWinView = view;
    // Each listener calls back into the fragment, so unbind must remove them to stop clicks
    // reaching a fragment whose fields are null.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIvCloseWinClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_goAdd, "field 'btnGoAdd' and method 'onBtnGoAddClicked'");
    target.btnGoAdd = Utils.castView(view, R.id.btn_goAdd, "field 'btnGoAdd'", Button.class);
    goAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnGoAddClicked();
      }
    });
    target.rlPartA = Utils.findRequiredViewAsType(source, R.id.rl_partA, "field 'rlPartA'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.fuzhi, "method 'fuzhi'");
    fuzhiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.fuzhi();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the IllegalStateException above.
    this.target = null;

    target.service_time = null;
    target.service_weixin = null;
    target.rivImageview = null;
    target.ivCloseWin = null;
    target.btnGoAdd = null;
    target.rlPartA = null;

    // Only the three clickable views need listener removal; the text, image and layout fields were
    // never given listeners here.
    closeWinView.setOnClickListener(null);
    closeWinView = null;
    goAddView.setOnClickListener(null);
    goAddView = null;
    fuzhiView.setOnClickListener(null);
    fuzhiView = null;
  }
}

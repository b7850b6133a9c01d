/*
 * Connects the withdrawal fragment's layout to the fragment's own fields and routes taps on six of
 * its views to handler methods on the fragment. The constructor looks up each view by id in the
 * given root and casts it to the field's widget type. For the clickable views it also keeps the
 * view and attaches a debounced click listener that calls the matching method on the target.
 * unbind() undoes all of this exactly once: it nulls the fragment's fields, detaches every
 * listener and forgets the kept views.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractCash_tx_Fragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can clear the fragment's fields; becoming null is what marks the
   * bindings as cleared.
   */
  private ExtractCash_tx_Fragment target;

  /**
   * The clickable views are kept here so unbind() can remove their listeners. show_guize_layout
   * and tiquAll_layout have no field on the fragment, so these references are the only handle on
   * them.
   */
  private View rightTextLayoutView;
  private View gobingWxView;
  private View gobingZfbView;
  private View submitView;
  private View showGuizeLayoutView;
  private View tiquAllLayoutView;

  @UiThread
  public ExtractCash_tx_Fragment_ViewBinding(final ExtractCash_tx_Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException that includes this description if the id is
    // not under source. A layout missing any of these ids therefore fails while binding, not later
    // with a null field.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
    // castView throws if the view found for the id is not a LinearLayout, so a widget-type
    // mismatch between layout and field also fails here.
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released on the main thread, so a quick double tap runs right_text_layout() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_text_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ketixian, "field 'ketixian'");
    target.ketixian = Utils.castView(view, R.id.ketixian, "field 'ketixian'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixian_guize, "field 'tixian_guize'");
    target.tixian_guize = Utils.castView(view, R.id.tixian_guize, "field 'tixian_guize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cash_number, "field 'cash_number'");
    target.cash_number = Utils.castView(view, R.id.cash_number, "field 'cash_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.zhifubao_num_txt, "field 'zhifubao_num_txt'");
    target.zhifubao_num_txt = Utils.castView(view, R.id.zhifubao_num_txt, "field 'zhifubao_num_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zhifubao_layout, "field 'zhifubao_layout'");
    target.zhifubao_layout = Utils.castView(view, R.id.zhifubao_layout, "field 'zhifubao_layout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.weixin_layout, "field 'weixin_layout'");
    target.weixin_layout = Utils.castView(view, R.id.weixin_layout, "field 'weixin_layout'", RelativeLayout.class);
    // The same view serves as both a field and a click target, so it is stored in gobingWxView as
    // well as on the fragment.
    view = Utils.findRequiredView(source, R.id.gobing_wx, "field 'gobing_wx' and method 'gobing_wxClick'");
    target.gobing_wx = Utils.castView(view, R.id.gobing_wx, "field 'gobing_wx'", TextView.class);
    gobingWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gobing_wxClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.gobing_zfb, "field 'gobing_zfb' and method 'gobing_zfbClick'");
    target.gobing_zfb = Utils.castView(view, R.id.gobing_zfb, "field 'gobing_zfb'", TextView.class);
    gobingZfbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gobing_zfbClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_zfb, "field 'check_zfb'");
    target.check_zfb = Utils.castView(view, R.id.check_zfb, "field 'check_zfb'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_wx, "field 'check_wx'");
    target.check_wx = Utils.castView(view, R.id.check_wx, "field 'check_wx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.weixin_num_txt, "field 'weixin_num_txt'");
    target.weixin_num_txt = Utils.castView(view, R.id.weixin_num_txt, "field 'weixin_num_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tixian_name, "field 'tixian_name'");
    target.tixian_name = Utils.castView(view, R.id.tixian_name, "field 'tixian_name'", TextView.class);
    // The submit button's click calls tixian() on the fragment.
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'tixian'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tixian();
      }
    });
    // Bound only for its click: no field is set, so the fragment cannot reach this view through a
    // binding.
    view = Utils.findRequiredView(source, R.id.show_guize_layout, "method 'showGuizeClick'");
    showGuizeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showGuizeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tiquAll_layout, "method 'tiquAll_layout'");
    tiquAllLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tiquAll_layout();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading the target into a local and nulling the field first means a second unbind() throws
    // instead of writing into a fragment whose views are already released.
    ExtractCash_tx_Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.ketixian = null;
    target.tixian_guize = null;
    target.cash_number = null;
    target.zhifubao_num_txt = null;
    target.zhifubao_layout = null;
    target.weixin_layout = null;
    target.gobing_wx = null;
    target.gobing_zfb = null;
    target.check_zfb = null;
    target.check_wx = null;
    target.weixin_num_txt = null;
    target.tixian_name = null;
    target.submit = null;

    // The anonymous listeners capture target, so removing them stops the views from keeping the
    // fragment reachable after unbinding.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
    gobingWxView.setOnClickListener(null);
    gobingWxView = null;
    gobingZfbView.setOnClickListener(null);
    gobingZfbView = null;
    submitView.setOnClickListener(null);
    submitView = null;
    showGuizeLayoutView.setOnClickListener(null);
    showGuizeLayoutView = null;
    tiquAllLayoutView.setOnClickListener(null);
    tiquAllLayoutView = null;
  }
}

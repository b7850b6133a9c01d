/*
 * Connects the withdrawal-records activity's layout to its fields and routes taps on
 * right_text_layout to the activity's right_text_layout() method. Six views are looked up by id
 * and cast to their field types. unbind() clears those fields and the single listener, and it can
 * only be called once.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.by.yuquan.app.R;

public class ExtractcashDetailed_tx_Activity_ViewBinding implements Unbinder {
  private ExtractcashDetailed_tx_Activity target;

  private View rightTextLayoutView;

  @UiThread
  public ExtractcashDetailed_tx_Activity_ViewBinding(ExtractcashDetailed_tx_Activity target) {
    // An activity has no root view of its own, so the window's decor view is searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtractcashDetailed_tx_Activity_ViewBinding(final ExtractcashDetailed_tx_Activity target,
      View source) {
    this.target = target;

    View view;
    // This is the only view given a click listener, so it is the only one kept in a field for
    // unbind() to detach.
    view = Utils.findRequiredView(source, R.id.right_text_layout, "field 'right_text_layout' and method 'right_text_layout'");
    target.right_text_layout = Utils.castView(view, R.id.right_text_layout, "field 'right_text_layout'", LinearLayout.class);
    rightTextLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.right_text_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.right_text, "field 'right_text'");
    target.right_text = Utils.castView(view, R.id.right_text, "field 'right_text'", TextView.class);
    // findRequiredView and castView throw if an id is missing or has the wrong widget type, so the
    // layout must contain all six ids.
    view = Utils.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = Utils.castView(view, R.id.listView, "field 'listView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.nomessage_layout, "field 'nomessage_layout'");
    target.nomessage_layout = Utils.castView(view, R.id.nomessage_layout, "field 'nomessage_layout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.nomessage_txt, "field 'nomessage_txt'");
    target.nomessage_txt = Utils.castView(view, R.id.nomessage_txt, "field 'nomessage_txt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nomessage_logo, "field 'nomessage_logo'");
    target.nomessage_logo = Utils.castView(view, R.id.nomessage_logo, "field 'nomessage_logo'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtractcashDetailed_tx_Activity target = this.target;
    // The target field is cleared before anything else, so a second unbind() throws here instead
    // of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.right_text_layout = null;
    target.right_text = null;
    target.listView = null;
    target.nomessage_layout = null;
    target.nomessage_txt = null;
    target.nomessage_logo = null;

    // The listener captures the activity, so removing it lets the released view stop referencing
    // the activity.
    rightTextLayoutView.setOnClickListener(null);
    rightTextLayoutView = null;
  }
}

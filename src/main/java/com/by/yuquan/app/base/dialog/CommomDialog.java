/*
 * A dialog that any of its buttons closes: the listener hears confirm true for the submit view and
 * false for any other, then the dialog dismisses. The title and the cancel visibility can be set
 * before or after show. Before show they are stored and applied in onCreate; after show they go
 * straight to the views.
 */
package com.by.yuquan.app.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.by.yuquan.app.R;

/** A message dialog with a title, a content text, a confirm and a cancel button. */
public class CommomDialog extends Dialog implements View.OnClickListener {
    private final String content;
    private final OnCloseListener listener;
    /**
     * A null or empty title hides the title view.
     */
    private String title;
    /**
     * Applied in onCreate when it was set before the views existed.
     */
    private int cancelVisibility = View.VISIBLE;
    private TextView titleTxt;
    private TextView cancelTxt;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns this so it can chain before show(), as UpdateAppUtil does.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            showTitle();
        }
        return this;
    }

    public void isShowCancel(int visibility) {
        cancelVisibility = visibility;
        if (cancelTxt != null) {
            cancelTxt.setVisibility(visibility);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commom_dialog_layout);
        // A touch outside does not close it. Back still can, and then the listener is not called.
        setCanceledOnTouchOutside(false);
        titleTxt = (TextView) findViewById(R.id.dialog_title);
        cancelTxt = (TextView) findViewById(R.id.dialog_cancel);
        ((TextView) findViewById(R.id.dialog_content)).setText(content);
        findViewById(R.id.dialog_submit).setOnClickListener(this);
        cancelTxt.setOnClickListener(this);
        cancelTxt.setVisibility(cancelVisibility);
        showTitle();
    }

    private void showTitle() {
        titleTxt.setText(title);
        titleTxt.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Only dialog_submit counts as confirm; the cancel button reports false.
        boolean confirm = v.getId() == R.id.dialog_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        dismiss();
    }
}

/*
 * Base for activities: a title-bar helper, a Lifeful report of whether the screen is still live,
 * and release of a ButterKnife binding when the screen is destroyed.
 */
package com.by.yuquan.app.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener, Lifeful {
    /**
     * Set by subclasses that bind with ButterKnife; onDestroy unbinds it and clears it.
     */
    protected Unbinder unbinder;

    /** Sets the common title bar's title; its back button finishes the screen. */
    public void setTitleName(String name) {
        // Layouts without the title bar are allowed, since a null view is simply skipped.
        TextView title = (TextView) findViewById(R.id.titleBar_title);
        if (title != null) {
            title.setText(name);
        }
        View back = findViewById(R.id.titleBar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    public boolean isAlive() {
        // Reports not alive as soon as finish() is under way, before onDestroy runs.
        return !isFinishing() && !isDestroyed();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy; the null check covers subclasses that never bind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }
}

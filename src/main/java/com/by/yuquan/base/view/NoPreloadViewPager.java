package com.by.yuquan.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** The pager of the second tab row; nothing in the program uses more than the view itself. */
public class NoPreloadViewPager extends ViewPager {
    public NoPreloadViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

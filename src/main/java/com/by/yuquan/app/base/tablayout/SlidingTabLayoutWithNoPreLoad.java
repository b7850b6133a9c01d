package com.by.yuquan.app.base.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** The tab strip of the second tab row; nothing in the program uses more than the view itself. */
public class SlidingTabLayoutWithNoPreLoad extends SlidingTabLayout {
    public SlidingTabLayoutWithNoPreLoad(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

/*
 * Decides for each gesture whether the refresh layout may take the touch. A move longer than the
 * touch slop and wider than it is tall marks the gesture as horizontal, and from then until the
 * next touch down the layout declines to intercept.
 */
package com.by.yuquan.base.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/** A SwipeRefreshLayout that lets horizontal drags through to its children. */
public class SwipeRefreshLayoutHorizontal extends SwipeRefreshLayout {
    private final int touchSlop;
    private float startX;
    private float startY;
    private boolean dragHorizontal;

    public SwipeRefreshLayoutHorizontal(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getX();
                startY = ev.getY();
                dragHorizontal = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is horizontal, every later move is declined without measuring
                // again, even one that turns vertical.
                if (dragHorizontal) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - startX);
                // Example: down at (100,100) and a move to (300,110) give dx 200 against dy 10, so
                // the drag is horizontal. A move to (105,400) gives dx 5 against dy 300, which
                // fails, so the parent's own check decides.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - startY)) {
                    dragHorizontal = true;
                    return false;
                }
                break;
            default:
                // Up, cancel and any other action clear the flag, so the next gesture starts
                // undecided.
                dragHorizontal = false;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}

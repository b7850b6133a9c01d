/*
 * A drop-down popup with one CheckBox per SortModel in list order, with only the first row checked
 * at first. A tap on a row calls click with the row's sort type. click checks every row of that
 * type, unchecks the others and passes the type to the listener. The popup is as wide as displayW,
 * wraps its height and closes on an outside touch.
 */
package com.by.yuquan.app.home.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.LinkedList;

/** A popup listing SortModels; the picked one is checked and its sort type reported. */
public class AutoPopupCheckboxView extends PopupWindow {
    private final LinearLayout content;
    private final LinkedList<SortModel> sortModels;
    private OnpopupWindowClick clickListener;

    public interface OnpopupWindowClick {
        void click(int sortType);
    }

    public AutoPopupCheckboxView(Context context, int displayW, int displayH, LinkedList<SortModel> sortModels) {
        super(context);
        this.sortModels = sortModels;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // Padding is a 24th of the width, e.g. 1080 px wide gives 45 px at the sides and 22 px
        // above and below.
        int padding = displayW / 24;
        for (int i = 0; i < sortModels.size(); i++) {
            final SortModel model = sortModels.get(i);
            CheckBox row = new CheckBox(context);
            row.setText(model.getName());
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setChecked(i == 0);
            // A CheckBox toggles itself before its click listener runs. click then sets every row
            // explicitly, so a tap on the checked row leaves it checked.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    click(model.getSortType());
                }
            });
            content.addView(row);
        }
        setContentView(content);
        setWidth(displayW);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable let a touch outside dismiss
        // the popup; the transparent drawable supplies that background.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setClickListener(OnpopupWindowClick clickListener) {
        this.clickListener = clickListener;
    }

    /** Checks the choice of this sort type and reports it. */
    public void click(int sortType) {
        // Rows and models match by index, since they were added in the same order; if two models
        // share a type, both rows are checked.
        for (int i = 0; i < sortModels.size(); i++) {
            ((CheckBox) content.getChildAt(i)).setChecked(sortModels.get(i).getSortType() == sortType);
        }
        if (clickListener != null) {
            clickListener.click(sortType);
        }
    }

    /** True when it has choices to show. */
    public boolean isSwitch() {
        return !sortModels.isEmpty();
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}

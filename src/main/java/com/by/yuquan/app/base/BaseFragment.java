/*
 * Fragment counterpart of BaseActivity. The title-bar helper searches mView, isAlive reports
 * whether the fragment is still attached and not leaving, and the ButterKnife binding is released
 * together with the view.
 */
package com.by.yuquan.app.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.by.yuquan.app.R;
import com.by.yuquan.base.liftful.Lifeful;

public class BaseFragment extends Fragment implements Lifeful {
    /**
     * Root view that subclasses set in onCreateView; setTitleName needs it to be non-null.
     */
    protected View mView;
    protected Unbinder unbinder;

    /** Sets the common title bar's title; its back button leaves the page. */
    public void setTitleName(String name) {
        TextView title = (TextView) mView.findViewById(R.id.titleBar_title);
        if (title != null) {
            title.setText(name);
        }
        View back = mView.findViewById(R.id.titleBar_back);
        if (back != null) {
            back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back goes through the activity, so a page on the activity's back stack is
                    // popped.
                    getActivity().onBackPressed();
                }
            });
        }
    }

    @Override
    public boolean isAlive() {
        // Checks attachment, removal and whether the host is finishing, so a reply that arrives
        // after the page closes sees false.
        return isAdded() && !isRemoving() && getActivity() != null && !getActivity().isFinishing();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released with each view, because a rebuilt view binds again and sets a new unbinder.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}

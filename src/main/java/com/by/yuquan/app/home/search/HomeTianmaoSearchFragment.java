/*
 * Reuses the search page for a single platform: the constructor sets platform to "tm" before any
 * lifecycle call can run, and getLayoutId swaps in its own layout file.
 */
package com.by.yuquan.app.home.search;

import android.support.design.widget.AppBarLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.by.yuquan.app.R;

/*
 * 天猫搜索：同一搜索页，平台为天猫，用自己的布局
 * */
public class HomeTianmaoSearchFragment extends HomeSearchFragment {
    @BindView(R.id.group)
    LinearLayout group;
    @BindView(R.id.titleBarLayout)
    AppBarLayout titleBarLayout;

    public HomeTianmaoSearchFragment() {
        platform = "tm";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hometianmaosearchfragment_layout;
    }
}

/*
 * Shows one search-result page per shopping platform in a ViewPager under a sliding tab strip, and
 * passes a typed keyword only to the page that is showing. onCreateView builds a
 * HomeSearchFragment for each entry of PLATFORMS, and the adapter hands these to the pager. The
 * pages array is kept pointing at the fragments the pager really shows, and onSearchClick relies
 * on that. TITLES and PLATFORMS are read by the same index, so they must keep the same length and
 * order.
 */
package com.by.yuquan.app.home.search;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.base.tablayout.SlidingTabLayoutWithNoPreLoad;
import com.by.yuquan.base.view.NoPreloadViewPager;
import com.by.yuquan.base.view.SwipeRefreshLayoutHorizontal;

/*
 * 全网搜索：每个平台一页搜索结果，关键词在当前页搜索
 * */
public class HomeTabLayoutSearchFragment extends BaseFragment {
    /**
     * Tab labels, matched by index to PLATFORMS; both have four entries.
     */
    private static final String[] TITLES = {"淘宝", "天猫", "京东", "拼多多"};
    private static final String[] PLATFORMS = {"tb", "tm", "jd", "pdd"};

    @BindView(R.id.titleBar_back)
    LinearLayout titleBar_back;
    @BindView(R.id.title_left)
    TextView title_left;
    @BindView(R.id.search_edit)
    EditText search_edit;
    @BindView(R.id.search_quxiao_btn)
    LinearLayout search_quxiao_btn;
    @BindView(R.id.search_submit_text)
    TextView search_submit_text;
    @BindView(R.id.title_center)
    TextView title_center;
    @BindView(R.id.search_layout)
    RelativeLayout search_layout;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.tkq_tablayout)
    SlidingTabLayoutWithNoPreLoad tkq_tablayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager_serach;
    @BindView(R.id.tkq_viewpager)
    NoPreloadViewPager tkq_viewpager;
    @BindView(R.id.group)
    LinearLayout group;
    @BindView(R.id.titleBarLayout)
    AppBarLayout titleBarLayout;
    @BindView(R.id.right_search_img)
    ImageView right_search_img;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayoutHorizontal swiperefreshlayout;
    @BindView(R.id.search_content)
    LinearLayout search_content;
    @BindView(R.id.top_bg_layout)
    View top_bg_layout;
    @BindView(R.id.iv_title_back)
    ImageView iv_title_back;

    /**
     * One page per platform, sized from PLATFORMS so the adapter count and the tab count agree.
     */
    private final HomeSearchFragment[] pages = new HomeSearchFragment[PLATFORMS.length];

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.hometablayoutsearchfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        swiperefreshlayout.setEnabled(false);
        for (int i = 0; i < PLATFORMS.length; i++) {
            // Each page gets its platform code and an embedded flag as arguments.
            // Fragment.instantiate builds it through the no-argument constructor and attaches the
            // bundle.
            Bundle args = new Bundle();
            args.putString("platform", PLATFORMS[i]);
            args.putBoolean("embedded", true);
            pages[i] = (HomeSearchFragment) Fragment.instantiate(getContext(), HomeSearchFragment.class.getName(), args);
        }
        viewPager_serach.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            /** Keeps the page the pager shows, which after a recreation is the restored one. */
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // FragmentPagerAdapter reuses a fragment already in the child FragmentManager
                // under the pager's tag, and calls getItem only when there is none. So after a
                // recreation the freshly built pages[position] is never attached. Writing back the
                // returned fragment keeps onSearchClick talking to the visible page.
                pages[position] = (HomeSearchFragment) super.instantiateItem(container, position);
                return pages[position];
            }
        });
        // Tab i is labelled TITLES[i] and selects pager page i.
        tablayout.setViewPager(viewPager_serach, TITLES);
        return mView;
    }

    public void back() {
        getActivity().onBackPressed();
    }

    public void onSearchClick() {
        // The current pager item picks the page; for example, item 2 is the page built for jd. The
        // keyword is trimmed, so a query of only spaces arrives as an empty string.
        pages[viewPager_serach.getCurrentItem()].search(search_edit.getText().toString().trim());
    }
}

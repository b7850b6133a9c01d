/*
 * Drives the keyword search screens opened from the start list. Each test waits for a result page,
 * then checks titles, sort arrows and colors, the failure and empty states, or where a tapped row
 * leads. The helper first waits until the list holds the expected rows plus one footer and the
 * first row's title view is laid out, so every check reads a loaded page.
 */
package com.by.yuquan.app.home.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.tablayout.SlidingTabLayout;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.app.shopinfo.ShopPddInfoactivity;
import com.by.yuquan.app.shopinfo.ShopTaobaoInfoactivity;
import com.by.yuquan.base.ColorUtil;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.stub.StandInServer;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class HomeSearchFragmentTest extends AppTestCase {
    /** Waits for a page 1 of this many goods (before the footer) and gives the first title. */
    private static String first(View page, int rows) throws InterruptedException {
        RecyclerView list = page.findViewById(R.id.search_result_listview);
        // rows + 1 counts the loading footer that follows a page while load-more is on. For
        // example, a keyword with one match waits for 2 items.
        waitFor(() -> list.getAdapter().getItemCount() == rows + 1 && list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.goods_title) != null);
        return ((TextView) list.getLayoutManager().findViewByPosition(0).findViewById(R.id.goods_title)).getText().toString();
    }

    private static int arrow(View page, int id) {
        // Gives the resource the arrow's background drawable was created from, so tests can
        // compare it with mipmap ids.
        return shadowOf(((ImageView) page.findViewById(id)).getBackground()).getCreatedFromResId();
    }

    @Test
    public void keywordSearchShowsMatchingGoodsOrTheEmptyStateAndBackLeaves() throws Exception {
        View page = openPage("搜索");
        // Before any keyword is typed, the page shows ten goods.
        assertEquals("夏季纯棉T恤", first(page, 10));
        // Stopping the server makes the keyword search fail, so the list shows only the retry
        // footer.
        server.stop();
        ((EditText) page.findViewById(R.id.search_edit)).setText("耳机");
        click(page.findViewById(R.id.search_quxiao_btn));
        RecyclerView results = page.findViewById(R.id.search_result_listview);
        waitFor(() -> results.getChildCount() == 1 && results.getChildAt(0) instanceof TextView
                && "加载失败，点击重试".equals(((TextView) results.getChildAt(0)).getText().toString()));
        // The server is restarted and its address stored again, so the next search reaches it.
        server = StandInServer.start();
        SharedPreferencesUtils.put(context, MySelfService.SERVICE_URL, server.url());
        // Pressing the search button again reloads with the same keyword, which now matches one
        // item.
        click(page.findViewById(R.id.search_quxiao_btn));
        assertEquals("无线蓝牙耳机", first(page, 1));
        View row = ((RecyclerView) page.findViewById(R.id.search_result_listview)).getLayoutManager().findViewByPosition(0);
        // Coupon, price and estimated earnings are joined into one string and compared in a single
        // check.
        assertEquals("券 ¥20|券后 ¥38.90|预估收益 ¥10.11", ((TextView) row.findViewById(R.id.goods_coupon)).getText() + "|"
                + ((TextView) row.findViewById(R.id.goods_price)).getText() + "|" + ((TextView) row.findViewById(R.id.goods_earn)).getText());
        ((EditText) page.findViewById(R.id.search_edit)).setText("没有的商品");
        // A tap on the text field runs the search here, and with no match the empty-state layout
        // becomes visible.
        click(page.findViewById(R.id.search_edit));
        waitFor(() -> page.findViewById(R.id.nomessage_layout).getVisibility() == View.VISIBLE);
        MainActivity main = (MainActivity) page.getContext();
        // Back leaves the page, and the start list shows again.
        click(page.findViewById(R.id.titleBar_back));
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_list).getVisibility());
    }

    @Test
    public void sortTabsReloadSortedAndASecondTapReverses() throws Exception {
        View page = openPage("搜索");
        first(page, 10);
        // The first tap on the commission tab reloads the list sorted one way; the lower arrow
        // turns orange and the label takes the highlight color.
        click(page.findViewById(R.id.search_result_yjbl_layout));
        assertEquals("双肩电脑包", first(page, 10));
        assertEquals(R.mipmap.searchresultctrl_downorange, arrow(page, R.id.yongjin_2));
        assertEquals(ColorUtil.formtColor("#D92121"), ((TextView) page.findViewById(R.id.search_result_yjbl_txt)).getCurrentTextColor());
        // A second tap on the same tab reverses the order: the upper arrow turns orange and the
        // lower one goes gray.
        click(page.findViewById(R.id.search_result_yjbl_layout));
        assertEquals("蓝牙音箱迷你", first(page, 10));
        assertEquals(R.mipmap.searchresultctrl_uporange, arrow(page, R.id.yongjin_1));
        assertEquals(R.mipmap.searchresultctrl_downgray, arrow(page, R.id.yongjin_2));
        // Switching to the sales tab reorders the list and resets the commission arrows to gray.
        click(page.findViewById(R.id.search_result_xl_layout));
        assertEquals("手机支架桌面", first(page, 10));
        assertEquals(R.mipmap.searchresultctrl_upgray, arrow(page, R.id.yongjin_1));
        // The after-coupon price tab gives yet another order.
        click(page.findViewById(R.id.search_result_qhj_layout));
        assertEquals("双肩电脑包", first(page, 10));
        // The combined tab opens a popup, which is reached through the fragment's private field so
        // that its second option can be tapped.
        click(page.findViewById(R.id.search_result_zh_layout));
        HomeSearchFragment fragment = (HomeSearchFragment) ((MainActivity) page.getContext()).getSupportFragmentManager()
                .findFragmentById(R.id.main_container);
        AutoPopupCheckboxView popup = ReflectionHelpers.getField(fragment, "zonghe_MiddlePopup");
        click(((ViewGroup) popup.getContentView()).getChildAt(1));
        assertEquals("无线蓝牙耳机", first(page, 10));
        // The layout toggle switches the list from rows to a grid layout manager.
        click(page.findViewById(R.id.search_result_chenged_layout));
        assertTrue(((RecyclerView) page.findViewById(R.id.search_result_listview)).getLayoutManager() instanceof GridLayoutManager);
    }

    @Test
    public void tappingGoodsOpensItsDetailWithTheGoods() throws Exception {
        View page = openPage("搜索");
        first(page, 10);
        RecyclerView list = page.findViewById(R.id.search_result_listview);
        // Position 1 is the second goods row. Its tap starts the detail screen and passes the
        // goods as a string extra that contains its title.
        click(list.getLayoutManager().findViewByPosition(1));
        Intent intent = shadowOf((MainActivity) page.getContext()).getNextStartedActivity();
        assertEquals(ShopTaobaoInfoactivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("goods").contains("保温杯大容量"));
    }

    @Test
    public void tmallSearchShowsTmallGoods() throws Exception {
        // This entry searches a different platform, whose first page holds three goods.
        View page = openPage("天猫搜索");
        assertEquals("天猫超市牛奶整箱", first(page, 3));
    }

    @Test
    public void allPlatformSearchRunsTheKeywordOnTheShownTab() throws Exception {
        View page = openPage("全网搜索");
        ViewPager pager = page.findViewById(R.id.viewPager);
        // A tap on tab 3 moves the pager. Its page fragment is then found by the tag
        // FragmentPagerAdapter gives each page, built from the pager id and the position.
        click(((SlidingTabLayout) page.findViewById(R.id.tablayout)).getTabAt(3));
        assertEquals(3, pager.getCurrentItem());
        View shown = ((MainActivity) page.getContext()).getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
        ((EditText) page.findViewById(R.id.search_edit)).setText("纸巾");
        // The keyword runs on the list of the tab being shown, which then holds one match.
        click(page.findViewById(R.id.search_quxiao_btn));
        assertEquals("拼多多纸巾整箱", first(shown, 1));
        // A row on this tab opens the detail screen of that tab's own platform.
        click(((RecyclerView) shown.findViewById(R.id.search_result_listview)).getLayoutManager().findViewByPosition(0));
        Intent intent = shadowOf((MainActivity) page.getContext()).getNextStartedActivity();
        assertEquals(ShopPddInfoactivity.class.getName(), intent.getComponent().getClassName());
    }
}

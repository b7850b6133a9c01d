/*
 * Drives the fans page: the counts, paging, pull-to-refresh, kind and keyword filters, the
 * referrer dialog and the sort bar. open() stores the page and list fields that firstAfterLoad
 * reads, so it must run before firstAfterLoad. Calling open() again, as the referrer test does,
 * replaces both fields with the freshly loaded page.
 */
package com.by.yuquan.app.myselft.fans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.fans.v3.SearchFansViewFragment;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

public class MyFansListFragmentTest extends AppTestCase {
    /**
     * Set by open() and read by firstAfterLoad and the tests.
     */
    private View page;
    private RecyclerView list;

    private void open() throws Exception {
        page = openPage("我的粉丝");
        list = page.findViewById(R.id.fans_listview);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Waits for a page 1 whose rows (before the footer) number this many, and gives the first name. */
    private String firstAfterLoad(int rows) throws InterruptedException {
        // The wait ends once row 0 has a nickname view, which a footer lacks, so an early
        // footer-only list does not satisfy it. The assert then requires exactly rows items plus
        // the footer; for example, firstAfterLoad(10) needs 11 adapter items.
        waitFor(() -> list.getAdapter().getItemCount() >= rows && list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.fans_nickname) != null);
        assertEquals(rows, list.getAdapter().getItemCount() - 1);
        return text(list.getLayoutManager().findViewByPosition(0), R.id.fans_nickname);
    }

    @Test
    public void fansListShowsCountsNewestFirstPagesAndReloadsOnPull() throws Exception {
        open();
        assertEquals("我的粉丝", text(page, R.id.titleBar_title));
        // The first page holds ten fans.
        assertEquals("芳芳", firstAfterLoad(10));
        // The total is the sum of the other two counts: 14 = 8 direct + 6 indirect.
        assertEquals("14|8|6", text(page, R.id.myfans_all) + "|" + text(page, R.id.myfans_zhitui) + "|" + text(page, R.id.myfans_jiantui));
        assertEquals("LV4", text(list.getLayoutManager().findViewByPosition(0), R.id.fans_level));
        // 15 items means all 14 fans plus the footer, so scrolling to the end loaded the remaining
        // 4 on a second page.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return list.getAdapter().getItemCount() == 15;
        });
        // The refresh listener sits in a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly instead of simulating a pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(page.findViewById(R.id.swiperefreshlayout), "mListener");
        refresh.onRefresh();
        // Scrolling back to the top lets row 0 be laid out for firstAfterLoad.
        list.scrollToPosition(0);
        assertEquals("芳芳", firstAfterLoad(10));
    }

    @Test
    public void kindsAndKeywordFilterTheFans() throws Exception {
        open();
        firstAfterLoad(10);
        // Both kind taps happen while this thread holds the monitor of server.data(). The next
        // check expects 6 rows, the indirect count, so only the second tap's result may show.
        synchronized (server.data()) {
            click(page.findViewById(R.id.zhishu_fans_layout));
            click(page.findViewById(R.id.jiantui_fans_layout));
        }
        assertEquals("芳芳", firstAfterLoad(6));
        // Direct fans number 8, matching the direct count.
        click(page.findViewById(R.id.zhishu_fans_layout));
        assertEquals("小雨", firstAfterLoad(8));
        ((EditText) page.findViewById(R.id.search_value_edt)).setText("fan_wx_03");
        click(page.findViewById(R.id.seach_fans_btn));
        assertEquals("老李", firstAfterLoad(1));
        ((EditText) page.findViewById(R.id.search_value_edt)).setText("没有这个人");
        click(page.findViewById(R.id.seach_fans_btn));
        waitFor(() -> page.findViewById(R.id.nodata_layout).getVisibility() == View.VISIBLE);
    }

    @Test
    public void referrerIsShownOrSaidToBeNone() throws Exception {
        open();
        click(page.findViewById(R.id.look_myreferrer_layout));
        // dialogText gives the title and body joined by a bar; the body names the referrer and
        // their WeChat number.
        assertEquals("我的推荐人|昵称：老王\n微信号：wang_88", dialogText());
        // Removing the referrer only takes effect after open() loads the page again.
        server.data().getAsJsonObject("user").remove("referrer");
        open();
        click(page.findViewById(R.id.look_myreferrer_layout));
        assertEquals("我的推荐人|暂无推荐人", dialogText());
    }

    @Test
    public void sortBarReloadsTheListSorted() throws Exception {
        open();
        firstAfterLoad(10);
        // The first tap on the overall sort keeps the same first fan, while the second tap puts a
        // different fan first.
        click(page.findViewById(R.id.search_result_zongzhuan_layout));
        assertEquals("芳芳", firstAfterLoad(10));
        click(page.findViewById(R.id.search_result_zongzhuan_layout));
        assertEquals("阿花", firstAfterLoad(10));
        // Each other sort option reloads the list with its own first fan.
        click(page.findViewById(R.id.search_result_ddsl_layout));
        assertEquals("小美", firstAfterLoad(10));
        click(page.findViewById(R.id.search_result_yhdj_layout));
        MainActivity main = (MainActivity) page.getContext();
        // The sort bar is a child fragment of the page fragment in main_container, so it is looked
        // up through the child fragment manager.
        SearchFansViewFragment sortBar = (SearchFansViewFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.main_container).getChildFragmentManager().findFragmentById(R.id.recentcontactsfragment_layout);
        // The level popup is held in a private field, so it is read by reflection.
        PopupWindow levels = ReflectionHelpers.getField(sortBar, "dengji_MiddlePopup");
        assertTrue(levels.isShowing());
        // Picking the popup's second entry reloads the list, with an LV1 fan first.
        click(((ViewGroup) levels.getContentView()).getChildAt(1));
        assertEquals("阿花", firstAfterLoad(10));
        assertEquals("LV1", text(list.getLayoutManager().findViewByPosition(0), R.id.fans_level));
    }
}

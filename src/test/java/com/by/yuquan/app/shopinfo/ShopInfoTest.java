/*
 * Opens goods detail pages the way a user does, by searching and tapping the first result, and
 * checks their fields and actions. It then checks a shop-style detail reached from a tab of the
 * all-sites search page and the share page's text building, copying, sending and saving. openGoods
 * sets the page field, which later steps use to reach MainActivity and the result list. Both
 * opening helpers wait for exactly one goods row plus the footer.
 */
package com.by.yuquan.app.shopinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

public class ShopInfoTest extends AppTestCase {
    private View page;

    /** Searches the platform's page for the keyword and opens the first goods, as a user would. */
    private <T extends Activity> T openGoods(String entry, String keyword) throws Exception {
        page = openPage(entry);
        ((TextView) page.findViewById(R.id.search_edit)).setText(keyword);
        // Tapping search_quxiao_btn runs the search with the typed keyword.
        click(page.findViewById(R.id.search_quxiao_btn));
        RecyclerView list = page.findViewById(R.id.search_result_listview);
        // Two adapter items means one goods row plus the footer. The goods_title check makes sure
        // that row is bound before it is tapped.
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.goods_title) != null);
        click(list.getLayoutManager().findViewByPosition(0));
        return next((MainActivity) page.getContext());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String clip(Context context) {
        // Reads the first clip item, so it throws if nothing has been copied yet.
        return ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void goodsDetailShowsTheGoodsAndItsActionsWork() throws Exception {
        ShopTaobaoInfoactivity detail = openGoods("搜索", "耳机");
        // Price, original price, coupon and estimated earnings are joined for one assert.
        assertEquals("无线蓝牙耳机|38.90|原价¥58.90|20元优惠券|预估收益 ¥10.11", text(detail, R.id.goodName) + "|"
                + text(detail, R.id.shopinfo_jiage_x) + "|" + text(detail, R.id.shopinfo_jiage_y) + "|"
                + text(detail, R.id.shopinfo_yhq_num) + "|" + text(detail, R.id.yujishouyi));
        // The banner holds two images for this goods.
        assertEquals(2, ((Banner) detail.findViewById(R.id.shopinfo_banner)).getAdapter().getCount());
        click(detail.findViewById(R.id.onGetYhqLayout));
        // Getting the coupon opens an ACTION_VIEW intent on the coupon URL, and the buy button
        // opens that same URL.
        Intent coupon = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, coupon.getAction());
        assertEquals("https://uland.example/coupon?id=g003", coupon.getDataString());
        click(detail.findViewById(R.id.purchase_btn));
        assertEquals(coupon.getDataString(), shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id.copy_bu));
        // Copy puts the goods description on the clipboard.
        assertEquals("无线蓝牙耳机，品质保证，领券更优惠。", clip(detail));
        click(detail.findViewById(R.id.gotoshopgoods_list));
        assertEquals("https://shop.example/tb/3", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id._colletion_layout));
        // Collecting is confirmed by the server before the label changes, hence the wait.
        waitFor(() -> "已收藏".equals(text(detail, R.id._colletion_txt)));
        click(detail.findViewById(R.id.home_layout));
        assertEquals(MainActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        // Back finishes the detail. Its result is handed to MainActivity with receiveResult before
        // the same goods is opened again.
        click(detail.findViewById(R.id.back_layout));
        assertTrue(detail.isFinishing());
        MainActivity main = (MainActivity) page.getContext();
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        click(((RecyclerView) page.findViewById(R.id.search_result_listview)).getLayoutManager().findViewByPosition(0));
        ShopTaobaoInfoactivity again = next(main);
        // The reopened detail shows the goods as already collected, and tapping again removes it.
        assertEquals("已收藏", text(again, R.id._colletion_txt));
        click(again.findViewById(R.id._colletion_layout));
        waitFor(() -> "收藏".equals(text(again, R.id._colletion_txt)));
    }

    @Test
    public void pinduoduoDetailShowsTheShopAndSharesOnTheV3Page() throws Exception {
        ShopPddInfoactivity detail = openGoodsOnTab(openPage("全网搜索"));
        assertEquals("拼多旗舰店|4.8|4.7|4.9", text(detail, R.id.shopName) + "|" + text(detail, R.id.score_1) + "|"
                + text(detail, R.id.score_2) + "|" + text(detail, R.id.score_3));
        click(detail.findViewById(R.id.gotoShop));
        assertEquals("https://shop.example/pdd/20", shadowOf(detail).getNextStartedActivity().getDataString());
        click(detail.findViewById(R.id.share_layout));
        // The share page opened from this detail is ShareActivityV3_2, a subclass of
        // ShareActivity_2.
        ShareActivity_2 share = next(detail);
        assertEquals(ShareActivityV3_2.class, share.getClass());
        assertEquals("拼多多纸巾整箱", text(share, R.id.title));
    }

    private ShopPddInfoactivity openGoodsOnTab(View page) throws Exception {
        // The fourth tab (index 3) is selected first.
        click(((com.by.yuquan.app.base.tablayout.SlidingTabLayout) page.findViewById(R.id.tablayout)).getTabAt(3));
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the fragment shown for tab 3. The search box belongs to the page, but the
        // results list belongs to that fragment's view.
        View shown = ((MainActivity) page.getContext()).getSupportFragmentManager().findFragmentById(R.id.main_container)
                .getChildFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":3").getView();
        ((TextView) page.findViewById(R.id.search_edit)).setText("纸巾");
        click(page.findViewById(R.id.search_quxiao_btn));
        RecyclerView list = shown.findViewById(R.id.search_result_listview);
        waitFor(() -> list.getAdapter().getItemCount() == 2 && list.getLayoutManager().findViewByPosition(0) != null
                && list.getLayoutManager().findViewByPosition(0).findViewById(R.id.goods_title) != null);
        click(list.getLayoutManager().findViewByPosition(0));
        return next((MainActivity) page.getContext());
    }

    @Test
    public void sharePageBuildsTheTextFromTheCheckedPartsAndSendsOrSavesIt() throws Exception {
        ShopTaobaoInfoactivity detail = openGoods("搜索", "耳机");
        click(detail.findViewById(R.id.share_layout));
        ShareActivity_2 share = next(detail);
        assertEquals(ShareActivity_2.class, share.getClass());
        // The download path fills in after a load, so the selection checks wait for it.
        waitFor(() -> text(share, R.id.downloadpath_txt).length() > 0);
        // Both images start selected. Select-all toggles them to none, and tapping it again
        // selects both back.
        assertEquals("已选2/2张图片", text(share, R.id.selectImg_txt));
        click(share.findViewById(R.id.quanxuan_box));
        assertEquals("已选0/2张图片", text(share, R.id.selectImg_txt));
        click(share.findViewById(R.id.quanxuan_box));
        // Unchecking the show-token box hides its hint layout.
        click(share.findViewById(R.id.show_tkl_box));
        assertEquals(View.GONE, share.findViewById(R.id.tishi_layout).getVisibility());
        click(share.findViewById(R.id.copy_wenan_button));
        String text = clip(share);
        // The copied text takes its download address from the server URL, so the expected string
        // is built from server.url().
        assertEquals("无线蓝牙耳机\n【原价】¥58.90\n【券后价】¥38.90\n【优惠券】20元\n【预估收益】¥10.11\n【下载地址】"
                + server.url() + "app/yuquan-1.1.0.apk\n【推荐理由】无线蓝牙耳机，品质保证，领券更优惠。", text);
        click(share.findViewById(R.id.cope_tkl));
        // The token copy button puts only the token on the clipboard.
        assertEquals("￥Yq0291￥", clip(share));
        click(share.findViewById(R.id.qq_layout));
        Intent send = shadowOf(share).getNextStartedActivity();
        // Sending through this row targets that app's package with the same text copied above.
        assertEquals("com.tencent.mobileqq|" + text, send.getPackage() + "|" + send.getStringExtra(Intent.EXTRA_TEXT));
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        click(share.findViewById(R.id.bc_layout));
        // Saving writes both images to the public pictures directory and reports the count in a
        // toast.
        waitFor(() -> "已保存2张图片到相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, pictures.list().length);
        // The show-token box stays unchecked after saving.
        assertFalse(((CheckBox) share.findViewById(R.id.show_tkl_box)).isChecked());
    }
}

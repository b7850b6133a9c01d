/*
 * Drives the withdrawal screens through the running app: the records list and its rebate list, the
 * retry footer after a failed load, the empty state, and the two withdrawal forms. Each test edits
 * server.data() before starting MainActivity, so the pages load the wanted user and records. It
 * then opens a page through the AppTestCase helpers, taps views with click, and polls with waitFor
 * until the asynchronous loads settle. Some tests read server.data() again afterwards to check
 * what a submission sent.
 */
package com.by.yuquan.app.myselft.extract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.FanyongActivity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.myselft.setting.WeixNumberActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.stub.StandInServer;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WithdrawTest extends AppTestCase {
    /**
     * Casts straight to TextView, so a missing id or a view of another kind throws instead of
     * returning text.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Scrolls to the footer until the list holds this many rows and the given footer text. */
    private static void loadUntil(RecyclerView list, int rows, String footer) throws InterruptedException {
        // Each poll first scrolls to the current last item, which gives further pages a chance to
        // load. The check then needs exactly rows data items plus one footer at index rows. For
        // example, rows 12 means 13 adapter items, with the footer text at position 12.
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            // findViewByPosition gives null until that position is laid out, so the null check
            // keeps the poll from failing early.
            View last = list.getLayoutManager().findViewByPosition(rows);
            return list.getAdapter().getItemCount() == rows + 1 && last != null && footer.equals(text(last));
        });
    }

    /**
     * Unlike the two-argument overload, this returns an empty string for a non-TextView row, so a
     * data row at that position just fails the footer comparison.
     */
    private static String text(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString() : "";
    }

    @Test
    public void recordsPageTenAtATimeNewestFirstUntilNoMore() throws Exception {
        MainActivity main = startMain();
        openEntry(main, "提现明细");
        ExtractcashDetailed_tx_Activity records = next(main);
        RecyclerView list = records.findViewById(R.id.listView);
        // Twelve records followed by the end-of-list footer; at ten per page this needs two loads,
        // 10 then 2.
        loadUntil(list, 12, "没有更多了");
        // The list must scroll back and the looper must idle before row 0 is laid out again and
        // findViewByPosition can return it.
        list.scrollToPosition(0);
        idle();
        // The first row holds the newest record, as both its amount and its time show.
        assertEquals("¥21.00", text(list.getLayoutManager().findViewByPosition(0), R.id.item_money));
        assertEquals("2026-12-16 10:00:00", text(list.getLayoutManager().findViewByPosition(0), R.id.item_time));
        // The default user's level shows the rebate title; the empty-records test changes the
        // level and expects the title hidden.
        assertEquals("运营商返佣", records.right_text.getText().toString());
        click(records.right_text_layout);
        FanyongActivity rebates = next(records);
        RecyclerView rebateList = rebates.findViewById(R.id.listView);
        // The rebate list ends after three rows plus its footer.
        loadUntil(rebateList, 3, "没有更多了");
        assertEquals("¥7.80", text(rebateList.getLayoutManager().findViewByPosition(0), R.id.item_money));
    }

    @Test
    public void failedRecordsPageShowsTheRetryFooterWhoseTapLoadsItAgain() throws Exception {
        MainActivity main = startMain();
        // With the server stopped before the page opens, the first page load fails, so the list
        // holds only the failure footer (zero rows).
        server.stop();
        openEntry(main, "提现明细");
        ExtractcashDetailed_tx_Activity records = next(main);
        RecyclerView list = records.findViewById(R.id.listView);
        loadUntil(list, 0, "加载失败，点击重试");
        // A fresh server has its own URL, so the saved service URL must be replaced, or the retry
        // would still go to the stopped one.
        server = StandInServer.start();
        SharedPreferencesUtils.put(context, MySelfService.SERVICE_URL, server.url());
        // Child 0 is the failure footer, and tapping it reloads the first page.
        click(list.getChildAt(0));
        loadUntil(list, 12, "没有更多了");
    }

    @Test
    public void emptyRecordsShowTheEmptyStateAndOnlyOperatorsSeeTheRebateTitle() throws Exception {
        // An empty withdraws array makes the records load return nothing.
        server.data().add("withdraws", new JsonArray());
        // A level other than the default one must hide the rebate title.
        server.data().getAsJsonObject("user").addProperty("lv", "会员");
        MainActivity main = startMain();
        openEntry(main, "提现明细");
        ExtractcashDetailed_tx_Activity records = next(main);
        // The empty state appears only after the load, hence the wait; the list itself is then
        // hidden.
        waitFor(() -> records.nomessage_layout.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, records.listView.getVisibility());
        assertEquals(View.GONE, records.right_text.getVisibility());
    }

    @Test
    public void jifenbaoWithdrawalChecksTheAmountAndShowsTheNewBalance() throws Exception {
        View page = openPage("集分宝提现");
        // The four figures are joined into one string, so a mismatch shows all of them at once.
        assertEquals("3200|128.50|20.00|zhangsan@example.com", text(page, R.id.jifenbaoNum) + "|" + text(page, R.id.ketixian)
                + "|" + text(page, R.id.tixianzhong) + "|" + text(page, R.id.zhanghao));
        EditText amount = page.findViewById(R.id.tixian_edt);
        // An empty amount is refused with a toast that is already present when click returns.
        click(page.findViewById(R.id.submit));
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // Withdraw-all copies the available balance, 128.50, into the amount field.
        click(page.findViewById(R.id.tiquAll_layout));
        assertEquals("128.50", amount.getText().toString());
        // 200 is more than the 128.50 available, so the submission is refused with the
        // over-balance toast.
        amount.setText("200");
        click(page.findViewById(R.id.submit));
        waitFor(() -> "提现金额不能超过可提现余额".equals(ShadowToast.getTextOfLatestToast()));
        // After withdrawing 28.50, 128.50 − 28.50 = 100.00 stays available, and the in-progress
        // amount grows from 20.00 to 48.50.
        amount.setText("28.50");
        click(page.findViewById(R.id.submit));
        waitFor(() -> "100.00".equals(text(page, R.id.ketixian)));
        assertEquals("48.50", text(page, R.id.tixianzhong));
        // The cached user info must also carry the new balance, not just the page.
        assertEquals("100.00", userInfo().get("money"));
        JsonArray withdraws = server.data().getAsJsonArray("withdraws");
        // The newest entry in server.data() records this withdrawal as type jifenbao.
        assertEquals("jifenbao", withdraws.get(withdraws.size() - 1).getAsJsonObject().get("type").getAsString());
        // The change-account link only starts SettingMainActivity; the test checks the started
        // intent without running that activity.
        click(page.findViewById(R.id.changedZhiFuType));
        assertEquals(SettingMainActivity.class.getName(),
                shadowOf((MainActivity) page.getContext()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cashWithdrawalGoesToTheChosenBoundAccount() throws Exception {
        // Blanking both account fields makes the user unbound for both payout kinds.
        server.data().getAsJsonObject("user").addProperty("alipay", "");
        server.data().getAsJsonObject("user").addProperty("wx_number", "");
        View page = openPage("提现");
        assertEquals("128.50|张三|", text(page, R.id.ketixian) + "|" + text(page, R.id.tixian_name) + "|"
                + text(page, R.id.weixin_num_txt));
        // With no account bound, the link to bind one is shown.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gobing_zfb).getVisibility());
        CheckBox zfb = page.findViewById(R.id.check_zfb);
        CheckBox wx = page.findViewById(R.id.check_wx);
        // The first payout account is checked by default.
        assertTrue(zfb.isChecked());
        ((EditText) page.findViewById(R.id.cash_number)).setText("0");
        click(page.findViewById(R.id.submit));
        assertEquals("请先绑定支付宝", ShadowToast.getTextOfLatestToast());
        // Choosing the WeChat row checks it and unchecks the other option, so exactly one account
        // is chosen.
        click(page.findViewById(R.id.weixin_layout));
        assertTrue(wx.isChecked() && !zfb.isChecked());
        click(page.findViewById(R.id.submit));
        assertEquals("请先绑定微信", ShadowToast.getTextOfLatestToast());
        MainActivity main = (MainActivity) page.getContext();
        click(page.findViewById(R.id.gobing_wx));
        SettingMainActivity settings = next(main);
        // Pausing main here and resuming it after the bind lets the page reload the user on resume
        // and see the new WeChat number.
        getInstrumentation().callActivityOnPause(main);
        click(settings.findViewById(R.id.weixNumber_layout));
        WeixNumberActivity bind = next(settings);
        ((EditText) bind.findViewById(R.id.weixNumber)).setText("yuquan_01");
        click(bind.findViewById(R.id.submit));
        // The bind page finishes only after its save succeeds, so waiting on isFinishing orders
        // the following resume after the save.
        waitFor(bind::isFinishing);
        getInstrumentation().callActivityOnResume(main);
        idle();
        // Once WeChat is bound, its bind link is hidden.
        assertEquals(View.GONE, page.findViewById(R.id.gobing_wx).getVisibility());
        click(page.findViewById(R.id.submit));
        // Now that the binding passes, the same 0 is refused for its amount.
        waitFor(() -> "提现金额必须大于0".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) page.findViewById(R.id.cash_number)).setText("10");
        click(page.findViewById(R.id.submit));
        // 128.50 − 10 = 118.50 remains available after the withdrawal.
        waitFor(() -> "118.50".equals(text(page, R.id.ketixian)));
        JsonArray withdraws = server.data().getAsJsonArray("withdraws");
        // The withdrawal went to the WeChat number bound just above.
        assertEquals("yuquan_01", withdraws.get(withdraws.size() - 1).getAsJsonObject().get("account").getAsString());
        click(page.findViewById(R.id.show_guize_layout));
        // The rules dialog has only a confirm button, so its cancel button is GONE.
        assertTrue(dialogText().startsWith("提现规则|1. 每次提现金额需大于0"));
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).getVisibility());
    }
}

/*
 * Checks the earnings page: its figures, switching between platforms, a help dialog, its two
 * navigation buttons and a second entry that opens a subclass. open() starts MainActivity, taps
 * the named entry and waits until credit3 has text, which every test uses as the sign that the
 * figures have loaded.
 */
package com.by.yuquan.app.myselft.profit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity1;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfitMainActivityTest extends AppTestCase {
    private ProfitMainActivity open(String entry) throws Exception {
        MainActivity main = startMain();
        openEntry(main, entry);
        ProfitMainActivity profit = next(main);
        // Reading the figures before credit3 fills would see empty text, so each test waits on it
        // first.
        waitFor(() -> profit.credit3.getText().length() > 0);
        return profit;
    }

    @Test
    public void earningsAreSummedFromTheOrdersOfTaobao() throws Exception {
        ProfitMainActivity profit = open("收益");
        assertEquals("收益", ((android.widget.TextView) profit.findViewById(R.id.titleBar_title)).getText().toString());
        // Eleven figures are joined with bars so that one assert covers them all.
        assertEquals("128.50|33.40|186.00|13.50|17.90|12.40|3.10|5.00|2|2.50|1", profit.credit3.getText() + "|"
                + profit.sum_price.getText() + "|" + profit.withdraw.getText() + "|" + profit.unliquidated.getText() + "|"
                + profit.tb_sum_price.getText() + "|" + profit.jd_sum_price.getText() + "|" + profit.pdd_sum_price.getText() + "|"
                + profit.today_payment.getText() + "|" + profit.today_payment_share.getText() + "|"
                + profit.yesterday_payment.getText() + "|" + profit.yesterday_share.getText());
        // Only the sum of last month's and this month's settlement is fixed, 10.40; the 0.001
        // tolerance absorbs double rounding.
        assertEquals(10.40, Double.parseDouble(profit.last_month_Settlement.getText().toString())
                + Double.parseDouble(profit.thismonth_settlement.getText().toString()), 0.001);
    }

    @Test
    public void switchingPlatformMarksItAndReloadsItsFigures() throws Exception {
        ProfitMainActivity profit = open("收益");
        // Picking another platform reloads its figures, so the test waits on today's payment
        // changing.
        click(profit.findViewById(R.id.jd_layout));
        waitFor(() -> "5.10".equals(profit.today_payment.getText().toString()));
        assertEquals("1|0.00", profit.today_payment_share.getText() + "|" + profit.yesterday_payment.getText());
        // The chosen platform shows its mark, and the others go INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, profit.jd_checked.getVisibility());
        assertEquals(View.INVISIBLE, profit.tb_checked.getVisibility());
        assertEquals(View.INVISIBLE, profit.pdd_checked.getVisibility());
    }

    @Test
    public void remindExplainsItsFigure() throws Exception {
        ProfitMainActivity profit = open("收益");
        click(profit.findViewById(R.id.remind4));
        // The dialog title is followed by the text of the matching string resource.
        assertEquals("说明|" + profit.getString(R.string.remind4), dialogText());
    }

    @Test
    public void detailAndWithdrawOpenTheirPages() throws Exception {
        ProfitMainActivity profit = open("收益");
        // The records link is checked from the started intent, without launching the page.
        click(profit.findViewById(R.id.right_text_layout));
        assertEquals(ExtractcashDetailed_tx_Activity.class.getName(),
                shadowOf(profit).getNextStartedActivity().getComponent().getClassName());
        click(profit.findViewById(R.id.tixianBtn));
        // The withdraw button starts MainActivity with an intent; building that activity from the
        // intent must show the withdrawal fragment in main_container.
        Intent intent = shadowOf(profit).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(ExtractCash_tx_Fragment.class,
                main.getSupportFragmentManager().findFragmentById(R.id.main_container).getClass());
    }

    @Test
    public void secondEarningsEntryIsTheSamePageUnderItsOwnBinding() throws Exception {
        ProfitMainActivity profit = open("收益1");
        // The second entry opens ProfitMainActivity1, a subclass that shows the same figures.
        assertEquals(ProfitMainActivity1.class, profit.getClass());
        assertEquals("33.40", profit.sum_price.getText().toString());
    }
}

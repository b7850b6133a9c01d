package com.by.yuquan.app.myselft.profit.v3;

/**
 * The earnings page under its own binding: ButterKnife finds ProfitMainActivity1_ViewBinding for it.
 */
public class ProfitMainActivity1 extends ProfitMainActivity {
}

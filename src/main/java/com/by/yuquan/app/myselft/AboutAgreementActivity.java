/*
 * Shows one of three agreement pages in a WebView. The title is picked from the type extra, and
 * the page is loaded from the stored H5 base address plus that type.
 */
package com.by.yuquan.app.myselft;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.service.MySelfService;

/*
 * 协议：type 1 隐私政策，2 用户协议，3 交易协议，页面来自所存的H5地址
 * */
public class AboutAgreementActivity extends BaseActivity {
    private static final String[] TITLES = {"隐私政策", "用户协议", "交易协议"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutagreementactivity_layout);
        String type = getIntent().getStringExtra("type");
        try {
            // Type "2" gives index 1, which is 用户协议. A missing, non-numeric or out-of-range type,
            // such as "0" or "4", throws here and the title falls back to 协议.
            setTitleName(TITLES[Integer.parseInt(type) - 1]);
        } catch (Exception e) {
            setTitleName("协议");
        }
        WebView webView = (WebView) findViewById(R.id.webView);
        // A plain WebViewClient keeps link navigation inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(MySelfService.getH5Url(this) + "agreement?type=" + type);
    }

    @Override
    public void onClick(View v) {
    }
}

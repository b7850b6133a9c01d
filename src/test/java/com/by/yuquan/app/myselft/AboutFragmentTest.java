/*
 * Checks the about and customer-service pages from the start list against data served by the test
 * server: the version and its dialog, the agreement web page, the update check with its download
 * request, and copying the service contact before another app is launched.
 */
package com.by.yuquan.app.myselft;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.by.yuquan.app.AppTestCase;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.util.Scanner;

public class AboutFragmentTest extends AppTestCase {
    @Test
    public void aboutShowsTheVersionsAndTheVersionDialogHasNoCancel() throws Exception {
        View page = openPage("关于我们");
        assertEquals("关于我们", ((TextView) page.findViewById(R.id.titleBar_title)).getText().toString());
        // The version label shows the app's version name.
        assertEquals("1.0.0", ((TextView) page.findViewById(R.id.version)).getText().toString());
        click(page.findViewById(R.id.rl_version));
        // The version dialog's title is empty, so the joined text starts with the separator,
        // followed by the app and interface versions.
        assertEquals("|App版本：1.0.0\n接口版本：v3", dialogText());
        // The version dialog shows no cancel button.
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.dialog_cancel).getVisibility());
    }

    @Test
    public void agreementOpensTheH5PageOfItsType() throws Exception {
        View page = openPage("关于我们");
        click(page.findViewById(R.id.userxieyi));
        MainActivity main = (MainActivity) page.getContext();
        // The agreement screen is started from the intent the main screen recorded.
        AboutAgreementActivity agreement = next(main);
        assertEquals("用户协议", ((TextView) agreement.findViewById(R.id.titleBar_title)).getText().toString());
        // The web view's last loaded address carries the agreement type as a query parameter.
        String url = shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals(server.url() + "agreement?type=2", url);
        // Fetching that address from the test server returns the page with the matching heading;
        // the \A delimiter reads the whole stream as one token.
        assertTrue(new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next().contains("<h1>用户协议</h1>"));
    }

    @Test
    public void newerVersionIsFoundAndItsDownloadHandedToDownloadManager() throws Exception {
        View page = openPage("关于我们");
        TextView label = page.findViewById(R.id.isupdate_app_txt);
        // The page checks for updates on its own after loading, and the server's version data
        // makes the label report a newer one.
        waitFor(() -> "发现新版本".equals(label.getText().toString()));
        click(page.findViewById(R.id.updateApp));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        // The dialog names the new version and asks whether to download it.
        assertEquals("版本更新|发现新版本1.1.0，是否下载更新？", dialogText());
        // Confirming hands exactly one request to the system download manager, for the package
        // address built from the service address and the new version.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit));
        DownloadManager dm = (DownloadManager) page.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(server.url() + "app/yuquan-1.1.0.apk", shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void noNewerVersionSaysNoUpdate() throws Exception {
        // Setting the server's version code to 1 before the page opens makes the check find
        // nothing newer.
        server.data().getAsJsonObject("version").addProperty("version_code", "1");
        View page = openPage("关于我们");
        TextView label = page.findViewById(R.id.isupdate_app_txt);
        waitFor(() -> "暂无更新".equals(label.getText().toString()));
        click(page.findViewById(R.id.updateApp));
        // With no update, tapping the entry shows no dialog at all.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void customerServiceShowsTheServiceAndCopiesTheWechatIdBeforeOpeningWechat() throws Exception {
        View page = openPage("联系客服");
        TextView weixin = page.findViewById(R.id.service_weixin);
        // The contact id arrives from the server after the page opens, hence the wait.
        waitFor(() -> "yuquan_kf".equals(weixin.getText().toString()));
        assertEquals("服务时间：周一至周五 09:00-18:00", ((TextView) page.findViewById(R.id.service_time)).getText().toString());
        // One tap both copies the id to the clipboard and starts the launcher activity of another
        // app.
        click(page.findViewById(R.id.btn_goAdd));
        ClipboardManager cmb = (ClipboardManager) page.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("yuquan_kf", cmb.getPrimaryClip().getItemAt(0).getText().toString());
        Intent wechat = shadowOf((MainActivity) page.getContext()).getNextStartedActivity();
        assertEquals("com.tencent.mm.ui.LauncherUI", wechat.getComponent().getClassName());
        // The same tap also hides this section of the page.
        assertEquals(View.GONE, page.findViewById(R.id.rl_partA).getVisibility());
    }
}

/*
 * Keeps one shared instance whose context is replaced on every getInstance call, and compares the
 * server's version code with the installed one. The outcome goes to an optional handler. When
 * click is set, it also shows a toast or a confirm dialog, posted to the main thread. Confirming
 * enqueues the returned url with the system DownloadManager, with a notification that stays after
 * completion.
 */
package com.by.yuquan.app.base.appupdate;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/**
 * Asks app/version: a newer version sends what 0 to the handler, else what 201. A click with a newer
 * version confirms with a dialog and hands the download to DownloadManager, with none says 暂无更新.
 */
public class UpdateAppUtil {
    private static UpdateAppUtil instance;
    private Context context;
    /**
     * Bound to the main looper, so the dialog and the toast run there whatever thread delivers the
     * reply.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized UpdateAppUtil getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateAppUtil();
        }
        // Replaced on every call, so the most recent caller's context is the one later checks use.
        instance.context = context;
        return instance;
    }

    public void updateApp(final boolean click, final Handler handler) {
        // Captured before the request, so a getInstance call during the request does not change
        // the context this check uses.
        final Context ctx = context;
        MySelfService.getInstance(ctx).app_version(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                final HashMap data = (HashMap) result.get("data");
                // Parsed through double, so both a number Gson gives as 12.0 and the string "12"
                // yield 12.
                int versionCode = (int) Double.parseDouble(String.valueOf(data.get("version_code")));
                // Only a strictly higher server code counts; an equal one reports 201.
                final boolean newer = versionCode > AppUtils.getVerCode(ctx);
                if (handler != null) {
                    // A null handler skips the report. Otherwise 0 means newer and 201 means not
                    // newer.
                    handler.sendEmptyMessage(newer ? 0 : 201);
                }
                // With click false nothing is shown, and only the handler hears the result.
                if (click) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (newer) {
                                confirm(ctx, data);
                            } else {
                                ToastUtils.showCenter(ctx, "暂无更新");
                            }
                        }
                    });
                }
            }

            @Override
            public void fail(HashMap result) {
            }
        });
    }

    private void confirm(final Context ctx, final HashMap data) {
        new CommomDialog(ctx, R.style.dialog, "发现新版本" + data.get("version_name") + "，是否下载更新？",
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            // Only the confirm button downloads; cancel just closes the dialog.
                            download(ctx, String.valueOf(data.get("url")));
                        }
                    }
                }).setTitle("版本更新").show();
    }

    private void download(Context ctx, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(ctx.getString(R.string.app_name));
        // The download notification stays visible while the file downloads and after it completes.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) ctx.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastUtils.showCenter(ctx, "开始下载");
    }
}

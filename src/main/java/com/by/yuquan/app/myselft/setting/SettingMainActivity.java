/*
 * The settings screen shows the app version, the cache size and the stored user's profile fields,
 * and routes taps to the screens for real name, WeChat number, phone and server address. initView
 * reads the saved user JSON once, and onActivityResult updates single fields when those screens
 * return. Clearing the cache empties the cache directory and measures it again. Logging out wipes
 * the stored user and restarts MainActivity in a fresh task. Most navigation handlers go ahead
 * only when ClickUtils.isFastClick returns true.
 */
package com.by.yuquan.app.myselft.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.MainActivity;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;

/*
 * 设置
 * */
public class SettingMainActivity extends BaseActivity {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.userid)
    public TextView userid;
    @BindView(R.id.nicheng_text)
    public TextView nicheng_text;
    @BindView(R.id.wxNumber_text)
    public TextView wxNumber_text;
    @BindView(R.id.user_logo)
    public ImageView user_logo;
    @BindView(R.id.totalcachesize)
    public TextView totalcachesize;
    @BindView(R.id.weixin_right_txt)
    public TextView weixin_right_txt;
    @BindView(R.id.bingding_mobile_layout)
    public RelativeLayout bingding_mobile_layout;
    @BindView(R.id.bingding_mobile_txt)
    public TextView bingding_mobile_txt;
    @BindView(R.id.bingding_zfb_txt)
    public TextView bingding_zfb_txt;
    @BindView(R.id.zfbNumber_text)
    public TextView zfbNumber_text;
    @BindView(R.id.weixin_binding_right_txt)
    public TextView weixin_binding_right_txt;
    @BindView(R.id.versionName)
    public TextView versionName;
    @BindView(R.id.taobao_shouquan)
    public TextView taobao_shouquan;
    @BindView(R.id.realname_label)
    public TextView realname_label;
    @BindView(R.id.realname_text)
    public TextView realname_text;
    @BindView(R.id.changeRealname)
    public TextView changeRealname;
    @BindView(R.id.setting_ip)
    public RelativeLayout setting_ip;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingmainactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("设置");
        initView();
    }

    private void initView() {
        // Version and cache size are shown before the user data is read, so they still appear when
        // no user is stored or the JSON cannot be parsed.
        versionName.setText(AppUtils.getVerName(this));
        showCacheSize();
        HashMap userInfo;
        try {
            // USERINFO holds the user as a JSON string. A parse error or a null result returns
            // before any user field is set, so those views keep their layout text.
            userInfo = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", "")), HashMap.class);
        } catch (Exception e) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        userid.setText(value(userInfo, "id"));
        nicheng_text.setText(value(userInfo, "nickname"));
        wxNumber_text.setText(value(userInfo, "wx_number"));
        realname_text.setText(value(userInfo, "realname"));
        bingding_mobile_txt.setText(value(userInfo, "mobile"));
        zfbNumber_text.setText(value(userInfo, "alipay"));
        String avatar = value(userInfo, "avatar");
        // The avatar is loaded only when present; otherwise user_logo keeps its layout image.
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).into(user_logo);
        }
    }

    /** The user's value, or "" for a missing one. */
    private static String value(HashMap userInfo, String key) {
        return userInfo.get(key) == null ? "" : String.valueOf(userInfo.get(key));
    }

    private void showCacheSize() {
        long size = folderSize(getCacheDir());
        // Sizes under 1 MiB show in kilobytes and larger ones in megabytes, both to two decimals:
        // 1536 bytes gives "1.50K" and 3145728 gives "3.00M". Locale.CHINA fixes the decimal
        // separator.
        totalcachesize.setText(size < 1024 * 1024
                ? String.format(Locale.CHINA, "%.2fK", size / 1024.0)
                : String.format(Locale.CHINA, "%.2fM", size / 1024.0 / 1024.0));
    }

    /**
     * Sums file lengths recursively. A null or missing path counts 0, and a directory whose
     * listFiles returns null adds nothing.
     */
    private static long folderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            size += folderSize(children[i]);
        }
        return size;
    }

    /**
     * Deletes depth first: File.delete fails on a non-empty directory, so each subdirectory is
     * emptied before its own delete. The directory passed in is kept, and failed deletes are
     * ignored.
     */
    private static void deleteChildren(File dir) {
        File[] children = dir.listFiles();
        for (int i = 0; children != null && i < children.length; i++) {
            if (children[i].isDirectory()) {
                deleteChildren(children[i]);
            }
            children[i].delete();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // Tests resultCode, not requestCode. Code 3 with a non-empty realname updates the real
        // name, and code 2 with a non-empty wx_number updates the WeChat number. Any other code,
        // or an empty value, leaves the text unchanged.
        if (resultCode == 3 && !TextUtils.isEmpty(data.getStringExtra("realname"))) {
            realname_text.setText(data.getStringExtra("realname"));
        } else if (resultCode == 2 && !TextUtils.isEmpty(data.getStringExtra("wx_number"))) {
            wxNumber_text.setText(data.getStringExtra("wx_number"));
        }
    }

    @OnClick(R.id.changeRealname)
    public void changeRealname() {
        if (!ClickUtils.isFastClick()) return;
        // Request code 3 here and 2 below are the same numbers that onActivityResult compares
        // against the result code.
        startActivityForResult(new Intent(this, ChangeRealNameActivity.class), 3);
    }

    @OnClick(R.id.weixNumber_layout)
    public void addWeiNumber() {
        if (!ClickUtils.isFastClick()) return;
        startActivityForResult(new Intent(this, WeixNumberActivity.class), 2);
    }

    @OnClick(R.id.chagedPhone)
    public void chagedPhone() {
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(this, ChangePhoneActivity.class));
    }

    @OnClick(R.id.bingding_mobile_layout)
    public void setMobile() {
        // Delegates so that the bind-mobile row opens the same screen as the phone row, behind the
        // same click gate.
        chagedPhone();
    }

    @OnClick(R.id.setting_ip)
    public void onSettingIPClcik(View v) {
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(this, SettingIpActivity.class));
    }

    @OnClick(R.id.setting_clear)
    public void clearMemory() {
        // This handler has no click gate. The size is measured again after deleting, so the label
        // shows what remains.
        deleteChildren(getCacheDir());
        showCacheSize();
    }

    @OnClick(R.id.checkappupdate)
    public void checkappupdate() {
        if (!ClickUtils.isFastClick()) return;
        UpdateAppUtil.getInstance(this).updateApp(true, null);
    }

    @OnClick(R.id.exit_login)
    public void exitLoginClick() {
        new CommomDialog(this, R.style.dialog, "确定退出登录吗？", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    // USERINFO is cleared before MainActivity starts, so it starts without a
                    // stored user.
                    SharedPreferencesUtils.put(SettingMainActivity.this, "USERINFO", null);
                    Intent intent = new Intent(SettingMainActivity.this, MainActivity.class);
                    // CLEAR_TASK together with NEW_TASK removes the task's existing activities, so
                    // back cannot return to the logged-in screens; finish also closes this one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        }).setTitle("退出登录").show();
    }

    @OnClick(R.id.right_text_layout)
    public void onEditBtnClick() {
    }

    @OnClick(R.id.changeNickname)
    public void changeNickname() {
    }

    @OnClick(R.id.messageremind_layout)
    public void settingMsgRemid() {
    }

    @OnClick(R.id.bingding_zfb_layout)
    public void bindingZFB() {
    }

    @OnClick(R.id.bingding_wx_layout)
    public void bindingWX() {
    }

    @OnClick(R.id.myLabelLayout)
    public void myLabelClick() {
    }

    @OnClick(R.id.chagedPWD)
    public void chagedPWD() {
    }

    @OnClick(R.id.rl_set_password)
    public void setTransactionPWD() {
    }

    @OnClick(R.id.privacy_settings_layout)
    public void setPrivacy() {
    }

    @OnClick(R.id.taobaorenzheng)
    public void taobaorenzheng() {
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Lets the user pick which server the app talks to: production, test, or a custom pair of
 * addresses. The three check boxes are kept as one choice by check, and the stored IP_TYPE picks
 * the box shown first. Submit writes IP_TYPE together with the service and H5 addresses that
 * MySelfService reads when it builds each request URL.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;

/*
 * 设置IP：正式、测试或自定义的服务地址，之后的请求都发往所选地址
 * */
public class SettingIpActivity extends BaseActivity {
    @BindView(R.id.zhengshi)
    public CheckBox zhengshi;
    @BindView(R.id.ceshi)
    public CheckBox ceshi;
    @BindView(R.id.zidingyi)
    public CheckBox zidingyi;
    @BindView(R.id.zidingyi_layout)
    public LinearLayout zidingyi_layout;
    @BindView(R.id.h5Url)
    public EditText h5Url;
    @BindView(R.id.serviceUrl)
    public EditText serviceUrl;

    private CheckBox[] boxes;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingipactivity_layout);
        unbinder = ButterKnife.bind(this);
        setTitleName("设置IP");
        // The array order fixes the type numbers: 0 zhengshi, 1 ceshi, 2 zidingyi. These are the
        // same values stored under IP_TYPE.
        boxes = new CheckBox[]{zhengshi, ceshi, zidingyi};
        for (int i = 0; i < boxes.length; i++) {
            final int type = i;
            boxes[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(type);
                }
            });
        }
        // Defaults to 0 when nothing is stored. Only the custom type fills the edit fields, from
        // the saved addresses.
        int type = (Integer) SharedPreferencesUtils.get(this, MySelfService.IP_TYPE, 0);
        if (type == 2) {
            h5Url.setText(MySelfService.getH5Url(this));
            serviceUrl.setText(MySelfService.getServiceUrl(this));
        }
        check(type);
    }

    private void check(int type) {
        for (int i = 0; i < boxes.length; i++) {
            // The tapped box is set checked even though the tap just toggled it, so exactly one
            // box stays checked, like a radio group.
            boxes[i].setChecked(i == type);
        }
        zidingyi_layout.setVisibility(type == 2 ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.submit)
    public void onSubmitClick() {
        // Custom wins over test, and test over production; since check keeps one box ticked, this
        // just reads which one it is.
        int type = zidingyi.isChecked() ? 2 : ceshi.isChecked() ? 1 : 0;
        // Type 1 uses the test strings. Types 0 and 2 start from production, and type 2 replaces
        // them below.
        String service = getString(type == 1 ? R.string.service_url_ceshi : R.string.service_url_zhengshi);
        String h5 = getString(type == 1 ? R.string.h5_url_ceshi : R.string.h5_url_zhengshi);
        if (type == 2) {
            service = withSlash(serviceUrl.getText().toString().trim());
            h5 = withSlash(h5Url.getText().toString().trim());
            if (TextUtils.isEmpty(service) || TextUtils.isEmpty(h5)) {
                ToastUtils.showCenter(this, "请输入自定义的H5地址和服务地址");
                return;
            }
        }
        SharedPreferencesUtils.put(this, MySelfService.IP_TYPE, type);
        SharedPreferencesUtils.put(this, MySelfService.SERVICE_URL, service);
        SharedPreferencesUtils.put(this, MySelfService.H5_URL, h5);
        ToastUtils.showCenter(this, "设置成功");
        finish();
    }

    private static String withSlash(String url) {
        // MySelfService appends request paths straight onto the stored address, so the address
        // needs a trailing slash: "abc" becomes "abc/" and "abc/" stays as it is. Empty input
        // stays empty, so the check in onSubmitClick still catches it.
        return url.isEmpty() || url.endsWith("/") ? url : url + "/";
    }

    @Override
    public void onClick(View v) {
    }
}

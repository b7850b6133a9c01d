package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/*
 * 集分宝提现
 * */
public class ExtractCashFragment extends BaseFragment {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.jifenbaoNum)
    public TextView jifenbaoNum;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixianzhong)
    public TextView tixianzhong;
    @BindView(R.id.zhifubao_logo)
    public ImageView zhifubao_logo;
    @BindView(R.id.zhifuName)
    public TextView zhifuName;
    @BindView(R.id.changedZhiFuType)
    public TextView changedZhiFuType;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.tishi_guize)
    public TextView tishi_guize;
    @BindView(R.id.zhanghao)
    public TextView zhanghao;
    @BindView(R.id.tixian_edt)
    public EditText tixian_edt;
    @BindView(R.id.jifenbaoNum_txt)
    public TextView jifenbaoNum_txt;
    @BindView(R.id.ketixian_txt)
    public TextView ketixian_txt;
    @BindView(R.id.tixianzhong_txt)
    public TextView tixianzhong_txt;

    private Handler handler;
    private HashMap userInfo = new HashMap();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("集分宝提现");
        right_text.setText("明细");
        tishi_guize.setText(R.string.tixian_guize);
        initHandler();
        showUserInfo();
        return mView;
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        SharedPreferencesUtils.put(getContext(), "USERINFO", msg.obj);
                        showUserInfo();
                        break;
                    case 1:
                        ToastUtils.showCenter(getContext(), "提现申请已提交");
                        tixian_edt.setText("");
                        loadUserInfo();
                        break;
                    case 2:
                        ToastUtils.showCenter(getContext(), String.valueOf(msg.obj));
                        break;
                }
                return false;
            }
        });
    }

    private void showUserInfo() {
        try {
            userInfo = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", "")), HashMap.class);
        } catch (Exception e) {
        }
        if (userInfo == null) {
            userInfo = new HashMap();
            return;
        }
        jifenbaoNum.setText(String.valueOf(userInfo.get("jifenbao")));
        ketixian.setText(String.valueOf(userInfo.get("money")));
        tixianzhong.setText(String.valueOf(userInfo.get("freeze")));
        String alipay = String.valueOf(userInfo.get("alipay"));
        zhanghao.setText(TextUtils.isEmpty(alipay) ? "未绑定支付宝" : alipay);
    }

    private void loadUserInfo() {
        MySelfService.getInstance(getContext()).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                handler.sendMessage(handler.obtainMessage(0, new Gson().toJson(result.get("data"))));
            }

            @Override
            public void fail(HashMap result) {
                handler.sendMessage(handler.obtainMessage(2, result.get("msg")));
            }
        }, this));
    }

    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        tixian_edt.setText(String.valueOf(userInfo.get("money")));
    }

    @OnClick(R.id.submit)
    public void submit() {
        if (!ClickUtils.isFastClick()) return;
        String money = tixian_edt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        MySelfService.getInstance(getContext()).withdraw_apply(money, "jifenbao", new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void fail(HashMap result) {
                handler.sendMessage(handler.obtainMessage(2, result.get("msg")));
            }
        }, this));
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(getContext(), ExtractcashDetailed_tx_Activity.class));
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        zhifuLayoutClick();
    }

    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(getContext(), SettingMainActivity.class));
    }
}

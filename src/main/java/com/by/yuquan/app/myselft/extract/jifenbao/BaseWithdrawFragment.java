package com.by.yuquan.app.myselft.extract.jifenbao;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * What the two withdrawal pages share: they show USERINFO, send withdraw/apply, and after an
 * accepted withdrawal reload user/info, save it as USERINFO and show the new amounts.
 */
public abstract class BaseWithdrawFragment extends BaseFragment {
    protected HashMap userInfo = new HashMap();
    private Handler handler;

    /** Shows userInfo's amounts and accounts. */
    protected abstract void showUserInfo();

    /** The amount field, emptied once a withdrawal is accepted. */
    protected abstract EditText amountEdit();

    protected void initUserInfo() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        SharedPreferencesUtils.put(getContext(), "USERINFO", msg.obj);
                        readUserInfo();
                        break;
                    case 1:
                        ToastUtils.showCenter(getContext(), "提现申请已提交");
                        amountEdit().setText("");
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

    /** Shows USERINFO each time the page shows, so an account bound in 设置 counts at once. */
    @Override
    public void onResume() {
        super.onResume();
        readUserInfo();
    }

    private void readUserInfo() {
        try {
            userInfo = new Gson().fromJson(String.valueOf(SharedPreferencesUtils.get(getContext(), "USERINFO", "")), HashMap.class);
        } catch (Exception e) {
        }
        if (userInfo == null) {
            userInfo = new HashMap();
            return;
        }
        showUserInfo();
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

    /** type: zfb, wx or jifenbao; a refusal shows the server's message. */
    protected void withdraw(String money, String type) {
        MySelfService.getInstance(getContext()).withdraw_apply(money, type, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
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

    protected void open(Class<?> activity) {
        if (!ClickUtils.isFastClick()) return;
        startActivity(new Intent(getContext(), activity));
    }
}

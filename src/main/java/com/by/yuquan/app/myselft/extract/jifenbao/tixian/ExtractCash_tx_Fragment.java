/*
 * Withdraws cash to Alipay or WeChat on top of BaseWithdrawFragment. Two check boxes act as a
 * single choice driven by choose, starting on Alipay. showUserInfo fills in the amounts and
 * accounts, and shows a bind link for any account that reads as empty. tixian checks the amount
 * and the chosen account before sending zfb or wx to withdraw. After an accepted request the base
 * class empties cash_number and reloads the user info.
 */
package com.by.yuquan.app.myselft.extract.jifenbao.tixian;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.myselft.extract.jifenbao.BaseWithdrawFragment;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.base.ClickUtils;


/*
 * 提现：到支付宝或微信
 * */
public class ExtractCash_tx_Fragment extends BaseWithdrawFragment {
    @BindView(R.id.right_text_layout)
    public LinearLayout right_text_layout;
    @BindView(R.id.right_text)
    public TextView right_text;
    @BindView(R.id.ketixian)
    public TextView ketixian;
    @BindView(R.id.tixian_guize)
    public TextView tixian_guize;
    @BindView(R.id.cash_number)
    public EditText cash_number;
    @BindView(R.id.zhifubao_num_txt)
    public TextView zhifubao_num_txt;
    @BindView(R.id.zhifubao_layout)
    public RelativeLayout zhifubao_layout;
    @BindView(R.id.weixin_layout)
    public RelativeLayout weixin_layout;
    @BindView(R.id.gobing_wx)
    public TextView gobing_wx;
    @BindView(R.id.gobing_zfb)
    public TextView gobing_zfb;
    @BindView(R.id.check_zfb)
    public CheckBox check_zfb;
    @BindView(R.id.check_wx)
    public CheckBox check_wx;
    @BindView(R.id.weixin_num_txt)
    public TextView weixin_num_txt;
    @BindView(R.id.tixian_name)
    public TextView tixian_name;
    @BindView(R.id.submit)
    public Button submit;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcash_tx_fragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("提现");
        right_text.setText("明细");
        tixian_guize.setText(R.string.tixian_guize);
        View.OnClickListener zfb = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(true);
            }
        };
        View.OnClickListener wx = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(false);
            }
        };
        // A CheckBox toggles itself before its listener runs, so a tap on an already checked box
        // would uncheck it. choose then sets both boxes again, which leaves exactly one checked.
        zhifubao_layout.setOnClickListener(zfb);
        check_zfb.setOnClickListener(zfb);
        weixin_layout.setOnClickListener(wx);
        check_wx.setOnClickListener(wx);
        // Starts with Alipay chosen. initUserInfo then creates the handler that withdraw posts its
        // answer to.
        choose(true);
        initUserInfo();
        return mView;
    }

    /**
     * Sets both boxes from one flag; for example, choose(false) leaves only check_wx checked.
     */
    private void choose(boolean alipay) {
        check_zfb.setChecked(alipay);
        check_wx.setChecked(!alipay);
    }

    @Override
    protected EditText amountEdit() {
        return cash_number;
    }

    @Override
    protected void showUserInfo() {
        ketixian.setText(String.valueOf(userInfo.get("money")));
        tixian_name.setText(String.valueOf(userInfo.get("realname")));
        String alipay = String.valueOf(userInfo.get("alipay"));
        String wx = String.valueOf(userInfo.get("wx_number"));
        zhifubao_num_txt.setText(alipay);
        weixin_num_txt.setText(wx);
        // A bind link shows beside each account whose value reads as an empty string.
        gobing_zfb.setVisibility(TextUtils.isEmpty(alipay) ? View.VISIBLE : View.GONE);
        gobing_wx.setVisibility(TextUtils.isEmpty(wx) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.tiquAll_layout)
    public void tiquAll_layout() {
        cash_number.setText(String.valueOf(userInfo.get("money")));
    }

    @OnClick(R.id.submit)
    public void tixian() {
        if (!ClickUtils.isFastClick()) return;
        String money = cash_number.getText().toString().trim();
        // The Alipay box decides the method. When it is unchecked, WeChat is the box choose left
        // checked.
        boolean alipay = check_zfb.isChecked();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        // The chosen method's account must be bound: alipay for Alipay, wx_number for WeChat.
        if (TextUtils.isEmpty(String.valueOf(userInfo.get(alipay ? "alipay" : "wx_number")))) {
            ToastUtils.showCenter(getContext(), alipay ? "请先绑定支付宝" : "请先绑定微信");
            return;
        }
        // Only the amount's emptiness is checked locally. Any other refusal comes back as the
        // server's msg, which the base class shows.
        withdraw(money, alipay ? "zfb" : "wx");
    }

    @OnClick(R.id.show_guize_layout)
    public void showGuizeClick() {
        // Shows the same rule text as tixian_guize in a dialog with its cancel button hidden;
        // closing it does nothing more.
        CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, getString(R.string.tixian_guize), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
            }
        }).setTitle("提现规则");
        dialog.isShowCancel(View.GONE);
        dialog.show();
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        open(ExtractcashDetailed_tx_Activity.class);
    }

    @OnClick(R.id.gobing_zfb)
    public void gobing_zfbClick() {
        open(SettingMainActivity.class);
    }

    @OnClick(R.id.gobing_wx)
    public void gobing_wxClick() {
        // Both bind links lead to the same settings screen, and on return the base onResume
        // redraws the accounts.
        gobing_zfbClick();
    }
}

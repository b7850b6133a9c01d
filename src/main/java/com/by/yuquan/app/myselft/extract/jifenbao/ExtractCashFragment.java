/*
 * Withdraws 集分宝 balance on top of BaseWithdrawFragment. It shows the stored jifenbao, money,
 * freeze and alipay values, checks that an amount was typed, and sends it with type jifenbao. The
 * base class rereads USERINFO on each resume. After an accepted request it empties tixian_edt
 * through amountEdit and reloads the user info.
 */
package com.by.yuquan.app.myselft.extract.jifenbao;

import android.os.Bundle;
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
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.base.ClickUtils;


/*
 * 集分宝提现
 * */
public class ExtractCashFragment extends BaseWithdrawFragment {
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

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.extractcashfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        setTitleName("集分宝提现");
        right_text.setText("明细");
        tishi_guize.setText(R.string.tixian_guize);
        // Creates the base class's handler. withdraw and the reload after success both post to it,
        // so it has to exist before the first submit.
        initUserInfo();
        return mView;
    }

    @Override
    protected void showUserInfo() {
        jifenbaoNum.setText(String.valueOf(userInfo.get("jifenbao")));
        ketixian.setText(String.valueOf(userInfo.get("money")));
        tixianzhong.setText(String.valueOf(userInfo.get("freeze")));
        String alipay = String.valueOf(userInfo.get("alipay"));
        // The placeholder appears only when the alipay value reads as an empty string.
        zhanghao.setText(TextUtils.isEmpty(alipay) ? "未绑定支付宝" : alipay);
    }

    @Override
    protected EditText amountEdit() {
        return tixian_edt;
    }

    @OnClick(R.id.tiquAll_layout)
    public void onAllClick() {
        // Fills the field with the full withdrawable money, as the base class last read it from
        // USERINFO.
        tixian_edt.setText(String.valueOf(userInfo.get("money")));
    }

    @OnClick(R.id.submit)
    public void submit() {
        // The ClickUtils gate is checked before anything else, so a refused tap shows no toast
        // either.
        if (!ClickUtils.isFastClick()) return;
        String money = tixian_edt.getText().toString().trim();
        if (TextUtils.isEmpty(money)) {
            ToastUtils.showCenter(getContext(), "请输入提现金额");
            return;
        }
        // Only emptiness is checked here. A non-numeric or too large amount is left to the server,
        // and the base class shows its msg as a toast.
        withdraw(money, "jifenbao");
    }

    @OnClick(R.id.right_text_layout)
    public void right_text_layout() {
        open(ExtractcashDetailed_tx_Activity.class);
    }

    @OnClick(R.id.changedZhiFuType)
    public void changedZhiFuType() {
        zhifuLayoutClick();
    }

    @OnClick(R.id.zhifu_layout)
    public void zhifuLayoutClick() {
        // On return from the settings screen, the base class's onResume reads and shows USERINFO
        // again.
        open(SettingMainActivity.class);
    }
}

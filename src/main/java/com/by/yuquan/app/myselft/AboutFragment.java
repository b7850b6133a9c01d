/*
 * Shows the about screen: it fills in the app version, asks UpdateAppUtil to check for an update
 * and shows the answer in a status label through a Handler, and opens agreement pages. The label
 * text doubles as state, because updateApp only starts an update when the label reads the text
 * that message 0 sets.
 */
package com.by.yuquan.app.myselft;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.appupdate.UpdateAppUtil;
import com.by.yuquan.app.base.dialog.CommomDialog;
import com.by.yuquan.base.AppUtils;
import com.by.yuquan.base.ClickUtils;

/*
 * 关于我们
 * */
public class AboutFragment extends BaseFragment{
    /**
     * Built in initHander before the update check, so it is non-null when passed; its callback
     * maps message what 0 and 201 to label text.
     */
    private Handler handler;
    @BindView(R.id.version)
    public TextView version;
    @BindView(R.id.rl_version)
    public RelativeLayout rl_version;
    @BindView(R.id.isupdate_app_txt)
    public TextView isupdate_app_txt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(
                R.layout.aboutfragment_layout, null);
        // Binding must come before initView, which writes to version and sets a listener on
        // rl_version.
        unbinder = ButterKnife.bind(this, mView);
        initView();
        try {
            initHander();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The false flag plus this handler ask for a check whose outcome comes back as a message;
        // the manual button later calls with true and no handler.
        UpdateAppUtil.getInstance(getContext()).updateApp(false,handler);
        return mView;
    }
    private void initHander() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message){
                try {
                    switch (message.what) {
                        case 0:
                            // This exact string is what updateApp compares against, so changing
                            // one without the other stops the button from starting an update.
                            isupdate_app_txt.setText("发现新版本");
                            break;
                        case 201:
                            isupdate_app_txt.setText("暂无更新");
                            break;
                    }
                } catch (Exception e) {
                }
                // Returning false also lets Handler.handleMessage run, which does nothing for a
                // plain Handler.
                return false;
            }
        });
    }

    private void initView(){
        setTitleName("关于我们");
        version.setText(AppUtils.getVerName(getContext()));
        rl_version.setOnClickListener((View v)->{
            // Html.fromHtml turns the <br/> into a line break and String.valueOf flattens the
            // result to text, so version x and interface version y show on two lines; the confirm
            // callback does nothing.
            CommomDialog dialog = new CommomDialog(getContext(), R.style.dialog, String.valueOf(Html.fromHtml("App版本：" + AppUtils.getVerName(getContext()) + "<br/>接口版本：" + AppUtils.getAppVersion())), (dialog1, confirm1) -> {
            }).setTitle("");
            dialog.isShowCancel(View.GONE);
            dialog.show();
        });
    }
    @OnClick(R.id.yinsizhengce)
    public void yinsizhengce(){
        // The click is dropped whenever ClickUtils.isFastClick returns false; the three agreement
        // handlers differ only in the type extra 1, 2 or 3 sent to AboutAgreementActivity.
        if (!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }
    @OnClick(R.id.userxieyi)
    public void userxieyi(){
        if (!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("type", "2");
        startActivity(intent);
    }
    @OnClick(R.id.jiaoyixieyi)
    public void jiaoyixieyi(){
        if (!ClickUtils.isFastClick())return;
        Intent intent = new Intent(getContext(), AboutAgreementActivity.class);
        intent.putExtra("type", "3");
        startActivity(intent);
    }
    @OnClick(R.id.updateApp)
    public void updateApp(){
        if (!ClickUtils.isFastClick())return;
        // With any other label text, including before the check has answered or after 201, the
        // click does nothing.
        if ("发现新版本".equals(String.valueOf(isupdate_app_txt.getText()))) {
            UpdateAppUtil.getInstance(getContext()).updateApp(true,null);
        }
    }
}

/*
 * Screen for changing the account phone number: it binds three input fields and a code-request
 * button, and starts a countdown on that button when it is tapped. A Handler built in initView
 * turns messages into button text. getYzmBtn passes that same handler to CountDownTime.start, so
 * the handler must exist before the first tap. onCreate binds the views before initView for the
 * same reason.
 */
package com.by.yuquan.app.myselft.setting;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.base.CountDownTime;

public class ChangePhoneActivity extends BaseActivity {

    private Handler handler;

    private CountDownTime countdowntime=new CountDownTime();

    @BindView(R.id.userOldPhone)
    public EditText userOldPhone;

    @BindView(R.id.userYZM)
    public EditText userYZM;

    @BindView(R.id.userNewPhone)
    public EditText userNewPhone;

    @BindView(R.id.getYzmBtn)
    public TextView getYzmBtn;

    /**
     * Message what 0 shows arg1 followed by S on the button, for example arg1 30 gives "30S". What
     * 1 puts the original prompt back, and any other what changes nothing.
     */
    private void initHandler() throws Exception{
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        getYzmBtn.setText(msg.arg1 + "S");
                        break;
                    case 1:
                        getYzmBtn.setText("获取验证码");
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing null drops every pending message and callback, so no queued countdown message
        // reaches the button after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPause(){
        super.onPause();
    }


    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changephoneactivity_layout);
        unbinder = ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.getYzmBtn)
    public void getYzmBtn(View v){
        countdowntime.start(handler, new CountDownTime.OnExecuteChangeListerner() {
            @Override
            public void execute() {
            }
        });
    }

    private void initView() {
        setTitleName("修改手机号");

        try {
            initHandler();
        }catch (Exception e){
        }

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.submit)
    public void submit(){

    }
}

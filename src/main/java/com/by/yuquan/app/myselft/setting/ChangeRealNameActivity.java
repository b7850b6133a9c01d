/*
 * Screen for editing the user's real name, backed by the JSON user record cached under the
 * USERINFO preference key. onCreate parses that record and fills the field through initView.
 * submit sends a non-empty trimmed name through MySelfService, and on success the handler writes
 * the name into the cached record, saves it and closes the screen. finish always reports result
 * code 3 with the name in a realname extra, so the caller gets the new name after a save and an
 * empty string otherwise.
 */
package com.by.yuquan.app.myselft.setting;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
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
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.HashMap;

public class ChangeRealNameActivity extends BaseActivity {
    private Handler handler;

    private JsonObject USERINFO = null;

    @BindView(R.id.userRealName)
    public EditText userRealName;

    @BindView(R.id.clearEdit)
    public LinearLayout clearEdit;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.changerealnameactivity_layout);
        unbinder = ButterKnife.bind(this);
        String USERINFOStr = String.valueOf(SharedPreferencesUtils.get(this, "USERINFO", ""));
        try {
            USERINFO = new Gson().fromJson(USERINFOStr, JsonObject.class);
        }catch (Exception e){
            // A string that is not valid JSON ends onCreate here, before the field is filled and
            // before the handler is made.
            return;
        }
        // No cached user info parses to null, and stands for a user with no values yet.
        if (USERINFO == null) {
            USERINFO = new JsonObject();
        }
        initView();
        handler = new Handler(new Handler.Callback(){
            @Override
            public boolean handleMessage(Message msg) {
                ToastUtils.showCenter(ChangeRealNameActivity.this,"修改成功");
                USERINFO.remove("realname");
                USERINFO.addProperty("realname",userRealName.getText().toString().trim());
                SharedPreferencesUtils.put(ChangeRealNameActivity.this,"USERINFO",new Gson().toJson(USERINFO));
                // The trimmed text, as stored and sent, is what finish() returns to the caller.
                backRealName=userRealName.getText().toString().trim();
                finish();
                return false;
            }
        });
    }


    /**
     * Stays empty unless a save succeeds, so leaving without saving returns an empty realname.
     */
    private String backRealName="";
    private void initView() {
        setTitleName("真实姓名");
        // String.valueOf on a JSON string keeps its quotes, so a stored abc prints as "abc" and
        // the quotes are stripped here. A missing key gives a null element, which prints as null
        // and is shown as an empty field.
        String realname= String.valueOf(USERINFO.get("realname")).replaceAll("\"","");
        if(TextUtils.isEmpty(realname)||"null".equals(realname)){
            userRealName.setText("");
        }else{
            userRealName.setText(realname);
        }
        // The watcher is added after the first setText, so that initial text does not trigger it,
        // and the clear button's first visibility comes from the layout.
        userRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.length()>0){
                    clearEdit.setVisibility(View.VISIBLE);
                }else{
                    clearEdit.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public void onClick(View v) {

    }

    @OnClick(R.id.clearEdit)
    public void clearEdit(){
        userRealName.setText("");
    }


    /* 提交修改 */
    @OnClick(R.id.submit)
    public void submit(){
        String userRealNameStr=userRealName.getText().toString().trim();
        // Whitespace-only input trims to empty and is refused with a toast. Only the third
        // argument of changeUserInfo carries a value.
        if (!TextUtils.isEmpty(userRealNameStr)) {
            MySelfService.getInstance(this).changeUserInfo("", ""
                    , userRealNameStr, "", "", "",
                    new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
                        @Override
                        public void success(HashMap result) {
                            handler.sendEmptyMessage(0);
                        }

                        @Override
                        public void fail(HashMap result) {
                        }
                    }, this)
            );
        } else {
            ToastUtils.showCenter(this,"真实姓名不能为空");
        }
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("realname", backRealName);
        setResult(3, intent);
        super.finish();
    }
}

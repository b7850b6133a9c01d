/*
 * Screen for editing the user's wx_number. It loads cached user info from shared preferences under
 * USERINFO, fills the text field and shows a clear button while there is text. submit sends the
 * trimmed value to MySelfService; on success the handler writes the value back into the cached
 * JSON, records it and closes the screen. finish always returns result code 2 with the last saved
 * value.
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
import android.widget.Toast;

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

public class WeixNumberActivity extends BaseActivity {
  @BindView(R.id.weixNumber)
  public EditText weixNumber;
  @BindView(R.id.clearEdit)
  public LinearLayout clearEdit;
  /**
   * Cached user info as JSON; after a successful change it is written back to preferences as a
   * whole.
   */
  private JsonObject USERINFO;
  private Handler handler;
  /**
   * Stays empty until a save succeeds, so an empty extra in finish means nothing was saved on this
   * visit.
   */
  private String backWeiXinNumber="";

  @Override
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.weixnumberactivity_layout);
    unbinder = ButterKnife.bind(this);
    initView();
    // The success callback posts here rather than touching the views directly; the message's
    // content is not read.
    handler = new Handler(new Handler.Callback() {
      @Override
      public boolean handleMessage(Message msg) {
        ToastUtils.showCenter(
                WeixNumberActivity.this,
                "微信号修改成功");
        // Replaces the cached value with the trimmed text that submit sent to the service.
        USERINFO.remove("wx_number");
        USERINFO.addProperty("wx_number", weixNumber.getText().toString().trim());
        SharedPreferencesUtils.put(WeixNumberActivity.this,
                "USERINFO", new Gson().toJson(USERINFO));
        backWeiXinNumber=weixNumber.getText().toString().trim();
        finish();
        return false;
      }
    });
  }

  private void initView() {
    String userInfo = String.valueOf(SharedPreferencesUtils.get(WeixNumberActivity.this, "USERINFO", ""));
    try {
      USERINFO = new Gson().fromJson(userInfo, JsonObject.class);
    } catch (Exception e) {
      return;
    }
    // No cached user info parses to null, and stands for a user with no values yet.
    if (USERINFO == null) {
      USERINFO = new JsonObject();
    }
    setTitleName("微信号");
    // A present value prints in JSON form with quotes, e.g. "abc123" becomes abc123 after the
    // replace; an absent key gives the text null, which leaves the field empty.
    String weixinNumber = String.valueOf(USERINFO.get("wx_number"));
    weixinNumber = weixinNumber.replace("\"", "");
    if (!"null".equals(weixinNumber)) {
      weixNumber.setText(weixinNumber);
    }
    weixNumber.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the clear button visible only while the field holds text.
        if (s.length() > 0) {
          clearEdit.setVisibility(View.VISIBLE);
        } else {
          clearEdit.setVisibility(View.GONE);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  @OnClick({R.id.clearEdit})
  public void clearEdit() {
    weixNumber.setText("");
  }

  @OnClick({R.id.submit})
  public void submit() {
    String number = weixNumber.getText().toString().trim();
    // An empty or whitespace-only field is rejected.
    if (TextUtils.isEmpty(number)) {
      Toast.makeText(WeixNumberActivity.this, "微信号不能为空", Toast.LENGTH_SHORT).show();
      return;
    }
    // Only the sixth argument carries data; every other user field is sent as an empty string.
    MySelfService.getInstance(WeixNumberActivity.this).changeUserInfo("", "",
            "", "", "", number, new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
              @Override
              public void success(HashMap userBean) {
                // success only signals; the handler reads the field again, so the cached value is
                // whatever the field holds when the message is handled.
                handler.sendEmptyMessage(0);
              }

              @Override
              public void fail(HashMap userBean) {

              }
            }, WeixNumberActivity.this)
    );
  }

  @Override
  public void onClick(View v) {

  }

  @Override
  public void finish() {
    // Result code 2 and the wx_number extra are set on every finish, including a back press
    // without saving.
    Intent intent=new Intent();
    intent.putExtra("wx_number",backWeiXinNumber);
    setResult(2,intent);
    super.finish();
  }
}

/*
 * Shows the contact-support screen: after the view is created it loads service hours and a contact
 * ID from MySelfService, passes them through a Handler to the text views, and lets the user copy
 * the ID and open another app by explicit component. initHandler must run before initData because
 * the load callback posts to the handler. A popup layout, rlPartA, offers the same copy-and-launch
 * action and can be hidden.
 */
package com.by.yuquan.app.myselft;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.base.RoundImageView;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.ClickUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;

import java.util.HashMap;

/*
 * 联系客服
 * */
public class CustomerServiceFragment extends BaseFragment{
    @BindView(R.id.service_time)
    public TextView service_time;
    @BindView(R.id.service_weixin)
    public TextView service_weixin;
    @BindView(R.id.riv_imageview)
    RoundImageView rivImageview;
    @BindView(R.id.iv_closeWin)
    ImageView ivCloseWin;
    @BindView(R.id.btn_goAdd)
    Button btnGoAdd;
    @BindView(R.id.rl_partA)
    RelativeLayout rlPartA;
    /**
     * Created in onViewCreated; receives what 0 with the inner data map from the load callback.
     */
    private Handler handler;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(
                R.layout.customerservicefragment_layout, null);
        // Views are bound here but filled only in onViewCreated, once the view exists.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHandler();
        initView();
        initData();

    }

    private void initView() {
        setTitleName("联系客服");
    }

    @OnClick(R.id.fuzhi)
    public void fuzhi() {  //根据包名启动微信
        // Ignored whenever ClickUtils.isFastClick returns false.
        if (!ClickUtils.isFastClick()) return;
        copyAndGoWx();
    }

    @OnClick(R.id.iv_closeWin)
    public void onIvCloseWinClicked() {  //弹窗关闭
        // No fast-click check here, since hiding the popup again changes nothing.
        rlPartA.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goAdd)
    public void onBtnGoAddClicked() {  //根据包名启动微信
        if (!ClickUtils.isFastClick()) return;
        copyAndGoWx();
        // Hidden only after startActivity returns, so the popup closes in the same click that
        // launches the other app.
        rlPartA.setVisibility(View.GONE);
    }

    private void copyAndGoWx() {
        //得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager)getActivity(). getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard gets whatever service_weixin shows at that moment, which is the loaded
        // wechat value or its earlier text if loading has not finished.
        cmb.setPrimaryClip(ClipData.newPlainText("text", service_weixin.getText().toString()));

        Intent intent = new Intent();
        ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK together with ACTION_MAIN and CATEGORY_LAUNCHER starts the target app's
        // launcher screen in its own task, as a home-screen tap would.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setComponent(cmp);
        startActivity(intent);
    }

    private void initHandler() {
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                if (message.what == 0) {
                    HashMap map = (HashMap) message.obj;
                    // String.valueOf turns a missing key into the text null; for example openday
                    // Mon-Fri and opentime 9:00-18:00 show as 服务时间：Mon-Fri 9:00-18:00.
                    String openday = String.valueOf(map.get("openday"));
                    String opentime = String.valueOf(map.get("opentime"));
                    String wechat = String.valueOf(map.get("wechat"));
                    service_time.setText("服务时间：" + openday + " " + opentime);
                    service_weixin.setText(wechat);
                }
                return false;
            }
        });
    }
    private void initData() {
        MySelfService.getInstance(getContext()).user_service_qrcode(new OnLoadLifefulListener<HashMap>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap data) {
                // Only a non-null data entry is forwarded; the inner map, not the whole response,
                // becomes message.obj, which the handler casts to HashMap.
                if (data.get("data") != null) {
                    Message message = new Message();
                    message.what = 0;
                    message.obj = data.get("data");
                    handler.sendMessage(message);
                }
            }
            // Failures are ignored, leaving the views with their earlier text.
            @Override
            public void fail(HashMap data) {

            }

        }, this));
    }
}

/*
 * Shows a list of entries whose taps either push a fragment into main_container on the back stack
 * or start an activity, depending on whether the entry's class extends Fragment. The list is
 * visible only while that back stack is empty. On create it also requests the user info, and a
 * Handler message with what 0 stores the response's data, as JSON, under USERINFO in shared
 * preferences. An intent carrying FRAGMENT, whether it arrives in onCreate or in onNewIntent, has
 * that class instantiated by name with ARGS as its arguments and shown the same way.
 */
package com.by.yuquan.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.home.search.HomeSearchFragment;
import com.by.yuquan.app.home.search.HomeTabLayoutSearchFragment;
import com.by.yuquan.app.home.search.HomeTianmaoSearchFragment;
import com.by.yuquan.app.myselft.AboutFragment;
import com.by.yuquan.app.myselft.CustomerServiceFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.ExtractCashFragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractCash_tx_Fragment;
import com.by.yuquan.app.myselft.extract.jifenbao.tixian.ExtractcashDetailed_tx_Activity;
import com.by.yuquan.app.myselft.fans.v3.MyFansListFragment_v3;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity;
import com.by.yuquan.app.myselft.profit.v3.ProfitMainActivity1;
import com.by.yuquan.app.myselft.setting.SettingMainActivity;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.SharedPreferencesUtils;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * The start: loads USERINFO from user/info and lists the entries that open the screens. Fragment
 * pages are shown here; the extra FRAGMENT (a class name, with ARGS) opens one from another screen.
 */
public class MainActivity extends BaseActivity {
    /**
     * Intent extra holding a Fragment subclass's full class name, as Fragment.instantiate expects
     * it.
     */
    public static final String FRAGMENT = "fragment";
    /**
     * Intent extra holding the Bundle handed to that fragment as its arguments; an absent extra
     * gives null arguments.
     */
    public static final String ARGS = "args";
    /**
     * Row labels; row i opens PAGES[i], so both arrays must keep the same length and the same
     * order.
     */
    private static final String[] NAMES = {"设置", "收益", "收益1", "我的粉丝", "集分宝提现", "提现", "提现明细",
            "搜索", "天猫搜索", "全网搜索", "关于我们", "联系客服"};
    /**
     * Fragment subclasses here are pushed into main_container, and any other class is started as
     * an activity (see open).
     */
    private static final Class<?>[] PAGES = {SettingMainActivity.class, ProfitMainActivity.class,
            ProfitMainActivity1.class, MyFansListFragment_v3.class, ExtractCashFragment.class,
            ExtractCash_tx_Fragment.class, ExtractcashDetailed_tx_Activity.class, HomeSearchFragment.class,
            HomeTianmaoSearchFragment.class, HomeTabLayoutSearchFragment.class, AboutFragment.class,
            CustomerServiceFragment.class};

    private ListView main_list;
    /**
     * Created in onCreate on the main thread, so the user-info message is stored on that thread.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_layout);
        main_list = (ListView) findViewById(R.id.main_list);
        // The row position indexes NAMES, and the click handler uses the same index for PAGES.
        main_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        main_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                open(PAGES[position]);
            }
        });
        FragmentManager.OnBackStackChangedListener backStackListener = new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A pushed page hides the list. Popping back to depth 0 shows it again.
                main_list.setVisibility(getSupportFragmentManager().getBackStackEntryCount() == 0 ? View.VISIBLE : View.GONE);
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(backStackListener);
        // A recreated screen has its back stack already.
        backStackListener.onBackStackChanged();
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // what 0 is the only message loadUserInfo sends; msg.obj is the JSON string of the
                // response's data entry.
                if (msg.what == 0) {
                    SharedPreferencesUtils.put(MainActivity.this, "USERINFO", msg.obj);
                }
                // Returning false lets the Handler's own handleMessage run as well, and that one
                // does nothing here.
                return false;
            }
        });
        loadUserInfo();
        // Any fragment named by the launching intent is pushed after the request starts, because
        // the request's result only goes to preferences and never touches the views.
        showFragment(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showFragment(intent);
    }

    private void loadUserInfo() {
        MySelfService.getInstance(this).getUserInfo(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // Gson turns the data entry into a JSON string whatever its shape; a null entry
                // becomes the text null.
                Message msg = new Message();
                msg.what = 0;
                msg.obj = new Gson().toJson(result.get("data"));
                handler.sendMessage(msg);
            }

            @Override
            public void fail(HashMap result) {
            }
        }, this));
    }

    /**
     * Does nothing when the extra is missing or empty. Otherwise the named class must be a
     * Fragment subclass with a public no-arg constructor, as Fragment.instantiate requires.
     */
    private void showFragment(Intent intent) {
        String name = intent.getStringExtra(FRAGMENT);
        if (!TextUtils.isEmpty(name)) {
            showFragment(Fragment.instantiate(this, name, intent.getBundleExtra(ARGS)));
        }
    }

    private void open(Class<?> page) {
        // A class that extends Fragment is instantiated with no arguments and pushed. Any other
        // class is taken as an activity and started with an explicit Intent.
        if (Fragment.class.isAssignableFrom(page)) {
            showFragment(Fragment.instantiate(this, page.getName()));
        } else {
            startActivity(new Intent(this, page));
        }
    }

    private void showFragment(Fragment fragment) {
        // replace swaps out whatever page is in main_container, and addToBackStack(null) lets Back
        // undo that step. Each push or pop fires the listener that hides or shows the list.
        getSupportFragmentManager().beginTransaction().replace(R.id.main_container, fragment)
                .addToBackStack(null).commit();
    }

    @Override
    public void onClick(View v) {
    }
}

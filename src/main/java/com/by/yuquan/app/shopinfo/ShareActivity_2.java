/*
 * Builds the share page for one product passed in as a JSON string extra. onCreate parses the
 * product into goods, fills the summary views and shows its images in a horizontal list, where
 * picked records which images are ticked. shareText assembles the message from goods plus
 * whichever optional sections are visible. That text is copied, sent to WeChat or QQ through
 * ACTION_SEND, or copied before the picked images are saved on a worker thread. A Handler made in
 * onCreate brings the download address and the saved count back to the main thread, and subclasses
 * only swap the layout through getLayoutId.
 */
package com.by.yuquan.app.shopinfo;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseActivity;
import com.by.yuquan.app.base.utils.ToastUtils;
import com.by.yuquan.app.service.MySelfService;
import com.by.yuquan.base.liftful.OnLoadLifefulListener;
import com.by.yuquan.base.liftful.OnLoadListener;
import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

/*
 * 分享：选择商品图片，生成分享文案，发往微信、QQ，或保存图片
 * */
public class ShareActivity_2 extends BaseActivity {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_before_price)
    TextView tv_before_price;
    @BindView(R.id.tv_after_price)
    TextView tv_after_price;
    @BindView(R.id.tishi)
    TextView tishi;
    @BindView(R.id.coupon_money_txt)
    TextView coupon_money_txt;
    @BindView(R.id.top_coupon_money_layout)
    RelativeLayout top_coupon_money_layout;
    @BindView(R.id.zaisheng_left_txt)
    TextView zaisheng_left_txt;
    @BindView(R.id.zaisheng_txt)
    TextView zaisheng_txt;
    @BindView(R.id.cope_tkl)
    Button cope_tkl;
    @BindView(R.id.downloadpath_left_txt)
    TextView downloadpath_left_txt;
    @BindView(R.id.downloadpath_txt)
    TextView downloadpath_txt;
    @BindView(R.id.show_path_box_layout)
    LinearLayout show_path_box_layout;
    @BindView(R.id.lingquan_txt)
    TextView lingquan_txt;
    @BindView(R.id.tuijian_txt)
    TextView tuijian_txt;
    @BindView(R.id.zaisheng_layout)
    LinearLayout zaisheng_layout;
    @BindView(R.id.downloadpath_layout)
    LinearLayout downloadpath_layout;
    @BindView(R.id.tishi_layout)
    LinearLayout tishi_layout;
    @BindView(R.id.tuijian_layout)
    LinearLayout tuijian_layout;
    @BindView(R.id.quanxuan_layout)
    LinearLayout quanxuan_layout;
    @BindView(R.id.quanxuan_box)
    CheckBox quanxuan_box;
    @BindView(R.id.scrollview_layout)
    ScrollView scrollview_layout;
    @BindView(R.id.tkl_checkbox_layout)
    LinearLayout tkl_checkbox_layout;
    @BindView(R.id.show_tjwa_box_layout)
    LinearLayout show_tjwa_box_layout;
    @BindView(R.id.selectImg_txt)
    TextView selectImg_txt;

    /**
     * Product fields parsed from the goods extra. Gson's untyped map turns JSON numbers into
     * Double, so a price of 20 reads back through value() as 20.0.
     */
    private HashMap goods = new HashMap();
    /**
     * Every image address from goods, in list order; it does not change after initView and is the
     * adapter's data.
     */
    private final ArrayList<String> images = new ArrayList<>();
    /**
     * Addresses currently ticked for saving; every image starts out ticked. Each toggle removes
     * the address before re-adding it, so toggling never adds a second copy.
     */
    private final ArrayList<String> picked = new ArrayList<>();
    private RecyclerView.Adapter imageAdapter;
    /**
     * Created in onCreate on the main thread, so messages from the save thread or the service
     * callback are handled there. what 0 carries the download address; any other value carries a
     * saved count in arg1.
     */
    private Handler handler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout comes from getLayoutId so subclasses can swap it. Whatever it returns must
        // hold every view bound by @BindView here and in the subclass, since ButterKnife.bind
        // fails on a missing required view.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        setTitleName("分享");
        goods = new Gson().fromJson(getIntent().getStringExtra("goods"), HashMap.class);
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (msg.what == 0) {
                    downloadpath_txt.setText(String.valueOf(msg.obj));
                } else {
                    ToastUtils.showCenter(ShareActivity_2.this, "已保存" + msg.arg1 + "张图片到相册");
                }
                // Returning false lets Handler.handleMessage run as well; it does nothing here.
                return false;
            }
        });
        // initView runs before the version request, so the views exist when the address arrives.
        // Until it arrives, downloadpath_txt keeps its earlier text, and shareText uses that text.
        initView();
        MySelfService.getInstance(this).app_version(new OnLoadLifefulListener<>(new OnLoadListener<HashMap>() {
            @Override
            public void success(HashMap result) {
                // Hands data.url to the main thread as message 0. A failed request leaves the
                // download line unchanged.
                handler.sendMessage(handler.obtainMessage(0, ((HashMap) result.get("data")).get("url")));
            }

            @Override
            public void fail(HashMap result) {
            }
        }, this));
    }

    /**
     * ShareActivityV3_2 overrides this to show a different layout over the same logic.
     */
    protected int getLayoutId() {
        return R.layout.shareactivity_2_layout;
    }

    /**
     * Missing keys and null values become an empty string, so the built text never shows null.
     */
    private String value(String key) {
        return goods.get(key) == null ? "" : String.valueOf(goods.get(key));
    }

    private void initView() {
        title.setText(value("title"));
        tv_before_price.setText("原价 ¥" + value("price"));
        tv_after_price.setText("券后价 ¥" + value("quanhou_price"));
        coupon_money_txt.setText("优惠券 " + value("coupon_money") + "元");
        zaisheng_txt.setText("¥" + value("yugu"));
        tishi.setText(value("tkl"));
        tuijian_txt.setText(value("description"));
        // Requires goods to hold an images list; a missing list makes addAll throw. Every image
        // starts out picked.
        images.addAll((ArrayList<String>) goods.get("images"));
        picked.addAll(images);
        imageAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.share_img_item, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final String url = images.get(position);
                Glide.with(ShareActivity_2.this).load(url).into((ImageView) holder.itemView.findViewById(R.id.share_img));
                CheckBox check = (CheckBox) holder.itemView.findViewById(R.id.share_img_check);
                // Clears the listener the recycled holder carried first. Otherwise setChecked
                // would fire it and change picked for the address this view showed before.
                check.setOnCheckedChangeListener(null);
                check.setChecked(picked.contains(url));
                check.setOnCheckedChangeListener((button, checked) -> {
                    // Removing first keeps a single copy when the box is ticked again; unticking
                    // just removes the address.
                    picked.remove(url);
                    if (checked) {
                        picked.add(url);
                    }
                    showPicked();
                });
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        listView.setAdapter(imageAdapter);
        // This is a click listener, not a checked-change listener, so the setChecked call in
        // showPicked does not re-enter it and wipe the selection. Ticking picks every image and
        // unticking picks none; the list is then rebound so each box redraws.
        quanxuan_box.setOnClickListener(v -> {
            picked.clear();
            if (quanxuan_box.isChecked()) {
                picked.addAll(images);
            }
            imageAdapter.notifyDataSetChanged();
            showPicked();
        });
        showPicked();
    }

    /**
     * Shows the count and keeps the select-all box in step. With 3 images and 2 ticked it reads
     * 已选2/3张图片 and the box is cleared; an empty image list gives 0/0 and a ticked box.
     */
    private void showPicked() {
        selectImg_txt.setText("已选" + picked.size() + "/" + images.size() + "张图片");
        quanxuan_box.setChecked(picked.size() == images.size());
    }

    /** The share text: title, prices and coupon, then each part whose box is checked. */
    protected String shareText() {
        StringBuilder text = new StringBuilder(value("title"));
        text.append("\n【原价】¥").append(value("price")).append("\n【券后价】¥").append(value("quanhou_price"))
                .append("\n【优惠券】").append(value("coupon_money")).append("元");
        // Sections follow a fixed order: earnings, download address, tkl, then reason. Their
        // visibility is set by onCheckBoxCheckedChanged, so the text matches what the page shows.
        // For example, with only the reason box on, the text ends with 【推荐理由】 and the description.
        if (zaisheng_layout.getVisibility() == View.VISIBLE) {
            // zaisheng_txt already carries the ¥ sign added in initView.
            text.append("\n【预估收益】").append(zaisheng_txt.getText());
        }
        if (downloadpath_layout.getVisibility() == View.VISIBLE) {
            // Uses the address the version request put on screen, so sharing before that request
            // answers sends the earlier text.
            text.append("\n【下载地址】").append(downloadpath_txt.getText());
        }
        if (tishi_layout.getVisibility() == View.VISIBLE) {
            text.append("\n【淘口令】").append(value("tkl"));
        }
        if (tuijian_layout.getVisibility() == View.VISIBLE) {
            text.append("\n【推荐理由】").append(value("description"));
        }
        return text.toString();
    }

    private void copy(String text) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showCenter(this, "复制成功");
    }

    /**
     * Copies only the tkl value, without the rest of the share text.
     */
    public void cope_tkl() {
        copy(value("tkl"));
    }

    public void onFuzhiClick() {
        copy(shareText());
    }

    public void onCheckBoxCheckedChanged(CompoundButton button, boolean checked) {
        int id = button.getId();
        // Maps each optional box to its section; any other id falls through to the reason section.
        View layout = id == R.id.show_shouyi_box ? zaisheng_layout : id == R.id.show_path_box ? downloadpath_layout
                : id == R.id.show_tkl_box ? tishi_layout : tuijian_layout;
        layout.setVisibility(checked ? View.VISIBLE : View.GONE);
    }

    public void shareLayoutClick(View v) {
        int id = v.getId();
        // Both WeChat entries send the same plain text to the same app, and so do both QQ entries.
        if (id == R.id.weinxin_layout || id == R.id.pyq_layout) {
            sendText("com.tencent.mm", "微信");
        } else if (id == R.id.qq_layout || id == R.id.qqkongjian_layout) {
            sendText("com.tencent.mobileqq", "QQ");
        } else if (id == R.id.bc_layout) {
            saveImages();
        } else if (id == R.id.down_copy_wenan_layout) {
            // Copies first, then starts the save, which finishes later on its own thread.
            copy(shareText());
            saveImages();
        }
    }

    private void sendText(String packageName, String appName) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, shareText());
        // setPackage limits the send to that one app. When that app is not installed,
        // startActivity throws ActivityNotFoundException, which is caught below and shown as 未安装
        // plus the app name.
        intent.setPackage(packageName);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showCenter(this, "未安装" + appName);
        }
    }

    /** Saves the picked images into the Pictures folder, on a worker thread. */
    private void saveImages() {
        // Snapshot of picked, so ticks changed during the save do not alter the running loop.
        final ArrayList<String> urls = new ArrayList<>(picked);
        // The application context keeps the Glide downloads from being tied to this activity's
        // lifecycle.
        final Context context = getApplicationContext();
        new Thread(() -> {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            int saved = 0;
            for (int i = 0; i < urls.size(); i++) {
                try {
                    // submit().get() blocks until Glide has the file on disk, which is why this
                    // runs off the main thread.
                    File source = Glide.with(context).downloadOnly().load(urls.get(i)).submit().get();
                    // Time plus index keeps names distinct within one run, since several images
                    // may be written in the same millisecond.
                    File target = new File(dir, "yuquan_" + System.currentTimeMillis() + "_" + i + ".jpg");
                    InputStream in = new FileInputStream(source);
                    OutputStream out = new FileOutputStream(target);
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                    in.close();
                    out.close();
                    saved++;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reports the count to the main thread as message 1. With 3 picked and one failure the
            // toast reads 已保存2张图片到相册; with none picked it reports 0.
            handler.sendMessage(handler.obtainMessage(1, saved, 0));
        }).start();
    }

    @Override
    public void onClick(View v) {
    }
}

/*
 * Shows a row of four sort controls and reports each choice to a single registered
 * OnsortClickLister as a (sort, sortType) pair. Controls 1 and 4 open AutoPopupCheckboxView
 * popups, which setSortAll and setSortLevels build from SortModel lists supplied by the caller.
 * Controls 2 and 3 switch in place between two sort types and keep their state in the layout's
 * view tag. onCreateView must bind the views, and the matching setter must have run, before a
 * popup control responds; until then taps on it are ignored. Arrow images and text colours change
 * directly on each tap to mark the active control.
 */
package com.by.yuquan.app.myselft.fans.v3;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.by.yuquan.app.R;
import com.by.yuquan.app.base.BaseFragment;
import com.by.yuquan.app.home.search.AutoPopupCheckboxView;
import com.by.yuquan.app.home.search.SortModel;
import com.by.yuquan.base.ColorUtil;

import java.util.LinkedList;

public class SearchFansViewFragment extends BaseFragment {

    @BindView(R.id.search_result_zh_img)
    ImageView search_result_zh_img;

    @BindView(R.id.yongjin_1)
    ImageView yongjin_1;

    @BindView(R.id.yongjin_2)
    ImageView yongjin_2;

    @BindView(R.id.xiaoliang_1)
    ImageView xiaoliang_1;

    @BindView(R.id.xiaoliang_2)
    ImageView xiaoliang_2;

    @BindView(R.id.yhdj_1)
    ImageView yhdj_1;

    @BindView(R.id.search_result_zh_text)
    TextView search_result_zh_text;

    @BindView(R.id.search_result_yjbl_txt)
    TextView search_result_yjbl_txt;

    @BindView(R.id.search_result_ddsl_txt)
    TextView search_result_ddsl_txt;

    @BindView(R.id.search_result_yhdj_txt)
    TextView search_result_yhdj_txt;

    @BindView(R.id.search_result_zh_layout)
    LinearLayout search_result_zh_layout;

    @BindView(R.id.sort_layout)
    LinearLayout sort_layout;

    @BindView(R.id.search_result_zongzhuan_layout)
    LinearLayout search_result_zongzhuan_layout;
    @BindView(R.id.search_result_ddsl_layout)
    LinearLayout search_result_ddsl_layout;
    @BindView(R.id.search_result_yhdj_layout)
    LinearLayout search_result_yhdj_layout;

    /**
     * These popups stay null until setSortAll or setSortLevels runs, and while they are null
     * onSortClick ignores taps on their controls.
     */
    private AutoPopupCheckboxView zonghe_MiddlePopup;//综合排序
    private AutoPopupCheckboxView dengji_MiddlePopup;

    /**
     * The only receiver of sort choices. Every call site checks it for null, so with no listener
     * set, taps still update the visuals but report nothing.
     */
    private OnsortClickLister onsortClickLister;
    /**
     * Each setter replaces the whole list and builds its popup from the list passed in. Apart from
     * that assignment, this class does not read these fields.
     */
    LinkedList<SortModel> sortAll = new LinkedList<>();

    LinkedList<SortModel> sortLevels = new LinkedList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated with no parent and bound with ButterKnife. The returned Unbinder
        // goes into the inherited unbinder field so the bindings can be cleared later.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.searchfansviewfragment_layout, null);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Builds a new popup on every call, passing the current display's pixel width and height to
     * its constructor. It therefore needs the fragment to be attached, because getActivity() is
     * read, and the views to be bound, because the listeners use search_result_zh_img. A later
     * call replaces the popup field.
     */
    public void setSortAll(LinkedList<SortModel>sortAll){
        this.sortAll=sortAll;

        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayW = dm.widthPixels;
        int displayH = dm.heightPixels;

        zonghe_MiddlePopup = new AutoPopupCheckboxView(getContext(), displayW, displayH, sortAll);

        //弹出框关闭事件
        zonghe_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });

        //设置按钮监听
        zonghe_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int text) {
              // Reports (1, chosen value) before dismissing, so the callback runs while the popup
              // is still open.
              if(onsortClickLister!=null){
                  onsortClickLister.onclick(1,text);
              }
                zonghe_MiddlePopup.dismiss();
            }
        });
    }

    /**
     * Built the same way as setSortAll, but for sort code 4; its dismiss listener resets yhdj_1
     * instead.
     */
    public void setSortLevels(LinkedList<SortModel>sortLevels  ){
        this.sortLevels=sortLevels;
        //获取屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int displayW = dm.widthPixels;
        int displayH = dm.heightPixels;
        dengji_MiddlePopup = new AutoPopupCheckboxView(getContext(), displayW, displayH, sortLevels);
        //弹出框关闭事件
        dengji_MiddlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
            }
        });
        //设置按钮监听
        dengji_MiddlePopup.setClickListener(new AutoPopupCheckboxView.OnpopupWindowClick() {
            @Override
            public void click(int text) {
                // This popup is dismissed first and (4, chosen value) is reported afterwards,
                // which is the reverse of the order used by the sort-code-1 popup.
                dengji_MiddlePopup.dismiss();
                if(onsortClickLister!=null){
                    onsortClickLister.onclick(4,text);
                }
            }
        });
        }
    public void setOnsortClickLister(OnsortClickLister onsortClickLister) {
        this.onsortClickLister = onsortClickLister;
    }

    /**
     * The onSortClick branches and the two popup click handlers decide which (sort, sortType)
     * pairs are sent.
     */
    public interface OnsortClickLister{
        //sort 1,2,3,4,分别代表综合，佣金比例，订单数量，等级
        //sortType为所选排序方式
        public void onclick(int sort,int sortType);
    }

    /**
     * Handles taps on all four sort controls, switching on the view id. Controls 1 and 4 only open
     * their popup, and the choice is reported later by that popup's click listener. Controls 2 and
     * 3 report at once.
     */
    @OnClick({R.id.search_result_zh_layout,R.id.search_result_zongzhuan_layout,R.id.search_result_ddsl_layout,R.id.search_result_yhdj_layout})
    public void onSortClick(View v){
             switch (v.getId()){
                 case  R.id.search_result_zh_layout:
                     // The tap is ignored if the popup was never built, is already showing, or its
                     // isSwitch() returns false. So the arrow flips only when show() is actually
                     // called.
                     if(zonghe_MiddlePopup==null||zonghe_MiddlePopup.isShowing()||!zonghe_MiddlePopup.isSwitch()){
                         return;
                     }
                     search_result_zh_img.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                     zonghe_MiddlePopup.show(sort_layout);
                     break;
                 case  R.id.search_result_zongzhuan_layout:
                     // The tag holds the toggle state and starts unset, so the first tap takes the
                     // else branch. Trace: tap 1 sets the tag to "1" and reports (2,1); tap 2 sets
                     // "0" and reports (2,2); tap 3 finds "0", which is not "1", and reports (2,1)
                     // again.
                     if("1".equals( search_result_zongzhuan_layout.getTag())){
                         search_result_zongzhuan_layout.setTag("0");
                         yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                         yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                         if(onsortClickLister!=null){
                             onsortClickLister.onclick(2,2);
                         }
                     }else{
                         yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                         yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                         search_result_zongzhuan_layout.setTag("1");
                         if(onsortClickLister!=null){
                             onsortClickLister.onclick(2,1);
                         }
                     }
                     // Whichever of controls 2 and 3 was tapped is highlighted, and the other
                     // one's text and arrows turn grey. The other control's tag is left unchanged,
                     // so going back to it continues its toggle from where it stopped.
                     search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                     search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                     xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                     xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                     break;
                 case  R.id.search_result_ddsl_layout:
                     // Works like the control-2 toggle but with sort types 3 and 4: the first tap
                     // reports (3,3) and the next reports (3,4).
                     if("1".equals( search_result_ddsl_layout.getTag())){
                         search_result_ddsl_layout.setTag("0");
                         xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_uporange);
                         xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                         if(onsortClickLister!=null){
                             onsortClickLister.onclick(3,4);
                         }
                     }else{
                         search_result_ddsl_layout.setTag("1");
                         xiaoliang_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                         xiaoliang_2.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                         if(onsortClickLister!=null){
                             onsortClickLister.onclick(3,3);
                         }
                     }
                     yongjin_1.setBackgroundResource(R.mipmap.searchresultctrl_upgray);
                     yongjin_2.setBackgroundResource(R.mipmap.searchresultctrl_downgray);
                     search_result_yjbl_txt.setTextColor(ColorUtil.formtColor("#FF666666"));
                     search_result_ddsl_txt.setTextColor(ColorUtil.formtColor("#D92121"));
                     break;
                 case  R.id.search_result_yhdj_layout:
                     if(dengji_MiddlePopup==null||dengji_MiddlePopup.isShowing()||!dengji_MiddlePopup.isSwitch()){
                         return;
                     }
                     // The highlight colour is set only when the popup is really about to open,
                     // because the guard above has already returned for the other cases.
                     search_result_yhdj_txt.setTextColor(ColorUtil.formtColor("#D92121"));//设置选中时的颜色
                     yhdj_1.setBackgroundResource(R.mipmap.searchresultctrl_downorange);
                     dengji_MiddlePopup.show( sort_layout);
                     break;
             }
    }
}

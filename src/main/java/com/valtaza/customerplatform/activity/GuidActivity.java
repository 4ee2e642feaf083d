/*
 * Shows a swipeable first-run guide with one page per picture in pics, then stores a
 * version-tagged value and moves to the main screen. showBootPage inflates the pages, gives the
 * list to a pager adapter and a dot indicator adapter, and a page-change listener keeps the dots,
 * their visibility and currentItem in step. Touches pass through a gesture detector first, so a
 * leftward fling on the last page, the start button on the last page, or the finish view each end
 * in toMainActivity. The back key is swallowed, so back cannot close the guide.
 */
package com.valtaza.customerplatform.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StatusBarUtil;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
@NBSInstrumented
public class GuidActivity extends Activity{
    /**
     * Both bound fields are filled by ButterKnife.bind in onCreate and set to null again in
     * onDestroy.
     */
    @Bind(R.id.rv_indicator)
    RecyclerView rv_indicator;
    @Bind(R.id.bootViewPager)
    ViewPager bootViewPager;

    /**
     * Page views built in showBootPage; the same list object is shared with BootPageAdapter, which
     * attaches and detaches its entries in the pager.
     */
    private List<View> allViews;
    /**
     * Index of the selected page, written by the page-change listener and read by onFling so the
     * exit fling works only on the last page.
     */
    private int currentItem = 0;
    IndicatorAdapter indicatorAdapter;


    /**
     * Created in onCreate before any touch arrives; dispatchTouchEvent feeds it every touch event.
     */
    private GestureDetector gestureDetector;
    /*界面滑动动作标准*/
    private int flaggingWidth;

    /**
     * pics and bgPics are parallel arrays indexed by page and must keep the same length;
     * pics.length sets the page count and the last-page index, 3 with four pictures.
     */
    private int[] pics = {R.mipmap.bg_guid1,R.mipmap.bg_guid2,R.mipmap.bg_guid3,R.mipmap.bg_guid4};
    private int[] bgPics = {R.mipmap.bg_guid_bg,R.mipmap.bg_guid_bg,R.mipmap.bg_guid_bg,R.mipmap.bg_guid_bg};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());

        super.onCreate(savedInstanceState);

        // Must come before setContentView, since Android refuses window features requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_guid);
        // Fills rv_indicator and bootViewPager, which showBootPage uses below, so it has to follow
        // setContentView.
        ButterKnife.bind(this);

        /*设置图片为光色，会缩放到状态栏去*/
        StatusBarUtil.setTranslucentForImageViewLight(GuidActivity.this, null);

        gestureDetector = new GestureDetector(new GuideViewTouch());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // A fling must travel at least one eighth of the screen width to count; on a
        // 1080-pixel-wide screen that is 135 pixels.
        flaggingWidth = dm.widthPixels / 8;
        /**
         * 完成
         */
        findViewById(R.id.tv_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Click handlers are wrapped in enter and exit tracing hooks, and the click is
                // reported to the analytics helper after the action runs.
                NBSActionInstrumentation.onClickEventEnter(v);
                toMainActivity();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        showBootPage();
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 设置字体为正常大小，不随系统字体大小变化
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // The configuration object is changed in place on every call, so each caller of
        // getResources sees the scale forced to 1.
        resources.getConfiguration().fontScale = 1;//设置正常字体大小的倍数
        resources.updateConfiguration(null, null);
        return resources;
    }

    /**
     * 引导页
     */
    public void showBootPage(){
        // The list is rebuilt on each call; page i shows pics[i] over bgPics[i].
        allViews = new ArrayList<>();
        for (int i=0;i<pics.length;i++){
            View view = View.inflate(this, R.layout.view_guidpage, null);

            ImageView imageView = (ImageView) view.findViewById(R.id.iv_guid);
            ImageView iv_guid_bg = (ImageView) view.findViewById(R.id.iv_guid_bg);

            TextView tv_start = (TextView) view.findViewById(R.id.tv_start);
            // The start button shows only on the last page; other pages use GONE, so it takes no
            // space there.
            tv_start.setVisibility(i == pics.length - 1 ? View.VISIBLE : View.GONE);

            imageView.setImageResource(pics[i]);
            iv_guid_bg.setImageResource(bgPics[i]);

            final int finalI = i;
            tv_start.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v);
                    if (finalI == pics.length - 1) {
                        toMainActivity();
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            allViews.add(view);
        }
        BootPageAdapter pageAdapter = new BootPageAdapter(allViews);
        bootViewPager.setAdapter(pageAdapter);

        rv_indicator.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        // One dot per page; the adapter's position starts at 0, matching the first page shown.
        indicatorAdapter = new IndicatorAdapter(allViews.size());
        rv_indicator.setAdapter(indicatorAdapter);

        // With four pages a limit of 3 keeps every page attached, so pages are not removed and
        // re-added while swiping.
        bootViewPager.setOffscreenPageLimit(3);

        bootViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int position) {
                // The try/catch only prints an exception from the update, so the exit hook below
                // still runs.
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                try {
                    indicatorAdapter.setPosition(position);
                    currentItem = position;
                    // The dots are hidden on the last page; INVISIBLE rather than GONE keeps their
                    // space in the layout.
                    if (currentItem == pics.length - 1) {
                        rv_indicator.setVisibility(View.INVISIBLE);
                    } else {
                        rv_indicator.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

        });
        bootViewPager.setCurrentItem(0);
    }

    /**
     * 获取引导页图片
     */
    private void getImg(){
        RequestLogin requestLogin = new RequestLogin();
        ApiUtils.doGet(this, ApiConfig.GUIDEPAGES, requestLogin, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList train) {
                //获取成功回调

                train.isSucess();
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    protected class IndicatorAdapter extends  RecyclerView.Adapter{
        public int size = 0;
        int currentPosition = 0;

        public IndicatorAdapter(int size){
            this.size = size;
        }

        /**
         * The modulo keeps the stored position inside 0 to size-1, for example 5 with four dots
         * gives 1; the full rebind then redraws every dot's selected state.
         */
        public void setPosition(int position){
            currentPosition = position%size;
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ImageView view = new ImageView(GuidActivity.this);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
            // Each dot gets equal left and right margins from DeviceUtil.dip2px for 3, and no
            // vertical margin.
            lp.setMargins(DeviceUtil.dip2px(GuidActivity.this,3),0,DeviceUtil.dip2px(GuidActivity.this,3),0);
            view.setLayoutParams(lp);
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView view = (ImageView) holder.itemView;
            // Every dot gets the same drawable; only the selected flag differs, and it is true for
            // the dot at currentPosition alone.
            view.setImageResource(R.drawable.selector_guid_indicator);
            view.setSelected(currentPosition == position);
        }

        @Override
        public int getItemCount() {
            return size;
        }
    }

    public class BootPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return allView.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ((ViewPager) container).addView(allView.get(position),0);
            return allView.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                                Object object) {
            ((ViewPager) container).removeView(allView.get(position));
        }

        private List<View> allView;

        public BootPageAdapter(List<View> allView) {
            this.allView = allView;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        // ret is true only when onFling reports a handled fling, as the listener's other callbacks
        // keep their default false; the event then becomes ACTION_CANCEL before normal dispatch,
        // so the pager drops the gesture while the activity closes.
        boolean ret = gestureDetector.onTouchEvent(event);//使LiseView的滑动事件屏蔽
        if (ret) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    private class GuideViewTouch extends GestureDetector.SimpleOnGestureListener {


        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // 最后一页左滑进入首页
            if (currentItem == pics.length-1&& Math.abs(e1.getX() - e2.getX())>Math.abs(e1.getY()-e2.getY())){
                // The outer test accepts a move of at least flaggingWidth either way, but only a
                // leftward one leaves. With flaggingWidth 135, x going from 900 to 700 gives 200
                // and opens the main screen, while 700 to 900 gives -200 and returns false,
                // leaving the swipe to the pager.
                if(e1.getX() - e2.getX() <= -flaggingWidth||e1.getX() - e2.getX() >= flaggingWidth){
                    if  (e1.getX() - e2.getX() >= flaggingWidth){
                        toMainActivity();
                        return true;
                    }
                }
            }

            return false;
        }
    }

    /**
     * 屏蔽手机返回按键
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Both the down and up events of the back key are consumed here, so onKeyDown and the
        // default back handling never see them.
        if (keyCode == KeyEvent.KEYCODE_BACK) {// 是否触发按键为back键
            return true;
        } else {// 如果不是back键正常响应
            return super.dispatchKeyEvent(event);
        }
    }


    /**
     * 进入首页
     */
    private void toMainActivity(){
        // Stores a value built from the current version name under the key GUIDINFO before
        // leaving.
        SoftApplication.softApplication.sp.putString("GUIDINFO","GUIDINFO"+ DeviceUtil.getVersionName(this));
        UIManager.turnToAct(this, MainActivity.class);
        // Finishing removes the guide, so back from the main screen does not return to it.
        finish();
    }
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());

        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();
    }

    public NBSTraceUnit _nbs_trace;

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key events never reach this method, because dispatchKeyEvent consumes them first.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    @SensorsDataInstrumented
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is passed to the push tracking helper after the superclass handles it.
        PushAutoTrackHelper.onNewIntent(this, intent);
    }

    @Override
    public void onRestart(){
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());

        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();
    }
    @Override
    public void onStart(){
        // Start and stop are reported to the application state monitor by class name, before the
        // matching superclass call.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());

        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();
    }
    @Override
    public void onStop(){
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());

        super.onStop();
    }
}

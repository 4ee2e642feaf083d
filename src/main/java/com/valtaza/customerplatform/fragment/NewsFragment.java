/*
 * Shows one paged news or live-stream list inside a pull-to-refresh RecyclerView, chosen by the
 * string passed to newInstance. initView wires refresh and load-more to getList, which posts a
 * page request and then either rebuilds the adapter on page 1 or appends later pages, setting the
 * empty view and load-more from the returned total. The argument "LIVE" routes to getLiveList,
 * whose rows show a day/hour/minute/second countdown for streams not yet started. A one-second
 * Timer, restarted after each live load, decrements each row's remaining time and rebinds it, and
 * onDestroyView cancels it. The fields page, adapter, dataList and timer are shared by all these
 * callbacks.
 */
package com.valtaza.customerplatform.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.framework.BaseFragment;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NewsFragment extends BaseFragment {

    @Bind(R.id.ll_empty)
    LinearLayout ll_empty;

    private static final String ARG_PARAM1 = "param1";

    /**
     * The list key read back from the arguments; "LIVE" selects the live API, and any other value
     * is sent in the news request.
     */
    private String mParam1;

    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @Bind(R.id.recycler_view)
    RecyclerView rv;
    /**
     * 1-based page index: refresh resets it to 1, load-more increments it, and a failed request
     * rolls it back. page*pageSize is compared with the server total to decide whether more pages
     * exist.
     */
    int page = 1;
    int pageSize = 20;

    /**
     * Recreated for every page-1 result and also read by the countdown timer, which walks its list
     * every second.
     */
    BaseRecyclerAdapter adapter;
    /**
     * Holds only the items of the most recent response, not the accumulated list shown on screen.
     */
    List<MainBean> dataList = new ArrayList<>();

    /**
     * The key travels in the arguments bundle so managerArguments can restore it when the fragment
     * is recreated.
     */
    public static NewsFragment newInstance(String param1) {
        NewsFragment fragment = new NewsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        refreshLayout.setEnableRefresh(true);
        // Load-more starts disabled and is switched on only after a response reports more items
        // than have been loaded.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableOverScrollBounce(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success path build a new adapter instead of
                // appending to the old one.
                page = 1;
                getList();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Incremented before the request; if the request fails, failure() decrements it so
                // the next load-more asks for the same page again.
                page++;
                getList();
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        getList();
    }

    @Override
    protected void managerArguments() {
        // getList calls equals on mParam1, so the fragment must be created through newInstance or
        // otherwise given this argument.
        mParam1 = getArguments().getString(ARG_PARAM1);
    }


    @Override
    public int getLayoutRes() {
        return R.layout.fragment_news_item;
    }


    @Override
    public String getUmengFragmentName() {
        // Combines the host context's class name and this class name with a dash, for example
        // "X-NewsFragment" when hosted by a class named X.
        return getContext().getClass().getSimpleName() + "-" + getClass().getSimpleName();
    }

    public void getList() {
        if (mParam1.equals("LIVE")) {
            getLiveList();
        } else {
            // The news request repeats the key in its first three slots, followed by the page size
            // and page number as strings and a trailing 0.
            RequestThird requestThird = new RequestThird(mParam1, mParam1, mParam1, pageSize + "", page + "",0);
            ApiUtils.doPost(refreshLayout, getContext(), ApiConfig.NEWSLISTNEW, requestThird, true, new ApiUtils.IResponse<RsponseBean>() {
                @Override
                public void success(RsponseBean data) {
                    if (data.isSucess()) {
                        if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                            ll_empty.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty.setVisibility(View.GONE);
                        }
                        // A missing list is replaced with an empty one so the adapter never
                        // receives null.
                        dataList = (data.data == null || data.data.list == null) ? new ArrayList<MainBean>() : data.data.list;
                        // Page 1 or a first load builds a fresh adapter; any later page appends to
                        // the existing one.
                        if (adapter == null || page == 1) {
                            adapter = new BaseRecyclerAdapter<MainBean>(dataList, R.layout.item_rv_news) {
                                @Override
                                protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                                    // The spacer view is shown only above the first row.
                                    holder.itemView.findViewById(R.id.view_ep).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                                    try {
                                        // Marks the last row as the end of the list once every
                                        // page is loaded, e.g. page 3 of 20 with total "45" gives
                                        // 60 >= 45. A total that fails to parse is ignored and
                                        // leaves the view as it was.
                                        holder.setVisible(R.id.tv_nomore, position == adapter.getCount() - 1 && page * pageSize >= Double.parseDouble(data.data.total));
                                    } catch (Exception e) {
                                    }
                                    holder.setVisible(R.id.iv_iszz, model.lableDetailDTO != null && StringUtil.isNotEmpty(model.lableDetailDTO.copyrightType) && model.lableDetailDTO.copyrightType.equals("0") ? true : false);
                                    holder.text(R.id.tv_title, model.title);
                                    holder.text(R.id.tv_tag, model.columnName);
                                    // Dashes in the publish time are shown as slashes.
                                    holder.text(R.id.tv_time, model.publishStartTime.replaceAll("-", "/"));
                                    holder.text(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum)?model.visitNum:"0");
                                    holder.roundImage(R.id.iv_img, model.materialUrl);
                                    holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Bundle bundle = new Bundle();
                                            // The detail URL carries cid, columnCode, the stored
                                            // login token and the current millisecond time, so
                                            // every click produces a distinct URL.
                                            bundle.putString("H5URL", H5UrlConfig.NEWSDETAIL + model.cid + "&columnCode=" + model.columnCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());
                                            UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                                        }
                                    });
                                }
                            };
                            rv.setAdapter(adapter);
                        } else {
                            // Later pages are handed to the existing adapter through loadMore
                            // rather than replacing its list.
                            adapter.loadMore(dataList);
                        }
                        try {
                            // Total "45" with pageSize 20: page 2 gives 40 < 45, so load-more
                            // stays on; page 3 gives 60 >= 45, so it turns off.
                            if (page * pageSize >= Double.parseDouble(data.data.total)) {
                                refreshLayout.setEnableLoadMore(false);
                            } else {
                                refreshLayout.setEnableLoadMore(true);
                            }
                        } catch (Exception e) {
                            // A null or non-numeric total turns load-more off instead of allowing
                            // endless requests.
                            refreshLayout.setEnableLoadMore(false);
                        }
                    } else {
                        ToastUtils.show(getContext(), data.message);
                    }
                }

                @Override
                public void failure(Throwable t) {
                    // Page 1 is never rolled back below 1; only a failed load-more is undone.
                    if (page > 1) {
                        page--;
                    }
                }
            });
        }
    }

    public void getLiveList() {
        // The live request uses the shorter constructor: key, page size, then page.
        RequestThird requestThird = new RequestThird(mParam1, pageSize + "", page + "");
        ApiUtils.doPost(refreshLayout, getContext(), ApiConfig.MAPLIVELIST, requestThird, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean data) {
                if (data.isSucess()) {
                    if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
                        ll_empty.setVisibility(View.VISIBLE);
                    } else {
                        ll_empty.setVisibility(View.GONE);
                    }
                    dataList = (data.data == null || data.data.list == null) ? new ArrayList<MainBean>() : data.data.list;
                    // The same total rule as the news list, applied here before the adapter is
                    // built or extended.
                    try {
                        if (page * pageSize >= Double.parseDouble(data.data.total)) {
                            refreshLayout.setEnableLoadMore(false);
                        } else {
                            refreshLayout.setEnableLoadMore(true);
                        }
                    } catch (Exception e) {
                        refreshLayout.setEnableLoadMore(false);
                    }
                    if (adapter == null || page == 1) {
                        adapter = new BaseRecyclerAdapter<MainBean>(dataList, R.layout.item_rv_news_live) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int position) {
                                holder.itemView.findViewById(R.id.view_ep).setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                                try {
                                    holder.setVisible(R.id.tv_nomore, position == adapter.getCount() - 1 && page * pageSize >= Double.parseDouble(data.data.total));
                                } catch (Exception e) {
                                }
                                // liveStatus "1" shows the countdown block and "2" shows the
                                // live-now block; any other value hides both.
                                holder.setVisible(R.id.ll_time, StringUtil.isNotEmpty(model.liveStatus) && model.liveStatus.equals("1") ? true : false);
                                holder.setVisible(R.id.ll_living, StringUtil.isNotEmpty(model.liveStatus) && model.liveStatus.equals("2") ? true : false);
                                TextView tv_day = holder.itemView.findViewById(R.id.tv_day);
                                TextView tv_hour = holder.itemView.findViewById(R.id.tv_hour);
                                TextView tv_min = holder.itemView.findViewById(R.id.tv_min);
                                TextView tv_second = holder.itemView.findViewById(R.id.tv_second);
                                // usertime is recomputed from startDate only while timeFlag is
                                // false. A start time already in the past clamps it to 0, and an
                                // unparseable date leaves it unchanged.
                                if (StringUtil.isNotEmpty(model.liveStatus) && model.liveStatus.equals("1") && !model.timeFlag) {
                                    try {
                                        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.startDate).getTime();
                                        long dqTime = new Date().getTime();
                                        if (time - dqTime <= 0) {
                                            ((MainBean) adapter.getmList().get(position)).usertime = 0;
                                        } else {
                                            ((MainBean) adapter.getmList().get(position)).usertime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.startDate).getTime() - new Date().getTime();
                                        }
                                    } catch (ParseException e) {
                                    }
                                }
                                if (StringUtil.isNotEmpty(model.liveStatus) && model.liveStatus.equals("1")) {
                                    // usertime is in milliseconds, but setTimeShow expects
                                    // seconds.
                                    setTimeShow(model.usertime / 1000, tv_day, tv_hour, tv_min, tv_second);
                                }
                                holder.text(R.id.tv_title, model.cnTitle);
                                holder.text(R.id.tv_tag, "示例直播间");
                                holder.text(R.id.tv_time, model.startDate);
                                holder.text(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum) ? model.visitNum : "0");
                                // The view count is hidden when it is empty or "0".
                                holder.setVisible(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum) && !model.visitNum.equals("0") ? true : false);
                                holder.roundImage(R.id.iv_img, model.liveCover);
                                holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Ignores repeat taps that arrive within the
                                        // fast-double-click window.
                                        if (UIManager.isFastDoubleClick500()) {
                                            return;
                                        }
                                        //未登录弹窗提醒
                                        if (StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))) {
                                            // Without a stored token, a dialog asks the user to
                                            // log in; its confirm button opens LoginActivity, and
                                            // the other button has no listener.
                                            new CustomTipDialog((Activity) getContext(), "温馨提示", "您需要先登录，是否继续？", "取消", "确认", null, new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    UIManager.turnToAct(getContext(), LoginActivity.class);
                                                }
                                            }).show();
                                            return;
                                        }
                                        //跳转直播间
                                        Bundle bundle = new Bundle();
                                        // The live-room URL uses liveId plus the token and a
                                        // per-click timestamp.
                                        bundle.putString("H5URL", H5UrlConfig.LIVEDETAIL + model.liveId + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN") + "&_t=" + System.currentTimeMillis());
                                        UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
                                    }
                                });
                            }
                        };
                        rv.setAdapter(adapter);
                    } else {
                        adapter.loadMore(dataList);
                    }
                    // Cancels any earlier timer so only one countdown ticks after repeated
                    // refreshes or pages.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    startTime();
                } else {
                    ToastUtils.show(getContext(), data.message);
                }
            }

            @Override
            public void failure(Throwable t) {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    /**
     * Created by startTime and cancelled before each restart and in onDestroyView.
     */
    Timer timer;

    /**
     * Splits seconds into day/hour/minute/second and shows the value one second lower. For
     * example, 90061 gives 1 day, 1 hour, 1 minute and 1 second, displayed as 01 01 01 00. Zero
     * returns early with all fields "00".
     */
    private void setTimeShow(long timeTo, TextView day, TextView hour, TextView min, TextView se) {
        if (timeTo == 0) {
            day.setText("00");
            hour.setText("00");
            min.setText("00");
            se.setText("00");
            return;
        }
        int day1 = (int) timeTo / (24 * 60 * 60);
        int hour1 = (int) timeTo / (60 * 60) - day1 * 24;
        int minute1 = (int) timeTo / 60 - day1 * 24 * 60 - hour1 * 60;
        int sec = (int) timeTo - day1 * 24 * 60 * 60 - hour1 * 60 * 60 - minute1 * 60;
        // One second is subtracted with a borrow chain: 60 seconds becomes 0 minutes and 0
        // seconds, then -1 seconds borrows to 59 seconds, showing 00 00 00 59.
        sec = sec - 1;
        if (sec < 0) {
            sec = 59;
            minute1--;
            if (minute1 < 0) {
                minute1 = 59;
                hour1--;
                if (hour1 < 0) {
                    hour1 = 23;
                    day1--;
                    // If the borrow passes zero days, the display clamps to all zeros.
                    if (day1 < 0) {
                        day1 = 0;
                        hour1 = 0;
                        minute1 = 0;
                        sec = 0;
                    }
                }
            }
        }
        day.setText(getTv(day1));
        hour.setText(getTv(hour1));
        min.setText(getTv(minute1));
        se.setText(getTv(sec));
    }

    /**
     * Pads to two digits: 7 becomes "07", and 12 stays "12".
     */
    private String getTv(int time) {
        String s = time + "";
        if (time >= 10) {
            s = "" + time;
        } else {
            s = "0" + time;
        }
        return s;
    }

    // Counts down the remaining time to each live start once per second
    private void startTime() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so bean and adapter changes are posted to
                // the main thread through mAct.
                mAct.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < adapter.getCount(); i++) {
                            MainBean bean = (MainBean) adapter.getmList().get(i);
                            // Only rows with more than one second left are counted down; rows at
                            // or below 1000 ms stay as they are.
                            if (bean.usertime > 1000) {
                                bean.usertime = bean.usertime - 1000;
                                // The flag stays true while more than a second remains. When a
                                // flagged row drops to 1000 ms or less, the flag is cleared, so
                                // the rebind below recomputes usertime from startDate. For
                                // example, 1500 ms falls to 500 ms and a flag of true becomes
                                // false.
                                if (bean.usertime > 1000 || !bean.timeFlag) {
                                    bean.timeFlag = true;
                                } else {
                                    bean.timeFlag = false;
                                }
                                // Passing a payload requests a partial rebind of this row; the
                                // bind runs onBindViewHolder again and redraws the countdown.
                                adapter.notifyItemChanged(i, i + "");
                            }
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    @Override
    public void onDestroyView() {
        // Stops further scheduled ticks before the view and adapter are torn down.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }

}

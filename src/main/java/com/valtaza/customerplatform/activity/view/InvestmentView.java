/*
 * Builds an investment page from server data: a rounded banner carousel with its own dot strip,
 * two shortcut-menu grids, and two lists of at most three rows that each sit under a tab strip of
 * type codes. initViews sizes the banner, sets layout managers and starts four requests;
 * pull-to-refresh repeats them. getFundType turns a type response into parallel title and code
 * lists, builds a tab strip with initMagicIndicator and loads the first code's rows, while tab
 * clicks load other codes. Sequence counters drop any list response that is no longer the latest,
 * and onResume repeats the requests when the session token has changed.
 */
package com.valtaza.customerplatform.activity.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.MainActivity;
import com.valtaza.customerplatform.activity.PrivateFundActivity;
import com.valtaza.customerplatform.activity.SearchActivity;
import com.valtaza.customerplatform.activity.pub.PubActActivity;
import com.valtaza.customerplatform.activity.pub.PubImageActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.BaseView;
import com.valtaza.customerplatform.framework.GlideRoundTransform;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestHome;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.flowviews.LabelAdapterFund;
import com.valtaza.customerplatform.widget.flowviews.LabelFlowlayoutFund;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 投资
 */
@NBSInstrumented
public class InvestmentView extends BaseView {


    /**
     * Bound fields stay package-private because the binder assigns them directly; they hold views
     * only between ButterKnife.bind in createView and ButterKnife.unbind in onDestoryView.
     */
    @Bind(R.id.banner_invest)
    BGABanner banner_invest;
    @Bind(R.id.iv_search)
    ImageView iv_search;
    @Bind(R.id.rl_banner)
    RelativeLayout rl_banner;
    @Bind(R.id.magic_indicator1)
    MagicIndicator magic_indicator1;
    @Bind(R.id.magic_indicator2)
    MagicIndicator magic_indicator2;
    @Bind(R.id.rv_fund)
    RecyclerView rv_fund;
    @Bind(R.id.rv_fund_pv)
    RecyclerView rv_fund_pv;
    @Bind(R.id.rv_top_item)
    RecyclerView rv_top_item;
    @Bind(R.id.rv_bottom_item)
    RecyclerView rv_bottom_item;
    @Bind(R.id.rv_indicator)
    RecyclerView rv_indicator;
    @Bind(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @Bind(R.id.ll_nodata1)
    LinearLayout ll_nodata1;
    @Bind(R.id.ll_nodata2)
    LinearLayout ll_nodata2;

    /**
     * Replaced on every successful banner response; the page-change listener reads this field at
     * selection time, so it drives the dots of the most recent banner data.
     */
    IndicatorAdapter indicatorAdapter;

    public InvestmentView(Context context) {
        super(context);
    }

    /**
     * Inflating with a null parent means the XML root's layout_ attributes are not turned into
     * layout params. Binding happens before the view is returned, so code using the fields after
     * createView finds them set.
     */
    @Override
    public View createView() {
        View view = mInflater.inflate(R.layout.view_investment, null);
        ButterKnife.bind(this, view);//初始化控件
        return view;
    }

    /**
     * After the parent's teardown, unbind sets every bound field back to null through the binder.
     */
    @Override
    public void onDestoryView() {
        super.onDestoryView();
        ButterKnife.unbind(this);
    }


    int fundType = 0;
    /**
     * Static, so every InvestmentView shares them: fundTypeList1 holds the codes behind
     * magic_indicator1's tabs and fundTypeList2 those behind magic_indicator2. Each is
     * index-aligned with strList1 or strList2. getFundType clears and refills each pair together,
     * and tab clicks look up the code by the tapped index.
     */
    public static List<String> fundTypeList1 = new ArrayList<>();
    public static List<String> fundTypeList2 = new ArrayList<>();
    /**
     * Tab titles read by the navigator adapter; index i here labels the code at index i of the
     * matching static list.
     */
    List<String> strList1 = new ArrayList<>();
    List<String> strList2 = new ArrayList<>();
    /**
     * Last session token seen. It is static like the type lists, so an update made by one instance
     * is visible to all. initViews and onResume set it, and onResume refetches only when the
     * activity's token differs from it.
     */
    public static String token = "";
    /**
     * Code of the most recent getFundPriList request, set when the request is sent rather than
     * when it succeeds.
     */
    public String currentPriType = "";
    /**
     * Resets per-show state, fixes the banner height, gives each list its layout manager, hooks
     * pull-to-refresh and issues the first round of requests.
     */
    @Override
    protected void initViews() {
        // Makes the next onResume skip the auth-info refresh; onResume clears it at its end.
        isFirst = true;
        fundType = 0;
        // Captured here so an onResume right after this sees an unchanged token and does not fetch
        // everything a second time.
        token = mAct.getToken();
        mAct.setFocus(rl_banner);
        WindowManager wm = (WindowManager) mAct.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rl_banner.getLayoutParams();
        // Height keeps a 115:343 ratio to the screen width minus 30dp. On a 1080px-wide screen
        // where dip2px(30) gives 90: (1080 - 90) * 115 / 343 = 113850 / 343 = 331 after integer
        // division. Multiplying before dividing keeps precision, since 990 / 343 alone would
        // truncate to 2.
        params.height = (outMetrics.widthPixels - DeviceUtil.dip2px(mAct, 30)) * 115 / 343;
        rl_banner.setLayoutParams(params);

        // The top shortcut grid shows four items per row and the bottom grid two; the two lists
        // below stack rows vertically.
        rv_top_item.setLayoutManager(new GridLayoutManager(mAct, 4));//添加layoutmanager
        rv_bottom_item.setLayoutManager(new GridLayoutManager(mAct, 2));//添加layoutmanager

        rv_fund.setLayoutManager(new LinearLayoutManager(mAct));//添加layoutmanager
        rv_fund_pv.setLayoutManager(new LinearLayoutManager(mAct));//添加layoutmanager

        mAct.refreshSet(refreshLayout);
        // Refresh repeats the same four requests as the first load. getMenu is the only request
        // handed refreshLayout, and each getFundType success goes on to rebuild a tab strip and
        // reload its first list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getMenu();
                getBanner();
                getFundType(0);
                getFundType(1);
            }
        });

        // Type 0 asks for the PUBLIC_FUND_TYPE entries that feed magic_indicator2 and rv_fund;
        // type 1 asks for the PRIVATE_FUND_TYPE entries that feed magic_indicator1 and rv_fund_pv.
        getFundType(0);
        getFundType(1);

        getMenu();//快捷菜单
        getBanner();//获取轮播
    }


    /**
     * Builds a tab navigator for one strip. Type 0 reads strList1, attaches to magic_indicator1
     * and loads rows with getFundPriList; any other type reads strList2, attaches to
     * magic_indicator2 and uses getFundList. No ViewPager is attached, so tab selection changes
     * only through the title click handlers.
     */
    private void initMagicIndicator(int type) {
        CommonNavigator commonNavigator = new CommonNavigator(mAct);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The count is read from the title list whenever the navigator asks, so the list
                // must be filled before setNavigator; getFundType fills it first. A null list
                // counts as zero tabs.
                if (type == 0) {
                    return strList1 == null ? 0 : strList1.size();
                } else {
                    return strList2 == null ? 0 : strList2.size();
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#990F2145"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#FA5347"));
                colorTransitionPagerTitleView.setPadding(DeviceUtil.dip2px(mAct, 10), DeviceUtil.dip2px(mAct, 10), DeviceUtil.dip2px(mAct, 10), DeviceUtil.dip2px(mAct, 4));
                // getDimensionPixelOffset already returns pixels, so the size is set in PX units
                // to avoid scaling it a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));

                if (type == 0) {
                    colorTransitionPagerTitleView.setText(strList1.get(index));
                } else {
                    colorTransitionPagerTitleView.setText(strList2.get(index));
                }

                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no pager behind the strip, a click moves the selection by hand:
                        // onPageSelected marks the tab selected and onPageScrolled(index, 0, 0)
                        // places the indicator fully on it. The code is then read at the same
                        // index, which relies on the title and code lists staying aligned.
                        if (type == 0) {
                            magic_indicator1.onPageSelected(index);
                            magic_indicator1.onPageScrolled(index, 0, 0);
                            getFundPriList(fundTypeList1.get(index));
                        } else {
                            magic_indicator2.onPageSelected(index);
                            magic_indicator2.onPageScrolled(index, 0, 0);
                            getFundList(fundTypeList2.get(index));
                        }
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setLineWidth(DeviceUtil.dip2px(mAct, 45));
                indicator.setLineHeight(DeviceUtil.dip2px(mAct, 3));
                indicator.setColors(mAct.getResources().getColor(R.color.news_radio_check));
                // MODE_EXACTLY draws the line at the fixed 45dp width set above instead of
                // matching the title width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        if (type == 0) {
            magic_indicator1.setNavigator(commonNavigator);
        } else {
            magic_indicator2.setNavigator(commonNavigator);
        }
    }

    /**
     * Shows one dot per banner item with a single selected dot; it does not follow the banner by
     * itself and learns the new page only through setPosition.
     */
    protected class IndicatorAdapter extends RecyclerView.Adapter {

        int currentPosition = 0;
        int size = 0;

        public IndicatorAdapter(int size) {
            this.size = size;
        }

        public void setPosition(int currentPosition) {
            // Wraps the page into range, so a position past the item count still maps onto a dot:
            // with 3 items, position 4 selects dot 1.
            this.currentPosition = (currentPosition) % size;
            // Rebinds every dot so the previously selected one loses its selected state as well.
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each dot is a plain ImageView with 3dp on both sides; the holder is an empty
            // anonymous subclass because RecyclerView.ViewHolder is abstract.
            ImageView iv = new ImageView(mAct);
            RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            lp.setMargins(mAct.dpToPx(3), 0, mAct.dpToPx(3), 0);
            iv.setLayoutParams(lp);
            return new RecyclerView.ViewHolder(iv) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView iv = (ImageView) holder.itemView;
            iv.setImageResource(R.drawable.selector_banner_indicator);
            // The selector drawable shows its selected look only on the dot whose position equals
            // currentPosition.
            iv.setSelected(currentPosition == position);
        }

        @Override
        public int getItemCount() {

            return size;
        }
    }

    /**
     * Handles the three views wired by the binder, after the base class has seen the click.
     * tv_fund_more opens the FUNDPUBLIC page with sensorsType=1, and iv_search opens
     * SearchActivity. tv_fundpv_more opens PrivateFundActivity only for a logged-in user;
     * otherwise it shows the login dialog and returns.
     */
    @OnClick({R.id.tv_fund_more, R.id.tv_fundpv_more, R.id.iv_search})
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_fund_more:
                mAct.toWebView(H5UrlConfig.FUNDPUBLIC + "?sensorsType=1");
                break;
            case R.id.tv_fundpv_more:
                {
                    if (mAct.isLogin()) {
                        UIManager.turnToAct(mAct,PrivateFundActivity.class);
                    }else{
                        mAct.goLoginWithDialog();
                        return;
                    }
                }
                break;

            case R.id.iv_search:
                UIManager.turnToAct(mAct,SearchActivity.class);
                break;
        }
    }

    @Override
    public String getViewName() {
        return "首页";
    }

    /**
     * Requests banner items and, on success, sets up the carousel from response.data.middle:
     * rounded clipping, an item adapter with click routing, autoplay, the data, a fresh dot
     * adapter, and a page listener tying carousel and dots together. A non-success response shows
     * its message; a failure changes nothing, so the previous banner stays.
     */
    private void getBanner() {
        RequestThird datas = new RequestThird();
        // CUSTNO is sent only when it is stored and non-empty, so a signed-out user's request
        // omits it.
        if(StringUtil.isNotEmpty(mAct.sp.getString("CUSTNO"))){
            datas.setCustNo(mAct.sp.getString("CUSTNO"));
        }
        ApiUtils.doPost(mAct, ApiConfig.CPSPROMOTIONBANNERNEW, datas, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    //配置banner的一些属性
                    banner_invest.setOutlineProvider(new ViewOutlineProvider() {
                        @Override
                        public void getOutline(View view, Outline outline) {
                            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DeviceUtil.dip2px(mAct, 5));//这里设置Banner4个圆角的半径
                        }
                    });
                    // Without clipToOutline the outline would only shape the shadow; this makes
                    // the 5dp rounded rect clip the banner's content.
                    banner_invest.setClipToOutline(true);
                    // 添加、设置广告轮播数据
                    banner_invest.setAdapter(new BGABanner.Adapter<View, MainBean>() {
                        @Override
                        public void fillBannerItem(BGABanner banner, View itemView, final MainBean model, int position) {
                            ImageView iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
                            try {
                                // An item with a thumbnail loads it center-cropped and then
                                // rounded. The placeholder is whatever the reused ImageView
                                // currently shows, so a recycled item keeps its old picture until
                                // the new one arrives. An empty thumbnail, or any exception while
                                // setting up the load, falls back to the default image.
                                if (StringUtil.isNotEmpty(model.thumbnailImg)) {
                                    Glide.with(mAct).load(model.thumbnailImg).
                                            transform(new CenterCrop(), new GlideRoundTransform(5))//圆角处理
                                            .placeholder(iv_img.getDrawable())//占位图
                                            .skipMemoryCache(false)
                                            .into(iv_img);
                                } else {
                                    mAct.displayDefaultImage(iv_img);
                                }
                            } catch (Exception e) {
                                mAct.displayDefaultImage(iv_img);
                            }
                            iv_img.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A click that UIManager.isFastDoubleClick500 reports as a
                                    // fast repeat is dropped, so a quick second tap does nothing.
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    // Only items whose isJump equals "01" react; the tap is
                                    // recorded through custPoint with the promotion name before
                                    // routing.
                                    if(StringUtil.isNotEmpty(model.isJump)&& model.isJump.equals("01")){
                                        mAct.custPoint(model.promotionName, "/invest", "");
                                        String uri = "";
                                        try{
                                            // Extra parameters are joined with "&" when the
                                            // address already has a query and with "?" otherwise:
                                            // "page?a=1" becomes "page?a=1&pfrmNm=...", while
                                            // "page" becomes "page?pfrmNm=...". The one-argument
                                            // URLEncoder.encode uses the platform default charset.
                                            // Any exception while building leaves uri empty, and
                                            // the address is then opened without the parameters.
                                            String key = model.chainedAddress.contains("?") ? "&" : "?";
                                            uri = key+"pfrmNm="+ URLEncoder.encode("示例理财")+
                                                    "&appCd=app002"+
                                                    "&dveId="+ SoftApplication.imei+
                                                    "&userId="+mAct.sp.getString("CUSTNO")+
                                                    "&crmId="+mAct.sp.getString("CRMID")+
                                                    "&oneId="+mAct.sp.getString("HYWCUSTUID");
                                        }catch (Exception e){
                                        }
                                        // jumpType picks the target. "01" and "02" open
                                        // chainedAddress plus parameters in a web view, and "01"
                                        // also passes true and the item id. "03" opens
                                        // PubActActivity with a title and promotionConfigId. "04"
                                        // opens PubImageActivity with the detail image and a title
                                        // that falls back to empty. Any other or empty jumpType
                                        // does nothing.
                                        if(StringUtil.isNotEmpty(model.jumpType)){
                                            if(model.jumpType.equals("01")){
                                                mAct.toWebView(model.chainedAddress+uri,true,model.id);
                                            }else if(model.jumpType.equals("02")){
                                                mAct.toWebView(model.chainedAddress+uri);
                                            }else if(model.jumpType.equals("03")){//活动
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", model.promotionName);
                                                bundle.putString("promotionConfigId", model.id);
                                                UIManager.turnToAct(mAct, PubActActivity.class, bundle);
                                            }else if(model.jumpType.equals("04")){//图片
                                                Bundle bundle = new Bundle();
                                                bundle.putString("title", StringUtil.isNotEmpty(model.extensionDesx)?model.extensionDesx:"");
                                                bundle.putString("imgUrl", model.bannerDetailImg);
                                                UIManager.turnToAct(mAct, PubImageActivity.class, bundle);
                                            }
                                        }
                                    }
                                }
                            });
                        }
                    });
                    // Autoplay, at a 5000 ms interval, is turned on only with two or more items,
                    // so a single item stays still.
                    if (response.data.middle.size() < 2) {
                        banner_invest.setAutoPlayAble(false);
                    } else {
                        banner_invest.setAutoPlayAble(true);
                        banner_invest.setAutoPlayInterval(5000);
                    }

                    banner_invest.setData(R.layout.banner_home, response.data.middle, new ArrayList());
                    //指示点的适配器
                    rv_indicator.setLayoutManager(new LinearLayoutManager(mAct, RecyclerView.HORIZONTAL, false));
                    // The dot count equals the number of banner items; the dot adapter and its
                    // horizontal layout manager are recreated on every successful response.
                    indicatorAdapter = new IndicatorAdapter(response.data.middle.size());
                    rv_indicator.setAdapter(indicatorAdapter);
                    //监听banner切换
                    banner_invest.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Forwards the selected page to the dots; setPosition wraps it into
                            // range.
                            indicatorAdapter.setPosition(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {
                        }
                    });

                } else {
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Tab clicks use this overload, which shows the loading indicator.
     */
    private void getFundPriList(String fundTypeCode) {
        getFundPriList(fundTypeCode,true);
    }

    /**
     * Request counter for rv_fund_pv. Each request captures ++priListSeq, and its response is
     * applied only if the counter still matches. Tapping tab A (seq 4) and then tab B (seq 5)
     * means A's late response sees 4 != 5 and is dropped, so the rows match the last request.
     */
    private int priListSeq;

    private void getFundPriList(String fundTypeCode,boolean showLoding) {
        RequestThird datas = new RequestThird();
        final int seq = ++priListSeq;
        datas.setFundType(fundTypeCode);
        // Recorded when the request is sent, so onResume re-requests this code even if its
        // response was dropped or failed.
        currentPriType = fundTypeCode;
        datas.setPageNumber("1");
        // Asks for the first page with three items; the adapter below also cuts any longer list to
        // three rows.
        datas.setPageSize("3");
        ApiUtils.doPost(mAct, ApiConfig.INVESTPRILIST, datas, showLoding, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (seq != priListSeq) {
                    return;
                }
                if (response.isSucess()) {
                    // The empty view shows for a null or empty list, but an adapter is still set,
                    // which clears rows left from an earlier tab.
                    if(response.data==null ||response.data.size()==0){
                        ll_nodata1.setVisibility(View.VISIBLE);
                    }else{
                        ll_nodata1.setVisibility(View.GONE);
                    }
                    // A null list becomes a new empty list. More than three items becomes a
                    // subList view of the first three, so 5 items show indexes 0 to 2. Otherwise
                    // the list is used as is.
                    rv_fund_pv.setAdapter(new BaseRecyclerAdapter<MainBean>(response.data==null?new ArrayList<MainBean>():response.data.size()>3?response.data.subList(0, 3):response.data, R.layout.item_rv_home_pvfund) {
                        @Override
                        protected void onBindViewHolder(final SmartViewHolder holder, final MainBean model, int position) {
                            // The divider is hidden only on the first row, so lines appear between
                            // rows and not above the list.
                            holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                            LabelFlowlayoutFund lfl_flowlayout = ((LabelFlowlayoutFund) holder.itemView.findViewById(R.id.lfl_flowlayout));
                            // The tag strip is visible only when the model has tags; it is reset
                            // and given a fresh adapter on every bind.
                            lfl_flowlayout.setVisibility(model.tags != null && model.tags.size() > 0 ? View.VISIBLE : View.GONE);
                            lfl_flowlayout.setAdapterNull(null);
                            lfl_flowlayout.setMaxSelectNum(0);
                            lfl_flowlayout.setAdapter(new LabelAdapterFund<String>(model.tags) {
                                @Override
                                public View getView(LabelFlowlayoutFund flowlayout, int position, String bean) {
                                    TextView tv_tag = (TextView) LayoutInflater.from(flowlayout.getContext())
                                            .inflate(R.layout.textview_flow_fund, null);
                                    tv_tag.setText(bean);
                                    return tv_tag;
                                }
                            });


                            holder.text(R.id.tv_name, model.prodAlia);
                            // An empty profitName falls back to a fixed default label.
                            if(StringUtil.isNotEmpty(model.profitName)) {
                                holder.text(R.id.tv_profit_name, model.profitName);
                            }else{
                                holder.text(R.id.tv_profit_name, "业绩比较基准");
                            }
                            // Amount and share type are shown only to a logged-in user whose
                            // MainActivity.qualifiedInvestorState is "01"; everyone else sees "-
                            // -".
                            holder.text(R.id.tv_amount, mAct.isLogin()? (MainActivity.qualifiedInvestorState.equals("01")?model.minBegRg:"- -"):"- -");
                            holder.text(R.id.tv_date, mAct.isLogin()? (MainActivity.qualifiedInvestorState.equals("01")?model.shrType:"- -"):"- -");
                            // When profitDesc is missing the rate reads "--". A rate holding "%"
                            // becomes a span that sets only the "%" character to 14sp; for "5.20%"
                            // the span covers index 4 to 5. The same login and "01" check then
                            // chooses between the value and the fixed fallback label.
                            String rightRate = StringUtil.isNotEmpty(model.profitDesc)?model.profitDesc:"--";
                            if (rightRate.contains("%")) {
                                SpannableString sp = new SpannableString(model.profitDesc);
                                sp.setSpan(new AbsoluteSizeSpan(DeviceUtil.sp2px(mAct, 14)), rightRate.indexOf("%"), rightRate.indexOf("%") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                ((TextView) holder.itemView.findViewById(R.id.tv_rate)).setText(mAct.isLogin()? MainActivity.qualifiedInvestorState.equals("01")?(CharSequence) sp:"认证可见" : "认证可见");
                            } else {
                                holder.text(R.id.tv_rate, mAct.isLogin()? MainActivity.qualifiedInvestorState.equals("01")?rightRate:"认证可见" : "认证可见");
                            }
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    // Opens the detail page with the tapped row's share type code,
                                    // risk level and product id.
                                    mAct.toPrvFundDetail(model.shrTypeCode,model.prodRiskLevel,model.prodId);
                                }
                            });
                        }
                    });
                } else {
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Latest-request-wins counter for rv_fund, working the same way as priListSeq.
     */
    private int pubListSeq;

    /**
     * Loads up to three rows for one type code into rv_fund; the loading indicator is shown on
     * every call.
     */
    private void getFundList(String fundTypeCode) {

        RequestThird datas = new RequestThird();
        final int seq = ++pubListSeq;
        datas.setFundType(fundTypeCode);
        datas.setPageNumber("1");
        datas.setPageSize("3");
        ApiUtils.doPost(mAct, ApiConfig.INVESTPUBLIST, datas, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (seq != pubListSeq) {
                    return;
                }
                if (response.isSucess()) {
                    // The empty view shows when webFundInfoList is null or empty. Unlike
                    // rv_fund_pv, the list goes to the adapter without a three-row cap.
                    if(response.data.webFundInfoList==null ||response.data.webFundInfoList.size()==0){
                        ll_nodata2.setVisibility(View.VISIBLE);
                    }else{
                        ll_nodata2.setVisibility(View.GONE);
                    }
                    rv_fund.setAdapter(new BaseRecyclerAdapter<MainBean>(response.data.webFundInfoList, R.layout.item_rv_home_fund) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                            holder.itemView.findViewById(R.id.line).setVisibility(position == 0 ? View.GONE : View.VISIBLE);

                            holder.text(R.id.tv_name, model.fundNameAbbr);
                            holder.text(R.id.tv_code, model.fundCode);
                            holder.text(R.id.tv_tag1, model.fundRiskLevelStr);
                            holder.text(R.id.tv_tag2, model.fundSubTypeStr);

                            // tv_tag2 is hidden when the sub type is empty, while tv_tag1 stays
                            // visible whatever its value.
                            holder.setVisible(R.id.tv_tag2,StringUtil.isNotEmpty(model.fundSubTypeStr));
                            holder.text(R.id.tv_rate_desc, "近一年涨跌幅");

                            // The rate is shown without "%" and coloured by sign, where any "-"
                            // counts as a fall: "-3.5%" shows "-3.5" in the fall colour and
                            // "12.0%" shows "12.0" in the rise colour. A null yearIncStr throws
                            // inside the try, and the row then shows "--" in the hint colour.
                            try {
                                holder.text(R.id.tv_rate, model.yearIncStr.replaceAll("%",""));
                                if (model.yearIncStr.contains("-")) {
                                    holder.textColorId(R.id.tv_rate, R.color.text_fall);
                                    holder.textColorId(R.id.tv_precent, R.color.text_fall);
                                } else {
                                    holder.textColorId(R.id.tv_rate, R.color.text_rise);
                                    holder.textColorId(R.id.tv_precent, R.color.text_rise);
                                }
                            } catch (Exception e) {
                                holder.text(R.id.tv_rate, "--");
                                holder.textColorId(R.id.tv_rate, R.color.txt_color_hint1);
                                holder.textColorId(R.id.tv_precent, R.color.txt_color_hint1);
                            }
                            holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    // Opens the detail page by fund code, passing "&sensorsType=1"
                                    // as the extra parameter.
                                    mAct.toPubFundDetail(model.fundCode,"&sensorsType=1");
                                }
                            });
                        }
                    });
                } else {
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    /**
     * Fetches one list of type entries by appending PRIVATE_FUND_TYPE (type 1) or PUBLIC_FUND_TYPE
     * (any other type) to the GET path. The indexes cross over: type 1 fills fundTypeList1 and
     * calls initMagicIndicator(0) and getFundPriList, while type 0 fills fundTypeList2 and calls
     * initMagicIndicator(1) and getFundList.
     */
    private void getFundType(int type) {
        RequestHome datas = new RequestHome();
        String typeCode = type == 1 ? "PRIVATE_FUND_TYPE" : "PUBLIC_FUND_TYPE";
        ApiUtils.doGet(mAct, ApiConfig.GETFUNDTYPE + typeCode, datas, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    List<String> mDataList = new ArrayList();
                    List<MainBean> Mdatas = response.data;
                    if (type == 1) {
                        // Both lists are cleared before refilling, so a refresh replaces the tabs
                        // instead of appending. Each kept entry adds its value as the code and its
                        // key as the title, which keeps the indexes aligned.
                        fundTypeList1.clear();
                        strList1.clear();
                        for (int i = 0; i < Mdatas.size(); i++) {
                            // Type 1 drops entries valued "0" or "1", while type 0 drops only "0":
                            // for values "0", "1", "A", type 1 keeps A and type 0 keeps 1 and A.
                            if(!Mdatas.get(i).value.equals("0")&&!Mdatas.get(i).value.equals("1")) {
                                fundTypeList1.add(Mdatas.get(i).value);
                                strList1.add(Mdatas.get(i).key);
                            }
                        }
                        // With no codes left the strip is hidden and no rows are requested, so the
                        // list keeps whatever it showed before.
                        if(fundTypeList1.size()==0){
                            magic_indicator1.setVisibility(View.GONE);
                        }else{
                            // The navigator is built after the lists are filled because its
                            // adapter reads strList1 for the count and titles; the first code's
                            // rows are then requested.
                            initMagicIndicator(0);
                            getFundPriList(fundTypeList1.get(0));
                            magic_indicator1.setVisibility(View.VISIBLE);
                        }
                    } else {
                        fundTypeList2.clear();
                        strList2.clear();
                        for (int i = 0; i < Mdatas.size(); i++) {
                            if(!Mdatas.get(i).value.equals("0")) {
                                fundTypeList2.add(Mdatas.get(i).value);
                                strList2.add(Mdatas.get(i).key);
                            }
                        }
                        if(fundTypeList2.size()==0){
                            magic_indicator2.setVisibility(View.GONE);
                        }else{
                            initMagicIndicator(1);
                            getFundList(fundTypeList2.get(0));
                            magic_indicator2.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }


    /**
     * Fetches the "M_2" menu tree and reads its top-level entries by resourceCode. "M_2_1" decides
     * whether iv_search shows, "M_2_2" children fill the top grid and "M_2_6" children fill the
     * bottom grid. When a code appears more than once, the last match wins. A grid with no
     * children is hidden but still gets an adapter.
     */
    private void getMenu() {
        RequestHome datas = new RequestHome("M_2", "01");

        ApiUtils.doPost(refreshLayout,mAct, ApiConfig.HOMEMENU, datas, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList response) {
                if (response.isSucess()) {
                    // INVISIBLE keeps the icon's space in the layout; it becomes VISIBLE only if
                    // some entry is "M_2_1".
                    iv_search.setVisibility(View.INVISIBLE);
                    for (int i = 0; i < response.data.size(); i++) {
                        if(response.data.get(i).resourceCode.equals("M_2_1")){
                            iv_search.setVisibility(View.VISIBLE);
                        }
                    }
                    List<MainBean> dataList = new ArrayList<>();
                    for (int i = 0; i < response.data.size(); i++) {
                        if(response.data.get(i).resourceCode.equals("M_2_2")){
                            dataList = response.data.get(i).chirdMenus;
                        }
                    }
                    if(dataList.size()==0){
                        rv_top_item.setVisibility(View.GONE);
                    }else{
                        rv_top_item.setVisibility(View.VISIBLE);
                    }
                    rv_top_item.setAdapter(new BaseRecyclerAdapter<MainBean>(dataList,R.layout.item_rv_investment_top_palte) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {

                            holder.roundImage(R.id.iv_bg,model.iconPath);
                            holder.text(R.id.tv_title,model.showName);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    // Child codes M_2_2_1 to M_2_2_7 each send a fixed click event
                                    // id before navigating; any other code sends none.
                                    if(model.resourceCode.equals("M_2_2_1")) {
                                        mAct.clickEvent("E00020");
                                    }else if(model.resourceCode.equals("M_2_2_2")) {
                                        mAct.clickEvent("E00022");
                                    }else if(model.resourceCode.equals("M_2_2_3")) {
                                        mAct.clickEvent("E00024");
                                    }else if(model.resourceCode.equals("M_2_2_6")) {
                                        mAct.clickEvent("E00030");
                                    }else if(model.resourceCode.equals("M_2_2_4")) {
                                        mAct.clickEvent("E00026");
                                    }else if(model.resourceCode.equals("M_2_2_5")) {
                                        mAct.clickEvent("E00028");
                                    }else if(model.resourceCode.equals("M_2_2_7")) {
                                        mAct.clickEvent("E00032");
                                    }
                                    // Nothing opens without a linkPath. M_2_2_2 ignores the path
                                    // and opens PrivateFundActivity for a logged-in user, or the
                                    // login dialog otherwise. M_2_2_6 goes through the
                                    // login-checking web view, and every other code opens linkPath
                                    // directly.
                                    if(StringUtil.isNotEmpty(model.linkPath)) {
                                        if(model.resourceCode.equals("M_2_2_2")){
                                            if (mAct.isLogin()) {
                                                UIManager.turnToAct(mAct,PrivateFundActivity.class);
                                            }else{
                                                mAct.goLoginWithDialog();
                                                return;
                                            }
                                        }else if(model.resourceCode.equals("M_2_2_6")){
                                            mAct.toWebViewCheckLogin(model.linkPath);
                                        }else{
                                            mAct.toWebView(model.linkPath);
                                        }
                                    }
                                }
                            });
                        }
                    });
                    List<MainBean> dataList2 = new ArrayList<>();
                    for (int i = 0; i < response.data.size(); i++) {
                        if(response.data.get(i).resourceCode.equals("M_2_6")){
                            dataList2 = response.data.get(i).chirdMenus;
                        }
                    }
                    if(dataList2.size()==0){
                        rv_bottom_item.setVisibility(View.GONE);
                    }else{
                        rv_bottom_item.setVisibility(View.VISIBLE);
                    }
                    rv_bottom_item.setAdapter(new BaseRecyclerAdapter<MainBean>(dataList2,R.layout.item_rv_investment_bottom_palte) {
                        @Override
                        protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
                            holder.roundImage(R.id.iv_img,model.iconPath);
                            holder.text(R.id.tv_title,model.showName);
                            holder.text(R.id.tv_desc,model.remark);
                            holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (UIManager.isFastDoubleClick500()) {
                                        return;
                                    }
                                    if(StringUtil.isNotEmpty(model.linkPath)) {
                                        // sensorsType=1 is appended with "?" or "&" depending on
                                        // whether linkPath already has a query: "menu" gives
                                        // "menu?sensorsType=1" and "menu?x=1" gives
                                        // "menu?x=1&sensorsType=1".
                                        mAct.toWebView(model.linkPath+(model.linkPath.contains("?")?"&":"?")+"sensorsType=1");
                                    }
                                }
                            });
                        }
                    });
                } else {
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });
    }

    /**
     * Set to true only by initViews and cleared at the end of every onResume.
     */
    boolean isFirst = false;

    /**
     * Reloads the page when the session token has changed since it was last seen, and after the
     * first resume refreshes the rv_fund_pv rows once auth info returns. For example, initViews
     * stores token T1 and sets isFirst, so the first onResume sees T1, skips both blocks and
     * clears isFirst. After a login that yields T2, the next onResume refetches everything and,
     * being logged in and not first, also calls getAuthInfo.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!mAct.getToken().equals(token)) {
            token = mAct.getToken();
            // A logged-in user's profile is fetched first, so getBanner runs after the new CUSTNO
            // is stored; a signed-out user gets the banner request directly.
            if(mAct.isLogin()) {
                getUserInfo();
            }else{
                getBanner();//获取轮播
            }
            getMenu();
            getFundType(0);
            getFundType(1);
        }
        if(!isFirst&&mAct.isLogin()){
            mAct.getAuthInfo(new BaseActivity.AuthCallBack() {
                @Override
                public void callback() {
                    // Re-requests the code last asked for, without the loading indicator; these
                    // rows show amount, share type and rate only when logged in with
                    // MainActivity.qualifiedInvestorState "01".
                    getFundPriList(currentPriType,false);
                }
            });
        }
        isFirst = false;
    }

    /**
     * Stores oldCustId as CUSTNO and riskLevel as RISKLEVEL, then reloads the banner so its
     * request carries the new CUSTNO. A non-success response shows its message and a failure does
     * nothing; in both cases the banner is not reloaded on this path.
     */
    private void getUserInfo() {
        RequestLogin datas = new RequestLogin();
        ApiUtils.doGet(mAct, ApiConfig.CUSTINFOQUERY, datas, false, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    mAct.sp.putString("CUSTNO",response.data.oldCustId);
                    mAct.sp.putString("RISKLEVEL",response.data.riskLevel);
                    getBanner();//获取轮播
                }else{
                    mAct.showToast(response.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

}

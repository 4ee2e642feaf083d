/*
 * Drives a news tab screen. getMenu fetches first-level modules and content types, fills the
 * static name and code lists, builds the module, type and column indicator strips, and then calls
 * getList for the chosen module. getList pages through articles; when modularCode is "LIVE" it
 * hands off to getLiveList instead, which runs a per-second countdown Timer. Both share adapter,
 * page and pageSize, and append rows for pages after the first. getCommend and getCommendLive fill
 * two horizontal strips. Taps open web pages, a live page through getLiveStatus, or a WeChat mini
 * program.
 */
package com.valtaza.customerplatform.activity.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.EnvConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.CustomTipDialog;
import com.valtaza.customerplatform.framework.BaseView;
import com.valtaza.customerplatform.framework.CornerTransform;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestHome;
import com.valtaza.customerplatform.network.request.RequestNews;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.widget.DZStickyNavLayouts;
import com.valtaza.customerplatform.widget.StickyScrollView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * createView, initViews, onResume and onDestoryView override BaseView hooks. The strip lists below
 * are static, so every instance of this class shares them.
 */
@NBSInstrumented
public class InformationView extends BaseView {

	@Override
	public String getViewName() {
		return "资讯";
	}
	
	@Bind(R.id.dzn_rv)
    DZStickyNavLayouts dzn_rv;
	@Bind(R.id.magic_indicator)
	MagicIndicator magic_indicator;
	@Bind(R.id.magic_indicator_type)
	MagicIndicator magic_indicator_type;
	@Bind(R.id.magic_indicator_colume)
	MagicIndicator magic_indicator_colume;
	@Bind(R.id.rv_commend)
	RecyclerView rv_commend;
	@Bind(R.id.rv_live)
	RecyclerView rv_live;
	@Bind(R.id.ll_title)
	LinearLayout ll_title;
	@Bind(R.id.ssv)
	StickyScrollView ssv;
	@Bind(R.id.refreshLayout)
	SmartRefreshLayout refreshLayout;
	@Bind(R.id.recycler_view)
	RecyclerView rv;
	@Bind(R.id.ll_empty)
    LinearLayout ll_empty;
	@Bind(R.id.ll_tab)
	LinearLayout ll_tab;
	@Bind(R.id.iv_bg)
	ImageView iv_bg;
	@Bind(R.id.ll_top)
	LinearLayout ll_top;
	@Bind(R.id.ll_live)
	LinearLayout ll_live;
	
	/**
	 * page is 1-based and is sent as a string with pageSize. onLoadMore raises it before
	 * requesting, and a failed list request lowers it again, so it keeps pointing at the last page
	 * that loaded.
	 */
	int page = 1;
    int pageSize = 20;
	/**
	 * dataList is replaced by each response's page of items rather than accumulated.
	 */
	List<MainBean> dataList = new ArrayList<>();
	BaseRecyclerAdapter adapter;
	/**
	 * modularCode, columnCode and pattern are the module, column and content-type filters that
	 * getList reads. While modularCode is still empty, getList takes the article path until
	 * getMenu sets it.
	 */
	String modularCode = "";
	String columnCode = "";
	
	String pattern = "";
	/**
	 * strList and codeList are parallel by index, holding module names and module codes.
	 * typeStrList/typeCodeList and columeStrList/columeCodeList are paired the same way.
	 * modularList holds the matching module beans, so the same index finds a module's columns.
	 */
	public static List<String> strList = new ArrayList<>();
	public static List<String> codeList = new ArrayList<>();
	public static List<String> typeStrList = new ArrayList<>();
	public static List<String> typeCodeList = new ArrayList<>();
	public static List<String> columeStrList = new ArrayList<>();
	public static List<String> columeCodeList = new ArrayList<>();
	public static List<MainBean> modularList = new ArrayList<>();
	/**
	 * timer drives the live-list countdown. It is cancelled before startTime replaces it, when
	 * getList switches to the article path, and on destroy.
	 */
	Timer timer;

	/**
	 * App id passed to WXAPIFactory here and in isWxAppInstalled. MINI_PROGRAM_ID is the mini
	 * program opened from the live list.
	 */
	private static final String WX_APP_ID = "YOUR_WX_APP_ID";
	private static final String MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID";
	
	Typeface tf;
	public InformationView(Context mAct) {
		super(mAct);
	}

	@Override
	public View createView() {
		// ButterKnife.bind fills every @Bind field from this view. Any use of those fields before
		// this call sees null.
		View view = mInflater.inflate(R.layout.view_infomation, null);
		ButterKnife.bind(this, view);
		return view;
	}
	
	@Override
	public void onDestoryView() {
		super.onDestoryView();
		// The timer is cancelled before unbinding, so no further countdown ticks are posted after
		// the view is torn down.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		ButterKnife.unbind(this);
	}
	
	/**
	 * index, index_type and index_colume hold the selected positions in the module, type and
	 * column strips. initViews resets index, but index_type is never reset, so the type choice
	 * carries across menu reloads.
	 */
	int index = 0;
	int index_type = 0;
	int index_colume = 0;
	@Override
	protected void initViews() {
		// isFirst is set to true so the first onResume after building the view skips its reload;
		// initViews already calls getMenu itself.
		index = 0;
		page = 1;
		pageSize = 20;
		isFirst = true;
		ssv.setFillViewport(true);
		// The recommendation and live strips scroll horizontally. The main list rv uses the
		// default vertical layout.
		rv_commend.setLayoutManager(new LinearLayoutManager(mAct,RecyclerView.HORIZONTAL,false));
		rv_live.setLayoutManager(new LinearLayoutManager(mAct,RecyclerView.HORIZONTAL,false));
		rv.setLayoutManager(new LinearLayoutManager(mAct));
		refreshLayout.setEnableRefresh(true);
		// Load-more starts disabled. getList and getLiveList enable it only while page * pageSize
		// is below the server total.
		refreshLayout.setEnableLoadMore(false);
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setEnableOverScrollDrag(false);//禁止越界拖动
        refreshLayout.setEnableOverScrollBounce(false);//关闭越界回弹功能
        // The INDEXCONFIG preference hides the live strip. When the preference is absent it
        // defaults to false, and the strip shows.
        if (mAct.sp.getBoolean("INDEXCONFIG",false)) {
        	ll_live.setVisibility(View.GONE);
		} else {
			ll_live.setVisibility(View.VISIBLE);
		}
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
            	// A pull refresh returns to page 1 and re-fetches the menu, the recommendation
            	// strip, the list and the live strip.
            	page = 1;
            	getMenu();
            	getCommend();
            	getList();
            	getCommendLive();
            }
        });
		refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            	// The page is incremented before the request. A failed request decrements it
            	// again, so a retry asks for the same page.
            	page ++;
                getList();
            }
        });
		ssv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			
			@Override
			public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
				// Three bands by scroll offset. At 0 the title bar hides and the background shows.
				// From 1 to 99 the title shows and iv_bg keeps whatever state it had. From 100 up
				// the background is hidden. For example, scrolling back from 300 to 50 shows the
				// title with iv_bg still invisible.
				if (scrollY == 0) {
					ll_title.setVisibility(View.GONE);
					iv_bg.setVisibility(View.VISIBLE);
				} else if (scrollY > 0&&scrollY<100){
					ll_title.setVisibility(View.VISIBLE);
				} else{
					ll_title.setVisibility(View.VISIBLE);
					iv_bg.setVisibility(View.INVISIBLE);
				}
			}
		});
		tf = Typeface.createFromAsset(mAct.getAssets(), "fonts/FZZDHJW.TTF");
		// getList is not called here; getMenu's success calls it once modularCode is known.
		getMenu();
		getCommend();
		getCommendLive();
	}
	
	boolean isFirst = false;
	@Override
	public void onResume() {
		super.onResume();
		// Skips the resume that follows initViews. On later resumes the menu reloads only when the
		// newsselect flag is set, and getMenu clears that flag after jumping to the matching
		// module.
		if (!isFirst&&mAct.sp.getBoolean("newsselect",false)) {
			getMenu();
		}
		isFirst = false;
	}
	
    /**
     * Builds the first-level module strip from strList. A tap stores the module code, clears
     * columnCode, and rebuilds or hides the column strip from modularList. It then snaps the
     * scroll with reSetScv and reloads page 1.
     */
    private void initMagicIndicator() {
    	CommonNavigator commonNavigator = new CommonNavigator(mAct);
    	commonNavigator.setLeftPadding(DeviceUtil.dip2px(mAct,16));
    	commonNavigator.setRightPadding(DeviceUtil.dip2px(mAct,6));
    	commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return strList == null ? 0 : strList.size();
			}
			@Override
			public IPagerTitleView getTitleView(Context context,final int index) {
				CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mAct);
				commonPagerTitleView.setContentView(R.layout.item_maginindicator_news);
				final TextView tv_name = (TextView) commonPagerTitleView.findViewById(R.id.tv_name);
				final ImageView iv_arr = (ImageView) commonPagerTitleView.findViewById(R.id.iv_arr);
				View view_bg = commonPagerTitleView.findViewById(R.id.view_bg);
				tv_name.setText(strList.get(index));
				commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
					@Override
					public void onSelected(int index, int totalCount) {
						iv_arr.setVisibility(View.VISIBLE);
						// Selected and deselected titles use the same text size. Only the weight,
						// colour, background and arrow change on selection.
						tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));
						tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						tv_name.setTextColor(mAct.getResources().getColor(R.color.selectcheck));
						tv_name.setBackgroundResource(R.drawable.shape_news_type_check);
					}
					@Override
					public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
					}
					@Override
					public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					}
					@Override
					public void onDeselected(int index, int totalCount) {
						iv_arr.setVisibility(View.INVISIBLE);
						tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));
						tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						tv_name.setTextColor(mAct.getResources().getColor(R.color.selectnocheck_new));
						tv_name.setBackgroundResource(R.drawable.shape_news_type_nocheck);
					}
				});
				commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The adapter's index parameter shadows the field, hence the qualified
						// assignment. The onPageSelected and onPageScrolled calls with zero offset
						// move the strip's selection to the tapped title.
						InformationView.this.index = index;
						magic_indicator.onPageSelected(index);
						magic_indicator.onPageScrolled(index, 0, 0);
						InformationView.this.modularCode = codeList.get(index);
						// Switching module always clears the column filter. The column strip is
						// rebuilt with no title selected, so the next list covers the whole
						// module.
						InformationView.this.columnCode = "";
						if (modularList.get(index).columns!=null&&modularList.get(index).columns.size()>0) {
							magic_indicator_colume.setVisibility(View.VISIBLE);
							columeStrList.clear();
							columeCodeList.clear();
							for (int i = 0; i < modularList.get(index).columns.size(); i++) {
								columeStrList.add(modularList.get(index).columns.get(i).columnName);
								columeCodeList.add(modularList.get(index).columns.get(i).columnCode);
							}
							initMagicIndicatorColume();
							// 刷新之后 默认都不选中
							magic_indicator_colume.onPageSelected(-1);
						} else {
							// 隐藏 二级分类
							magic_indicator_colume.setVisibility(View.GONE);
						}
						// reSetScv runs before getList, so a page that was scrolled far down lands
						// back at the strip before the new page 1 arrives.
						reSetScv();
						page = 1;
	                	getList();
	                	mAct.newsPoint(strList.get(index));
					}
				});
				return commonPagerTitleView;
			}
			@Override
			public IPagerIndicator getIndicator(Context context) {
				return null;
			}
		});
        magic_indicator.setNavigator(commonNavigator);
    }
	
	 /**
	  * Builds the content-type strip from typeStrList. A tap sets pattern from typeCodeList and
	  * reloads page 1, keeping the current module and column filters.
	  */
	 private void initMagicIndicatorType() {
		 CommonNavigator commonNavigator = new CommonNavigator(mAct);
		 commonNavigator.setLeftPadding(0);
		 commonNavigator.setRightPadding(0);
		 commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			 @Override
			public int getCount() {
				 return typeStrList == null ? 0 : typeStrList.size();
			 }
			 @Override
			public IPagerTitleView getTitleView(Context context, final int indextype) {
				 CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mAct);
				 commonPagerTitleView.setContentView(R.layout.item_maginindicator_news_type);
				 final TextView tv_name = (TextView) commonPagerTitleView.findViewById(R.id.tv_name);
				 View view = commonPagerTitleView.findViewById(R.id.view_line);
				 tv_name.setText(typeStrList.get(indextype));
				 // view_line is hidden for the first title only, so a divider appears before every
				 // later title.
				 if (indextype == 0) {
					view.setVisibility(View.GONE);
				 } else {
					view.setVisibility(View.VISIBLE);
				 }
				 commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
					 @Override
					 public void onSelected(int index, int totalCount) {
						 tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						 tv_name.setTextColor(mAct.getResources().getColor(R.color.selectnocheck_new));
					 }
					 @Override
					 public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
					 }
					 @Override
					 public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					 }
					 @Override
					 public void onDeselected(int index, int totalCount) {
						 tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						 tv_name.setTextColor(mAct.getResources().getColor(R.color.selectnocheck_type));
					 }
				 });
				 commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 InformationView.this.index_type = indextype;
						 magic_indicator_type.onPageSelected(index_type);
						 magic_indicator_type.onPageScrolled(index_type, 0, 0);
						 InformationView.this.pattern = typeCodeList.get(index_type);
						 InformationView.this.page = 1;
						 getList();
					 }
				 });
				 return commonPagerTitleView;
			}
			@Override
			public IPagerIndicator getIndicator(Context context) {
				return null;
			}
		});
        magic_indicator_type.setNavigator(commonNavigator);
    }
	 
	 /**
	  * Builds the column strip from columeStrList, which callers refill for the selected module
	  * before calling this. A tap sets columnCode and reloads page 1.
	  */
	 private void initMagicIndicatorColume() {
		 CommonNavigator commonNavigator = new CommonNavigator(mAct);
	     commonNavigator.setLeftPadding(0);
	     commonNavigator.setRightPadding(0);
	     commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			 @Override
			 public int getCount() {
				 return columeStrList == null ? 0 : columeStrList.size();
			 }
			@Override
			public IPagerTitleView getTitleView(Context context, final int indexcolume) {
				CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(mAct);
				commonPagerTitleView.setContentView(R.layout.item_maginindicator_news_colume);
				final TextView tv_name = (TextView) commonPagerTitleView.findViewById(R.id.tv_name);
				tv_name.setText(columeStrList.get(indexcolume));
			    commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
			    	@Override
					public void onSelected(int index, int totalCount) {
						tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));
						tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
						tv_name.setTextColor(mAct.getResources().getColor(R.color.selectcheck_new));
						tv_name.setBackgroundResource(R.drawable.shape_news_type_check1);
					}
					@Override
					public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
					}
					@Override
					public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
					}
					@Override
					public void onDeselected(int index, int totalCount) {
						tv_name.setTextSize(TypedValue.COMPLEX_UNIT_PX,mAct.getResources().getDimensionPixelOffset(R.dimen.text_size4));
						tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
						tv_name.setTextColor(mAct.getResources().getColor(R.color.selectnocheck_new));
						tv_name.setBackgroundResource(R.drawable.shape_news_type_nocheck1);
					}
				});
			    commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						InformationView.this.index_colume = indexcolume;
						magic_indicator_colume.onPageSelected(index_colume);
						magic_indicator_colume.onPageScrolled(index_colume, 0, 0);
						InformationView.this.columnCode = columeCodeList.get(index_colume);
						InformationView.this.page = 1;
						getList();
					}
				});
				return commonPagerTitleView;
			}
			@Override
			public IPagerIndicator getIndicator(Context context) {
				return null;
			}
		});
		magic_indicator_colume.setNavigator(commonNavigator);
	}
	 
	/**
	 * If the page is scrolled to or past ll_top's height, it is pulled back to exactly that
	 * offset. For example, with an ll_top height of 600 and scrollY 1500 it scrolls to 600, while
	 * scrollY 400 is left alone.
	 */
	private void reSetScv() {
		if (ssv.getScrollY() >= ll_top.getHeight()) {
			ssv.scrollTo(0,ll_top.getHeight());
         } 
	}
	
	@OnClick({R.id.tv_live_more})
    @Override
    public void onClick(View v) {
        // The binder attaches this method to tv_live_more. dzn_rv's start callback in
        // getCommendLive performs the same navigation and tracking.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_live_more:
        	mAct.toWebView(H5UrlConfig.NEWSLIVELIST);
        	mAct.custPoint("查看更多","/news","直播专区");
        	break;

        }
    }

	BaseRecyclerAdapter commendadapter;
	/**
	 * Loads the recommended-articles strip. The adapter is created on the first success, and later
	 * successes only refresh its data, so the bind logic below is set up once.
	 */
	private void getCommend() {
		final RequestHome bean = new RequestHome();
		ApiUtils.doGet(mAct, ApiConfig.NEWSRECOMMENDLIST, bean, false, new ApiUtils.IResponse<RsponseBean>() {
			@Override
			public void success(RsponseBean respBean) {
				if (respBean.isSucess()) {
					if (commendadapter == null) {
						commendadapter = new BaseRecyclerAdapter<MainBean>(respBean.data.list,R.layout.item_rv_infomation_commend_new) {
							@Override
							@SuppressLint({ "ResourceAsColor", "NewApi", "Range" })
							protected void onBindViewHolder(final SmartViewHolder holder, final MainBean model, int position) {
								// view_ep1 is shown only for the first card and view_ep2 only for
								// the last.
								holder.itemView.findViewById(R.id.view_ep1).setVisibility(position==0?View.VISIBLE:View.GONE);
	    						holder.itemView.findViewById(R.id.view_ep2).setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);
	    						RelativeLayout rl_content = (RelativeLayout) holder.itemView.findViewById(R.id.rl_content);
	    						WindowManager wm = mAct.getWindowManager();
	    						DisplayMetrics dm = new DisplayMetrics();
	    						wm.getDefaultDisplay().getMetrics(dm);
	    						int width = dm.widthPixels;
	    						ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) rl_content.getLayoutParams(); //取控件当前的布局参数
	    						// Card width is derived from screen width. For example, a width of
	    						// 1080 px with dip2px(26) returning 78 gives (1080 - 78) / 1.3 =
	    						// 770 px, about 71% of the screen.
	    						linearParams.width = (int) ((width-DeviceUtil.dip2px(mAct,26))/1.3);
	    						rl_content.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
	    						
	    						// Pattern "2" picks one set of background, item and icon
	    						// drawables. Any other or empty pattern gets the second set.
	    						if (StringUtil.isNotEmpty(model.pattern)&&model.pattern.equals("2")) {
	    							holder.image(R.id.iv_bg, R.drawable.ic_news_hycb_bg);
									holder.image(R.id.iv_bg_item, R.drawable.ic_news_hycb_item);
									holder.image(R.id.iv_icon, R.drawable.ic_news_hycb_icon);
								} else {
									holder.image(R.id.iv_bg, R.drawable.ic_news_jrsp_bg);
									holder.image(R.id.iv_bg_item, R.drawable.ic_news_jrsp_item);
									holder.image(R.id.iv_icon, R.drawable.ic_news_jrsp_icon);
								}
	    						holder.text(R.id.tv_type, model.columnName);
	    						holder.text(R.id.tv_title, model.title);
	    						holder.text(R.id.tv_time, model.publishStartTime);
	    						holder.text(R.id.tv_week, model.week);
	    						holder.setOnClickListener(R.id.iv_bg, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										// A tap that follows another too quickly is dropped here,
										// before any tracking or navigation.
										if(UIManager.isFastDoubleClick500()){
											return;
										}
										mAct.custPoint(model.cid, "/news", "资讯推荐");
										// Pattern "2" and pattern "14" each open their own H5
										// detail base; anything else opens the generic detail.
										// Each URL carries cid, columnCode, channelCode, the
										// stored TOKEN and a millisecond _t value, so repeated
										// opens produce different URLs.
										if ("2".equals(model.pattern)) {
											Bundle bundle = new Bundle();
											bundle.putString("H5URL", H5UrlConfig.NEWSMORNINGDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
											UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
										} else if ("14".equals(model.pattern)) {
											Bundle bundle = new Bundle();
											bundle.putString("H5URL", H5UrlConfig.NEWTODAYREVIEW + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
											UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
										} else {
											Bundle bundle = new Bundle();
											bundle.putString("H5URL", H5UrlConfig.NEWSDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
											UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
										}
									}
								});
							}
						};
						rv_commend.setAdapter(commendadapter);
					} else {
						commendadapter.refresh(respBean.data.list);
					}
				} else {
					mAct.showToast(respBean.message);
				}
			}
			@Override
			public void failure(Throwable t) {
			}
		});
	}
	
	/**
	 * Loads the live-recommendation strip. Unlike getCommend, it builds and sets a new adapter on
	 * every success. It also installs dzn_rv's start callback, which opens the live list page.
	 */
	private void getCommendLive() {
		RequestHome bean = new RequestHome();
		ApiUtils.doPost(mAct, ApiConfig.NEWSRLIVEECOMMENDLIST, bean, false, new ApiUtils.IResponse<RsponseBean>() {
			@Override
			public void success(RsponseBean respBean) {
				if (respBean.isSucess()) {
					BaseRecyclerAdapter livedaptet = new BaseRecyclerAdapter<MainBean>(respBean.data.list,R.layout.item_rv_infomation_live) {
						@Override
						@SuppressLint({ "ResourceAsColor", "NewApi", "Range" })
						protected void onBindViewHolder(final SmartViewHolder holder, final MainBean model, int position) {
							holder.itemView.findViewById(R.id.view_ep1).setVisibility(position==0?View.VISIBLE:View.GONE);
    						holder.itemView.findViewById(R.id.view_ep2).setVisibility(position==getCount()-1?View.VISIBLE:View.GONE);
    						RelativeLayout rl_content = (RelativeLayout) holder.itemView.findViewById(R.id.rl_content);
    						ImageView iv_bg = (ImageView) holder.itemView.findViewById(R.id.iv_bg);
    						WindowManager wm = mAct.getWindowManager();
    						DisplayMetrics dm = new DisplayMetrics();
    						wm.getDefaultDisplay().getMetrics(dm);
    						int width = dm.widthPixels;
    						ViewGroup.LayoutParams linearParams =(ViewGroup.LayoutParams) rl_content.getLayoutParams(); //取控件当前的布局参数
    						// The card follows the screen width with a fixed 290:225 shape. For
    						// example, 1080 px with dip2px(60) returning 180 gives a width of
    						// (1080 - 180) / 1.2 = 750 and a height of 750 * 225 / 290 = 581 after
    						// integer division.
    						linearParams.width = (int) ((width-DeviceUtil.dip2px(mAct,60))/1.2);
    						linearParams.height = linearParams.width*225/290;
    						rl_content.setLayoutParams(linearParams); //使设置好的布局参数应用到控件上
    						
    						CornerTransform transformation = new CornerTransform(mAct,(int) DeviceUtil.dip2px(mAct,5));
    						transformation.setNeedCorner(true,true,false,false);
    						// The image currently in iv_bg serves as placeholder, and the default
    						// image, cropped and transformed the same way, loads as thumbnail, so
    						// the card shows something while liveCover loads.
    						Glide.with(mAct).load(model.liveCover)
    	        				.transform(new CenterCrop(), transformation)
    	        				.placeholder(iv_bg.getDrawable())
    	        				.thumbnail(Glide.with(mAct).load(R.drawable.ic_default_img)
    	        						.transform(new CenterCrop(), transformation))
    	        				.skipMemoryCache(false)
    	        				.into(iv_bg);
    						holder.text(R.id.tv_title, model.cnTitle);
	
							SimpleDateFormat formatterdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							SimpleDateFormat formatterdate2 = new SimpleDateFormat("M月d日 HH:mm");
							String str = model.startDate;
							// A startDate in yyyy-MM-dd HH:mm:ss is reformatted to month, day and
							// hour:minute. If parsing throws ParseException, the raw string is
							// shown instead.
							try {
								str = formatterdate2.format(formatterdate.parse(model.startDate));
							} catch (ParseException e) {}
    						holder.text(R.id.tv_time, str);
    						holder.text(R.id.tv_num, model.viewNum+"人已参与");
    						// liveStatus "1", "2" and "4" each reveal one status badge. Any other
    						// value shows none.
    						holder.setVisible(R.id.rl_status_yy, StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("1"));
    						holder.setVisible(R.id.iv_status_jxz, StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("2"));
    						holder.setVisible(R.id.iv_status_hf, StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("4"));
    						holder.itemView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									if(UIManager.isFastDoubleClick500()){
										return;
									}
									// Items with both jkAppId and jkHomePage open that mini
									// program after a confirm dialog. All other items need login
									// and then go through getLiveStatus. The custPoint call below
									// runs once the dialog is shown, whatever the user picks, but
									// is skipped when the login prompt returns early.
									if (StringUtil.isNotEmpty(model.jkAppId)&&StringUtil.isNotEmpty(model.jkHomePage)) {
										new CustomTipDialog(mAct,"温馨提示","即将前往【云帆健康助手】小程序","取消","允许",null,new View.OnClickListener() {
							    			@Override
							    			public void onClick(View v) {
							    				IWXAPI api = null;
												api = WXAPIFactory.createWXAPI(mAct, WX_APP_ID);
												// If WeChat is absent, a toast is shown and no
												// request is sent.
												if (!isWxAppInstalled(mAct)) {
							    					ToastUtils.showToast(mAct, "您的手机没有安装微信，请安装后再试");
							    					return;
							    				}
							    				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							    				req.userName = model.jkAppId;  // 填小程序原始id
							    				req.path = model.jkHomePage;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
							    				// Type 0 is used when EnvConfig.OFFLINE is set;
							    				// otherwise type 2.
							    				req.miniprogramType = EnvConfig.OFFLINE?0:2;// 可选打开 开发版，体验版和正式版
							    				api.sendReq(req);
							    			}
										}).show();
									} else {
										/**到直播页面**/
										if (!mAct.isLogin()) {
											mAct.goLoginWithDialog();
											return;
										} else {
											getLiveStatus(model.liveId,model.liveUrl);
										}
									}
									mAct.custPoint(model.liveId, "/news", "直播专区");
								}
							});
						}
					};
					rv_live.setAdapter(livedaptet);
					dzn_rv.setOnStartActivity(new DZStickyNavLayouts.OnStartActivityListener() {
			             @Override
			             public void onStart() {
			                 // 跳转到直播列表页面
			                	mAct.toWebView(H5UrlConfig.NEWSLIVELIST);
			                	mAct.custPoint("查看更多","/news","直播专区");
			             }
			         });
				} else {
					mAct.showToast(respBean.message);
				}
			}
			@Override
			public void failure(Throwable t) {
			}
		});
	}
	
	/**
	 * Asks LIVEDETAIL for the live's current state, using liveId and the stored CUSTNO. liveState
	 * "1" opens the LIVEDETAILNEW page for liveId. "2" and every other value open liveUrl with the
	 * show flag set. Both paths append the stored TOKEN.
	 */
	private void getLiveStatus(final String liveId, final String liveUrl) {
		RequestNews bean = new RequestNews(liveId,mAct.sp.getString("CUSTNO"));
        ApiUtils.doPost(mAct, ApiConfig.LIVEDETAIL, bean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void failure(Throwable e) {
                mAct.dismissProgressDialog();
            }
            @Override
            public void success(RsponseBean respBean) {
            	if (respBean.isSucess()) {
            		String liveState = respBean.data.liveState;
            		if (StringUtil.isNotEmpty(liveState)&&liveState.equals("1")) {
            			Bundle bundle = new Bundle();
    					bundle.putString("H5URL", H5UrlConfig.LIVEDETAILNEW + liveId +"&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
    					UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
					} else if (StringUtil.isNotEmpty(liveState)&&liveState.equals("2")) {
						Bundle bundle = new Bundle();
    					bundle.putBoolean("show", true);
    					// liveUrl is extended with "&token=", so it must already carry a query
    					// string. The "2" branch and the fallback branch build identical bundles.
    					bundle.putString("H5URL", liveUrl +"&token=" + SoftApplication.softApplication.sp.getString("TOKEN"));
    					UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
					} else {
						//回放
						Bundle bundle = new Bundle();
    					bundle.putBoolean("show", true);
    					bundle.putString("H5URL", liveUrl +"&token=" + SoftApplication.softApplication.sp.getString("TOKEN"));
    					UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
					}
            	} else {
            		mAct.showToast(respBean.message);
            	}
            }
        	});
	}
	
	/**
	 * Shows a progress dialog, then fetches modules and content types. On success it rebuilds the
	 * strip lists and strips, applies any pending newsselect jump, sets the filters and loads page
	 * 1. The dialog is dismissed on success and on failure. On failure or an unsuccessful
	 * response, the previous lists stay as they were.
	 */
	private void getMenu() {
		mAct.showProgressDialog();
		RequestHome bean = new RequestHome();
		ApiUtils.doGet(mAct, ApiConfig.CMSMODULARNEW, bean, false, new ApiUtils.IResponse<RsponseBean>() {
			@Override
			public void success(RsponseBean respBean) {
				mAct.dismissProgressDialog();
				if (respBean.isSucess()) {
					// modularList is replaced by reference, while codeList and strList are cleared
					// and refilled in place, keeping their indexes aligned with modularList.
					modularList = respBean.data.modularList;
					codeList.clear();
					strList.clear();
					typeStrList.clear();
	    			typeCodeList.clear();
					for (int i = 0; i < respBean.data.modularList.size(); i++) {
						codeList.add(respBean.data.modularList.get(i).modularCode);
		                strList.add(respBean.data.modularList.get(i).modularName);
					}
					for (int i = 0; i < respBean.data.patternList.size(); i++) {
						typeStrList.add(respBean.data.patternList.get(i).name);
						typeCodeList.add(respBean.data.patternList.get(i).pattern);
					}
					initMagicIndicator();
					initMagicIndicatorType();

					// Consumes a pending newsselect. The flag is reset and index moves to the last
					// module whose name equals the fixed name. If none matches, index keeps its
					// old value.
					if (mAct.sp.getBoolean("newsselect",false)) {
						mAct.sp.putBoolean("newsselect",false);
						for (int i = 0; i < strList.size(); i++) {
							if (strList.get(i).equals("投资者教育")) {
								index = i;
							}
						}
					}
					// index must still fall within the new modularList; codeList.get(index) below
					// relies on the same bound.
					if (modularList.get(index).columns!=null&&modularList.get(index).columns.size()>0) {
						magic_indicator_colume.setVisibility(View.VISIBLE);
						columeStrList.clear();
						columeCodeList.clear();
						for (int i = 0; i < modularList.get(index).columns.size(); i++) {
							columeStrList.add(modularList.get(index).columns.get(i).columnName);
							columeCodeList.add(modularList.get(index).columns.get(i).columnCode);
						}
						initMagicIndicatorColume();
						// 刷新之后 默认都不选中
						magic_indicator_colume.onPageSelected(-1);
					} else {
						// 隐藏 二级分类
						magic_indicator_colume.setVisibility(View.GONE);
					}
					// Highlights index in the freshly built module strip. The type strip is not
					// re-selected here.
					magic_indicator.onPageSelected(index);
					
					modularCode = codeList.get(index);
					columnCode = "";
					// pattern comes from the remembered index_type, so the type filter survives a
					// menu reload. This requires typeCodeList to hold at least index_type + 1
					// entries.
					pattern = typeCodeList.get(index_type);
					page = 1;
					getList();
					mAct.newsPoint(strList.get(index));
				} else {
					mAct.showToast(respBean.message);
				}
			}
			@Override
			public void failure(Throwable t) {
				mAct.dismissProgressDialog();
			}
		});
	}

	/**
	 * Routes to getLiveList when the live module is selected. Otherwise it cancels any countdown
	 * and posts the article query with the current filters and page.
	 */
	public void getList() {
		if (modularCode.equals("LIVE")) {
			getLiveList();
		} else {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
			// Sends pattern, module code, column code, page size and page number as strings,
			// followed by a literal 0.
			RequestThird bean = new RequestThird(pattern, modularCode, columnCode, pageSize + "", page + "", 0);
			ApiUtils.doPost(refreshLayout, mAct, ApiConfig.NEWSLISTNEW, bean, true, new ApiUtils.IResponse<RsponseBean>() {
				@Override
				public void success(final RsponseBean data) {
					if (data.isSucess()) {
						// The empty view shows when data, its list, or the list's contents are
						// missing. Below, only a null data becomes an empty list; a null list
						// passes through unchanged.
						if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
							ll_empty.setVisibility(View.VISIBLE);
						} else {
							ll_empty.setVisibility(View.GONE);
						}
						dataList = data.data == null ? new ArrayList<MainBean>() : data.data.list;
						// Only pages after the first are appended to an existing adapter. Page 1,
						// whether from a refresh or a new filter, always gets a fresh adapter that
						// replaces the previous rows.
						if (adapter != null && page != 1) {
							adapter.loadMore(dataList);
						} else {
							adapter = new BaseRecyclerAdapter<MainBean>(dataList,R.layout.item_rv_news) {
								@Override
								@SuppressLint({"ResourceAsColor", "NewApi"})
								protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, int position) {
									// view_ep is hidden for the first row and shown for every
									// other row.
									holder.itemView.findViewById(R.id.view_ep).setVisibility(position==0?View.GONE:View.VISIBLE);
									try {
									// tv_nomore shows on the last row once every page is loaded.
									// For example, page 3 with pageSize 20 and total "55" gives 60
									// >= 55. A missing or non-numeric total throws into the empty
									// catch, and the recycled holder keeps its previous
									// visibility.
									holder.setVisible(R.id.tv_nomore, position==adapter.getCount()-1&&page*pageSize>=Double.parseDouble(data.data.total));
									} catch (Exception e) {}
									holder.setVisible(R.id.iv_iszz, model.lableDetailDTO!=null&&StringUtil.isNotEmpty(model.lableDetailDTO.copyrightType)&&model.lableDetailDTO.copyrightType.equals("0"));
									// Member articles, marked by isMember "1", get the first-line
									// indent from getSpannableString and the iv_member badge. Only
									// these articles require login when tapped.
									holder.text(R.id.tv_title, StringUtil.isNotEmpty(model.isMember)&&model.isMember.equals("1")?getSpannableString(model.title):model.title);
									holder.setVisible(R.id.iv_video_play, StringUtil.isNotEmpty(model.pattern)&&model.pattern.equals("6"));
									holder.setVisible(R.id.iv_member, StringUtil.isNotEmpty(model.isMember)&&model.isMember.equals("1"));
				    				holder.text(R.id.tv_tag, model.columnName);
		    						// Every '-' in publishStartTime is replaced by '/'. The value
		    						// must be non-null here.
		    						holder.text(R.id.tv_time, model.publishStartTime.replaceAll("-", "/"));
		    						holder.text(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum)?model.visitNum:"0");
				    				holder.roundImage(R.id.iv_img, model.materialUrl);
				    				holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if(UIManager.isFastDoubleClick500()){
												return;
											}
											// Tapping a member article while logged out only opens
											// the login prompt. No tracking or navigation happens
											// until the user logs in.
											if (StringUtil.isNotEmpty(model.isMember)&&model.isMember.equals("1")&&
													!mAct.isLogin()) {
												mAct.goLoginWithDialog();
											} else {
												newsPoint("资讯",model);
												mAct.custPoint(model.cid, "/news", "全部资讯");
												if ("2".equals(model.pattern)) {
													Bundle bundle = new Bundle();
													bundle.putString("H5URL", H5UrlConfig.NEWSMORNINGDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
													UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
												} else if ("14".equals(model.pattern)) {
													Bundle bundle = new Bundle();
													bundle.putString("H5URL", H5UrlConfig.NEWTODAYREVIEW + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
													UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
												} else {
													Bundle bundle = new Bundle();
													bundle.putString("H5URL", H5UrlConfig.NEWSDETAIL + model.cid + "&columnCode=" + model.columnCode + "&channelCode=" + model.channelCode + "&token=" + SoftApplication.softApplication.sp.getString("TOKEN")+"&_t="+System.currentTimeMillis());
													UIManager.turnToAct(mAct, PubWebViewActivity.class, bundle);
												}
											}
										}
									});
								}
							};
							rv.setAdapter(adapter);
						}
						try {
							// Load-more stays enabled while fewer items than total could have been
							// requested. For example, page 2 with pageSize 20 and total "55" gives
							// 40 < 55, so it is enabled. A missing or unparsable total disables
							// it.
							if (page * pageSize >= Double.parseDouble(data.data.total)) {
								refreshLayout.setEnableLoadMore(false);
							} else {
								refreshLayout.setEnableLoadMore(true);
							}
						} catch (Exception e) {
							refreshLayout.setEnableLoadMore(false);
						}

					} else {
						ToastUtils.show(mAct, data.message);
					}
				}
				@Override
				public void failure(Throwable t) {
					// Only a load-more page is rolled back; page never drops below 1.
					if (page > 1) {
						page--;
					}
				}
			});
		}
	}
	
	/**
	 * Wraps title with a LeadingMarginSpan.Standard across the whole text. The first line is
	 * indented by dip2px(55) and later lines by 0.
	 */
	private SpannableString getSpannableString(String title) {
		SpannableString spannableString = new SpannableString(title);
		Drawable drawable = mAct.getResources().getDrawable(R.drawable.ic_news_member);  
		drawable.setBounds(0, 0, DeviceUtil.dip2px(mAct,50), 0);
		// 首行缩进，给会员标识留出位置
		LeadingMarginSpan.Standard span = new LeadingMarginSpan.Standard(DeviceUtil.dip2px(mAct,55), 0);
		spannableString.setSpan(span, 0,  title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
		return spannableString;
    }
	
	//直播专区
	public void getLiveList() {
		// The live list request sends only modularCode, pageSize and page. The type and column
		// filters are not sent.
		RequestThird bean = new RequestThird(modularCode, pageSize + "", page + "");
		ApiUtils.doPost(refreshLayout, mAct, ApiConfig.MAPLIVELIST, bean, true, new ApiUtils.IResponse<RsponseBean>() {
			@Override
			public void success(final RsponseBean data) {
				if (data.isSucess()) {
					if (data.data == null || data.data.list == null || data.data.list.size() == 0) {
						ll_empty.setVisibility(View.VISIBLE);
					} else {
						ll_empty.setVisibility(View.GONE);
					}
					dataList = data.data == null ? new ArrayList<MainBean>() : data.data.list;
					try {
					if (page * pageSize >= Double.parseDouble(data.data.total)) {
						refreshLayout.setEnableLoadMore(false);
					} else {
						refreshLayout.setEnableLoadMore(true);
					}
					} catch (Exception e) {
						refreshLayout.setEnableLoadMore(false);
					}
					// Same append rule as getList, but here load-more is decided before the
					// adapter is touched.
					if (adapter != null && page != 1) {
						adapter.loadMore(dataList);
					} else {
						adapter = new BaseRecyclerAdapter<MainBean>(dataList,R.layout.item_rv_news_live) {
							@Override
							@SuppressLint({"ResourceAsColor", "NewApi"})
							protected void onBindViewHolder(SmartViewHolder holder, final MainBean model, final int position) {
								try {
								holder.setVisible(R.id.tv_nomore, position==adapter.getCount()-1&&page*pageSize>=Double.parseDouble(data.data.total));
								} catch (Exception e) {}
								// ll_time shows for liveStatus "1" and ll_living for "2". The
								// countdown below is computed and drawn only for "1".
								holder.setVisible(R.id.ll_time, StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("1"));
								holder.setVisible(R.id.ll_living, StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("2"));
								TextView tv_day = (TextView) holder.itemView.findViewById(R.id.tv_day);
		    					TextView tv_hour = (TextView) holder.itemView.findViewById(R.id.tv_hour);
		    					TextView tv_min = (TextView) holder.itemView.findViewById(R.id.tv_min);
		    					TextView tv_second = (TextView) holder.itemView.findViewById(R.id.tv_second);
		    					// usertime is seeded from startDate minus now only while timeFlag
		    					// is false. Once the timer has ticked and set timeFlag, later
		    					// binds keep the ticking value instead of recomputing. A start
		    					// time already passed stores 0.
		    					if (StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("1")&&!model.timeFlag) {
		    						try {
										long lt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.startDate).getTime()-new Date().getTime();
										if (lt<=0) {
											((MainBean) adapter.getmList().get(position)).usertime = 0;
										} else {
											long time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(model.startDate).getTime()-new Date().getTime();
											((MainBean) adapter.getmList().get(position)).usertime = time;
										}
									} catch (ParseException e) {}
		    					}
		    					if (StringUtil.isNotEmpty(model.liveStatus)&&model.liveStatus.equals("1")) {
		    						// usertime is in milliseconds; dividing by 1000 gives whole
		    						// seconds for setTimeShow.
		    						setTimeShow(model.usertime/1000,tv_day,tv_hour,tv_min,tv_second);
								}
		    					holder.text(R.id.tv_title, model.cnTitle);
		    					holder.text(R.id.tv_tag, "云帆直播间");
		    					holder.text(R.id.tv_time, model.startDate);
		    					holder.text(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum)?model.visitNum:"0");
		    					holder.setVisible(R.id.tv_seenum, StringUtil.isNotEmpty(model.visitNum)&&!model.visitNum.equals("0"));
				    			holder.roundImage(R.id.iv_img, model.liveCover);
				    			holder.setOnClickListener(R.id.ll_root, new View.OnClickListener() {
									@Override
									public void onClick(View view) {
										if(UIManager.isFastDoubleClick500()){
											return;
										}
										// Every live row opens the fixed mini program at the
										// subscribe page for its liveId after confirmation. No
										// login check is made on this path.
										new CustomTipDialog(mAct,"温馨提示","即将打开【云帆Lite】小程序","取消","允许",null,new View.OnClickListener() {
							    			@Override
							    			public void onClick(View v) {
							    				IWXAPI api = null;
												api = WXAPIFactory.createWXAPI(mAct, WX_APP_ID);
												if (!isWxAppInstalled(mAct)) {
							    					ToastUtils.showToast(mAct, "您的手机没有安装微信，请安装后再试");
							    					return;
							    				}
							    				WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
							    				req.userName = MINI_PROGRAM_ID;  // 填小程序原始id
							    				req.path = "/pages/discover/subscribe/index?liveId="+model.liveId;                  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
							    				req.miniprogramType = EnvConfig.OFFLINE?0:2;// 可选打开 开发版，体验版和正式版
							    				api.sendReq(req);
							    			}
										}).show();
									}
								});
							}
						};
						rv.setAdapter(adapter);
					}
					// The old countdown is cancelled before startTime schedules a new one, so
					// ticks from a previous list do not run alongside it.
					if (timer!=null) {
						timer.cancel();
						timer = null;
					}
					startTime();
				} else {
					ToastUtils.show(mAct, data.message);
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
	 * Splits a count of seconds into day, hour, minute and second text, showing one second less
	 * than given and borrowing when that second goes negative. For example, 90061 gives day 1,
	 * hour 25 - 24 = 1, min 1501 - 1440 - 60 = 1 and s 90061 - 86400 - 3600 - 60 - 1 = 0, shown as
	 * 01 01 01 00. An input of 60 gives s = -1, so min becomes 0 and s becomes 59.
	 */
	private void setTimeShow(final long time, final TextView tv_day, final TextView tv_hour, final TextView tv_min, final TextView tv_second) { 
    	// An input of exactly 0 shows all zeros without going through the arithmetic.
    	if (time==0) {
    		tv_day.setText("00");
			tv_hour.setText("00");
			tv_min.setText("00");
			tv_second.setText("00");
			return;
		} 
    	
    	int day = (int) time/86400;
		int hour = (int) ((time/3600) - (day*24));
		int min = (int) ((time/60) - (day*24*60) -(hour*60));
		int s = (int) (time -(day*24*60*60) -(hour*60*60) -(min*60))-1;
		if (s<0) {
			min = min-1;
			s = 59;
			if (min<0) {
				hour = hour-1;
				min = 59;
				if (hour<0) {
					day = day-1;
					hour = 23;
					if (day<0) {
						day = hour = min = s = 0;
					} 
				}
			}
		}
		tv_day.setText(getTv(day));
		tv_hour.setText(getTv(hour));
		tv_min.setText(getTv(min));
		tv_second.setText(getTv(s));
		
    }
    
    /**
     * Pads to two digits: 5 gives "05" and 12 gives "12".
     */
    private String getTv(int value) {
    	if (value<10) {
    		return "0"+value;
		} 
		return ""+value;
	}
    
    /**
     * Schedules a tick every 1000 ms, starting immediately. Each tick hops to the UI thread and
     * takes 1000 off every item still above 1000. For example, a usertime of 2500 becomes 1500
     * with timeFlag true, then 500 as timeFlag flips to false. After that the item is no longer
     * decremented, and its next bind recomputes the value from startDate.
     */
    private void startTime() {
    	timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				mAct.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Runs over the adapter's current items. Rows with a usertime of 1000 or
						// less are left unchanged and are not rebound.
						for (int i = 0; i < adapter.getCount(); i++) {
							long time = ((MainBean) adapter.getmList().get(i)).usertime;
							if (time>1000) {
								time = time - 1000;
								((MainBean) adapter.getmList().get(i)).usertime = time;
								((MainBean) adapter.getmList().get(i)).timeFlag = time<=1000?!((MainBean) adapter.getmList().get(i)).timeFlag:true;
								// Passing a payload asks RecyclerView for a partial rebind of just
								// that row.
								adapter.notifyItemChanged(i,""+i);
							}
						}
					}
				});
			}
		},0,1000);
	}
    
    /**
     * Asks the WeChat SDK first. If the SDK reports it missing, the method scans the installed
     * package list for com.tencent.mm, and returns false only when neither check finds it.
     */
    public static boolean isWxAppInstalled(Context context) {
    	IWXAPI msgApi = WXAPIFactory.createWXAPI(context, WX_APP_ID);
        if (!msgApi.isWXAppInstalled()) {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String packageName = packageInfos.get(i).packageName;
                    if (packageName.equals("com.tencent.mm")) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }
    
    /**
	 * 资讯
	 */
	public void newsPoint(String page_name,MainBean model) {
		// Sends a C_ArticleInformation_Click event to SensorsDataAPI with the page name and the
		// article's module code, column code, title and cid. A JSONException only prints its stack
		// trace, and the event is not sent.
		try {
			JSONObject properties = new JSONObject();
			properties.put("source_module", "APP");
			properties.put("page_name", page_name);//资讯（用户点击资讯进入资讯页）  页面值写死 不区分具体哪个子页面
			properties.put("module_id", model.modularCode);//跳转资讯条目所属一级分类code
			properties.put("column_id", model.columnCode);//点击分类的二级分类code

			properties.put("content_titile", model.title);//内容标题
			properties.put("content_id", model.cid);//内容编号     资讯流中每条内容的唯一编号
			SensorsDataAPI.sharedInstance().track("C_ArticleInformation_Click", properties);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}

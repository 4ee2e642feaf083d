/*
 * Builds a monthly wealth statement for one customer month. It works out year and month strings,
 * then sends four separate POST requests: bill summary, per-product earnings, holding history and
 * changed products. Each callback fills its own text views, bar charts, ring pie chart or list.
 * The bill summary is kept in assetData, which publicAsset, privateAsset and initPieChart read
 * again whenever the structure toggle changes. Picking a date in the dialog sets selectYear and
 * selectMonth and re-runs initData, so every request repeats with the chosen "yyyy-MM"; three
 * check boxes work as section tabs that follow the scroll position.
 */
package com.valtaza.customerplatform.activity.income;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.constant.H5UrlConfig;
import com.valtaza.customerplatform.dialog.AssetIncomeTipDialog;
import com.valtaza.customerplatform.dialog.ChooseDateDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.IncomeBean;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestAsset;
import com.valtaza.customerplatform.network.request.RequestIncome;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.DeviceUtil;
import com.valtaza.customerplatform.util.NumberUtils;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.manager.HorChartManager;
import com.valtaza.customerplatform.widget.manager.OvChartManager;
import com.valtaza.customerplatform.widget.manager.OvChartMarkView;
import com.valtaza.customerplatform.widget.manager.PieChartManager;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class AssetIncomeActivity extends BaseActivity {
    public NBSTraceUnit _nbs_trace;
    @Bind(R.id.month_report_date)
    TextView month_report_date;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.chart_empty_layout)
    LinearLayout chart_empty_layout;
    @Bind(R.id.list_empty)
    LinearLayout list_empty;
    @Bind(R.id.empty_layout)
    LinearLayout empty_layout;
    @Bind(R.id.hor_empty_layout)
    LinearLayout hor_empty_layout;
    @Bind(R.id.pie_empty_layout)
    LinearLayout pie_empty_layout;
    @Bind(R.id.layout1)
    ConstraintLayout layout1;
    @Bind(R.id.layout3)
    ConstraintLayout layout3;
    @Bind(R.id.layout4)
    ConstraintLayout layout4;
    @Bind(R.id.layout2)
    ConstraintLayout layout2;
    @Bind(R.id.income_layout)
    ConstraintLayout income_layout;
    @Bind(R.id.asset_layout3)
    ConstraintLayout asset_layout3;
    @Bind(R.id.asset_layout4)
    LinearLayout asset_layout4;
    @Bind(R.id.income_product_layout)
    ConstraintLayout income_product_layout;
    @Bind(R.id.ho_bar_chart)
    HorizontalBarChart ho_bar_chart;
    @Bind(R.id.ov_bar_chart)
    BarChart ov_bar_chart;
    @Bind(R.id.pie_chart)
    PieChart pie_chart;
    @Bind(R.id.iv_back)
    ImageView iv_back;
    @Bind(R.id.tv_appointment_consultant)
    TextView tv_appointment_consultant;
    @Bind(R.id.income_rg_profit)
    RadioGroup income_rg_profit;
    @Bind(R.id.income_profit_rb2)
    RadioButton income_profit_rb2;
    @Bind(R.id.income_profit_rb1)
    RadioButton income_profit_rb1;
    @Bind(R.id.asset_structure_rg)
    RadioGroup asset_structure_rg;
    @Bind(R.id.asset_structure_rb1)
    RadioButton asset_structure_rb1;
    @Bind(R.id.asset_structure_rb2)
    RadioButton asset_structure_rb2;
    @Bind(R.id.asset_structure_tv2)
    TextView asset_structure_tv2;
    @Bind(R.id.income_progress_right)
    TextView income_progress_right;
    @Bind(R.id.income_progress_left)
    TextView income_progress_left;
    @Bind(R.id.income_rb1)
    CheckBox income_rb1;
    @Bind(R.id.income_rb2)
    CheckBox income_rb2;
    @Bind(R.id.income_rb3)
    CheckBox income_rb3;
    @Bind(R.id.income_line1)
    View income_line1;
    @Bind(R.id.income_line3)
    View income_line3;
    @Bind(R.id.tv_income_tv_set)
    TextView tv_income_tv_set;
    @Bind(R.id.tv_income_text1)
    TextView tv_income_text1;
    @Bind(R.id.asset_public_set)
    TextView asset_public_set;
    @Bind(R.id.asset_private_set)
    TextView asset_private_set;
    @Bind(R.id.asset_public_fund_set)
    TextView asset_public_fund_set;
    @Bind(R.id.asset_private_asset_set)
    TextView asset_private_asset_set;
    @Bind(R.id.asset_private_end_month_set)
    TextView asset_private_end_month_set;
    @Bind(R.id.asset_month_total_set)
    TextView asset_month_total_set;
    @Bind(R.id.asset_total_asset_set)
    TextView asset_total_asset_set;
    @Bind(R.id.asset_chart_date)
    TextView asset_chart_date;
    @Bind(R.id.asset_month_total_chart_tv)
    TextView asset_month_total_chart_tv;
    @Bind(R.id.asset_month_total_tv)
    TextView asset_month_total_tv;
    @Bind(R.id.income_private_tv_set)
    TextView income_private_tv_set;
    @Bind(R.id.income_product_income)
    TextView income_product_income;
    @Bind(R.id.income_public_tv_set)
    TextView income_public_tv_set;
    @Bind(R.id.income_start_date)
    TextView income_start_date;
    @Bind(R.id.income_end_date)
    TextView income_end_date;
    @Bind(R.id.surviving_documents_recycler)
    RecyclerView surviving_documents_recycler;
    @Bind(R.id.pie_chart_recycler)
    RecyclerView pie_chart_recycler;
    /**
     * Adapter for the per-product earnings list; it is rebuilt on every earnings response, and the
     * "see more" toggle swaps its contents between list and newList.
     */
    private BaseRecyclerAdapter<MainBean> adapter;
    /**
     * Adapter for the changed-products list, rebuilt whenever that request returns a non-empty
     * list.
     */
    private BaseRecyclerAdapter<MainBean> fileAdapter;
    @Bind(R.id.income_recycler)
    RecyclerView income_recycler;
    @Bind(R.id.income_see_more)
    TextView income_see_more;
    @Bind(R.id.income_scroll_view)
    NestedScrollView income_scroll_view;
    /**
     * Collapsed view of the earnings list, holding the first three items only when the server
     * returns more than three; otherwise it stays empty, which makes the adapter use the full
     * list.
     */
    private List<MainBean> newList;
    /**
     * Changed-products rows from the latest response; each row's click handler reads its own bean
     * to build the detail page address.
     */
    private List<MainBean> fileList;
    /**
     * Holding-history rows for the vertical bar chart; bar x values are the indexes into this
     * list, so the selection listener can look a row up with (int) entry.getX().
     */
    private List<MainBean> barList;
    @Bind(R.id.income_date_layout)
    LinearLayout income_date_layout;
    @Bind(R.id.operational_purchase_amount_set)
    TextView operational_purchase_amount_set;
    @Bind(R.id.operational_sales_amount_set)
    TextView operational_sales_amount_set;
    @Bind(R.id.operational_transactions_num_set)
    TextView operational_transactions_num_set;
    @Bind(R.id.operational_transactions_num)
    TextView operational_transactions_num;
    /**
     * Set by initOvBarChart to six months before the billing month; it is read only when no month
     * has been picked.
     */
    private Calendar calendar;
    /**
     * newMonth with the 月 suffix removed, e.g. "05月" becomes "05"; it goes into the "yyyy-MM"
     * request string and the leap-year check.
     */
    private String paramMonth;
    /**
     * newYear with the 年 suffix removed, parsed as an int for the February end-day choice.
     */
    private String paramYear;
    /**
     * Month shown in the title, either the picked month or the current month formatted as two
     * digits plus 月.
     */
    private String newMonth;
    private String newYear;
    private String startYM;
    private String endYM;
    /**
     * Two-digit month cut from billingDate by initOvBarChart; it only changes when billingDate has
     * at least 10 characters.
     */
    private String startM;
    private String startY;
    /**
     * Later end of the holding-history range (the statement month itself) as "yyyy-MM".
     */
    private String startChooseYM;
    /**
     * Earlier end of the holding-history range, six calendar months before startChooseYM.
     */
    private String endChooseYM;
    /**
     * Position last reported by the date dialog, handed back to it so it can open on the previous
     * choice.
     */
    int position1;
    /**
     * Fund category sent with the earnings request; the profit radio group sets it to "1" or "2"
     * before reloading.
     */
    private String fundType = "1";
    /**
     * Percentage string that initWidth reads to split the progress bar width.
     */
    private String pubEarningsRate;
    private String privEarningsRate;
    /**
     * Numeric part of the last value passed to the three-argument setColorNum, with any % removed;
     * it is shared between calls.
     */
    private String replaceValue;
    /**
     * Year cut from the bill's billingDate with 年 appended, compared against the current year to
     * decide whether the title shows the year.
     */
    private String subYear;
    /**
     * Year and month used by getSubMonthYear; when a call can't cut a part, the value from the
     * previous call stays in place.
     */
    private String subYearNew;
    private String subMonth;
    private String subMonthNew;
    /**
     * subMonth with zeros removed, used in the title and as the 1-based month for the month-end
     * calendar.
     */
    private String replaceMonth;
    @Bind(R.id.iv_choose_date)
    ImageView iv_choose_date;
    /**
     * Values from the date dialog, null until the user picks one; selectMonth has its 月 suffix
     * removed before it is stored.
     */
    String selectYear;
    String selectMonth;
    private ChooseDateDialog chooseDateDialog;

    /**
     * Supplies this screen's layout to BaseActivity.
     */
    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_asset_income);
    }


    /**
     * Loading goes through initData so the first load and later date picks follow the same path.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initData();

    }

    /**
     * Works out the month, writes a provisional title and date range, then starts the bill,
     * earnings and changed-products requests. It is called again on every date pick, so all of the
     * month fields are rewritten each time.
     */
    final void initData() {
        income_recycler.setLayoutManager(new LinearLayoutManager(this));
        // A picked month takes precedence over the current month.
        if (StringUtil.isNotEmpty(selectMonth)) {
            newMonth = selectMonth;
            newYear = selectYear;
        } else {
            // The "MM" pattern pads to two digits, so newMonth looks like "05月" and newYear is
            // four digits plus 年.
            newMonth = new SimpleDateFormat("MM").format(new Date()) + "月";
            newYear = new SimpleDateFormat("yyyy").format(new Date()) + "年";

        }
        // A picked month arrives without its suffix, while the default one has it, so both forms
        // are accepted here.
        if (newMonth.contains("月")) {
            paramMonth = newMonth.replace("月", "");
        } else {
            paramMonth = newMonth;
        }
        if (newYear.contains("年")) {
            paramYear = newYear.replace("年", "");
        } else {
            paramYear = newYear;
        }
        // The title drops the year when it matches the current year. A month starting with "0" has
        // its zeros removed with replace, so "05月" becomes "5月理财月报".
        if (StringUtil.equals(newYear, new SimpleDateFormat("yyyy").format(new Date()) + "年")) {
            if (newMonth.startsWith("0")) {
                tv_title.setText(newMonth.replace("0", "") + "理财月报");
            } else {

                tv_title.setText(newMonth + "理财月报");
            }
        } else {
            if (newMonth.startsWith("0")) {
                tv_title.setText(newYear + newMonth.replace("0", "") + "理财月报");
            } else {

                tv_title.setText(newYear + newMonth + "理财月报");
            }
        }
        // The month-end day is chosen from the month text: 30 when it contains 4, 6, 9 or 11,
        // otherwise 29 or 28 for February depending on whether the year divides by 4, otherwise
        // 31. The bill callback later rewrites this text from billingDate using a calendar.
        if (newMonth.contains("4") || newMonth.contains("6") || newMonth.contains("9") || newMonth.contains("11")) {
            month_report_date.setText("理财月报数据适用时间：" + newYear + newMonth + "1日00:00至" + newMonth + "30日18:00");
        } else if (StringUtil.equals("02", paramMonth) || StringUtil.equals("2", paramMonth)) {
            if (Integer.parseInt(paramYear) % 4 == 0) {
                month_report_date.setText("理财月报数据适用时间：" + newYear + newMonth + "1日00:00至" + newMonth + "29日18:00");
            } else {
                month_report_date.setText("理财月报数据适用时间：" + newYear + newMonth + "1日00:00至" + newMonth + "28日18:00");
            }
        } else {
            month_report_date.setText("理财月报数据适用时间：" + newYear + newMonth + "1日00:00至" + newMonth + "31日18:00");
        }
        // Resets the structure toggle to public funds; the bill callback also calls publicAsset
        // once data arrives, so the pie chart matches this default.
        asset_structure_rb1.setChecked(true);
        // The three requests run at the same time, and their callbacks can finish in any order;
        // only the bill callback starts the fourth, holding-history request.
        initCusBill();
        initIncomeRecycler();
        initFileRecycler();

    }

    @Override
    protected void setListener() {
        // Back closes this screen; the instrumentation calls around each handler only wrap the
        // click for tracking.
        iv_back.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            finish();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // The first tab scrolls to the top; initRb makes it the only checked, bold tab.
        income_rb1.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            income_scroll_view.scrollTo(0, 0);
            initRb(true, false, false);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        income_rb2.setOnClickListener(v -> {
            // The second section starts after layout1 plus a 15dp gap. Measured heights are zero
            // before the first layout pass, so an early tap scrolls to just that gap.
            int y = layout1.getMeasuredHeight() + dpToPx(15);
            income_scroll_view.scrollTo(0, y);
            initRb(false, true, false);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        income_rb3.setOnClickListener(v -> {
            // The third section offset adds layout2's height and a total gap of 30dp to the first
            // offset's base.
            int y = layout1.getMeasuredHeight() + layout2.getMeasuredHeight() + dpToPx(30);
            income_scroll_view.scrollTo(0, y);
            initRb(false, false, true);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        // Keeps the tabs in step with the scroll position using the same offsets as the tab taps.
        // For example, with layout1 at 800px and 15dp equal to 45px, i is 845, so scrollY 900
        // selects the second tab. Tab taps scroll the view, so this listener fires after them too
        // and applies the same state.
        income_scroll_view.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                int i = layout1.getMeasuredHeight() + dpToPx(15);
                int j = layout1.getMeasuredHeight() + layout2.getMeasuredHeight() + dpToPx(30);
                if (scrollY > j) {
                    initRb(false, false, true);
                } else if (scrollY > i) {
                    initRb(false, true, false);
                } else {
                    initRb(true, false, false);
                }


            }
        });

        // A new dialog is built on every tap and seeded with the last picked year and position.
        iv_choose_date.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            chooseDateDialog = new ChooseDateDialog(this, selectYear, position1, new ChooseDateDialog.TypeClick() {
                @Override
                public void click(String year, String month, int position) {
                    // The picked values are stored before initData runs, because initData and
                    // every request builder read them from the fields.
                    position1 = position;
                    selectYear = year;
                    selectMonth = month.replace("月", "");
                    // Reloads the statement for the picked month.
                    initData();
                }

            });
            chooseDateDialog.setCancelable(true);
            chooseDateDialog.setCanceledOnTouchOutside(true);
            chooseDateDialog.show();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Switching the fund category reloads only the earnings list; the other sections keep
        // their data.
        income_rg_profit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.income_profit_rb1:
                        fundType = "1";
                        initIncomeRecycler();
                        break;
                    case R.id.income_profit_rb2:
                        fundType = "2";
                        initIncomeRecycler();
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        // The public and private handlers rebuild the pie chart from the assetData already loaded,
        // without a new request.
        asset_structure_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.asset_structure_rb1:
                        publicAsset();
                        break;
                    case R.id.asset_structure_rb2:

                        privateAsset();
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
            }
        });
        // Each tip label opens a dialog with a fixed title and a text taken from a string
        // resource.
        tv_income_text1.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            new AssetIncomeTipDialog(AssetIncomeActivity.this, "当月收益名词解释", getResources().getString(R.string.income_tips1)).show();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Hands fixed label and code strings to the inherited ifHasManager.
        tv_appointment_consultant.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            ifHasManager("月度账单", "13", "01", "月度账单", "其他", "月度账单", "产品预约");
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        income_product_income.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            new AssetIncomeTipDialog(AssetIncomeActivity.this, "产品收益率名词解释", getResources().getString(R.string.income_tips2)).show();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        asset_month_total_tv.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            new AssetIncomeTipDialog(AssetIncomeActivity.this, "月末总资产名词解释", getResources().getString(R.string.income_tips3)).show();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        operational_transactions_num.setOnClickListener(v -> {
            NBSActionInstrumentation.onClickEventEnter(v);
            new AssetIncomeTipDialog(AssetIncomeActivity.this, "当月交易次数名词解释", getResources().getString(R.string.income_tips4)).show();
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Turns the eight public-fund category amounts into pie slices, each the category's share of
     * their total. For example, index "300.00", bond "100.00" and the rest "0.00" give a sum of
     * 400 and slices 0.75 and 0.25. A category whose string is exactly "0.00" gets no slice.
     */
    private void publicAsset() {
        List<PieEntry> yZhi = new ArrayList<>();
        yZhi.clear();
        asset_structure_tv2.setText("当月月末公募基金(元)");
        if (assetData != null) {
            asset_layout4.setVisibility(View.VISIBLE);
            // The public total is shown in yuan; parseDouble throws if publicHoldAsset is null or
            // not numeric.
            asset_private_end_month_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(assetData.publicHoldAsset)));
            double sum1 = StringUtil.add(assetData.indexHoldAsset, assetData.stokHoldAsset, assetData.mixedHoldAsset, assetData.bondHoldAsset,
                    assetData.currencyHoldAsset, assetData.qdllHoldAsset, assetData.fofHoldAsset, assetData.otherHoldAsset);
            // Skipping the slices when the sum is zero avoids dividing by zero; the empty list
            // then makes initPieChart show the empty layout.
            if (sum1 != 0) {
                if (!StringUtil.equals("0.00", assetData.indexHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.indexHoldAsset) / sum1), "指数型"));
                }
                if (!StringUtil.equals("0.00", assetData.stokHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.stokHoldAsset) / sum1), "股票型"));
                }
                if (!StringUtil.equals("0.00", assetData.mixedHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.mixedHoldAsset) / sum1), "混合型"));
                }
                if (!StringUtil.equals("0.00", assetData.bondHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.bondHoldAsset) / sum1), "债券型"));
                }
                if (!StringUtil.equals("0.00", assetData.currencyHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.currencyHoldAsset) / sum1), "货币型"));
                }
                if (!StringUtil.equals("0.00", assetData.qdllHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.qdllHoldAsset) / sum1), "QDII"));
                }
                if (!StringUtil.equals("0.00", assetData.fofHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.fofHoldAsset) / sum1), "FOF"));
                }
                if (!StringUtil.equals("0.00", assetData.otherHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.otherHoldAsset) / sum1), "其他"));
                }
            }
            // Flag "1" selects the public-fund colour and legend mapping in initPieChart.
            initPieChart(yZhi, "1");
        } else {
            // With no bill loaded, the total reads 0.00 and the structure block is hidden.
            asset_private_end_month_set.setText("0.00");
            asset_layout4.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the private-asset pie the same way as publicAsset, from cash, securities, equity,
     * fixed-income and optimiz amounts, each divided by sum2 and skipped when the string is
     * exactly "0.00".
     */
    private void privateAsset() {
        List<PieEntry> yZhi = new ArrayList<>();
        yZhi.clear();
        asset_structure_tv2.setText("当月月末私募资产(万元)");
        if (assetData != null) {
            asset_layout4.setVisibility(View.VISIBLE);
            // The private total is shown in units of ten thousand with four decimals, e.g. 1234567
            // becomes 123.4567, to match the heading set just above.
            asset_private_end_month_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(assetData.privHoldAsset) / 10000, 4));
            double sum2 = StringUtil.add(assetData.cashHoldAsset, assetData.fixIncomeHoldAsset, assetData.equityHoldAsset, assetData.securitiesHoldAsset);
            if (sum2 != 0) {
                if (!StringUtil.equals("0.00", assetData.cashHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.cashHoldAsset) / sum2), "现金管理类"));
                }
                if (!StringUtil.equals("0.00", assetData.securitiesHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.securitiesHoldAsset) / sum2), "证券类"));
                }
                if (!StringUtil.equals("0.00", assetData.equityHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.equityHoldAsset) / sum2), "股权类"));
                }
                if (!StringUtil.equals("0.00", assetData.fixIncomeHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.fixIncomeHoldAsset) / sum2), "固收类"));
                }
                if (!StringUtil.equals("0.00", assetData.optimizHoldAsset)) {
                    yZhi.add(new PieEntry((float) (StringUtil.toDouble(assetData.optimizHoldAsset) / sum2), "优选债"));
                }
            }
            // Flag "2" selects the private colour mapping and the ten-thousand unit in the legend.
            initPieChart(yZhi, "2");
        } else {
            asset_layout4.setVisibility(View.GONE);
        }
    }

    /**
     * Bill summary from the latest successful CUSTBILLLIST response; null when the server returns
     * no data.
     */
    private MainBean assetData;

    /**
     * Loads the bill summary. The month is sent as "yyyy-MM" only after a date has been picked;
     * otherwise an empty string is sent and the headings come from the returned billingDate.
     */
    private void initCusBill() {
        RequestAsset iRequest = new RequestAsset(StringUtil.isNotEmpty(selectMonth) ? paramYear + "-" + paramMonth : "");
        ApiUtils.doPost(this, ApiConfig.CUSTBILLLIST, iRequest, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean rsponseBean) {
                // A response that isn't successful only shows its message, and the views keep what
                // they held before.
                if (rsponseBean.isSucess()) {
                    assetData = rsponseBean.data;
                    if (assetData != null) {
                        empty_layout.setVisibility(View.GONE);
                        income_scroll_view.setVisibility(View.VISIBLE);

                        // billingDate is expected as yyyy-MM-dd: the text before the first dash
                        // plus 年 gives subYear, and characters from after the dash up to index 7
                        // give the two-digit month, e.g. 05.
                        if (assetData.billingDate.contains("-")) {
                            subYear = assetData.billingDate.substring(0, assetData.billingDate.indexOf("-")) + "年";
                            if (assetData.billingDate.length() >= 10) {
                                subMonth = assetData.billingDate.substring(assetData.billingDate.indexOf("-") + 1, 7);
                            }
                        }
                        if (subMonth.startsWith("0")) {
                            replaceMonth = subMonth.replace("0", "");
                        } else {
                            replaceMonth = subMonth;
                        }
                        if (StringUtil.equals(new SimpleDateFormat("yyyy").format(new Date()) + "年", subYear)) {
                            tv_title.setText(replaceMonth + "月理财月报");
                        } else {

                            tv_title.setText(subYear + replaceMonth + "月理财月报");
                        }
                        // Calendar months start at 0, so the 1-based month is reduced by one.
                        // getActualMaximum then gives the real last day, which handles February
                        // and leap years from the calendar rather than from the text.
                        Calendar monthEnd = Calendar.getInstance();
                        monthEnd.set(Integer.parseInt(subYear.replace("年", "")), Integer.parseInt(replaceMonth) - 1, 1);
                        month_report_date.setText("理财月报数据适用时间：" + subYear + replaceMonth + "月1日00:00至" + replaceMonth + "月" + monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH) + "日18:00");
                        // The month's total earnings are coloured by sign through the two-argument
                        // setColorNum; the public and private parts are shown as returned.
                        setColorNum(tv_income_tv_set, rsponseBean.data.sumEarningsAmt);
                        income_public_tv_set.setText(rsponseBean.data.pubEarningsAmt);
                        income_private_tv_set.setText(rsponseBean.data.privEarningsAmt);


                        asset_month_total_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(rsponseBean.data.sumHoldAsset)));
                        asset_public_fund_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(rsponseBean.data.publicHoldAsset)));
                        asset_private_asset_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(rsponseBean.data.privHoldAsset)));

                        // Draws the public pie first because the structure toggle defaults to its
                        // public button.
                        publicAsset();
                        initHoBarChart(rsponseBean.data);
                        // The holding chart sends its own request, and its six-month window is
                        // built from this bill's billingDate.
                        initOvBarChart(ov_bar_chart, rsponseBean.data.billingDate);
                    } else {
                        // A successful response with no data switches the whole page to the empty
                        // layout.
                        empty_layout.setVisibility(View.VISIBLE);
                        income_scroll_view.setVisibility(View.GONE);

                    }
                } else {
                    showToast(rsponseBean.message);
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Splits the width left after removing 50dp between the two progress views in proportion to
     * pubEarningsRate. For example, with 1000px and a rate of "30", left is 300 and right is 700.
     * When right falls below 66, the right view gets 66dp and the left view the rest. Math.abs
     * means a negative rate is sized by its size alone.
     */
    private void initWidth() {
        int mScreenWidth = DeviceUtil.getScreenWidth(this) - DeviceUtil.dip2px(this, 50.0f);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) income_progress_left.getLayoutParams(); //取控件textView当前的布局参数
        int left = (int) Math.abs(Double.parseDouble(pubEarningsRate) / 100 * mScreenWidth);
        int right = (mScreenWidth - left);

        if (right < 66) {
            linearParams.width = mScreenWidth - DeviceUtil.dip2px(this, 66.0f);
        } else {
            linearParams.width = left;
        }
        income_progress_left.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParams1 = (LinearLayout.LayoutParams) income_progress_right.getLayoutParams(); //取控件textView当前的布局参数
        if (right < 66) {
            linearParams1.width = DeviceUtil.dip2px(this, 66.0f);
        } else {
            linearParams1.width = right;
        }
        income_progress_right.setLayoutParams(linearParams1);
    }


    /**
     * Full earnings list from the latest response, shown when the list is expanded.
     */
    private List<MainBean> list;

    /**
     * Loads per-product earnings for the month and fundType. newList is reset first so items from
     * a previous month or category are not mixed in.
     */
    private void initIncomeRecycler() {
        newList = new ArrayList<>();
        RequestAsset iRequest = new RequestAsset(StringUtil.isNotEmpty(selectMonth) ? paramYear + "-" + paramMonth : "", fundType);

        ApiUtils.doPost(this, ApiConfig.ASSETEARNINGS, iRequest, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList rsponseList) {
                if (rsponseList.isSucess()) {
                    if (rsponseList.data != null && rsponseList.data.size() > 0) {
                        list = rsponseList.data;
                        list_empty.setVisibility(View.GONE);
                        income_line3.setVisibility(View.VISIBLE);
                        income_product_layout.setVisibility(View.VISIBLE);
                        income_recycler.setVisibility(View.VISIBLE);
                        income_see_more.setVisibility(View.VISIBLE);

                        // With more than three items, the list starts collapsed to the first three
                        // behind a "查看更多" toggle; with three or fewer, the toggle is hidden and
                        // newList stays empty.
                        if (list.size() > 3) {
                            income_see_more.setVisibility(View.VISIBLE);
                            income_see_more.setText("查看更多");
                            income_see_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.ic_income_pull), null);
                            for (int i = 0; i < 3; i++) {
                                newList.add(list.get(i));
                            }
                        } else {
                            income_see_more.setVisibility(View.GONE);
                        }
                        // An empty newList means no collapsing is needed, so the adapter gets the
                        // full list.
                        adapter = new BaseRecyclerAdapter<MainBean>(newList.size() == 0 ? list : newList, R.layout.layout_income_item) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int pos) {
                                holder.text(R.id.item_title, model.prodName);
                                holder.text(R.id.item_code, model.prodCode);
                                TextView rate = holder.itemView.findViewById(R.id.item_earningsRate);
                                TextView amt = holder.itemView.findViewById(R.id.item_earningsAmt);
                                TextView flag = holder.itemView.findViewById(R.id.item_flag);
                                LinearLayout background = holder.itemView.findViewById(R.id.item_layout);
                                background.setClickable(false);
                                // The rate is formatted to two decimals and the amount as
                                // currency, both coloured by sign.
                                setColorNum(rate, model.earningsRate, 2);
                                setColorNum(amt, model.earningsAmt);
                                flag.setVisibility(View.VISIBLE);
                                // The flag follows the same sign colouring as setColorNum. It is
                                // hidden for a zero rate, an empty rate or for "-".
                                if (StringUtil.isNotEmpty(model.earningsRate) && !StringUtil.equals("-", model.earningsRate)) {
                                    if (Double.parseDouble(model.earningsRate.replace("%", "")) > 0) {
                                        flag.setTextColor(getResources().getColor(R.color.news_radio_check));
                                    } else if (Double.parseDouble(model.earningsRate.replace("%", "")) < 0) {
                                        flag.setTextColor(getResources().getColor(R.color.c_1eb447));
                                    } else {
                                        flag.setVisibility(View.GONE);
                                    }
                                } else {
                                    flag.setVisibility(View.GONE);
                                }

                            }
                        };
                        income_recycler.setAdapter(adapter);
                        // The toggle's own text holds the expanded or collapsed state: "查看更多"
                        // expands to the full list and switches the text to "收起", and the next tap
                        // refreshes back to the first three.
                        income_see_more.setOnClickListener(new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v);
                                if (income_see_more.getText().toString().equals("查看更多")) {
                                    income_see_more.setText("收起");
                                    income_see_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.ic_push), null);
                                    getResources().getDrawable(R.drawable.ic_push).setBounds(0, 0, 3, 0);
                                    adapter.refresh(list);
                                } else {
                                    income_see_more.setText("查看更多");
                                    income_see_more.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.drawable.ic_income_pull), null);
                                    getResources().getDrawable(R.drawable.ic_income_pull).setBounds(0, 0, 3, 0);
                                    adapter.refresh(newList);
                                }
                                NBSActionInstrumentation.onClickEventExit();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                    } else {
                        // An empty list hides the product block and its toggle and shows the
                        // list's empty layout instead.
                        list_empty.setVisibility(View.VISIBLE);
                        income_line3.setVisibility(View.GONE);
                        income_product_layout.setVisibility(View.GONE);
                        income_recycler.setVisibility(View.GONE);
                        income_see_more.setVisibility(View.GONE);
                    }
                } else {
                    showToast(rsponseList.message);
                }

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });

    }

    /**
     * Requests six months of holdings ending at the statement month. For a billing month of 05,
     * the calendar moves back six months to 11 of the previous year. RequestIncome gets the
     * earlier month first and the statement month second.
     */
    private void initOvBarChart(BarChart ov_bar_chart, String billingDate) {
        if (StringUtil.isNotEmpty(billingDate)) {

            // The year and month are cut from billingDate the same way as in initCusBill.
            if (billingDate.contains("-")) {
                startY = billingDate.substring(0, billingDate.indexOf("-"));
                if (billingDate.length() >= 10) {
                    startM = billingDate.substring(billingDate.indexOf("-") + 1, 7);
                }
            }
            calendar = Calendar.getInstance();
            calendar.setTime(StringUtil.formatDateNew(new SimpleDateFormat("yyyy-MM"), startY + "-" + startM));
            calendar.add(Calendar.MONTH, -6);
        }

        // A second window is built from the request parameters, which hold either the picked month
        // or the current month.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(StringUtil.formatDateNew(new SimpleDateFormat("yyyy-MM"), paramYear + "-" + paramMonth));
        calendar1.add(Calendar.MONTH, -6);

        // After a date pick, the window follows the picked month; otherwise it follows the
        // server's billingDate.
        if (StringUtil.isNotEmpty(selectMonth)) {
            startChooseYM = paramYear + "-" + paramMonth;
            endChooseYM = new SimpleDateFormat("yyyy-MM").format(calendar1.getTime());
        } else {
            startChooseYM = startY + "-" + startM;
            endChooseYM = new SimpleDateFormat("yyyy-MM").format(calendar.getTime());
        }
        List<BarEntry> yVals1 = new ArrayList<>();
        RequestIncome iRequest = new RequestIncome(endChooseYM, startChooseYM);
        ApiUtils.doPost(this, ApiConfig.HOLDAMTLIST, iRequest, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList rsponseList) {
                if (rsponseList.isSucess()) {
                    barList = rsponseList.data;
                    // An empty history hides the chart, its date labels and the detail block, and
                    // shows the chart's empty layout.
                    if (barList != null && barList.size() > 0) {
                        ov_bar_chart.setVisibility(View.VISIBLE);
                        asset_layout3.setVisibility(View.VISIBLE);
                        income_date_layout.setVisibility(View.VISIBLE);
                        chart_empty_layout.setVisibility(View.GONE);
                        // Each row becomes one bar at x equal to its index, with height
                        // sumHoldAsset, so bar order follows the order the server returns.
                        for (int i = 0; i < barList.size(); i++) {
                            yVals1.add(new BarEntry(i, Float.parseFloat(rsponseList.data.get(i).sumHoldAsset)));
                        }
                        if (barList != null && barList.size() > 0) {
                            // The first and last rows' billing dates label the two ends of the
                            // chart.
                            income_start_date.setText(getSubMonthYear(barList.get(0).billingDate));
                            income_end_date.setText(getSubMonthYear(barList.get(barList.size() - 1).billingDate));
                        }
                        OvChartManager ovChartManager = new OvChartManager(ov_bar_chart);
                        ovChartManager.setData(yVals1);
                        ovChartManager.setMarkView(new OvChartMarkView(getApplicationContext(), R.layout.frag_simple_bar, ov_bar_chart));


                        // The last bar is highlighted, but the selection listener is only attached
                        // below, so the detail texts for that bar are set directly right after.
                        ov_bar_chart.highlightValue(yVals1.get(barList.size() - 1).getX(), 0, true);
                        asset_total_asset_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get(barList.size() - 1).sumHoldAsset)));
                        asset_public_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get(barList.size() - 1).publicHoldAsset)));
                        asset_private_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get(barList.size() - 1).privHoldAsset)));
                        asset_chart_date.setText(getSubMonthYear(barList.get(barList.size() - 1).billingDate));
                        // Tapping a bar shows that month's total, public and private holdings and
                        // its date, found by turning the entry's x back into a barList index.
                        ov_bar_chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                            @Override
                            public void onValueSelected(Entry entry, Highlight highlight) {
                                Log.e("点击了x", entry.getX() + "----" + highlight.getX() + "====");
                                asset_total_asset_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get((int) entry.getX()).sumHoldAsset)));
                                asset_public_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get((int) entry.getX()).publicHoldAsset)));
                                asset_private_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(barList.get((int) entry.getX()).privHoldAsset)));
                                asset_chart_date.setText(getSubMonthYear(barList.get((int) entry.getX()).billingDate));
                            }

                            @Override
                            public void onNothingSelected() {

                            }
                        });
                    } else {
                        ov_bar_chart.setVisibility(View.GONE);
                        asset_layout3.setVisibility(View.GONE);
                        income_date_layout.setVisibility(View.GONE);
                        chart_empty_layout.setVisibility(View.VISIBLE);
                    }
                } else {
                    showToast(rsponseList.message);
                }
            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Turns a yyyy-MM-dd string into "yyyy年MM月"; for example, a month part of 05 gives "…年05月".
     * Parts that can't be cut keep the values left in the shared fields by the previous call.
     */
    private String getSubMonthYear(String billingDate) {
        if (billingDate.contains("-")) {
            subYearNew = billingDate.substring(0, billingDate.indexOf("-"));
        }
        if (billingDate.length() >= 10) {
            subMonthNew = billingDate.substring(billingDate.indexOf("-") + 1, 7);
        }
        return subYearNew + "年" + subMonthNew + "月";
    }

    /**
     * Fills the month's purchase amount, sale amount and trade count, then draws a horizontal bar
     * chart of four trade types in a fixed order: redeem, transfer, purchase, subscribe. Bar i
     * uses the parsed count of the i-th bean, and the labels follow the same order.
     */
    private void initHoBarChart(MainBean data) {
        operational_purchase_amount_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(data.inAmt)));
        operational_sales_amount_set.setText(StringUtil.toCurrencyFromat(Double.parseDouble(data.outAmt)));
        operational_transactions_num_set.setText(data.tradeCount);

        List<BarEntry> yVals1 = new ArrayList<>();
        List<IncomeBean> mList = new ArrayList<>();
        List<String> mLabels = new ArrayList<>();
        mLabels.add("赎回");
        mList.add(new IncomeBean("赎回", data.redeemTradeCount));
        mLabels.add("转让");
        mList.add(new IncomeBean("转让", data.transTradeCount));
        mLabels.add("申购");
        mList.add(new IncomeBean("申购", data.purTradeCount));
        mLabels.add("认购");
        mList.add(new IncomeBean("认购", data.subTradeCount));
        // mList always has the four entries added just above, so the chart is always built and
        // initHeight gets 4.
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                yVals1.add(new BarEntry(i, Float.parseFloat(mList.get(i).tabCount)));
            }
            initHeight(yVals1.size());
            HorChartManager horChartManager = new HorChartManager(ho_bar_chart, mLabels);
            horChartManager.setData(yVals1);
        }

        // When all four counts parse to zero, the chart is hidden behind its empty layout;
        // parseInt throws on a null or non-integer count.
        if (Integer.parseInt(data.redeemTradeCount) == 0 && Integer.parseInt(data.transTradeCount) == 0
                && Integer.parseInt(data.purTradeCount) == 0 && Integer.parseInt(data.subTradeCount) == 0) {
            hor_empty_layout.setVisibility(View.VISIBLE);
            ho_bar_chart.setVisibility(View.GONE);
        } else {
            hor_empty_layout.setVisibility(View.GONE);
            ho_bar_chart.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the horizontal chart's height from its bar count: 66, 110 or 165dp for one to three
     * bars, and 180dp for any other count.
     */
    private void initHeight(int count) {

        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) ho_bar_chart.getLayoutParams(); //取控件当前的布局参数
        if (count == 1) {
            linearParams.height = DeviceUtil.dip2px(this, 66.0f);
        } else if (count == 2) {
            linearParams.height = DeviceUtil.dip2px(this, 110.0f);
        } else if (count == 3) {
            linearParams.height = DeviceUtil.dip2px(this, 165.0f);
        } else {
            linearParams.height = DeviceUtil.dip2px(this, 180.0f);
        }
        ho_bar_chart.setLayoutParams(linearParams);

    }

    /**
     * Builds two lists that run alongside the slices: colors gets one entry per recognised slice
     * label, in slice order, so the chart pairs each slice with its colour by position. mList1
     * gets a legend bean with the matching colour resource, the label and the raw amount string.
     * Flag "2" uses the private labels; any other flag uses the public ones.
     */
    private void initPieChart(List<PieEntry> yVals1, String flag) {
        List<IncomeBean> mList1 = new ArrayList<>();
        List<String> mLlabels1 = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        colors.clear();
        // Each hex colour here matches the colour resource with the same digits, so the pie slice
        // and its legend dot look the same.
        if (StringUtil.equals("2", flag)) {
            for (int i = 0; i < yVals1.size(); i++) {
                if (StringUtil.equals("现金管理类", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#5D7092"));
                    if (!StringUtil.equals("0.00", assetData.cashHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_5d7092, yVals1.get(i).getLabel(), assetData.cashHoldAsset));
                    }
                } else if (StringUtil.equals("证券类", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#5B8FF9"));
                    if (!StringUtil.equals("0.00", assetData.securitiesHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_5b8ff9, yVals1.get(i).getLabel(), assetData.securitiesHoldAsset));
                    }
                } else if (StringUtil.equals("股权类", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#6DC8EC"));
                    if (!StringUtil.equals("0.00", assetData.equityHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_6dc8ec, yVals1.get(i).getLabel(), assetData.equityHoldAsset));
                    }
                } else if (StringUtil.equals("固收类", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#FEC434"));
                    if (!StringUtil.equals("0.00", assetData.fixIncomeHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_fec434, yVals1.get(i).getLabel(), assetData.fixIncomeHoldAsset));
                    }

                } else if (StringUtil.equals("优选债", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#FF9D4D"));
                    if (!StringUtil.equals("0.00", assetData.optimizHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_ff9d4d, yVals1.get(i).getLabel(), assetData.optimizHoldAsset));
                    }

                }
            }
        } else {
            for (int i = 0; i < yVals1.size(); i++) {
                if (StringUtil.equals("货币型", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#FEC434"));
                    if (!StringUtil.equals("0.00", assetData.currencyHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_fec434, yVals1.get(i).getLabel(), assetData.currencyHoldAsset));
                    }

                } else if (StringUtil.equals("债券型", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#5D7092"));
                    if (!StringUtil.equals("0.00", assetData.bondHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_5d7092, yVals1.get(i).getLabel(), assetData.bondHoldAsset));
                    }

                } else if (StringUtil.equals("混合型", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#5AD8A6"));
                    if (!StringUtil.equals("0.00", assetData.mixedHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_5ad8a6, yVals1.get(i).getLabel(), assetData.mixedHoldAsset));
                    }

                } else if (StringUtil.equals("股票型", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#5B8FF9"));
                    if (!StringUtil.equals("0.00", assetData.stokHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_5b8ff9, yVals1.get(i).getLabel(), assetData.stokHoldAsset));
                    }

                } else if (StringUtil.equals("QDII", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#FF9D4D"));
                    if (!StringUtil.equals("0.00", assetData.qdllHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_ff9d4d, yVals1.get(i).getLabel(), assetData.qdllHoldAsset));
                    }

                } else if (StringUtil.equals("指数型", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#9270CA"));
                    if (!StringUtil.equals("0.00", assetData.indexHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_9270ca, yVals1.get(i).getLabel(), assetData.indexHoldAsset));
                    }

                } else if (StringUtil.equals("其他", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#6DC8EC"));
                    if (!StringUtil.equals("0.00", assetData.otherHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_6dc8ec, yVals1.get(i).getLabel(), assetData.otherHoldAsset));
                    }

                } else if (StringUtil.equals("FOF", yVals1.get(i).getLabel())) {
                    colors.add(Color.parseColor("#D4AD7D"));
                    if (!StringUtil.equals("0.00", assetData.fofHoldAsset)) {
                        mList1.add(new IncomeBean(R.color.c_d4ad7d, yVals1.get(i).getLabel(), assetData.fofHoldAsset));
                    }

                }
            }
        }
        // An empty slice list hides the chart, legend and structure block and shows the pie's
        // empty layout.
        if (yVals1 != null && yVals1.size() > 0) {//显示
            pie_chart.setVisibility(View.VISIBLE);
            pie_chart_recycler.setVisibility(View.VISIBLE);
            pie_empty_layout.setVisibility(View.GONE);
            asset_layout4.setVisibility(View.VISIBLE);
        } else {
            pie_chart.setVisibility(View.GONE);
            pie_chart_recycler.setVisibility(View.GONE);
            pie_empty_layout.setVisibility(View.VISIBLE);
            asset_layout4.setVisibility(View.GONE);
        }
        // The chart is handed the slices even when the list is empty and the chart is hidden.
        PieChartManager pieChartManager = new PieChartManager(pie_chart);
        pieChartManager.showRingPieChart(yVals1, colors);


        // The legend is a two-column grid rebuilt on every call, so switching between public and
        // private replaces it completely.
        pie_chart_recycler.setLayoutManager(new GridLayoutManager(this, 2));
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<IncomeBean>(mList1, R.layout.layout_pie_item) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, IncomeBean model, int pos) {
                holder.text(R.id.item_title, model.label);
                // Private legend amounts are shown in ten-thousand units with four decimals, like
                // the private total; public amounts are shown in yuan.
                if (StringUtil.equals("2", flag)) {
                    holder.text(R.id.item_asset, StringUtil.toCurrencyFromat(Double.parseDouble(model.asset) / 10000, 4));
                } else {
                    holder.text(R.id.item_asset, StringUtil.toCurrencyFromat(Double.parseDouble(model.asset)));
                }
                // Each legend item's dot is an oval drawable filled with the bean's colour
                // resource.
                ImageView imageView = holder.itemView.findViewById(R.id.item_bg);
                //创建 GradientDrawable 对象
                GradientDrawable shapeDrawable = new GradientDrawable();
                //设置颜色
                shapeDrawable.setColor(ContextCompat.getColor(holder.itemView.getContext(), model.color));
                //设置 shape 为 GradientDrawable.OVAL
                shapeDrawable.setShape(GradientDrawable.OVAL);
                imageView.setBackground(shapeDrawable);
            }
        };
        pie_chart_recycler.setAdapter(adapter);
    }


    /**
     * Loads the month's changed products. The section is shown only when the list is not empty,
     * and each row opens a product detail web page.
     */
    private void initFileRecycler() {
        surviving_documents_recycler.setLayoutManager(new LinearLayoutManager(this));
        RequestAsset iRequest = new RequestAsset(StringUtil.isNotEmpty(selectMonth) ? paramYear + "-" + paramMonth : "");
        ApiUtils.doPost(this, ApiConfig.CHANGEPRODLIST, iRequest, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList rsponseList) {
                if (rsponseList.isSucess()) {
                    if (rsponseList.data != null && rsponseList.data.size() > 0) {
                        layout4.setVisibility(View.VISIBLE);
                        fileList = rsponseList.data;
                        fileAdapter = new BaseRecyclerAdapter<MainBean>(fileList, R.layout.layout_file_item) {
                            @Override
                            protected void onBindViewHolder(SmartViewHolder holder, MainBean model, int pos) {
                                holder.text(R.id.item_title, model.prodName);
                                holder.itemView.setOnClickListener(v -> {
                                    // saleType "1" selects the "private" path segment and any
                                    // other value selects "public". The inner page path with its
                                    // query is URL-encoded so that its ? and & stay inside the
                                    // single path parameter.
                                    boolean issale = StringUtil.equals("1", model.saleType);
                                    String prule = "";

                                    // Every Java platform supports UTF-8, so this exception can't
                                    // happen here; if it did, prule would stay "".
                                    try {
                                         prule = issale ?
                                                H5UrlConfig.FUNDTRANSITION+"private&path="+
                                                        URLEncoder.encode("private-product-detail?isFromApp=1&custNo="+sp.getString("CUSTNO")+"&shrTypeId="+model.shrTypeId+"&prodId="+model.prodId,"UTF-8") : H5UrlConfig.FUNDTRANSITION+"public&path="+
                                                URLEncoder.encode("private-product-detail?isFromApp=1&custNo="+sp.getString("CUSTNO")+"&shrTypeId="+model.shrTypeId+"&prodId="+model.prodId,"UTF-8");
                                    } catch (UnsupportedEncodingException e) {
                                    }

                                    toWebView(prule,false);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                            }
                        };
                        surviving_documents_recycler.setAdapter(fileAdapter);
                    } else {
                        layout4.setVisibility(View.GONE);
                    }
                } else {
                    showToast(rsponseList.message);
                }

            }

            @Override
            public void failure(Throwable throwable) {

            }
        });
    }

    /**
     * Marks one tab checked and bold and the other two unchecked and normal. Callers pass exactly
     * one true; if more than one were true, the last true block would win.
     */
    private void initRb(boolean rb1, boolean rb2, boolean rb3) {
        if (rb1) {
            income_rb1.setChecked(true);
            income_rb2.setChecked(false);
            income_rb3.setChecked(false);
            income_rb1.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            income_rb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            income_rb3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (rb2) {
            income_rb2.setChecked(true);
            income_rb1.setChecked(false);
            income_rb3.setChecked(false);
            income_rb2.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            income_rb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            income_rb3.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        if (rb3) {
            income_rb3.setChecked(true);
            income_rb1.setChecked(false);
            income_rb2.setChecked(false);
            income_rb3.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            income_rb1.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            income_rb2.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    /**
     * Shows a value coloured by sign. Percent strings are shown as given, while other values are
     * formatted to value decimals through NumberUtils.decimal. A positive number is coloured
     * news_radio_check, a negative one c_1eb447, and zero c_999999. For example, "-1.5%" is shown
     * as is, with replaceValue "-1.5", in c_1eb447. An empty value or "-" shows "- -".
     */
    public void setColorNum(TextView tv, String obj, int value) {
        if (StringUtil.isNotEmpty(obj)) {

            if (!StringUtil.equals("-", obj)) {

                if (obj.contains("%")) {
                    replaceValue = obj.replace("%", "");
                    tv.setText(obj);

                } else {

                    replaceValue = obj;
                    tv.setText(NumberUtils.decimal(replaceValue, value));
                }
                // Because the % was removed first, parseDouble gets a plain number; a value that
                // is still not numeric throws here.
                if (Double.parseDouble(replaceValue) > 0) {
                    tv.setTextColor(getResources().getColor(R.color.news_radio_check));
                } else if (Double.parseDouble(replaceValue) < 0) {
                    tv.setTextColor(getResources().getColor(R.color.c_1eb447));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.c_999999));
                }
            } else {
                tv.setTextColor(getResources().getColor(R.color.c_999999));
                tv.setText("- -");
            }

        } else {
            tv.setTextColor(getResources().getColor(R.color.c_999999));
            tv.setText("- -");

        }
    }

    /**
     * Like the three-argument version, but it always formats with toCurrencyFromat. The parameter
     * hides the replaceValue field, so that field is left alone.
     */
    public void setColorNum(TextView tv, String replaceValue) {
        if (StringUtil.isNotEmpty(replaceValue)) {
            if (!StringUtil.equals("-", replaceValue)) {
                tv.setText(StringUtil.toCurrencyFromat(Double.parseDouble(replaceValue)));
                if (Double.parseDouble(replaceValue) > 0) {
                    tv.setTextColor(getResources().getColor(R.color.news_radio_check));
                } else if (Double.parseDouble(replaceValue) < 0) {
                    tv.setTextColor(getResources().getColor(R.color.c_1eb447));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.c_999999));
                }
            } else {
                tv.setTextColor(getResources().getColor(R.color.c_999999));
                tv.setText("- -");
            }

        } else {
            tv.setTextColor(getResources().getColor(R.color.c_999999));
            tv.setText("- -");

        }
    }

    /**
     * True when the scroll view can move either down (direction 1) or up (direction -1), meaning
     * the content is taller than the view.
     */
    public boolean isCanScroll() {
        return income_scroll_view.canScrollVertically(1) || income_scroll_view.canScrollVertically(-1);
    }


    /**
     * Sets a white status bar through BaseActivity.
     */
    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.white));

    }

    /**
     * The touch event is handed to the gesture instrumentation before normal dispatch, and the
     * result of normal dispatch is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * Tracing starts before super.onCreate, so whatever the base class does during creation falls
     * inside the trace.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * Key handling is left to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Each lifecycle override surrounds the superclass call with start and end instrumentation
     * markers and adds no screen logic of its own.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

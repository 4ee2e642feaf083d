/*
 * Shows a two-wheel province and city picker in a bottom popup over a full-screen translucent
 * dialog, then reports the choice. initData flattens the nested MainBean tree into parallel
 * province name and code lists, plus per-province city name and code lists, and the wheels index
 * straight into these. initDialog shows an empty dimmed dialog, and initPop builds the popup only
 * from the show listener, because the popup is anchored to the dialog's content view. The
 * province, city and code fields are the shared selection state: the wheel listeners update them,
 * and the OK button publishes them to the TextView and the CityClickItem callback. Closing the
 * popup dismisses the dialog 300 ms later.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.loopview.LoopView;
import com.valtaza.customerplatform.widget.loopview.OnItemSelectedListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class CitySelectDialog extends Dialog implements View.OnClickListener {
    PopupWindow cPopupWindow;
    LoopView lv1, lv2;
    View emptyDialog;
    TextView tv_cancel, ok;
    TextView tv_txt;
    View view;
    /**
     * Both lists are filled in the same loop step, so index i of the name list and of the code
     * list always describe the same province, and an lv1 position is that index.
     */
    private List<String> shengNameData = new ArrayList<String>();
    private List<String> shengCodeData = new ArrayList<String>();
    /**
     * City names are keyed by province name, but cityCodeMap is keyed by province code, so each
     * lookup must use the matching key kind.
     */
    private Map<String, List<String>> cityNameMap = new HashMap<String, List<String>>();
    private Map<String, List<String>> cityCodeMap = new HashMap<String, List<String>>();
    /**
     * Current selection. An empty province makes initPop fall back to the first province and its
     * first city.
     */
    String province = "";
    String provinceCode = "";
    String city = "";
    String cityCode = "";

    List<MainBean> cityList = new ArrayList<>();

    Context mContext;

    /**
     * Only loads the data and never builds or shows the dialog, so getCityStr can turn the given
     * codes into names without any UI.
     */
    public CitySelectDialog(Context context, String provinceCode, String cityCode) {
        super(context, R.style.mydialog);
        mContext = context;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        initData();
    }

    /**
     * Shows the picker at once with no preset, so both wheels start at index 0. No callback is
     * set, so OK only writes the TextView.
     */
    public CitySelectDialog(Context context, List<MainBean> cityList, TextView tv_txt) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mContext = context;
        this.cityList = cityList;
        this.tv_txt = tv_txt;
        province = "";
        city = "";
        initData();
        initDialog(context);
    }

    /**
     * Shows the picker preset from the TextView's "province-city" text. For example, the text
     * "A-B" sets province "A" and city "B". Text without a dash leaves both empty, so the first
     * entries are used, while the passed codes stay in the code fields.
     */
    public CitySelectDialog(Context context, List<MainBean> cityList, TextView tv_txt, String provinceCode, String cityCode, CityClickItem ci) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        mContext = context;
        this.tv_txt = tv_txt;
        this.cityList = cityList;
        this.ci = ci;
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;

        if (tv_txt.getText().toString().contains("-")) {
            this.province = tv_txt.getText().toString().split("-")[0];
            this.city = tv_txt.getText().toString().split("-")[1];
        } else {
            this.province = "";
            this.city = "";
        }
        initData();
        initDialog(context);
    }

    /**
     * Cancel only closes the popup. OK first writes "province-city" into the TextView and passes
     * the codes to the callback, then closes the popup. Closing the popup reaches the dialog
     * through the popup's dismiss listener.
     */
    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view);
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            miss();
        } else if (id == R.id.tv_ok) {
            if (tv_txt != null) {
                tv_txt.setText(province + "-" + city);
            }
            if (ci != null) {
                ci.item(provinceCode, cityCode);
            }
            miss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Looks up provinceCode among the province codes, then looks up cityCode in that province's
     * city codes, and joins the names. If the province matches index 2 and the city matches its
     * index 5, the result is province name 2 + "-" + city name 5. A matched province with no
     * matching city gives "name-", and no match at all gives an empty string.
     */
    public String getCityStr() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < shengCodeData.size(); i++) {
            if (shengCodeData.get(i).equals(provinceCode)) {
                sb.append(shengNameData.get(i) + "-");
                // The null check on each pass lets a province code with no city list end the inner
                // loop instead of throwing.
                for (int j = 0; cityCodeMap.get(shengCodeData.get(i)) != null && j < cityCodeMap.get(shengCodeData.get(i)).size(); j++) {
                    if (cityCodeMap.get(shengCodeData.get(i)).get(j).equals(cityCode)) {
                        sb.append(cityNameMap.get(shengNameData.get(i)).get(j));
                    }
                }
            }
        }
        return sb.toString();
    }

    /**
     * Flattens cityList into the parallel lists and maps. A province with no children is left
     * out, as the city wheel has nothing to show for it. On an exception the stack trace is
     * printed and the data stays partly filled. The maps are not cleared, and a rerun overwrites
     * the same keys.
     */
    private void initData() {
        try {
            shengNameData.clear();
            shengCodeData.clear();
            for (int i = 0; i < cityList.size(); i++) {
                // Skipping empty provinces keeps every wheel entry backed by at least one city,
                // which the get(0) calls in initPop and the lv1 listener depend on.
                if (cityList.get(i).childCityList == null || cityList.get(i).childCityList.isEmpty()) {
                    continue;
                }
                shengNameData.add(cityList.get(i).name);
                shengCodeData.add(cityList.get(i).cityId);
                if (cityList.get(i).childCityList.size() > 0) {
                    List<String> cityName = new ArrayList<>();
                    List<String> cityCode = new ArrayList<>();
                    List<MainBean> list = cityList.get(i).childCityList;
                    for (int j = 0; j < list.size(); j++) {
                        cityName.add(list.get(j).name);
                        cityCode.add(list.get(j).cityId);
                    }
                    // Name lists go in under the province name and code lists under the province
                    // id, matching the two key kinds used later.
                    cityNameMap.put(cityList.get(i).name, cityName);
                    cityCodeMap.put(cityList.get(i).cityId, cityCode);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Optional callback. Only the six-argument constructor sets it, and onClick null-checks it.
     */
    CityClickItem ci;

    public interface CityClickItem {
        public void item(String provinceCode, String cityCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates an empty layout as the content, dims what lies behind at half strength, and lets
     * outside touches cancel. The popup is built in the show listener, not here, because
     * showAtLocation needs its anchor view attached to a shown window.
     */
    public void initDialog(Context context) {
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);
        setCanceledOnTouchOutside(true);
        // When the stored "proceShow" value is "1", the whole window draws through a
        // zero-saturation colour filter on a hardware layer, so it renders in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        setOnShowListener(new OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                initPop();
            }
        });
        show();
    }

    /**
     * Builds the wheel popup and sets the starting wheel positions from the current selection
     * fields. The listeners are attached before the items are loaded.
     */
    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_select_city, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ok = (TextView) view.findViewById(R.id.tv_ok);
        lv1 = (LoopView) view.findViewById(R.id.lv1);
        lv2 = (LoopView) view.findViewById(R.id.lv2);

        tv_cancel.setOnClickListener(this);
        ok.setOnClickListener(this);

        lv1.setNotLoop();
        lv2.setNotLoop();

        // Picking a province reloads the city wheel and resets the city to that province's first
        // entry, so city and cityCode never point at a city of another province.
        lv1.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                province = shengNameData.get(index);
                provinceCode = shengCodeData.get(index);
                lv2.setItems(cityNameMap.get(province));
                lv2.setCurrentPosition(0);
                city = cityNameMap.get(province).get(0);
                cityCode = cityCodeMap.get(provinceCode).get(0);
            }
        });
        // Reads the province from lv1's current position instead of the stored fields. Both index
        // the same parallel lists.
        lv2.setListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(int index) {
                city = cityNameMap.get(shengNameData.get(lv1.getSelectedItem())).get(index);
                cityCode = cityCodeMap.get(shengCodeData.get(lv1.getSelectedItem())).get(index);
            }
        });
        lv1.setItems(shengNameData);
        // Fills the city wheel for lv1's current province, so it is never empty before the preset
        // below is applied.
        lv2.setItems(cityNameMap.get(shengNameData.get(lv1.getSelectedItem())));
        // With no preset, both wheels start at 0 and the fields hold the first province and its
        // first city, so OK works even if the user never scrolls. This needs at least one province
        // with cities, or get(0) throws.
        if (StringUtil.isEmpty(province)) {
            lv1.setInitPosition(0);
            lv2.setInitPosition(0);
            province = shengNameData.get(0);
            provinceCode = shengCodeData.get(0);
            city = cityNameMap.get(shengNameData.get(0)).get(0);
            cityCode = cityCodeMap.get(shengCodeData.get(0)).get(0);
        } else {
            for (int i = 0; i < shengNameData.size(); i++) {
                if (shengNameData.get(i).equals(province)) {
                    lv1.setInitPosition(i);
                    lv2.setItems(cityNameMap.get(shengNameData.get(i)));
                    for (int j = 0; j < cityNameMap.get(shengNameData.get(i)).size(); j++) {
                        if (cityNameMap.get(shengNameData.get(i)).get(j).equals(city)) {
                            lv2.setInitPosition(j);
                        }
                    }
                }
            }
        }
        // Full-width popup at content height. It is focusable so it takes touches and the back
        // key, and outside touches close it, which ends the dialog through the dismiss listener.
        cPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        // ARGB colour: semi-transparent black behind the popup.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The 300 ms delay lets the popup's exit animation play before the dialog window
                // is removed.
                new Handler().postDelayed(new Runnable() {
                    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                    @Override
                    public void run() {
                        NBSRunnableInstrumentation.preRunMethod(this);
                        dismiss();
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }, 300);
            }
        });
        // Anchored to the dialog's empty content view, so the popup sits at the bottom of the
        // dialog's window.
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Closes only the popup, and the dialog follows through the dismiss listener. The isShowing
     * check keeps a second tap from dismissing twice.
     */
    private void miss() {
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }
}

/*
 * Shows a bottom wheel picker for key/value entries, using a translucent full-screen dialog as the
 * host for a PopupWindow. The constructor copies the entries into two parallel lists, then sets up
 * and shows the empty host dialog itself. Once the host is shown, its show listener builds the
 * popup and anchors it to the bottom. Scrolling the wheel updates the current key and value. OK
 * writes the value into tv_txt and passes both to the callback, while cancel only closes. Any
 * dismissal of the popup dismisses the host dialog 300 ms later.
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
import com.valtaza.customerplatform.widget.loopview.LoopView;
import com.valtaza.customerplatform.widget.loopview.OnItemSelectedListener;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CardTypeSelectDialog extends Dialog implements View.OnClickListener {

    LoopView lv1;
    TextView ok;
    TextView tv_cancel;


    View emptyDialog;
    View view;
    /**
     * keyList and valueList are parallel, so index i in both comes from cardList.get(i). The wheel
     * shows valueList, and its index is reused to read keyList.
     */
    private List<String> keyList = new ArrayList<String>();
    private List<String> valueList = new ArrayList<String>();
    PopupWindow cPopupWindow;
    List<MainBean> cardList = new ArrayList<MainBean>();
    /**
     * The current selection, which initPop() seeds with entry 0 and the wheel listener updates. OK
     * reports whatever these hold.
     */
    String key = "";
    String value = "";
    Context mContext;
    TextView tv_txt;
    CardClickItem ci;

    public CardTypeSelectDialog(Context context, List<MainBean> cardList, TextView tv_txt, CardClickItem ci) {
        // The translucent full-screen theme lets the host cover the screen behind the popup, with
        // initDialog() adding the dim.
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        this.mContext = context;
        this.tv_txt = tv_txt;
        this.cardList = cardList;
        this.ci = ci;
        // initData() must run before initDialog(), because showing the dialog leads to initPop(),
        // which reads the filled lists.
        initData();
        initDialog(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        switch (v.getId()) {
            case R.id.tv_cancel:
                miss();
                break;
            case R.id.tv_ok:
                // Both targets are optional: a null tv_txt or ci is simply skipped.
                if (tv_txt != null) {
                    tv_txt.setText(value);
                }
                if (ci != null) {
                    ci.item(key, value);
                }
                // miss() closes only the popup. The host dialog then closes through the popup's
                // dismiss listener.
                miss();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initData() {
        // Any exception is printed and the lists keep whatever was added before it. A null
        // cardList, for instance, leaves both lists empty.
        try {
            keyList.clear();
            valueList.clear();
            for (int i = 0; i < cardList.size(); i++) {
                keyList.add(cardList.get(i).key);
                valueList.add(cardList.get(i).value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    public void initDialog(Context context) {
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // A dim amount of 0.5 darkens what lies behind the host window by half, and it takes
        // effect only together with FLAG_DIM_BEHIND.
        lp.dimAmount = 0.5f; //设置背景昏暗度
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);

        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
        setCanceledOnTouchOutside(true);
        // The popup is built after the host is shown, because showAtLocation needs the emptyDialog
        // anchor to be attached to a window.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initPop();
            }
        });
        // The constructor shows the dialog itself, so callers only need to construct it.
        show();

    }


    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_cardtype, null);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        ok = (TextView) view.findViewById(R.id.tv_ok);
        lv1 = (LoopView) view.findViewById(R.id.lv1);
        tv_cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        lv1.setNotLoop();

        lv1.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The wheel index is used on both lists, so a value always stays paired with its
                // key.
                key = keyList.get(index);
                value = valueList.get(index);
            }
        });
        lv1.setItems(valueList);
        lv1.setInitPosition(0);
        // Seeding with entry 0 means pressing OK without scrolling reports the first entry.
        key = keyList.get(0);
        value = valueList.get(0);
        // A focusable popup with outside touches enabled can be closed by tapping outside it, and
        // that also fires the dismiss listener below.
        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        cPopupWindow.setFocusable(true);
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        // 0x90000000 is black with alpha 0x90, a partly transparent background. A background
        // drawable is what lets outside touches dismiss the popup.
        ColorDrawable dw = new ColorDrawable(0x90000000);
        cPopupWindow.setBackgroundDrawable(dw);
        cPopupWindow.setAnimationStyle(R.style.share_pop);//设置动画
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

                // The host dialog closes 300 ms after the popup, which leaves time for the
                // share_pop exit animation to play. This runs for every popup dismissal, whether
                // from OK, cancel or an outside touch.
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
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }

    /**
     * The isShowing check makes repeated calls harmless once the popup is already gone.
     */
    private void miss() {
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * Receives the chosen key and its display value when OK is pressed.
     */
    public interface CardClickItem {
        void item(String key, String value);
    }
}

/*
 * Shows a two-level picker as a bottom popup inside an otherwise empty full-screen translucent
 * dialog, and building the object is enough to put it on screen. The constructor checks the beans
 * whose key matches key1 and key2, then shows the dialog. Its show listener builds the popup,
 * where two radio buttons switch one RecyclerView between the first and second list. Picking a
 * first-level row moves to the second tab. Picking a second-level row passes both chosen beans to
 * ClickItem and closes the popup, and closing the popup dismisses the dialog 300 ms later. The
 * isCheck flags on the caller's beans, together with index1 and index2, are the state that the
 * constructor, both adapters and initPop share.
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
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.framework.rvbase.BaseRecyclerAdapter;
import com.valtaza.customerplatform.framework.rvbase.SmartViewHolder;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class SelectPositionDialog extends Dialog implements View.OnClickListener {
    /**
     * Created only in initPop, so it stays null until the dialog has been shown, which is why
     * miss() checks it for null.
     */
    PopupWindow cPopupWindow;
    ImageView iv_close;
    RadioButton rb1, rb2;
    RadioGroup rg;
    RecyclerView rv_item;
    /**
     * One field is reused for both tabs and holds whichever initAdapter ran last. Row clicks call
     * notifyDataSetChanged through this field, not through their own adapter.
     */
    BaseRecyclerAdapter adapter;
    View emptyDialog, view;
    List<MainBean> dataList1 = new ArrayList<>();
    List<MainBean> dataList2 = new ArrayList<>();
    /**
     * Positions of the selected bean in each list, or -1 while nothing matches. While index1 is -1
     * the second tab cannot open.
     */
    int index1 = -1, index2 = -1;
    String key1 = "", key2 = "";
    /**
     * May be null; the second-level click checks for null before calling it.
     */
    ClickItem ci;
    Context mContext;

    /**
     * Receives the first-level and second-level beans once a second-level row is picked.
     */
    public interface ClickItem {
        void item(MainBean bean1, MainBean bean2);
    }

    /**
     * The lists are kept by reference, so every isCheck change below is made on the caller's own
     * bean objects.
     */
    public SelectPositionDialog(Context context, List<MainBean> dataList1, List<MainBean> dataList2, String key1, String key2, ClickItem ci) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);

        mContext = context;
        this.dataList1 = dataList1;
        this.dataList2 = dataList2;
        this.key1 = key1;
        this.key2 = key2;
        this.ci = ci;

        // Every bean is reset, so only matches stay checked. If several beans share key1, all of
        // them stay checked and index1 ends on the last one: for keys [a, b, a] and key1 "a", rows
        // 0 and 2 are checked and index1 is 2.
        for (int i = 0; i < this.dataList1.size(); i++) {
            if (this.dataList1.get(i).key.equals(key1)) {
                index1 = i;
                this.dataList1.get(i).isCheck = true;
            } else {
                this.dataList1.get(i).isCheck = false;

            }
        }
        for (int i = 0; i < this.dataList2.size(); i++) {
            if (this.dataList2.get(i).key.equals(key2)) {
                index2 = i;
                this.dataList2.get(i).isCheck = true;
            } else {
                this.dataList2.get(i).isCheck = false;
            }
        }

        // Runs last because it shows the dialog, and the popup built on show reads the isCheck
        // flags set above.
        initDialog(context);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only iv_close is given this listener. Closing the popup also closes the dialog through
        // the popup's dismiss listener.
        if (v.getId() == R.id.iv_close) {
            miss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 初始化自定义Dialog
     */
    public void initDialog(Context context) {
        // This view is the dialog's content and also the anchor that the popup is shown against.
        emptyDialog = LayoutInflater.from(context).inflate(R.layout.dialog_empty, null);

        // Dims the screen behind the dialog by half.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(emptyDialog);

        // When the stored "proceShow" value is "1", the whole window is drawn in greyscale. A
        // saturation-0 colour matrix is applied as the paint of a hardware layer on the decor
        // view.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
// 创建画笔颜色过滤器并且新建颜色矩阵
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
// 设置颜色过滤器
            paint.setColorFilter(cf);
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        //点击空白区域dialog消失
        setCanceledOnTouchOutside(true);
        // The popup is built only after the dialog is shown, because showAtLocation needs the
        // anchor view attached to a shown window.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                initPop();
            }
        });
        // Shows the dialog from inside the constructor; callers never call show() themselves.
        show();
    }

    /**
     * Attaches a new adapter over the first list. It runs at start-up and whenever rb1 becomes
     * checked.
     */
    private void initAdapter1() {
        adapter = (new BaseRecyclerAdapter<MainBean>(dataList1, R.layout.item_rv_dialog_select_position) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, final int position) {
                CheckBox ck = holder.itemView.findViewById(R.id.checkbox);
                holder.text(R.id.tv_name, bean.value);
                ck.setChecked(bean.isCheck);
                // Checked rows get a different text colour from unchecked ones.
                holder.textColorId(R.id.tv_name, bean.isCheck ? R.color.num_color_1 : R.color.txt_color6);

                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Single selection: all flags are cleared, then only the clicked row is
                        // set. The position is the one captured when the row was bound.
                        index1 = position;
                        for (int i = 0; i < dataList1.size(); i++) {
                            dataList1.get(i).isCheck = false;
                        }
                        dataList1.get(position).isCheck = true;

                        // The first tab's label shows the chosen value.
                        rb1.setText(bean.value);
                        adapter.notifyDataSetChanged();

                        // Checking rb2 fires the group listener, which now loads the second list
                        // because index1 is no longer -1.
                        rb2.setChecked(true);
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        rv_item.setAdapter(adapter);
    }

    /**
     * Attaches a new adapter over the second list. It is only reached while index1 is set.
     */
    private void initAdapter2() {
        adapter = (new BaseRecyclerAdapter<MainBean>(dataList2, R.layout.item_rv_dialog_select_position) {
            @Override
            protected void onBindViewHolder(SmartViewHolder holder, final MainBean bean, final int position) {
                CheckBox ck = holder.itemView.findViewById(R.id.checkbox);
                holder.text(R.id.tv_name, bean.value);
                holder.textColorId(R.id.tv_name, bean.isCheck ? R.color.num_color_1 : R.color.txt_color6);

                ck.setChecked(bean.isCheck);

                holder.setOnClickListener(R.id.ll_item_content, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v);
                        // Same single-selection reset as the first list, here on dataList2 and
                        // index2.
                        index2 = position;
                        for (int i = 0; i < dataList2.size(); i++) {
                            dataList2.get(i).isCheck = false;
                        }
                        dataList2.get(position).isCheck = true;

                        rb2.setText(bean.value);
                        adapter.notifyDataSetChanged();
                        if (ci != null) {
                            // index1 cannot be -1 at this point, because this adapter is only
                            // attached after a first-level pick or a matching key1.
                            ci.item(dataList1.get(index1), dataList2.get(index2));
                        }
                        // Closes the popup, and its dismiss listener then closes the dialog.
                        miss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });
        rv_item.setAdapter(adapter);
    }

    /**
     * Called from the show listener. It inflates the picker, wires the tabs, sets both labels from
     * the checked flags and shows the popup at the bottom.
     */
    public void initPop() {
        view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_position, null);
        rg = view.findViewById(R.id.rg);
        rb1 = view.findViewById(R.id.rb1);
        rb2 = view.findViewById(R.id.rb2);
        iv_close = view.findViewById(R.id.iv_close);
        rv_item = view.findViewById(R.id.rv_item);

        rv_item.setLayoutManager(new LinearLayoutManager(mContext));
        iv_close.setOnClickListener(this);
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab change rebuilds the adapter, so the list always matches the checked
                // button.
                switch (checkedId) {
                    case R.id.rb1:
                        initAdapter1();
                        break;
                    case R.id.rb2:
                        // 未选第一级时退回第一级
                        if (index1 == -1) {
                            // Checking rb1 fires this listener again with rb1, which reloads the
                            // first list.
                            rb1.setChecked(true);
                        } else {
                            initAdapter2();
                        }
                        break;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        // The first list is loaded before the labels are set. Checking rb2 below may then replace
        // it with the second list.
        initAdapter1();

        // If several beans are checked, the label shows the last one.
        for (int i = 0; i < dataList1.size(); i++) {
            if (dataList1.get(i).isCheck) {
                rb1.setText(dataList1.get(i).value);
            }
        }
        for (int i = 0; i < dataList2.size(); i++) {
            if (dataList2.get(i).isCheck) {
                rb2.setText(dataList2.get(i).value);
                // A preselected second-level bean opens the second tab through the listener. With
                // index1 still -1, the listener bounces the selection back to rb1.
                rb2.setChecked(true);
            }
        }

        // The popup takes 5/8 of the screen height; for example, 1920 px gives 1200 px.
        cPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, getScreenSizeHeight(mContext) * 5 / 8, true);
        // 设置PopupWindow获取焦点
        cPopupWindow.setFocusable(true);
        // 点击外部关闭弹窗
        cPopupWindow.setOutsideTouchable(true);
        cPopupWindow.update();
        // A fully transparent background keeps the dialog's dim visible behind the popup.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        cPopupWindow.setBackgroundDrawable(dw);//颜色蒙版
        // 设置窗口的进入和退出的动画
        cPopupWindow.setAnimationStyle(R.style.share_pop);
        // Every way the popup closes (close button, outside touch, back key, second-level pick)
        // ends up here. The 300 ms delay lets the exit animation run before the anchoring dialog
        // is removed.
        cPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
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
        // Anchored to the empty dialog's content and pinned to the bottom edge.
        cPopupWindow.showAtLocation(emptyDialog, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 让popupWindow消失
     */
    private void miss() {
        // Guards against calls made before initPop has run or after the popup is already closed.
        if (cPopupWindow != null && cPopupWindow.isShowing()) {
            cPopupWindow.dismiss();
        }
    }

    /**
     * 获取屏幕高度
     *
     * @param context
     * @return
     */
    public static int getScreenSizeHeight(Context context) {
        // Returns the default display's height in pixels through the WindowManager service.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int height = display.getHeight();
        return height;
    }
}

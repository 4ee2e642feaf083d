/*
 * Shows a picker docked at the bottom of the screen. onCreate builds the wheel from the items'
 * values, in list order, and starts it on the row whose key matches. onClick reads the wheel's
 * selected index and uses it directly as an index into items, because the two lists are built in
 * the same order. Every click closes the dialog.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.widget.loopview.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom wheel picker of one key/value item (MemberInfoEditActivity: marriage, education). The
 * item whose key equals selectedKey starts selected, else the first; 确定 reports the wheel's item.
 */
public class SelectItemDialog extends Dialog implements View.OnClickListener {
    private String title;
    private List<MainBean> items;
    private String selectedKey;
    private ClickItem ci;
    private LoopView lv1;

    public interface ClickItem {
        void item(MainBean bean);
    }

    public SelectItemDialog(Context context, String title, List<MainBean> items, String selectedKey, ClickItem ci) {
        super(context, R.style.mydialog);
        this.title = title;
        this.items = items;
        this.selectedKey = selectedKey;
        this.ci = ci;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_item);
        // The window attributes are changed only after setContentView. They stretch the dialog
        // across the full width and pin it to the bottom edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        // When the stored "proceShow" flag is "1", the whole dialog is drawn in grayscale. A
        // hardware layer on the decor view carries a paint whose colour matrix has saturation 0.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        setCanceledOnTouchOutside(true);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        List<String> values = new ArrayList<>();
        int init = 0;
        // The loop does not stop at the first match, so when several items share selectedKey the
        // last one wins. With no match, init stays 0 and the wheel starts on the first row.
        for (int i = 0; i < items.size(); i++) {
            values.add(items.get(i).value);
            if (StringUtil.equals(items.get(i).key, selectedKey)) {
                init = i;
            }
        }
        lv1 = findViewById(R.id.lv1);
        lv1.setNotLoop();
        lv1.setItems(values);
        lv1.setInitPosition(init);
    }

    @Override
    public void onClick(View v) {
        // Cancel, and OK when no callback was given, only dismiss without reporting anything.
        if (v.getId() == R.id.tv_ok && ci != null) {
            ci.item(items.get(lv1.getSelectedItem()));
        }
        dismiss();
    }
}

/*
 * Sizes the window to 80% of the screen width, greys it out when the pref proceShow is "1", then
 * picks the title and text from type. Only tv_left is given a listener.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;

/**
 * Explains an asset figure on the 我的 page: type 1 the fixed-income products, otherwise (the
 * one-argument form) the private-fund income. tv_left closes it.
 */
public class PrvIncomeTipDialog extends Dialog {
    private int type;

    public PrvIncomeTipDialog(Context context) {
        // 0 is not 1, so this form always shows the private-fund text.
        this(context, 0);
    }

    public PrvIncomeTipDialog(Context context, int type) {
        super(context, R.style.mydialog);
        this.type = type;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_prv_income_tip);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 1080 px wide screen gives 864 px; fractions are dropped by the cast.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
        // The same greyscale treatment as the other dialogs: a zero-saturation filter on the decor
        // view's hardware layer.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        TextView tv_title = findViewById(R.id.tv_title);
        TextView tv_content = findViewById(R.id.tv_content);
        // Only 1 picks the fixed-income text; 0, 2 or negative values all fall through to the
        // private-fund text.
        if (type == 1) {
            tv_title.setText("固收类资产说明");
            tv_content.setText("固收类资产为您持有的固定收益类产品的资产，按产品的认购/申购金额统计，仅供参考，请以产品管理人的确认结果为准。");
        } else {
            tv_title.setText("私募产品说明");
            tv_content.setText("私募产品的资产及收益按产品最新公布的净值计算，净值披露存在滞后，数据仅供参考，请以产品管理人的确认结果为准。");
        }
        findViewById(R.id.tv_left).setOnClickListener(v -> dismiss());
    }
}

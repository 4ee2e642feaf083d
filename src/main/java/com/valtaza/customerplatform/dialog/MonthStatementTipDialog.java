/*
 * Shows a fixed tip layout at 80% of screen width with a single acknowledge button. The button
 * runs the caller's listener and then dismisses. Back presses and touches are consumed, so within
 * this class that button is the only path to dismiss().
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MonthStatementTipDialog extends Dialog {

    /**
     * May be null, in which case the button only closes the dialog.
     */
    private View.OnClickListener mListener;
    private TextView btn_know;

    private Activity mContext;

    public MonthStatementTipDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.mListener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_month_statement_tips);

        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, a 1080 px display gives (int)(1080 * 0.8) = 864 px.
        params.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(params);

        // When "proceShow" is "1", a zero-saturation paint on a hardware layer renders the whole
        // window in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View view = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        btn_know = findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener runs before dismiss, while the dialog is still showing.
                if (mListener != null){
                    mListener.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back keeps the dialog open, so the user must press the button. Every other
            // key goes to the default handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //触摸弹窗外面时不退出
        // Skipping super means Dialog's own outside-touch cancel handling never runs.
        return true;  //注意这里, 不是返回false.
    }

}

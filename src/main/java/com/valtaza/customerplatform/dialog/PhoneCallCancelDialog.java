/*
 * Confirmation dialog with a cancel and a confirm button, sized to 90% of screen width. Cancel
 * only dismisses. Confirm calls the caller's listener but does not dismiss, so the listener
 * decides whether the dialog closes. Back presses and touches are consumed, so the dialog cannot
 * be cancelled that way.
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

public class PhoneCallCancelDialog extends Dialog {
    private TextView tv_left, tv_right;
    private View.OnClickListener listener;

    private Activity mContext;

    public PhoneCallCancelDialog(Activity context, View.OnClickListener listener) {
        // No style id is passed here, so the dialog uses the context's default dialog theme rather
        // than R.style.mydialog.
        super(context);
        this.mContext = context;
        this.listener = listener;

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_acc_cancel_phonecall);
        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, a 1080 px display gives (int)(1080 * 0.9) = 972 px.
        params.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(params);
        // When "proceShow" is "1", a zero-saturation paint on a hardware layer renders the whole
        // window in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View view = getWindow().getDecorView(); // 需要变成黑白的View
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);

        //取消
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // Cancel never calls the listener.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //确认
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // There is no dismiss in this handler. With a null listener the confirm button
                // does nothing, and with a listener the dialog stays open unless that listener
                // closes it.
                if (listener != null) {
                    listener.onClick(view);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming back leaves the two buttons as the only way the user can act. Every other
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

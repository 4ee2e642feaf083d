/*
 * Shows a notice before a code is sent, with three actions. Cancel closes the dialog. The phone
 * link dials a fixed number through PhoneUtils and leaves the dialog open. Confirm runs the
 * caller's listener, if one was given, and then closes. The back key and stray touches are
 * consumed, so only these buttons close it.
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
import com.valtaza.customerplatform.util.PhoneUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SendCodeTipDialog extends Dialog {
    private Activity mContext;
    private TextView tv_left, tv_right, tv_tel;
    private View.OnClickListener mListener;

    /**
     * Only stores the arguments; the views are wired in onCreate.
     */
    public SendCodeTipDialog(Activity context, View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sendcode_tip);
        Window window = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // The dialog width is 80% of the display width; for example, 720 px gives 576 px.
        params.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(params);

        // Greyscale rendering when "proceShow" is "1", built the same way as in the other dialogs.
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

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_tel = findViewById(R.id.tv_tel);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The number is a fixed literal. The dialog is not dismissed, so the user returns
                // to it after the call screen.
                PhoneUtils.makeCall(mContext, "555-0100");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The listener runs before dismiss and is given the confirm view. A null listener
                // simply closes the dialog.
                if (mListener != null) {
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
        // Consuming the back key forces the user to choose cancel or confirm.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch stops Dialog's default cancel-on-outside-touch handling.
        return true;
    }
}

/*
 * A confirmation dialog that runs the caller's listener only once the agreement checkbox is
 * ticked. onCreate sizes the window to 80% of the screen width, can render it in grayscale, and
 * wires two buttons. The left button just dismisses. The right button toasts and stays open while
 * cb_agree is unchecked, and otherwise calls the listener and dismisses. The back key and touches
 * reaching the dialog are consumed, so the two buttons are the only way out.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ContractSignAgreeDialog extends Dialog {
    private Activity mContext;
    private View.OnClickListener mListener;

    private TextView tv_left, tv_right;
    private CheckBox cb_agree;

    /**
     * The listener may be null. The right button then only dismisses once the check passes.
     */
    public ContractSignAgreeDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.dialog_contract_signagree);
        Window dialogWindow = getWindow();
        // The width is 80% of the display width. For example, a 1080-pixel display gives
        // (int)(1080 * 0.8) = 864 pixels.
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        // Same "proceShow" grayscale switch as the other dialogs: a zero-saturation filter on the
        // decor view's hardware layer.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        cb_agree = findViewById(R.id.cb_agree);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // When the box is unchecked, it warns and returns early with the dialog still
                // open. The exit tracking calls are repeated here so this path closes them too.
                if (!cb_agree.isChecked()) {
                    ToastUtils.showToast(mContext, "请勾选协议");
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The listener runs before dismiss, so it still sees the dialog showing.
                if (mListener != null) {
                    mListener.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Consumes the back key so it cannot cancel the dialog. Every other key gets the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;

            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Returning true for every touch skips Dialog's default handling, which is where a touch
     * outside the window would cancel it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


}

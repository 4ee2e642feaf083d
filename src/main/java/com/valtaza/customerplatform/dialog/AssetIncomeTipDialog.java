/*
 * Shows a modal tip dialog whose title and body come from the caller and whose single button,
 * tv_left, closes it. The window is sized to 80% of the display width and grayed out when the
 * stored "proceShow" value is "1". Touches and the back key are swallowed, so within this class
 * tv_left is the only way to close it.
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

public class AssetIncomeTipDialog extends Dialog {

    private Activity mContext;
    /**
     * title and content are captured in the constructor and applied once in onCreate. Nothing here
     * updates the views if these fields change after the dialog is created.
     */
    private String title;
    private String content;

    private TextView tv_left;
    private TextView tv_title;
    private TextView tv_content;

    public AssetIncomeTipDialog(Activity context, String title, String content){
        super(context,R.style.mydialog);
        this.mContext = context;
        this.title = title;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_income_tips);
        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, a 720 px wide display gives a 576 px dialog width.
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);


        // When the stored "proceShow" value equals "1", a zero-saturation color filter on a
        // hardware layer draws the whole window in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
        tv_left = (TextView) this.findViewById(R.id.tv_left);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_content = (TextView) this.findViewById(R.id.tv_content);

        // A null title or content sets empty text on the view.
        tv_title.setText(title);
        tv_content.setText(content);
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
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the touch before Dialog's cancel-on-outside-touch logic, so
        // tapping outside does nothing.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed so it cannot close the tip; other keys fall through to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

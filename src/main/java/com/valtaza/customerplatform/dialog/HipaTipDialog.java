/*
 * Shows a single message with one button that only dismisses the dialog. onCreate sizes the window
 * to 70% of the screen width and can grey it out based on the stored proceShow flag. It sets the
 * content text as given, with no backslash-n conversion and no hiding for empty text. Back presses
 * and outside touches are swallowed, so the button is the only way to close it.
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

public class HipaTipDialog extends Dialog {

    private Activity mContext;
    private String content;

    private TextView tv_left;
    private TextView tv_content;

    /**
     * content is stored here and applied only in onCreate, so it takes effect when the dialog is
     * first shown.
     */
    public HipaTipDialog(Activity context, String content) {
        super(context, R.style.mydialog);
        mContext = context;
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.dialog_tips_hipa);
        //设置dialog宽度
        Window mWindow = getWindow();
        Display dis = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 70% of the display width; a 1080-pixel display gives 756 pixels.
        params.width = (int) (dis.getWidth() * 0.7);
        mWindow.setAttributes(params);

        //将dialog变为灰白色
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_content = (TextView) findViewById(R.id.tv_content);
        tv_content.setText(content);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费触摸事件，点击外部不关闭
        return true;
    }
}

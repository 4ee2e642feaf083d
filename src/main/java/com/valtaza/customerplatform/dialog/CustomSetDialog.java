/*
 * Shows a confirm-style dialog with an optional title, an optional message and up to two buttons.
 * All of these come in through the constructor and are stored until onCreate builds the views.
 * onCreate sizes the window to 80% of the screen width and can render it in greyscale based on a
 * stored setting. It then shows or hides each part depending on whether its string is empty. Each
 * button runs its caller-supplied listener, if any, and then dismisses the dialog; back presses
 * and outside touches are swallowed, so only a button can close it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.util.StringUtil;

public class CustomSetDialog extends Dialog {

    /**
     * Kept as an Activity rather than a plain Context because onCreate needs getWindowManager() to
     * read the display width.
     */
    private Activity mContext;

    private String title;
    private String content;
    private String tv1;
    private String tv2;

    private View line;
    private LinearLayout ll_title;
    private LinearLayout ll_content;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;

    private View view_space;

    private View.OnClickListener mListener1;
    private View.OnClickListener mListener2;

    /**
     * Any string may be null or empty to hide its part; either listener may be null, in which case
     * that button only dismisses.
     */
    public CustomSetDialog(Activity context, String title, String content, String tv1, String tv2, View.OnClickListener listener, View.OnClickListener listener2) {
        super(context, R.style.mydialog);
        mContext = context;
        this.title = title;
        this.content = content;
        this.tv1 = tv1;
        this.tv2 = tv2;
        mListener1 = listener;
        mListener2 = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.dialog_tips_set);
        //设置dialog宽度
        Window mWindow = getWindow();
        Display dis = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 80% of the display width, truncated to int; for example a 1080-pixel-wide display gives
        // 864.
        params.width = (int) (dis.getWidth() * 0.8);
        mWindow.setAttributes(params);


        //将dialog变为灰白色
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            // A saturation of 0 removes all color, and setting the filtered paint on a hardware
            // layer of the decor view applies it to everything the window draws.
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_content = (TextView) findViewById(R.id.tv_content);
        ll_content = (LinearLayout) findViewById(R.id.ll_content);
        ll_title = (LinearLayout) findViewById(R.id.ll_title);
        tv_left = (TextView) findViewById(R.id.tv_left);
        tv_right = (TextView) findViewById(R.id.tv_right);
        line = (View) findViewById(R.id.line);
        view_space = (View) findViewById(R.id.view_space);

        // The spacer is shown only when both title and message are present, separating the two.
        if (StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(content)) {
            view_space.setVisibility(View.VISIBLE);
        } else {
            view_space.setVisibility(View.GONE);
        }

        if (StringUtil.isEmpty(title)) {
            tv_title.setVisibility(View.GONE);
            ll_title.setVisibility(View.GONE);
        } else {
            tv_title.setVisibility(View.VISIBLE);
            ll_title.setVisibility(View.VISIBLE);
            tv_title.setText(title);
        }

        if (StringUtil.isEmpty(content)) {
            tv_content.setVisibility(View.GONE);
            ll_content.setVisibility(View.GONE);
        } else {
            tv_content.setVisibility(View.VISIBLE);
            ll_content.setVisibility(View.VISIBLE);
            // Turns literal backslash-n pairs in the text into real line breaks, so "a\\nb" shows
            // on two lines.
            tv_content.setText(content.replace("\\n", "\n"));
        }

        // The divider between the buttons is hidden as soon as either label is empty, so a single
        // remaining button stands without it.
        if (StringUtil.isEmpty(tv1)) {
            tv_left.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(tv1);
        }

        if (StringUtil.isEmpty(tv2)) {
            tv_right.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_right.setVisibility(View.VISIBLE);
            tv_right.setText(tv2);
        }

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener runs before dismiss(), so it executes while the dialog is still
                // showing.
                if (mListener1 != null) mListener1.onClick(view);
                dismiss();
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener2 != null) mListener2.onClick(view);
                dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key means the dialog cannot be cancelled that way; other keys go to
        // the default handling.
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

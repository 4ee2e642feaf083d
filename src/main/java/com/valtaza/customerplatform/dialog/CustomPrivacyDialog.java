/*
 * A privacy prompt with three caller callbacks: the left button, the right button and a link
 * phrase inside the body text. It uses the default dialog theme, widens the window to 90% of the
 * screen, and turns a fixed phrase in the layout's text into a red, non-underlined ClickableSpan.
 * The right button calls its listener and then dismisses. The left button and the link only call
 * theirs, so closing the dialog is up to the caller. The back key and touches are consumed, so the
 * dialog cannot be cancelled by them.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class CustomPrivacyDialog extends Dialog {

    private Activity mContext;
    private View.OnClickListener mListener1;
    private View.OnClickListener mListener2;
    private View.OnClickListener mListener3;

    private TextView tv_content;
    private TextView tv_left, tv_right;


    /**
     * Any listener may be null. Its control then does only its built-in step, so only the right
     * button still dismisses.
     */
    public CustomPrivacyDialog(Activity context, View.OnClickListener listener1, View.OnClickListener listener2, View.OnClickListener listener3) {
        super(context);
        mContext = context;
        mListener1 = listener1;
        mListener2 = listener2;
        mListener3 = listener3;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 无标题
        setContentView(R.layout.dialog_tips_privacy);
        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // 90% of the display width. For example, a 1080-pixel display gives (int)(1080 * 0.9) =
        // 972.
        lp.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(lp);

        tv_content = findViewById(R.id.tv_content);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);

        // Must run after tv_content is looked up, because it rewrites that view's text in place.
        setText();
        tv_left.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // No dismiss here, so the dialog stays open unless the caller's listener closes
                // it.
                if (mListener1 != null) {
                    mListener1.onClick(v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                if (mListener2 != null) {
                    mListener2.onClick(v);
                }
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * The back key is consumed so the prompt cannot be cancelled with it. Other keys get the
     * default handling.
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
     * Wraps the first occurrence of the fixed phrase in the layout's text in a clickable span. The
     * range comes from indexOf, so the text must contain the phrase. Without it the start is -1
     * and setSpan rejects the range.
     */
    private void setText() {
        String num = tv_content.getText().toString();
        SpannableString spannableString = new SpannableString(num);
        ClickableSpan clickableSpan = new ClickableSpan() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget);
                // A transparent highlight colour stops the tapped link from showing a tinted
                // background.
                tv_content.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
                if (mListener3 != null) {
                    mListener3.onClick(widget);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                super.updateDrawState(textPaint);
                textPaint.setUnderlineText(false);
                textPaint.setColor(Color.parseColor("#F8393A"));
                textPaint.clearShadowLayer();
            }
        };
        spannableString.setSpan(clickableSpan, num.indexOf("相关法律条款及隐私政策"), num.indexOf("相关法律条款及隐私政策") + "相关法律条款及隐私政策".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_content.setText(spannableString);
        // LinkMovementMethod routes taps on the text to the span. Without it the span would never
        // receive clicks.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Consuming every touch skips Dialog's default handling, so touching outside the window does
     * not cancel it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }


}

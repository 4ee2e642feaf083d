/*
 * Shows the same title, message and two-button layout as a confirm dialog, with an option to draw
 * two substrings of the message in a fixed highlight color. The shorter constructor leaves both
 * highlight keys null, so onCreate sets the message as plain text. The longer one passes k1 and
 * k2, and a non-empty k1 routes the message through setText, which wraps the first occurrence of
 * each key in a ClickableSpan. Sizing, greyscale rendering and empty-string hiding all happen once
 * in onCreate. Buttons dismiss first and then call their optional listener, and back presses and
 * outside touches are swallowed.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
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

public class CustomTipDialog extends Dialog {

    private Activity mContext;

    private String title;
    private String content;
    /**
     * Substrings of content to highlight; both stay null unless the nine-argument constructor is
     * used.
     */
    private String k1;
    private String k2;
    private String tv1;
    private String tv2;

    private View line;
    private View view_space;

    private LinearLayout ll_title;
    private LinearLayout ll_content;

    private TextView tv_title;
    private TextView tv_content;
    private TextView tv_left;
    private TextView tv_right;

    private View.OnClickListener mListener1;
    private View.OnClickListener mListener2;

    public CustomTipDialog(Activity context, String title, String content, String tv1, String tv2, View.OnClickListener listener, View.OnClickListener listener2) {
        super(context, R.style.mydialog);
        mContext = context;
        this.title = title;
        this.content = content;
        this.tv1 = tv1;
        this.tv2 = tv2;
        mListener1 = listener;
        mListener2 = listener2;
    }

    /**
     * k1 decides whether highlighting happens; when it is non-empty, k2 is also used by setText,
     * so both should be substrings of content.
     */
    public CustomTipDialog(Activity context, String title, String content, String k1,String k2 ,String tv1, String tv2, View.OnClickListener listener, View.OnClickListener listener2) {
        super(context, R.style.mydialog);
        mContext = context;
        this.title = title;
        this.content = content;
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.k1 = k1;
        this.k2 = k2;
        mListener1 = listener;
        mListener2 = listener2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.dialog_tips);
        //设置dialog宽度
        Window mWindow = getWindow();
        Display dis = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // 80% of the screen width; a 720-pixel display gives a 576-pixel dialog.
        params.width = (int) (dis.getWidth() * 0.8);
        mWindow.setAttributes(params);

        //将dialog变为灰白色
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            // Zero saturation on the filtered hardware layer of the whole decor view turns
            // everything the window draws grey.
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
            // Only k1 is tested here; when it is set, the message keeps its literal backslash-n
            // pairs, because the newline replacement happens only in the plain-text branch.
            if(StringUtil.isNotEmpty(k1)){
                setText(tv_content,content,k1,k2);
            }else{
                // Literal backslash-n pairs become real line breaks, so "Line1\\nLine2" renders as
                // two lines.
                tv_content.setText(content.replace("\\n", "\n"));
            }
        }

        if (StringUtil.isEmpty(tv1)) {
            tv_left.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        } else {
            tv_left.setVisibility(View.VISIBLE);
            tv_left.setText(tv1);
        }

        // Either missing label also hides the divider, leaving the remaining button without a
        // separator.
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
                // Unlike the confirm dialog, this one dismisses before calling the listener, so
                // the listener runs with the dialog already closing.
                dismiss();
                if (mListener1 != null) mListener1.onClick(view);
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mListener2 != null) mListener2.onClick(view);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so the dialog stays up; other keys use the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Colors the first occurrence of from and of to in str with one ClickableSpan each, then sets
     * the result on textView. Both keys are expected to occur in str, since indexOf supplies each
     * span's start. For example, with str "Read the terms and privacy" and from "terms", the first
     * span covers indices 9 to 14, with the end exclusive.
     */
    private void setText(TextView textView,final String str, final String from,final String to) {
        SpannableString spn = new SpannableString(str);
        //设置部分文字点击事件
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View widget) {

            }

            // Overrides the default link look: no underline, a fixed color and no shadow layer.
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(Color.parseColor("#F63C48"));
                ds.clearShadowLayer();
            }
        };
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the span from growing if text is later inserted at either
        // edge.
        spn.setSpan(clickableSpan, str.indexOf(from), str.indexOf(from)+from.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            public void onClick(View widget) {

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//去掉下划线
                ds.setColor(Color.parseColor("#F63C48"));
                ds.clearShadowLayer();
            }
        };
        // Uses the same style as the first span, on the first occurrence of to; if from and to are
        // equal, both spans land on the same range.
        spn.setSpan(clickableSpan2, str.indexOf(to), str.indexOf(to)+to.length(),  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文本
        textView.setText(spn);
        //设置该行为使超链接文字可以点击
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费触摸事件，点击外部不关闭
        return true;
    }
}

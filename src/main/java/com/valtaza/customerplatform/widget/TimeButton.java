/*
 * Runs a verification-code countdown on a clickable text view. initTimer prepares a fresh Timer
 * and task and resets time to the full length. init then disables the view and starts the task,
 * which posts a message every second to han. han shows the remaining seconds, subtracts 1000 ms
 * and, once time drops below zero, restores the resend label and clears the timer. onDestroy and
 * onCreate carry an unfinished countdown across recreation through the shared SoftApplication.map.
 */
package com.valtaza.customerplatform.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 倒计时的Button
 */
@NBSInstrumented
@SuppressLint("AppCompatCustomView")
public class TimeButton extends TextView implements View.OnClickListener {

    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    String textbefore = "重新发送";
    EditText et;

    private Timer t;

    private TimerTask tt;

    /**
     * Milliseconds left in the countdown; each han message reads this value and then decrements
     * it.
     */
    long time;

    public void setEt(EditText et) {
        this.et = et;
    }

    /**
     * True only when the text is one of the two idle labels, which means no countdown text is
     * showing.
     */
    public boolean isNomal(){
        return  (getText().toString().equals("重新发送")
                || getText().toString().equals("获取验证码")) ;
    }



    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public TimeButton(Context context) {
        super(context);
        setOnClickListener(this);
    }


    /**
     * Must run before init, because init schedules the t and tt created here. A TimerTask can be
     * scheduled only once, so each new countdown needs a fresh call.
     */
    public void initTimer(){
        clearTimer();
        time = lenght ;
        t = new Timer();
        tt = new TimerTask() {
            @Override
            public void run() {
                han.sendEmptyMessage(1);
            }
        };
    }

    public void init(){
        setEnabled(false);
        setText("剩余"+time/1000+"s");
        t.schedule(tt, 0, 1000);
    }

    public void reset(){
        setEnabled(true);
        setText("获取验证码");
        clearTimer();
        // time is zeroed so that a later onDestroy saves no remaining countdown.
        time = 0;
    }

    /**
     * 和activity的onDestroy()方法同步
     */
    public void onDestroy() {
        if(SoftApplication.map ==null)SoftApplication.map = new HashMap<>();
        // Stores the remaining milliseconds and the moment of saving, so that onCreate can
        // subtract the time spent away.
        SoftApplication.map.put(TIME, time);
        SoftApplication.map.put(CTIME, System.currentTimeMillis());
        clearTimer();
    }

    /**
     * 和activity的onCreate()方法同步
     */
    public void onCreate(Bundle savedInstanceState) {
        if(SoftApplication.map ==null) return ;
        if (SoftApplication.map.size() <= 0) { // 这里表示没有上次未完成的计时
            return;
        }
        // Elapsed time minus what was left. With 30000 ms left and 10000 ms away, the result is
        // -20000, so the countdown resumes with 20000 ms. A result above zero means the countdown
        // would already have ended.
        long time = System.currentTimeMillis()
                - SoftApplication.map.get(CTIME)
                - SoftApplication.map.get(TIME);
        // The saved entry is consumed once, whether or not the countdown resumes.
        SoftApplication.map.clear();
        if (time > 0) {
            return;
        } else {

            initTimer();
            this.time = Math.abs(time);
            t.schedule(tt, 0, 1000);
            setEnabled(false);
            setText("剩余" + this.time / 1000 + "s");
        }
    }

    private final String TIME = "time";
    private final String CTIME = "ctime";

    @SuppressLint("HandlerLeak")
    Handler han = new Handler() {
        public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

        @Override
        public void handleMessage(Message msg) {// handle message
            NBSRunnableInstrumentation.preRunMethod(this);
            // Starting from 60000 ms, the label runs from 60s down to 0s. Time then becomes -1000
            // and the countdown ends, so there are 61 ticks in all.
            TimeButton.this.setEnabled(false);
            TimeButton.this.setText("剩余" + time / 1000 + "s");
            time -= 1000;
            if (time < 0) {
                // With an EditText attached, the button re-enables only when
                // VerifyCheck.isMobileNO accepts the field's text with spaces removed. Without
                // one, it always re-enables.
                if(et!=null){
                    if(VerifyCheck.isMobileNO(et.getText().toString().replaceAll(" ",""))){
                        TimeButton.this.setEnabled(true);
                    } else {
                        TimeButton.this.setEnabled(false);
                    }
                } else {
                    TimeButton.this.setEnabled(true);
                }
                TimeButton.this.setText(textbefore);
                clearTimer();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };




    /**
     * Cancels and drops both the task and the timer; when nothing is scheduled, it only leaves
     * both fields null.
     */
    final void clearTimer() {
        if (tt != null) {
            tt.cancel();
            tt = null;
        }
        if (t != null) {
            t.cancel();
        }
        t = null;
    }

    private OnClickListener mOnclickListener;

    // /*** 因为原生OnClickListener只有一个，所以这里模拟多个 ***/
    @Override
    public void setOnClickListener(OnClickListener l) {
        // The constructors register this view with the parent class. Any other listener is kept in
        // mOnclickListener and called from onClick, and a later call replaces it.
        if (l instanceof TimeButton) super.setOnClickListener(l);
        else this.mOnclickListener = l;
    }

    // /**TextView有两个OnClickListener ，一个是自定义的，一个是父类的 View
    // .setOnClickListener()****/
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Only the single stored listener is forwarded, and only when one has been set.
        if (mOnclickListener != null) mOnclickListener.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}

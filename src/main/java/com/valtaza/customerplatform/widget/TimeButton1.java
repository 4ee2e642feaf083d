/*
 * Same countdown button as TimeButton, except the running label reads as seconds followed by the
 * resend text, for example "60s重新发送". initTimer must create the Timer and task before init
 * schedules them. A background task then posts to han once a second, and han updates the label,
 * counts time down and restores the idle state when it runs out. onDestroy saves the remaining
 * time into SoftApplication.map, and onCreate reads it back to resume.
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
public class TimeButton1 extends TextView implements View.OnClickListener {

    private long lenght = 60 * 1000;// 倒计时长度,这里给了默认60秒
    String textbefore = "重新发送";
    EditText et;
    private Timer t;
    private TimerTask tt;
    /**
     * Remaining milliseconds; han shows this value and then subtracts 1000 on every tick.
     */
    long time;


    public void setEt(EditText et) {
        this.et = et;
    }

    /**
     * Returns true only for the two idle labels, so any countdown text makes it false.
     */
    public boolean isNomal(){
        return  (getText().toString().equals("重新发送")
                || getText().toString().equals("获取验证码")) ;
    }



    public TimeButton1(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public TimeButton1(Context context) {
        super(context);
        setOnClickListener(this);
    }


    /**
     * Each countdown needs this call first, because a TimerTask that has been scheduled or
     * cancelled cannot be scheduled again. It also clears any running timer.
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
        setText(time/1000+"s"+"重新发送");
        t.schedule(tt, 0, 1000);
    }

    public void reset(){
        setEnabled(true);
        setText("获取验证码");
        clearTimer();
        // time is zeroed so that onDestroy stores nothing left to resume.
        time = 0;
    }

    /**
     * 和activity的onDestroy()方法同步
     */
    public void onDestroy() {
        if(SoftApplication.map ==null) SoftApplication.map = new HashMap<>();
        // Uses the same "time" and "ctime" keys as TimeButton, so a countdown saved by either
        // class is read back by whichever class calls onCreate next.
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
        // Subtracts the saved remainder from the time since saving. For example, 45000 ms left and
        // 5000 ms away give -40000, which resumes at 40000 ms; any positive result means nothing
        // is left to resume.
        long time = System.currentTimeMillis() - SoftApplication.map.get(CTIME)
                - SoftApplication.map.get(TIME);
        // The entry is cleared before the check, so it is never resumed twice.
        SoftApplication.map.clear();
        if (time > 0) {
            return;
        } else {

            initTimer();
            this.time = Math.abs(time);
            t.schedule(tt, 0, 1000);
            setEnabled(false);
            setText(this.time / 1000 + "s重新发送");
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
            TimeButton1.this.setEnabled(false);
            // The label shows the value before the decrement, so 60000 ms first shows as 60s. The
            // last tick shows 0s and leaves time at -1000.
            TimeButton1.this.setText(time/1000+"s"+"重新发送");
            time -= 1000;
            if (time < 0) {
                if(et!=null){
                    // When an EditText is attached, the button becomes clickable again only if its
                    // spaceless text passes VerifyCheck.isMobileNO.
                    if(VerifyCheck.isMobileNO(et.getText().toString().replaceAll(" ",""))){
                        TimeButton1.this.setEnabled(true);
                    } else {
                        TimeButton1.this.setEnabled(false);
                    }
                } else {
                    TimeButton1.this.setEnabled(true);
                }
                TimeButton1.this.setText(textbefore);
                clearTimer();
            }
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    };




    /**
     * Cancels the task and the timer and nulls both fields, so a repeated call finds nothing left
     * to cancel.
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
        // Only this view itself reaches the parent listener. Every other listener is stored, and
        // each call replaces the previously stored one.
        if (l instanceof TimeButton1) super.setOnClickListener(l);
        else this.mOnclickListener = l;
    }

    // /**TextView有两个OnClickListener ，一个是自定义的，一个是父类的 View
    // .setOnClickListener()****/
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Forwards the click to the stored listener, if there is one.
        if (mOnclickListener != null) mOnclickListener.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}

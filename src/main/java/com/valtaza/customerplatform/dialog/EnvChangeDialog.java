/*
 * Lets the user pick one of three environments and reports the choice through the Click callback.
 * onCreate sizes the window to 80% of the screen width with a 0.7 dim behind it. It reads the
 * stored EnvConfig value to label the current environment and wires each option to pass a fixed
 * index before dismissing. The close icon dismisses without a callback, while back presses and
 * outside touches are ignored.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;

public class EnvChangeDialog extends Dialog {

    private Activity mContext;

    private TextView tv_env1;
    private TextView tv_env2;
    private TextView tv_env3;
    private TextView tv_current;
    private ImageView iv_close;

    /**
     * May be null, in which case choosing an option only closes the dialog.
     */
    Click click;

    public EnvChangeDialog(Activity context,  Click click) {
        super(context, R.style.mydialog);
        mContext = context;
        this.click = click;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//无title
        setContentView(R.layout.dialog_env_change);
        //设置dialog宽度
        Window mWindow = getWindow();
        Display dis = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (dis.getWidth() * 0.8);
        // 0.7 on the 0-to-1 dim scale, where 0 leaves the background undimmed and 1 makes it fully
        // dark.
        getWindow().setDimAmount(0.7f);//黑暗度
        mWindow.setAttributes(params);

        tv_env1 = (TextView) findViewById(R.id.tv_env1);
        tv_env2 = (TextView) findViewById(R.id.tv_env2);
        tv_env3 = (TextView) findViewById(R.id.tv_env3);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_current = (TextView) findViewById(R.id.tv_current) ;
        //0：生产，2：UAT，其余为测试
        int env = SoftApplication.softApplication.sp.getInt("EnvConfig", 1);
        String environment = "测试";
        if (env == 0) {
            environment = "生产";
        } else if (SoftApplication.softApplication.sp.getInt("EnvConfig", 1) != 1 && SoftApplication.softApplication.sp.getInt("EnvConfig", 1) == 2) {
            environment = "UAT";
        }
        tv_current.setText("当前环境："+environment);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tv_env1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option passes its own fixed index (0 here, 1 and 2 below), with the
                // callback running before dismiss().
                if(click != null) click.click(0);
                dismiss();
            }
        });

        tv_env2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(click != null) click.click(1);
                dismiss();
            }
        });
        tv_env3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(click != null) click.click(2);
                dismiss();
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so only the close icon or an option can close the dialog.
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

    public interface Click{
        /**
         * Receives the fixed index of the chosen option: 0, 1 or 2.
         */
        void click(int i);
    }
}

/*
 * Shows an image loaded from a URL in a title-less dialog sized to 80% of the screen width, and
 * routes a tap on that image by login state. onCreate does all the setup in order: it sizes the
 * window, optionally grays the whole window, loads the image and wires the click handler. The tap
 * reads the stored "TOKEN" value. An empty one sends the user to LoginActivity, and a non-empty
 * one hands the tap to the caller's listener. Either way the dialog then closes.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.login.LoginActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.util.StringUtil;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 首页-会员中心-弹窗
 */
public class HomeMemberTipDialog extends Dialog {

    private View.OnClickListener listener;
    private ImageView iv_img;
    private String imgUrl;

    private Activity mContext;

    public HomeMemberTipDialog(Activity context, String imgUrl, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.imgUrl = imgUrl;
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_home_member_tip);

        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Width is a fraction of the display width, truncated to int: a 1080 px wide display gives
        // (int)(1080 * 0.8) = 864 px. The height is left as the window's layout params already had
        // it.
        params.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(params);

        // When the stored "proceShow" value is "1", a zero-saturation color matrix is set as the
        // paint of a hardware layer on the decor view, so the whole dialog, image included,
        // renders in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View view = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        // The view must be looked up before the Glide call, because its current layout drawable is
        // used as the placeholder shown until the URL image arrives.
        iv_img = findViewById(R.id.iv_img);

        //按原图尺寸加载
        Glide.with(mContext)
                .load(imgUrl)
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .placeholder(iv_img.getDrawable())
                .into(iv_img);

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                // The caller's listener runs only when a token is stored. A logged-out user gets
                // the login screen, and the listener is never called for that tap.
                if (StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))) {
                    // 未登录，先登录
                    UIManager.turnToAct(mContext, LoginActivity.class);
                    dismiss();
                } else {
                    //已登录
                    if (listener != null) {
                        listener.onClick(view);
                    }
                    dismiss();
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

}

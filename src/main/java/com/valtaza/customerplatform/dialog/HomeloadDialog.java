/*
 * Shows an image loaded from a URL in a title-less dialog at 75% of screen width, with a close
 * button and a tappable image. The close button runs the caller's cancel listener and dismisses.
 * Tapping the image checks chainedAddress: if it contains "needLogin=true" and no token is stored,
 * a confirmation dialog offers login while this dialog stays open; otherwise the caller's listener
 * runs and the dialog closes. Back presses and touches are consumed, so within this class only the
 * close button and the image tap call dismiss().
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

public class HomeloadDialog extends Dialog {
    private String imgUrl;
    /**
     * listener handles the image tap and cancel handles the close button. Either may be null and
     * is then skipped.
     */
    private View.OnClickListener listener, cancel;
    private ImageView iv_img, iv_close;
    private Activity mContext;
    /**
     * Read only for the "needLogin=true" substring check; this dialog never opens the address
     * itself.
     */
    private String chainedAddress;

    public HomeloadDialog(Activity context, String imgUrl, String chainedAddress, View.OnClickListener cancel, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.imgUrl = imgUrl;
        this.chainedAddress = chainedAddress;
        this.cancel = cancel;
        this.listener = listener;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_homeload);

        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, a 1080 px wide display gives (int)(1080 * 0.75) = 810 px.
        params.width = (int) (d.getWidth() * 0.75);
        dialogWindow.setAttributes(params);

        // When "proceShow" is "1", a zero-saturation paint on a hardware layer grays the entire
        // window, image and close button alike.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View view = getWindow().getDecorView(); // 需要变成黑白的View
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        iv_img = findViewById(R.id.iv_img);
        iv_close = findViewById(R.id.iv_close);


        //按原图尺寸加载
        try {
            // Any exception thrown while starting the load is caught and ignored, so onCreate
            // still wires both click handlers. iv_img then keeps its layout drawable, which is
            // also the placeholder.
            Glide.with(mContext)
                    .load(imgUrl)
                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                    .placeholder(iv_img.getDrawable())
                    .into(iv_img);
        }catch (Exception e){

        }

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                if (cancel != null) {
                    cancel.onClick(view);
                }
                // The cancel listener runs before dismiss, so it sees the dialog still showing.
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        iv_img.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                //检测是否需要先登录
                if (StringUtil.isNotEmpty(chainedAddress) && chainedAddress.contains("needLogin=true") && StringUtil.isEmpty(SoftApplication.softApplication.sp.getString("TOKEN"))) {
                    // All three conditions must hold. An address such as "...?needLogin=true" with
                    // an empty token shows this prompt, while the same address with a token, or an
                    // address without the substring, goes straight to the listener. This branch
                    // does not dismiss, so this dialog stays under the prompt.
                    new CustomTipDialog(mContext, "温馨提示", "您需要先登录，是否继续？", "取消", "确认", null,
                            new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    NBSActionInstrumentation.onClickEventEnter(view);
                                    // 10000 is passed as the request code, with mContext as the
                                    // launching activity.
                                    UIManager.turnToActForResult(mContext, LoginActivity.class, 10000);
                                    NBSActionInstrumentation.onClickEventExit();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            }).show();
                } else {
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

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consuming the back key keeps back from cancelling the dialog. Every other key still
            // gets the default handling.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //触摸弹窗外面时不退出
        // Because super is not called, Dialog's own handling of touches outside the window never
        // runs.
        return true;  //注意这里, 不是返回false.
    }
}

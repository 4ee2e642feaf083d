/*
 * Shows a loading dialog that plays a Lottie animation loaded from the app's assets. The view is
 * built in the constructor through initView, so the dialog is ready before show() is called.
 * show() restarts the animation if it was stopped, and dismiss() cancels it, hopping to the main
 * thread first when called from another thread.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;

public class CustomerProgressDialog extends Dialog {

    LottieAnimationView lottie_indicator;
    private Context ct;
    /**
     * Defaults to true and is read by initView's setCancelable call, so each constructor assigns
     * it first. Because onTouchEvent never calls super, in effect it controls only the back key.
     */
    private boolean canBack = true;

    public CustomerProgressDialog(Context context) {
        super(context, R.style.mydialog);
        this.ct = context;
        initView();
    }

    public CustomerProgressDialog(Context context, boolean canBack) {
        super(context, R.style.mydialog);
        this.ct = context;
        this.canBack = canBack;
        initView();
    }

    private void initView() {
        View dialogView = View.inflate(ct, R.layout.dialog_gif_progress, null);
        setContentView(dialogView);

        //将dialog变为灰白色
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);//设置饱和度
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        //设置是否能点击外部关闭，和点击返回键关闭
        setCancelable(canBack);

        lottie_indicator = dialogView.findViewById(R.id.lottie_indicator);
        lottie_indicator.setImageAssetsFolder("images/");//设置动画图片文件夹
        lottie_indicator.setAnimation("data.json");//设置Json动画文件
        lottie_indicator.playAnimation();
    }

    @Override
    public void show() {
        super.show();
        // dismiss() cancels the animation, so without this check a dialog shown again after
        // dismissal would stay still.
        if (!lottie_indicator.isAnimating()) {
            lottie_indicator.playAnimation();
        }
    }

    @Override
    public void dismiss() {
        // Called from a worker thread (the pickers' compression), the animation can only be stopped on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Reposts the same call to the main looper, where the check passes and the cancel and
            // dismiss then run.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
            return;
        }
        lottie_indicator.cancelAnimation();
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //消费触摸事件，点击外部不关闭
        return true;
    }
}

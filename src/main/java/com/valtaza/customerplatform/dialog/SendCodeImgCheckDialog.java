/*
 * Shows an image check that must be passed before a code is sent. It displays a Base64 image
 * passed in by the caller and collects the typed characters in AutoIdentifyView. Confirming posts
 * the phone and the typed text to the check endpoint. Only when the server reports success is the
 * caller's listener run and the dialog closed. The refresh link fetches a new image for the same
 * phone. The back key and stray touches are consumed, so the dialog closes only through its own
 * buttons.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Base64;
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
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.widget.AutoIdentifyView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
public class SendCodeImgCheckDialog extends Dialog {
    /**
     * Kept as an Activity because onCreate needs its WindowManager to size the dialog.
     */
    private Activity mContext;
    private TextView tv_left, tv_right;
    TextView tv_getcode;
    private View.OnClickListener mListener;
    AutoIdentifyView auto_identify;
    ImageView iv_img;
    /**
     * imgStr holds the Base64 image and is replaced on each refresh. phone is reused for both the
     * check request and the refresh path.
     */
    String code = "", imgStr = "", phone = "";

    /**
     * Only stores the arguments; all views are looked up and wired in onCreate.
     */
    public SendCodeImgCheckDialog(Activity context, String imgStr, String phone, View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.imgStr = imgStr;
        this.phone = phone;
        this.mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sendcode_imgcheck);
        Window window = getWindow();
        // The dialog width is 80% of the display width; for example, 1080 px gives 864 px.
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(params);

        // Same greyscale rule as the other dialogs: a saturation-0 matrix on a hardware layer when
        // "proceShow" is "1".
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
// 创建画笔颜色过滤器并且新建颜色矩阵
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
// 设置颜色过滤器
            paint.setColorFilter(cf);
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        tv_getcode = findViewById(R.id.tv_getcode);
        iv_img = findViewById(R.id.iv_img);
        auto_identify = findViewById(R.id.auto_identify);

        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // BitmapFactory returns null for bytes that are not an image, in which case the image view
        // is left empty.
        byte[] imgStrs = Base64.decode(imgStr, Base64.DEFAULT);
        Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imgStrs, 0, imgStrs.length);
        iv_img.setImageBitmap(bitmap);
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The server is only asked once every box is filled; otherwise a toast asks the
                // user to finish.
                if (auto_identify.isComplete()) {
                    checkImgCode(v);
                } else {
                    ToastUtils.show(mContext, "请填写完整");
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_getcode.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                getImgCode();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the dialog open until one of its buttons is used.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

    /**
     * v is the confirm view, passed on unchanged to the caller's listener.
     */
    private void checkImgCode(View v) {
        code = auto_identify.getText();
        RequestLogin bean = new RequestLogin();
        bean.setPhone(phone);
        bean.setCaptchaCode(code);
        ApiUtils.doPost(getContext(), ApiConfig.CHECKCAPTCHACODE, bean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                // On success the listener runs before the dismiss. A server rejection shows its
                // message and keeps the dialog open for another try.
                if (bean.isSucess()) {
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                    dismiss();
                } else {
                    ToastUtils.show(mContext, bean.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }

    private void getImgCode() {
        RequestLogin loginBean = new RequestLogin();
        // The phone is appended as a path segment; the request bean is sent empty.
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + phone, loginBean, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean bean) {
                if (bean.isSucess()) {
                    // The stored imgStr is replaced before decoding, so the field always holds the
                    // image currently shown.
                    imgStr = bean.data.imgStr;
                    byte[] imgStrs = Base64.decode(imgStr, Base64.DEFAULT);
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(imgStrs, 0, imgStrs.length);
                    iv_img.setImageBitmap(bitmap);
                    auto_identify.initIdentifyBoxKeyboard(mContext);
                } else {
                    ToastUtils.show(mContext, bean.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }
}

/*
 * Asks for an SMS code sent to the user's phone before passing a confirm tap on to the caller,
 * showing the masked number, a send button and an input field. tv_send_code calls getCode, which
 * posts the full phone number; a success sets isCode and starts the button's timer. A response
 * code of "2010" instead goes through getImgCode, which fetches an image captcha and shows
 * SendCodeImgCheckDialog, whose callback calls getCode again. tv_right calls checkCode, which
 * needs a prior successful send and non-empty input, posts phone and code, and on success calls
 * the caller's listener and dismisses. dismiss is overridden to stop the timer button first.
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
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.BaseRsponse;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.valtaza.customerplatform.widget.EditTextWithDel;
import com.valtaza.customerplatform.widget.TimeButton;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 手机验证码弹窗
 */
public class PhoneCodeAccCancelDialog extends Dialog {
    private TextView tv_left, tv_right, tv_phone;
    /**
     * phone is what the requests send; hidePhone is only shown in tv_phone.
     */
    private String phone, hidePhone;
    private View.OnClickListener listener;
    private EditTextWithDel et_code;
    private TimeButton tv_send_code;

    /**
     * Set true only by a successful send, and never set back to false after that. So once one send
     * succeeds, later checks pass this gate even after the timer ends.
     */
    boolean isCode = false;// 验证码是否已发送
    /**
     * Both are filled by getImgCode from a successful captcha response; imgStr is handed to
     * SendCodeImgCheckDialog.
     */
    String captchaCode = "";
    String imgStr = "";

    private Activity mContext;

    public PhoneCodeAccCancelDialog(Activity context, String phone, String hidePhone, View.OnClickListener listener) {
        super(context);
        this.mContext = context;
        this.phone = phone;
        this.hidePhone = hidePhone;
        this.listener = listener;

        isCode = false;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_acc_cancel_phonecode);
        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // For example, a 1080 px display gives (int)(1080 * 0.9) = 972 px.
        params.width = (int) (d.getWidth() * 0.9);
        dialogWindow.setAttributes(params);
        // When "proceShow" is "1", a zero-saturation paint on a hardware layer renders the whole
        // window in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View view = getWindow().getDecorView(); // 需要变成黑白的View
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }

        tv_phone = findViewById(R.id.tv_phone);
        tv_left = findViewById(R.id.tv_left);
        tv_right = findViewById(R.id.tv_right);
        et_code = findViewById(R.id.et_code);
        tv_send_code = findViewById(R.id.tv_send_code);

        //取消按钮
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Only the masked number is put in a view; the full phone stays in the field for the
        // requests.
        tv_phone.setText(hidePhone);

        //点击按钮，获取验证码
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                getCode();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //点击按钮，校验
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                checkCode(view);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 处理返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 获取短信验证码
     */
    public void getCode() {
        RequestLogin login = new RequestLogin();
        login.setPhone(phone);
        ApiUtils.doPost(getContext(), ApiConfig.COMMONSENDCODE, login, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse bean) {
                // isCode is set before the toast and timer, so a check can proceed as soon as this
                // callback has run.
                if (bean.isSucess()) {// 成功
                    isCode = true;
                    ToastUtils.showToast(mContext, "验证码已发送");

                    tv_send_code.initTimer();
                    tv_send_code.init();
                } else {// 失败
                    // On "2010" the captcha flow starts and the server message is still toasted.
                    // Every other failure code only toasts.
                    if (bean.code.equals("2010")) {
                        //需弹框验证
                        getImgCode();
                        ToastUtils.showToast(mContext, bean.message);
                    } else {
                        ToastUtils.showToast(mContext, bean.message);
                    }
                }
            }

            // Transport failures change nothing here: isCode and the button keep their state, and
            // no toast appears.
            @Override
            public void failure(Throwable e) {

            }
        });

    }

    /**
     * 校验验证码
     */
    public void checkCode(View v) {
        // This gate comes before the input check, so a code typed without any successful send is
        // rejected first.
        if (!isCode) {
            ToastUtils.showToast(mContext, "请先获取验证码");
            return;
        }

        if (StringUtil.isEmpty(et_code.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入验证码");
            return;
        }

        // Sends the phone together with the typed text read from et_code.
        RequestLogin login = new RequestLogin();
        login.setPhone(phone);
        login.setCode(et_code.getText().toString());
        ApiUtils.doPost(getContext(), ApiConfig.COMMONCHECKCODE, login, true, new ApiUtils.IResponse<BaseRsponse>() {
            @Override
            public void success(BaseRsponse bean) {
                if (bean.isSucess()) {
                    //如果验证码校验成功
                    if (listener != null) {
                        // v is tv_right, passed through from its click handler, so the caller's
                        // listener receives the confirm button.
                        listener.onClick(v);
                    }
                    // This calls the overriding dismiss, so the timer button is stopped as well.
                    dismiss();
                } else {
                    ToastUtils.showToast(mContext, bean.message);
                }
            }

            @Override
            public void failure(Throwable e) {

            }
        });


    }

    @Override
    public void dismiss() {
        // tv_send_code is still null if dismiss runs before onCreate. The resulting exception is
        // caught, as is any thrown by onDestroy, so super.dismiss always runs.
        try {
            tv_send_code.onDestroy();
        } catch (Exception e) {

        }
        super.dismiss();
    }

    private void getImgCode() {
        RequestLogin login = new RequestLogin();
        // The phone is appended as a path segment, LOGINSENDIMGCODE + "/" + phone. The request
        // object carries no fields, unlike the one in getCode.
        ApiUtils.doGet(getContext(), ApiConfig.LOGINSENDIMGCODE + "/" + phone, login, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean response) {
                if (response.isSucess()) {
                    captchaCode = response.data.captchaCode;
                    imgStr = response.data.imgStr;

                    // Confirming the captcha dialog calls getCode again. If that send returns
                    // "2010" once more, a new captcha is fetched and another dialog is shown.
                    SendCodeImgCheckDialog dialog = new SendCodeImgCheckDialog(mContext, imgStr, phone, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            NBSActionInstrumentation.onClickEventEnter(view);
                            getCode();
                            NBSActionInstrumentation.onClickEventExit();
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });

                    dialog.show();

                } else {
                    // A failed captcha fetch only shows the server message; isCode stays
                    // unchanged.
                    ToastUtils.showToast(mContext, response.message);
                }

            }

            @Override
            public void failure(Throwable e) {

            }
        });

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) { //触摸弹窗外面时不退出
        // Skipping super means Dialog's own outside-touch cancel handling never runs, so tv_left
        // or a successful check are the only ways out.
        return true;  //注意这里, 不是返回false.
    }
}

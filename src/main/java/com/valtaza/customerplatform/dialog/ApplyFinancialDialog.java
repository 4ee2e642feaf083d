/*
 * Runs a two-step dialog that collects details and sends one of two requests. In step 1 the user
 * enters a name and phone number, and the right button posts them, with the stored "OWNERCODE"
 * value, to ApiConfig.AUTOEDITMANAGER. Tapping tv_nofinac switches to step 2, where the right
 * button posts the entered city to ApiConfig.MANAGERNOTICE instead. The shared step field decides
 * which panel is visible, which text watcher recolors the right button and which request is sent.
 * After a successful response either path shows a CustomTipDialog, passes the tapped view to the
 * caller's listener and closes. Touches and the back key are swallowed, so within this class the
 * dialog closes only through tv_left or a successful request.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ApplyFinancialDialog extends Dialog {

    /**
     * Activity that supplies the display size, the toasts and the follow-up CustomTipDialog.
     */
    private Activity mContext;

    /**
     * Optional caller callback. It is invoked with the tapped right-button view only after a
     * successful response, and null is allowed.
     */
    private View.OnClickListener mListener;

    private EditText et_name;
    private EditText et_phone;
    private EditText et_city;
    private TextView tv_city_tip;
    private TextView tv_name_tip;
    private TextView tv_phone_tip;

    private TextView tv_left;
    private TextView tv_right;
    private TextView tv_nofinac;

    private LinearLayout ll_step1;
    private LinearLayout ll_step2;

    public ApplyFinancialDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        this.mContext = context;
        this.mListener = listener;
    }

    /**
     * Value 1 shows the name/phone panel and value 2 the city panel. It starts at 1, and only
     * tv_nofinac changes it, always to 2 and never back.
     */
    int step = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_apply_financial);
        Window dialogWindow = getWindow();
        Display d = mContext.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Only the width is forced, to 80% of the display width; for example, 1080 px gives (int)
        // 864.0 = 864 px. The height stays as the layout defines it.
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);


        // When the stored "proceShow" value equals "1", the whole window is drawn through a
        // zero-saturation color matrix on a hardware layer, which renders it in grayscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            View decorView = getWindow().getDecorView();
            Paint grayPaint = new Paint();
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            grayPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            decorView.setLayerType(View.LAYER_TYPE_HARDWARE, grayPaint);
        }
        tv_left = (TextView) this.findViewById(R.id.tv_left);
        tv_right = (TextView) this.findViewById(R.id.tv_right);
        ll_step1 = (LinearLayout) this.findViewById(R.id.ll_step1);
        ll_step2 = (LinearLayout) this.findViewById(R.id.ll_step2);
        et_name = (EditText) this.findViewById(R.id.et_name);
        et_phone = (EditText) this.findViewById(R.id.et_phone);
        et_city = (EditText) this.findViewById(R.id.et_city);
        tv_nofinac = (TextView) this.findViewById(R.id.tv_nofinac);
        tv_city_tip = (TextView) this.findViewById(R.id.tv_city_tip);
        tv_name_tip = (TextView) this.findViewById(R.id.tv_name_tip);
        tv_phone_tip = (TextView) this.findViewById(R.id.tv_phone_tip);


        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // The right button looks active only when both name and phone are non-empty. The
                // phone watcher repeats this test, so an edit to either field updates the color.
                if (et_phone.getText().toString().length() > 0 && et_name.getText().toString().length() > 0) {
                    tv_right.setTextColor(Color.parseColor("#FA5347"));
                } else {
                    // "#80FA5347" is the same red with alpha 0x80, roughly half opacity. Only the
                    // color changes: the click is still handled, and bind() does its own
                    // validation.
                    tv_right.setTextColor(Color.parseColor("#80FA5347"));
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // Phone edits recolor the button only in step 1, so they cannot override the
                // city-driven color used in step 2.
                if (step == 1) {
                    if (et_phone.getText().toString().length() > 0 && et_name.getText().toString().length() > 0) {
                        tv_right.setTextColor(Color.parseColor("#FA5347"));
                    } else {
                        tv_right.setTextColor(Color.parseColor("#80FA5347"));
                    }
                }
            }
        });
        et_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {
                // In step 2 the button color depends on the city field alone.
                if (step == 2) {
                    if (et_city.getText().toString().length() > 0) {
                        tv_right.setTextColor(Color.parseColor("#FA5347"));
                    } else {
                        tv_right.setTextColor(Color.parseColor("#80FA5347"));
                    }
                }
                // The city tip is hidden once text appears, and nothing in this class shows it
                // again even if the field is later cleared.
                if (arg0.length() > 0) {
                    tv_city_tip.setVisibility(View.GONE);
                }
            }
        });
        tv_nofinac.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // step must be set before setStep() runs. setStep() clears et_city, and the city
                // watcher only recolors the button when it already sees step == 2.
                step = 2;
                setStep();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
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
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v);
                // The same button does both jobs, and the current step picks the request.
                if (step == 1) {
                    bind(v);
                } else {
                    //申请理财师
                    apply(v);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void setStep() {
        if (step == 1) {
            ll_step1.setVisibility(View.VISIBLE);
            ll_step2.setVisibility(View.GONE);
        } else {
            // Clearing the city fires the city watcher while step is 2. The empty text sets the
            // faded color, so step 2 always opens with an inactive-looking right button.
            et_city.setText("");
            ll_step1.setVisibility(View.GONE);
            ll_step2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consuming every touch keeps Dialog's default handling from running, so a touch outside
        // never cancels the dialog.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so it cannot close the dialog; all other keys get the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the name first and then the phone, stopping at the first empty one with a toast, so
     * only one message appears per tap.
     */
    private void bind(View v) {
        if (StringUtil.isEmpty(et_name.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入理财师姓名");
            return;
        }

        if (StringUtil.isEmpty(et_phone.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入理财师手机号码");
            return;
        }

        RequestThird request = new RequestThird();
        request.setNewOwnerCodeMobile(et_phone.getText().toString());
        request.setNewOwnerCodeName(et_name.getText().toString());
        // The stored "OWNERCODE" preference is sent as the old manager next to the newly entered
        // name and phone.
        request.setOldManager(SoftApplication.softApplication.sp.getString("OWNERCODE"));

        ApiUtils.doPost(getContext(), ApiConfig.AUTOEDITMANAGER, request, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList data) {
                // On a response that is not a success, the server's message is shown and the
                // dialog stays open with the inputs kept, so the user can retry.
                if (data.isSucess()) {
                    new CustomTipDialog(mContext, "温馨提示", "稍后会有理财师与您联系，请保持手机畅通，感谢您的关注与支持！", "",
                            "好的", null, null).show();
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                    dismiss();
                } else {
                    ToastUtils.showToast(mContext, data.message);
                }
            }

            // A transport failure is ignored here: nothing is shown, and the dialog stays open.
            @Override
            public void failure(Throwable t) {

            }
        });
    }

    /**
     * This is the step-2 counterpart of bind(): it validates the city, posts it, and on success
     * shows a different tip text before notifying and closing.
     */
    private void apply(View v) {
        if (StringUtil.isEmpty(et_city.getText().toString())) {
            ToastUtils.showToast(mContext, "请输入常驻城市");
            return;
        }

        RequestThird request = new RequestThird();
        request.setBusiContent(et_city.getText().toString());
        // Fixed type codes are sent as given, with only the city text varying between requests.
        request.setBusiType("08");
        request.setTargetType("02");
        ApiUtils.doPost(getContext(), ApiConfig.MANAGERNOTICE, request, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList data) {
                if (data.isSucess()) {
                    new CustomTipDialog(mContext, "温馨提示", "我们将在一个工作日内为您分配专业理财师，理财师将通过电话联系您，请保持电话畅通。",
                            "", "好的", null, null).show();
                    if (mListener != null) {
                        mListener.onClick(v);
                    }
                    dismiss();
                } else {
                    // As in bind(), a response that is not a success leaves the dialog open and
                    // toasts the server message.
                    ToastUtils.showToast(mContext, data.message);
                }
            }

            @Override
            public void failure(Throwable t) {

            }
        });
    }
}

/*
 * Shows a contact prompt whose text depends on whether the pref OWNERCODE names a planner. onClick
 * dismisses the dialog on either button, and only tv_right goes on: it runs the caller's listener,
 * then either dials the fixed service number or looks up the planner's phone on the server and
 * dials it. Window width and greyscale are set in onCreate, before the owner code is read.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.util.PhoneUtils;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.ToastUtils;

/**
 * Points pages' "contact" view (JS showCustomerView): calls the customer's financial planner, whose
 * phone comes from GETINFOBYCODE with pref OWNERCODE, or the service line when no planner is
 * bound (OWNERCODE empty or "900020"). The listener, if any, runs on 立即联系 too.
 */
public class PointManagerDialog extends Dialog implements View.OnClickListener {
    private Activity mContext;
    private View.OnClickListener mListener;
    private String ownerCode;

    public PointManagerDialog(Activity context, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        mContext = context;
        mListener = listener;
    }

    private boolean hasManager() {
        return StringUtil.isNotEmpty(ownerCode) && !ownerCode.equals("900020");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_point_manager);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is 80% of the screen width; on a 1080 px screen that is 864 px, and the int
        // cast drops fractions.
        lp.width = (int) (mContext.getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
        // When pref proceShow is "1", the whole window is drawn through a zero-saturation colour
        // filter on a hardware layer, so it shows in greyscale.
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        // Read once in onCreate, so a later pref change is not seen by this dialog.
        ownerCode = SoftApplication.softApplication.sp.getString("OWNERCODE");
        TextView tv_content = findViewById(R.id.tv_content);
        tv_content.setText(hasManager() ? "积分相关问题，请联系您的专属理财师" : "您还未绑定理财师，积分相关问题请联系客服 400-000-0000");
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first for both buttons; only tv_right continues.
        dismiss();
        if (v.getId() != R.id.tv_right) {
            return;
        }
        if (mListener != null) {
            // The caller's listener runs before any call starts, whichever number ends up dialled.
            mListener.onClick(v);
        }
        if (!hasManager()) {
            PhoneUtils.makeCall(mContext, "400-000-0000");
            return;
        }
        RequestLogin request = new RequestLogin();
        request.setOwnerCode(ownerCode);
        // The planner's phone is fetched on each tap. A success with an empty mobile counts as a
        // failure, and the server message is shown.
        ApiUtils.doPost(mContext, ApiConfig.GETINFOBYCODE, request, true, new ApiUtils.IResponse<RsponseBean>() {
            @Override
            public void success(RsponseBean t) {
                if (t.isSucess() && StringUtil.isNotEmpty(t.data.mobile)) {
                    PhoneUtils.makeCall(mContext, t.data.mobile);
                } else {
                    ToastUtils.showToast(mContext, t.message);
                }
            }

            @Override
            public void failure(Throwable e) {
            }
        });
    }
}

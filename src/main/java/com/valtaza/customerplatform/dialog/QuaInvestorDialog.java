/*
 * Shows a two-button confirmation at 80% of the screen width, greyed out when the pref proceShow
 * is "1". Both buttons pass through onClick, which dismisses first, and only tv_right calls the
 * listener. The back key is consumed, so it cannot close the dialog and the choice must come from
 * a button.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;

/**
 * Private-fund gate: the customer confirms being a qualified investor. 确认 closes the dialog and
 * runs the caller's listener (BaseActivity saves the state with INVESTORSAVE); 取消 only closes.
 */
public class QuaInvestorDialog extends Dialog implements View.OnClickListener {
    private View.OnClickListener mListener;

    public QuaInvestorDialog(Context context, View.OnClickListener listener) {
        super(context, R.style.mydialog);
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_qua_investor);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // For example, 1080 px gives 864 px, truncated by the int cast.
        lp.width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        getWindow().setAttributes(lp);
        if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
            Paint paint = new Paint();
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(cm));
            getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        }
        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the listener runs, so anything the listener opens appears after this
        // dialog has gone.
        dismiss();
        // A null listener is allowed; in that case 确认 only closes the dialog.
        if (v.getId() == R.id.tv_right && mListener != null) {
            mListener.onClick(v);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every back press; other keys keep the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows a titleless modal card with a points text and a cumulative sign-in day count, sized to 80%
 * of the display width. It renders in grayscale when the stored "proceShow" preference equals "1".
 * Back presses and touches reaching the dialog are swallowed, so the tv_right click handler is the
 * only path in this class that dismisses it. Both strings are captured by the constructor and
 * bound to views only in onCreate.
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
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class SignSuccessDialog extends Dialog {

	private Activity mContext;
	String point="",day="";
	private TextView tv_day_detail, tv_point_detail, tv_right;

	public SignSuccessDialog(Activity context,String point,String day) {
		super(context, R.style.mydialog);
		this.mContext = context;
		this.point=point;
		this.day=day;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_sign_success);
		Window dialogWindow = getWindow();
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The cast truncates: a 1080-pixel-wide display gives 864, and 1081 gives 864.8, which
		// becomes 864.
		p.width = (int) (d.getWidth() * 0.8); // 宽度设置为屏幕的0.8
		dialogWindow.setAttributes(p);

		// 灰色模式
		if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
			View view = getWindow().getDecorView();
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		}

		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_day_detail = (TextView) findViewById(R.id.tv_day_detail);
		tv_point_detail = (TextView) findViewById(R.id.tv_point_detail);

		tv_point_detail.setText(point);
		// The day string is spliced into the sentence unchanged, with no number formatting.
		tv_day_detail.setText("已经累计签到 "+day+" 天");



		tv_right.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming the back key keeps it from cancelling the dialog.
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Skips Dialog's default touch handling, which can cancel the dialog on a touch outside
		// it.
		return true; // 禁止触屏
	}
}

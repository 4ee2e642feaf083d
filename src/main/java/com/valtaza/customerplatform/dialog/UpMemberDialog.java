/*
 * Presents a bottom-anchored, titleless upgrade dialog at 90% of the display width, with two
 * agreement checkboxes, links that open each agreement in PubWebViewActivity, a confirm button and
 * an underlined decline link. Confirm calls the first caller-supplied listener and closes only
 * when both boxes are checked, and shows a toast otherwise. Decline first opens a CustomTipDialog,
 * and only that dialog's confirming action calls the second listener and closes this one.
 * Grayscale follows the "proceShow" preference, and back presses and touches are swallowed.
 */
package com.valtaza.customerplatform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.activity.pub.PubWebViewActivity;
import com.valtaza.customerplatform.framework.UIManager;
import com.valtaza.customerplatform.util.ToastUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpMemberDialog extends Dialog {
	private Activity mContext;
	/**
	 * Either listener may be null; each is called only after the guards in the confirm and decline
	 * paths.
	 */
	private View.OnClickListener mListener1, mListener2;
	private CheckBox cb_agree1, cb_agree2;
	private TextView tv_agree1, tv_agree2, tv_ok, tv_cancel;

	public UpMemberDialog(Activity context, View.OnClickListener listener, View.OnClickListener listener2) {
		super(context, R.style.mydialog);
		this.mContext = context;
		this.mListener1 = listener;
		this.mListener2 = listener2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.dialog_up_member);
		Window dialogWindow = getWindow();
		WindowManager m = mContext.getWindowManager();
		Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
		WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
		// The same truncating cast applies: a 1080-pixel-wide display gives 972.
		p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
		dialogWindow.setAttributes(p);
		// Anchors the narrowed window to the bottom edge of the screen.
		dialogWindow.setGravity(Gravity.BOTTOM);

		// 灰色模式
		if (SoftApplication.softApplication.sp.getString("proceShow").equals("1")) {
			View view = getWindow().getDecorView();
			Paint paint = new Paint();
			ColorMatrix cm = new ColorMatrix();
			cm.setSaturation(0);
			paint.setColorFilter(new ColorMatrixColorFilter(cm));
			view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
		}

		cb_agree1 = (CheckBox) findViewById(R.id.cb_agree1);
		cb_agree2 = (CheckBox) findViewById(R.id.cb_agree2);

		tv_agree1 = (TextView) findViewById(R.id.tv_agree1);
		tv_agree2 = (TextView) findViewById(R.id.tv_agree2);
		tv_ok = (TextView) findViewById(R.id.tv_ok);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);

		// setFlags replaces all of the paint's existing flags with just the underline flag, so
		// anti-aliasing has to be set again on the next line.
		tv_cancel.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
		tv_cancel.getPaint().setAntiAlias(true);//抗锯齿

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				dismiss();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_agree1.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				Bundle bundle = new Bundle();
				// The page address goes under "H5URL" with the "show" and "title" extras, and the
				// bundle is handed to UIManager.turnToAct with PubWebViewActivity as the target;
				// the second link differs only in its address.
				bundle.putString("H5URL", "https://portal.example/#/member/main/agree?code=3");
				bundle.putBoolean("show", true);
				bundle.putString("title", "协议详情");
				UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_agree2.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				Bundle bundle = new Bundle();
				bundle.putBoolean("show", true);
				bundle.putString("title", "协议详情");
				bundle.putString("H5URL", "https://portal.example/#/member/collect/agree?code=3");

				UIManager.turnToAct(getContext(), PubWebViewActivity.class, bundle);
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				// Both agreements must be checked, and the first listener receives tv_ok and runs
				// before dismiss().
				if (cb_agree1.isChecked() && cb_agree2.isChecked()) {
					if (mListener1 != null) {
						mListener1.onClick(v);
					}

					dismiss();
				} else {
					// Leaves the dialog open and asks the user to tick all agreements.
					ToastUtils.showToastCustom(mContext, "请勾选全部协议");
				}
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				// The first button text confirms declining and the second asks to reconsider; only
				// the first gets a listener here, since the second is passed null.
				new CustomTipDialog(mContext, "温馨提示", "点击【确定不升级】您将无法正常使用示例财富APP的相关功能，会员数据将停止更新，积分商城将无法使用。请您再次确认!", "确定不升级", "我再考虑一下", new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view);
						if (mListener2 != null) {
							// Passes the outer tv_cancel view v to the second listener, not the
							// tip dialog's button.
							mListener2.onClick(v);
						}

						// Resolves to UpMemberDialog's dismiss, which closes the upgrade dialog
						// itself.
						dismiss();
						NBSActionInstrumentation.onClickEventExit();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				}, null).show();
				NBSActionInstrumentation.onClickEventExit();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consuming back leaves confirm or decline as the only ways out.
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

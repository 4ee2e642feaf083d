/*
 * Binds WxBindLoginActivity's layout views to its fields and sends clicks to its single onClick
 * method. For each id, bind looks up a required view in source through the Finder and casts it
 * into the matching field when there is one. For the seven clickable ids it also attaches a
 * listener that calls target.onClick between instrumentation enter and exit hooks. unbind clears
 * only the six fields that bind filled.
 */
package com.valtaza.customerplatform.activity.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * Typed on T so the binder also serves subclasses; the fields it writes are package-visible in the
 * activity.
 */
public class WxBindLoginActivity$$ViewBinder<T extends WxBindLoginActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails when the id is absent from source, and the quoted text names the
		// field or method in that error; castView converts the view to the field's declared type,
		// such as EditText here.
		view = finder.findRequiredView(source, R.id.et_phone, "field 'et_phone'");
		target.et_phone = finder.castView(view, R.id.et_phone, "field 'et_phone'");
		view = finder.findRequiredView(source, R.id.et_code, "field 'et_code'");
		target.et_code = finder.castView(view, R.id.et_code, "field 'et_code'");
		view = finder.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
		target.tv_ok = finder.castView(view, R.id.tv_ok, "field 'tv_ok'");
		// DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
		// still being handled, so a quick double tap reaches onClick once; the hooks bracket the
		// call so it can be timed.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = finder.findRequiredView(source, R.id.cb_agree, "field 'cb_agree'");
		target.cb_agree = finder.castView(view, R.id.cb_agree, "field 'cb_agree'");
		view = finder.findRequiredView(source, R.id.tv_agree, "field 'tv_agree'");
		target.tv_agree = finder.castView(view, R.id.tv_agree, "field 'tv_agree'");
		view = finder.findRequiredView(source, R.id.tv_send_code_login, "field 'tv_send_code_login' and method 'onClick'");
		target.tv_send_code_login = finder.castView(view, R.id.tv_send_code_login, "field 'tv_send_code_login'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		// Views bound only for their click have no field, so unbind has nothing to clear for them.
		view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_getcodeerror, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_checklogin, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = finder.findRequiredView(source, R.id.ll_pwdlogin, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		view = finder.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v);
				target.onClick(v);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Nulling the fields drops the activity's references to the views; the click listeners
		// stay on the views.
		target.et_phone = null;
		target.et_code = null;
		target.tv_ok = null;
		target.cb_agree = null;
		target.tv_agree = null;
		target.tv_send_code_login = null;
	}
}

/*
 * Connects a UserView's layout to the view fields and click handler on the view object. The bind
 * method looks up each required view by resource id through the ButterKnife Finder and casts it to
 * its field's type. For many ids it also attaches a debouncing click listener; each listener
 * forwards the clicked view to the target's single onClick method, between NBS instrumentation
 * enter and exit calls. Some ids are bound only as fields and some only for clicks. The unbind
 * method later clears the field references, so the fields are only usable between a bind call and
 * the matching unbind call.
 */
package com.valtaza.customerplatform.activity.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;

/**
 * The binder is generic over subclasses of UserView. One binder serves any target whose class
 * extends UserView and exposes the same fields and onClick method.
 */
public class UserView$$ViewBinder<T extends com.valtaza.customerplatform.activity.view.UserView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // This local is reused for every id that is both a field and a click source. The same View
    // reference is cast into the field and then receives the listener, so the lookup is done once.
    View view;
    // The description mentions both the field and onClick because this view plays both roles.
    // ButterKnife includes this text in the error it raises when the id is absent, so the message
    // names what needed the view.
    view = finder.findRequiredView(source, R.id.tv_username, "field 'tv_username' and method 'onClick'");
    // castView converts the found View to the field's declared type. If the layout uses an
    // incompatible widget for this id, the failure surfaces here during binding rather than at a
    // later use of the field.
    target.tv_username = finder.castView(view, R.id.tv_username, "field 'tv_username'");
    // DebouncingOnClickListener drops further clicks until the current one has been handled and
    // the main thread re-enables clicks. Its flag is shared across every instance, so a quick
    // second tap on any of the views bound here is ignored, not just a tap on the same view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter call comes before the handler and the exit call after it. This brackets
        // exactly the duration of target.onClick for the instrumentation agent.
        NBSActionInstrumentation.onClickEventEnter(v);
        // Every listener in this method calls this same method with the clicked view. The target
        // therefore has to tell the sources apart, for example by the view's id; adding a new
        // clickable id needs a matching case there.
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Field-only bindings nest the lookup inside castView and attach no listener. The View is not
    // needed again after the cast, so the shared local is not used.
    target.tv_asset_total = finder.castView(finder.findRequiredView(source, R.id.tv_asset_total, "field 'tv_asset_total'"), R.id.tv_asset_total, "field 'tv_asset_total'");
    target.tv_asset1 = finder.castView(finder.findRequiredView(source, R.id.tv_asset1, "field 'tv_asset1'"), R.id.tv_asset1, "field 'tv_asset1'");
    target.tv_asset2 = finder.castView(finder.findRequiredView(source, R.id.tv_asset2, "field 'tv_asset2'"), R.id.tv_asset2, "field 'tv_asset2'");
    target.tv_asset3 = finder.castView(finder.findRequiredView(source, R.id.tv_asset3, "field 'tv_asset3'"), R.id.tv_asset3, "field 'tv_asset3'");
    target.tv_asset4 = finder.castView(finder.findRequiredView(source, R.id.tv_asset4, "field 'tv_asset4'"), R.id.tv_asset4, "field 'tv_asset4'");
    target.tv_dayIncome1 = finder.castView(finder.findRequiredView(source, R.id.tv_dayIncome1, "field 'tv_dayIncome1'"), R.id.tv_dayIncome1, "field 'tv_dayIncome1'");
    target.tv_dayIncome2 = finder.castView(finder.findRequiredView(source, R.id.tv_dayIncome2, "field 'tv_dayIncome2'"), R.id.tv_dayIncome2, "field 'tv_dayIncome2'");
    target.tv_dayIncome3 = finder.castView(finder.findRequiredView(source, R.id.tv_dayIncome3, "field 'tv_dayIncome3'"), R.id.tv_dayIncome3, "field 'tv_dayIncome3'");
    // Same pattern as above: iv_eyes becomes a field and is also a click source for onClick.
    view = finder.findRequiredView(source, R.id.iv_eyes, "field 'iv_eyes' and method 'onClick'");
    target.iv_eyes = finder.castView(view, R.id.iv_eyes, "field 'iv_eyes'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_head, "field 'iv_head' and method 'onClick'");
    target.iv_head = finder.castView(view, R.id.iv_head, "field 'iv_head'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sign, "field 'tv_sign' and method 'onClick'");
    target.tv_sign = finder.castView(view, R.id.tv_sign, "field 'tv_sign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_signed, "field 'tv_signed' and method 'onClick'");
    target.tv_signed = finder.castView(view, R.id.tv_signed, "field 'tv_signed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // tv_msgdot and rv_plate get fields but no listeners, so clicks on them never reach onClick
    // through this binder.
    target.tv_msgdot = finder.castView(finder.findRequiredView(source, R.id.tv_msgdot, "field 'tv_msgdot'"), R.id.tv_msgdot, "field 'tv_msgdot'");
    target.rv_plate = finder.castView(finder.findRequiredView(source, R.id.rv_plate, "field 'rv_plate'"), R.id.rv_plate, "field 'rv_plate'");
    view = finder.findRequiredView(source, R.id.tv_monthly_statement, "field 'tv_monthly_statement' and method 'onClick'");
    target.tv_monthly_statement = finder.castView(view, R.id.tv_monthly_statement, "field 'tv_monthly_statement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_hipa, "field 'iv_hipa' and method 'onClick'");
    target.iv_hipa = finder.castView(view, R.id.iv_hipa, "field 'iv_hipa'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // view_note is assigned straight from findRequiredView with no castView. Its field must
    // therefore accept a plain View, and no type check against the layout happens for it.
    target.view_note = finder.findRequiredView(source, R.id.view_note, "field 'view_note'");
    target.ll_asset = finder.castView(finder.findRequiredView(source, R.id.ll_asset, "field 'll_asset'"), R.id.ll_asset, "field 'll_asset'");
    target.ll_znpz = finder.castView(finder.findRequiredView(source, R.id.ll_znpz, "field 'll_znpz'"), R.id.ll_znpz, "field 'll_znpz'");
    target.tv_mem_equity = finder.castView(finder.findRequiredView(source, R.id.tv_mem_equity, "field 'tv_mem_equity'"), R.id.tv_mem_equity, "field 'tv_mem_equity'");
    target.iv_mem_bg = finder.castView(finder.findRequiredView(source, R.id.iv_mem_bg, "field 'iv_mem_bg'"), R.id.iv_mem_bg, "field 'iv_mem_bg'");
    target.iv_mem_enter = finder.castView(finder.findRequiredView(source, R.id.iv_mem_enter, "field 'iv_mem_enter'"), R.id.iv_mem_enter, "field 'iv_mem_enter'");
    // ll_user_newmem and ll_user_newmem_no are bound together, each both as a field and as a click
    // source. Both ids must exist in the layout at the same time, or binding fails at the first
    // missing one.
    view = finder.findRequiredView(source, R.id.ll_user_newmem, "field 'll_user_newmem' and method 'onClick'");
    target.ll_user_newmem = finder.castView(view, R.id.ll_user_newmem, "field 'll_user_newmem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_user_newmem_no, "field 'll_user_newmem_no' and method 'onClick'");
    target.ll_user_newmem_no = finder.castView(view, R.id.ll_user_newmem_no, "field 'll_user_newmem_no'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.ll_mem = finder.castView(finder.findRequiredView(source, R.id.ll_mem, "field 'll_mem'"), R.id.ll_mem, "field 'll_mem'");
    target.ll_mem_no = finder.castView(finder.findRequiredView(source, R.id.ll_mem_no, "field 'll_mem_no'"), R.id.ll_mem_no, "field 'll_mem_no'");
    target.ll_top = finder.castView(finder.findRequiredView(source, R.id.ll_top, "field 'll_top'"), R.id.ll_top, "field 'll_top'");
    // ll_xsrw is clickable, but iv_xsrw and ll_item_xsrw are bound below as fields only. A tap
    // that lands on iv_xsrw reaches onClick only if the click is handled by an enclosing clickable
    // view.
    view = finder.findRequiredView(source, R.id.ll_xsrw, "field 'll_xsrw' and method 'onClick'");
    target.ll_xsrw = finder.castView(view, R.id.ll_xsrw, "field 'll_xsrw'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.iv_xsrw = finder.castView(finder.findRequiredView(source, R.id.iv_xsrw, "field 'iv_xsrw'"), R.id.iv_xsrw, "field 'iv_xsrw'");
    target.ur_view = finder.castView(finder.findRequiredView(source, R.id.ur_view, "field 'ur_view'"), R.id.ur_view, "field 'ur_view'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
    target.view_sc = finder.castView(finder.findRequiredView(source, R.id.view_sc, "field 'view_sc'"), R.id.view_sc, "field 'view_sc'");
    target.tv_no_equity = finder.castView(finder.findRequiredView(source, R.id.tv_no_equity, "field 'tv_no_equity'"), R.id.tv_no_equity, "field 'tv_no_equity'");
    // ll_wealth is the last view bound as both a field and a listener. After the remaining
    // field-only ids, bind switches to click-only ids.
    view = finder.findRequiredView(source, R.id.ll_wealth, "field 'll_wealth' and method 'onClick'");
    target.ll_wealth = finder.castView(view, R.id.ll_wealth, "field 'll_wealth'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The three *_done views are fields only. Their clickable counterparts, ll_rhrz, ll_fxpc and
    // ll_zcpz, are bound near the end without fields.
    target.rv_health = finder.castView(finder.findRequiredView(source, R.id.rv_health, "field 'rv_health'"), R.id.rv_health, "field 'rv_health'");
    target.rv_function = finder.castView(finder.findRequiredView(source, R.id.rv_function, "field 'rv_function'"), R.id.rv_function, "field 'rv_function'");
    target.iv_rhrz_done = finder.castView(finder.findRequiredView(source, R.id.iv_rhrz_done, "field 'iv_rhrz_done'"), R.id.iv_rhrz_done, "field 'iv_rhrz_done'");
    target.iv_fxpc_done = finder.castView(finder.findRequiredView(source, R.id.iv_fxpc_done, "field 'iv_fxpc_done'"), R.id.iv_fxpc_done, "field 'iv_fxpc_done'");
    target.iv_zcpz_done = finder.castView(finder.findRequiredView(source, R.id.iv_zcpz_done, "field 'iv_zcpz_done'"), R.id.iv_zcpz_done, "field 'iv_zcpz_done'");
    target.ll_item_xsrw = finder.castView(finder.findRequiredView(source, R.id.ll_item_xsrw, "field 'll_item_xsrw'"), R.id.ll_item_xsrw, "field 'll_item_xsrw'");
    // From here to the end of bind, ids are bound only for clicks. The description names just the
    // method, no field is assigned, and the target keeps no reference to these views. They are
    // still required, so each must be present in the layout.
    view = finder.findRequiredView(source, R.id.rl_msg, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Same click-only pattern. Looking this id up still throws if the layout lacks ll_mybill, even
    // though nothing is stored.
    view = finder.findRequiredView(source, R.id.ll_mybill, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_point, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mysign, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_myplan, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // iv_mem_mgr, iv_prv_tip and iv_fix_tip are click-only. Their clicks go through the same
    // debounce flag and the same onClick as every other view here.
    view = finder.findRequiredView(source, R.id.iv_mem_mgr, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_prv_tip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_fix_tip, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_service, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_account1 through ll_account4 each get their own listener instance. All four call the same
    // onClick, which receives the specific clicked view to distinguish them.
    view = finder.findRequiredView(source, R.id.ll_account1, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account2, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account3, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_account4, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_cxservice, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // iv_memb_code and iv_point are click-only and are not cleared in unbind, since no field was
    // ever set for them.
    view = finder.findRequiredView(source, R.id.iv_memb_code, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_point, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_user_jkrl follows the same click-only pattern, requiring the view and forwarding taps to
    // onClick.
    view = finder.findRequiredView(source, R.id.ll_user_jkrl, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zcpz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // ll_rhrz and ll_fxpc, like ll_zcpz above, are the click sources paired with the *_done field
    // images bound earlier.
    view = finder.findRequiredView(source, R.id.ll_rhrz, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This is the last lookup in bind. Only once it succeeds have every required id been found and
    // every listener been attached.
    view = finder.findRequiredView(source, R.id.ll_fxpc, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Sets to null each field that bind assigned, in the same order, so the target no longer holds
   * those view objects. It only clears fields: click-only ids have nothing to clear, and the
   * listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    // After this runs, any code on the target that reads these fields must be prepared for null
    // until bind is called again.
    target.tv_username = null;
    target.tv_asset_total = null;
    target.tv_asset1 = null;
    target.tv_asset2 = null;
    target.tv_asset3 = null;
    target.tv_asset4 = null;
    target.tv_dayIncome1 = null;
    target.tv_dayIncome2 = null;
    target.tv_dayIncome3 = null;
    target.iv_eyes = null;
    target.iv_head = null;
    target.tv_sign = null;
    target.tv_signed = null;
    target.tv_msgdot = null;
    target.rv_plate = null;
    target.tv_monthly_statement = null;
    target.iv_hipa = null;
    target.view_note = null;
    target.ll_asset = null;
    target.ll_znpz = null;
    target.tv_mem_equity = null;
    target.iv_mem_bg = null;
    target.iv_mem_enter = null;
    target.ll_user_newmem = null;
    target.ll_user_newmem_no = null;
    target.ll_mem = null;
    target.ll_mem_no = null;
    target.ll_top = null;
    target.ll_xsrw = null;
    target.iv_xsrw = null;
    target.ur_view = null;
    target.refreshLayout = null;
    target.view_sc = null;
    target.tv_no_equity = null;
    target.ll_wealth = null;
    target.rv_health = null;
    target.rv_function = null;
    target.iv_rhrz_done = null;
    target.iv_fxpc_done = null;
    target.iv_zcpz_done = null;
    // ll_item_xsrw is the last field bind assigned, so clearing it completes the mirror of bind's
    // field assignments.
    target.ll_item_xsrw = null;
  }
}

/*
 * A form screen where a member sets a contact email, marriage, education and industry/position,
 * then submits them. processLogic starts five asynchronous GETs: four option lists of MainBean
 * key/value pairs and the customer's current info, which prefills the texts and the key fields.
 * Tapping a choice field opens a dialog over the loaded list; its callback shows the chosen value
 * and keeps the chosen key in marriage, education, industry or position. save posts the email text
 * with those keys. The shared TextWatcher keeps tv_ok enabled only while all four texts are
 * non-empty.
 */
package com.valtaza.customerplatform.activity.member;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.valtaza.customerplatform.R;
import com.valtaza.customerplatform.SoftApplication;
import com.valtaza.customerplatform.constant.ApiConfig;
import com.valtaza.customerplatform.dialog.SelectItemDialog;
import com.valtaza.customerplatform.dialog.SelectPositionDialog;
import com.valtaza.customerplatform.framework.BaseActivity;
import com.valtaza.customerplatform.network.ApiUtils;
import com.valtaza.customerplatform.network.bean.MainBean;
import com.valtaza.customerplatform.network.request.RequestLogin;
import com.valtaza.customerplatform.network.request.RequestThird;
import com.valtaza.customerplatform.network.response.RsponseBean;
import com.valtaza.customerplatform.network.response.RsponseList;
import com.valtaza.customerplatform.util.StringUtil;
import com.valtaza.customerplatform.util.VerifyCheck;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSGestureInstrument;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class MemberInfoEditActivity extends BaseActivity {

    public NBSTraceUnit _nbs_trace;

    @Bind(R.id.tv_ok)
    TextView tv_ok;
    @Bind(R.id.tv_merry)
    TextView tv_merry;
    @Bind(R.id.tv_edu)
    TextView tv_edu;
    @Bind(R.id.tv_job)
    TextView tv_job;
    @Bind(R.id.et_email)
    EditText et_email;
    @Bind(R.id.ll_root)
    LinearLayout ll_root;

    /**
     * These hold option keys (MainBean.key), not the displayed text, and are what save sends. Each
     * stays null until getUser_2 prefills it or a dialog selection sets it.
     */
    public String marriage;
    public String education;
    public String industry;
    public String position;
    /**
     * Each list starts empty and is replaced wholesale, not appended to, when its request
     * succeeds. A dialog opened before that shows an empty list.
     */
    List<MainBean> industryList = new ArrayList<>();
    List<MainBean> positionList = new ArrayList<>();
    List<MainBean> merryList = new ArrayList<>();
    List<MainBean> eduList = new ArrayList<>();

    @Override
    protected void setListener() {

    }

    /**
     * One watcher serves all four views and rechecks all four texts whichever one changed.
     * onTextChanged also fires on setText, so prefills and dialog selections update tv_ok too. For
     * example, with the three choice texts filled, typing one character of email enables tv_ok,
     * and deleting it disables it again.
     */
    TextWatcher tw = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (et_email.getText().toString().length() > 0 && tv_merry.getText().toString().length() > 0 && tv_edu.getText().toString().length() > 0 && tv_job.getText().toString().length() > 0) {
                tv_ok.setEnabled(true);
            } else {
                tv_ok.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.activity_member_info_edit);
        SoftApplication.loginAct.add(getContext());
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // tv_ok keeps its layout-defined enabled state until the first text change reaches tw.
        et_email.addTextChangedListener(tw);
        tv_merry.addTextChangedListener(tw);
        tv_edu.addTextChangedListener(tw);
        tv_job.addTextChangedListener(tw);

        // setFilters replaces any filters et_email already had, such as a length limit from the
        // layout.
        filterChinese(et_email);
    }

    /**
     * The filter receives each inserted chunk as source. If VerifyCheck.isChinese accepts that
     * chunk, returning an empty string drops the whole insertion; otherwise returning source keeps
     * it unchanged.
     */
    public static void filterChinese(TextView input) {
        InputFilter filter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int i, int i1,
                                       Spanned spanned, int i2, int i3) {
                if (source != null && VerifyCheck.isChinese(source.toString())) {
                    return "";
                }
                return source;
            }
        };
        input.setFilters(new InputFilter[]{filter});
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        setStatusColor(getResources().getColor(R.color.color_title));
        // Call order does not fix response order. Each request fills only its own list or fields,
        // so the requests do not depend on each other.
        getMerry();
        getEdu();
        getIndustry();
        getPosition();
        getUser_2();
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_ok, R.id.tv_merry, R.id.tv_edu, R.id.tv_job})
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v);
        // Runs for every click, before the switch, with ll_root and et_email.
        cancelFocusOne(getContext(), ll_root, et_email);
        switch (v.getId()) {
            case R.id.iv_back:
                hideKeyboard();
                this.finish();
                break;
            case R.id.tv_merry:
                hideKeyboard();
                // Only when a marriage key is known, every option whose key equals it gets isCheck
                // set to true before the dialog opens.
                if (StringUtil.isNotEmpty(marriage)) {
                    for (int i = 0; i < merryList.size(); i++) {
                        if (merryList.get(i).key.equals(marriage)) {
                            merryList.get(i).isCheck = true;
                        }
                    }
                }
                // The callback shows bean.value but stores bean.key. Its setText also triggers tw,
                // so picking the last missing choice can enable tv_ok.
                new SelectItemDialog(getContext(), "请选择您的婚姻状况", merryList, marriage, new SelectItemDialog.ClickItem() {
                    @Override
                    public void item(MainBean bean) {
                        tv_merry.setText(bean.value);
                        marriage = bean.key;
                    }
                }).show();
                break;
            case R.id.tv_edu:
                hideKeyboard();
                if (StringUtil.isNotEmpty(education)) {
                    for (int i = 0; i < eduList.size(); i++) {
                        if (eduList.get(i).key.equals(education)) {
                            eduList.get(i).isCheck = true;
                        }
                    }
                }
                new SelectItemDialog(getContext(), "请选择您的教育水平", eduList, education, new SelectItemDialog.ClickItem() {
                    @Override
                    public void item(MainBean bean) {
                        tv_edu.setText(bean.value);
                        education = bean.key;
                    }
                }).show();
                break;
            case R.id.tv_job:
                hideKeyboard();
                // The current industry and position keys are passed in alongside both lists. The
                // result shows "value/value", for example "IT" and "Sales" give "IT/Sales".
                new SelectPositionDialog(getContext(), industryList, positionList, industry, position, new SelectPositionDialog.ClickItem() {
                    @Override
                    public void item(MainBean industryDto, MainBean positionDto) {
                        tv_job.setText(industryDto.value + "/" + positionDto.value);
                        industry = industryDto.key;
                        position = positionDto.key;
                    }
                }).show();
                break;
            case R.id.tv_ok:
                // save rechecks nothing itself. It sends whatever email text and keys are present
                // at tap time.
                save();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Fetches the customer's saved info with an empty RequestLogin. Each field is copied only when
     * its display text is non-empty, leaving the key as it was otherwise. An unsuccessful response
     * or a failure changes nothing.
     */
    public void getUser_2() {
        RequestLogin requestBean = new RequestLogin();
        ApiUtils.doGet(getContext(), ApiConfig.CUSTINFOQUERY,
                requestBean, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean dto) {
                        if (dto.isSucess()) {
                            if (StringUtil.isNotEmpty(dto.data.linkEmail)) {
                                et_email.setText(dto.data.linkEmail);
                                // Called again after filling et_email, as onClick does before
                                // handling a tap.
                                cancelFocusOne(getContext(), ll_root, et_email);
                            }
                            if (StringUtil.isNotEmpty(dto.data.marriageText)) {
                                tv_merry.setText(dto.data.marriageText);
                                marriage = dto.data.marriage;
                            }
                            if (StringUtil.isNotEmpty(dto.data.educationText)) {
                                tv_edu.setText(dto.data.educationText);
                                education = dto.data.education;
                            }
                            if (StringUtil.isNotEmpty(dto.data.industryText)) {
                                // Only industryText is checked; positionText is joined after a
                                // slash when present, e.g. "A" and "B" give "A/B".
                                tv_job.setText(dto.data.industryText + (StringUtil.isNotEmpty(dto.data.positionText) ? "/" + dto.data.positionText : ""));
                                // Both keys are copied together, even when positionText was empty
                                // and only the industry text is shown.
                                industry = dto.data.industry;
                                position = dto.data.position;
                            }
                        }
                    }

                    @Override
                    public void failure(Throwable error) {

                    }
                });
    }

    private void getIndustry() {
        RequestThird third = new RequestThird();
        // Unlike the other three list requests, this one shows the server message in a toast when
        // isSucess is false. All four ignore failure.
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE+"INDUSTRY", third, true, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList dto) {
                if (dto.isSucess()) {
                    // Replacing the reference is enough, because the dialogs read the list field
                    // when they are opened.
                    industryList = dto.data;

                } else {
                    showToast(dto.message);
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    private void getPosition() {
        RequestThird third = new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE+"POSITION", third, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList dto) {
                if (dto.isSucess()) {
                    positionList = dto.data;
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    private void getMerry() {
        RequestThird third = new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE+"MARRAGE", third, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList dto) {
                if (dto.isSucess()) {
                    merryList = dto.data;
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    private void getEdu() {
        RequestThird third = new RequestThird();
        ApiUtils.doGet(getContext(), ApiConfig.CRMCACHE+"CUST_EDUCATION", third, false, new ApiUtils.IResponse<RsponseList>() {
            @Override
            public void success(RsponseList dto) {
                if (dto.isSucess()) {
                    eduList = dto.data;
                }
            }

            @Override
            public void failure(Throwable error) {

            }
        });
    }

    /**
     * Builds the request from the current email text and the four keys, any of which may still be
     * null. On success it shows a toast and finishes the screen. On an unsuccessful response it
     * shows the server message and stays open, and a failure leaves the screen as it is.
     */
    private void save() {
        RequestLogin requestBean = new RequestLogin();
        requestBean.setLinkEmail(et_email.getText().toString());
        requestBean.setMarriage(marriage);
        requestBean.setEducation(education);
        requestBean.setPosition(position);
        requestBean.setIndustry(industry);
        ApiUtils.doPost(getContext(), ApiConfig.SUPPERMENTINFO,
                requestBean, true, new ApiUtils.IResponse<RsponseBean>() {
                    @Override
                    public void success(RsponseBean dto) {
                        if (dto.isSucess()) {
                            MemberInfoEditActivity.this.showToast("提交成功");
                            MemberInfoEditActivity.this.finish();
                        } else {
                            showToast(dto.message);
                        }
                    }

                    @Override
                    public void failure(Throwable error) {

                    }
                });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch goes to the gesture instrumentation first, then to normal dispatch, whose
        // result is returned.
        NBSGestureInstrument.dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNetChanged(boolean hasNet, boolean isWifi) {

    }

    @Override
    public void onRestart() {
        // The begin and end instrumentation calls bracket super.onRestart so the instrumentation
        // can time it; onResume follows the same pattern.
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        // The state monitor is told the activity started before super.onStart runs, and onStop
        // reports the stop before super.onStop in the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }

}

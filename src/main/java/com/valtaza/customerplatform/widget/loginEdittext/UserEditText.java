/*
 * A compound login input inflated from a layout, used either as a phone field (input type 1) or as
 * a password field with an optional show/hide eye, a clear button and a divider line. XML
 * attributes are read before inflation, because initView applies them to the input type, the
 * masking and the hint. Listeners then show or hide the clear button from focus and text, filter
 * password input, and pass phone input through PhoneFormat's spacing. getPhone and getText return
 * the value with its spaces removed.
 */
package com.valtaza.customerplatform.widget.loginEdittext;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valtaza.customerplatform.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UserEditText extends RelativeLayout{
    private boolean showeyes;//是否显示眼睛
    private boolean showlines;//是否显示线
    /**
     * 1 selects phone mode; any other value gives password mode.
     */
    private int inputtype=0;//1 手机号码
    /**
     * Flips on each eye click, starting from hidden.
     */
    private boolean showPwd=false;//默认密码是隐藏的
    private String hint;
    /**
     * True only while the eye click handler runs, so focus and text callbacks fired during it
     * leave the clear button alone.
     */
    boolean isClick=false;//iv_eyes 被点击了
    private Context context;
    /**
     * No attributes are read here, so the field keeps its defaults: password mode, no eye, no line
     * and no hint.
     */
    public UserEditText(Context context) {
        super(context);
        this.context=context;
        LoadView(context);
    }

    public UserEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        // Attributes must come before LoadView, since initView reads them.
        getAttrs(context,attrs);
        LoadView(context);
    }
    private void getAttrs(Context context, AttributeSet attrs){
        // Reads the styleable by index: 0 is the hint, 1 the input type, 2 show eye and 3 show
        // line. The TypedArray is recycled afterwards.
        TypedArray typedArray=context.obtainStyledAttributes(attrs, R.styleable.user_phone_edittext);
        showeyes=typedArray.getBoolean(2,false);
        showlines=typedArray.getBoolean(3,false);
        inputtype=typedArray.getInteger(1,0);
        hint=typedArray.getString(0);
        typedArray.recycle();
    }

    private void LoadView(Context context) {
        // Passing this as the parent attaches the inflated children directly to this layout.
        View view= LayoutInflater.from(context).inflate(R.layout.user_pwd_edittext,this);
        initView(view);
        initEvent();
    }
    private View line;
    private ImageView iv_phone_clear,iv_eyes;
    private EditText et_phone;
    private void initView(View view) {
        et_phone = (EditText) view.findViewById(R.id.et_phone);
        iv_eyes= (ImageView) view.findViewById(R.id.iv_eyes);
        line=view.findViewById(R.id.line);
        iv_phone_clear= (ImageView) view.findViewById(R.id.iv_phone_clear);
        if (inputtype==1){
            et_phone.setInputType(EditorInfo.TYPE_CLASS_NUMBER);
        }else {
            et_phone.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);
        }
        // With the eye enabled the field starts masked. Without it the text stays readable even in
        // password mode. The cursor is moved to the end in both cases.
        if (showeyes){
            et_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());
        }else {
            et_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            et_phone.setSelection(et_phone.getText().toString().length());
        }
        et_phone.setHint(hint);
    }

    private void initEvent() {
        // Clearing the text fires afterTextChanged, which hides this button again.
        iv_phone_clear.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                et_phone.setText("");
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        iv_eyes.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view);
                isClick=true;
                // When the password is shown, a click masks it and sets the closed-eye icon;
                // otherwise it unmasks it and sets the open-eye icon. The cursor stays at the end
                // either way.
                if (showPwd){
                    et_phone.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_phone.setSelection(et_phone.getText().toString().length());
                    iv_eyes.setImageResource(R.drawable.ic_eyesclose);
                }else {
                    et_phone.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    et_phone.setSelection(et_phone.getText().toString().length());
                    iv_eyes.setImageResource(R.drawable.ic_eyesopen);
                }
                showPwd=!showPwd;
                isClick=false;
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Password mode only. An inserted chunk that contains any character other than an ASCII
        // letter or digit is rejected whole, so pasting "ab-1" inserts nothing. Returning null
        // keeps the input as typed.
        if (inputtype!=1){
            InputFilter filter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start,
                                           int end, Spanned dest, int dstart, int dend) {
                    String speChat = "^[0-9a-zA-Z]+$";
                    if (!source.toString().matches(speChat)) {
                        return "";
                    }
                    return null;
                }
            };
            et_phone.setFilters(new InputFilter[]{filter});
        }
        et_phone.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus shows the clear button only if there is text; losing focus hides
                // it.
                if (!isClick){
                    if (b) {
                        if (et_phone.getText().toString().length()==0){
                            iv_phone_clear.setVisibility(INVISIBLE);
                        }else {
                            iv_phone_clear.setVisibility(VISIBLE);
                        }
                    } else {
                        iv_phone_clear.setVisibility(INVISIBLE);
                    }
                }
            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In phone mode every change is reformatted. The formatter's setText re-enters
                // this watcher, and that second pass writes nothing.
                if (inputtype==1){
                    PhoneFormat.onTextChanged344(et_phone,s.toString(),start,before);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The eye and the line get the same visibility whether or not there is text; the
                // line needs both showeyes and showlines. Only the clear button depends on the
                // text being empty.
                if (s.toString().length()==0){
                    iv_phone_clear.setVisibility(INVISIBLE);
                    if (showeyes){ iv_eyes.setVisibility(VISIBLE);}
                    if (showeyes&&showlines){line.setVisibility(VISIBLE);}
                }else {
                    if (showeyes){ iv_eyes.setVisibility(VISIBLE);}
                    if (showeyes&&showlines){line.setVisibility(VISIBLE);}
                    if (!isClick){ iv_phone_clear.setVisibility(VISIBLE);}
                }
            }
        });
    }

    /**
     * 获取手机号码
     */
    public String getPhone(){
        return PhoneFormat.getPhoneNumber(et_phone);
    }
    /**
     * 获取文本内容
     */
    public String getText(){
        // Strips spaces inline, giving the same result as getPhone when the field has text.
        return et_phone.getText().toString().replaceAll(" ","");
    }
    /**
     * 获取 EditText
     */
    public EditText getEt(){
        // Gives callers direct access to the inner field, e.g. to add their own listeners or to
        // set text.
        return et_phone;
    }
}

/*
 * Four text boxes that together collect a short code of letters and digits, passing focus forward
 * as each box fills and back as the delete key empties them. Only one box is focusable at a time.
 * A filled box is marked selected and made unfocusable, and the next box becomes focusable and
 * takes focus. Filling box 1 reports its text through FirstTextComplete, and filling box 4 reports
 * the joined code through LastTextComplete. Static helpers show the soft keyboard after a delay,
 * hide it, and report keyboard visibility from layout changes.
 */
package com.valtaza.customerplatform.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.valtaza.customerplatform.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AutoIdentifyView extends RelativeLayout {

    /**
     * The four boxes from the inflated layout, in input order; focus moves from 1 to 4 as they
     * fill.
     */
    EditText identify1;
    EditText identify2;
    EditText identify3;
    EditText identify4;
    /**
     * Concatenation of the four boxes, refreshed only when a box receives text and reset to empty
     * by clearContent; emptying a box with delete leaves it unchanged until the next character
     * arrives.
     */
    private String currentCode = "";
    private onKeyListeners onkeylistener;
    /**
     * Callbacks set through getLastTextComplete and getFirsTextComplete; either may be null, and
     * then the matching notification is skipped.
     */
    LastTextComplete lastTextComplete;
    FirstTextComplete firstTextComplete;

    public AutoIdentifyView(Context context) {
        super(context);
        init(context, null);
    }

    public AutoIdentifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to this view, so the
        // findViewById calls below find the four boxes.
        LayoutInflater.from(context).inflate(R.layout.view_auto_identify, this);
        identify1 = (EditText) findViewById(R.id.identify1);
        identify2 = (EditText) findViewById(R.id.identify2);
        identify3 = (EditText) findViewById(R.id.identify3);
        identify4 = (EditText) findViewById(R.id.identify4);

        /**
         * 初始获取到焦点的editview
         */
        setIdentify();
        // Only box 1 starts focusable, so the first character goes there.
        setThirdlyLoseFocusable();
        //设置删除监听
        onkeylistener = new onKeyListeners();
        // One listener instance serves all four boxes; it decides what to do from which box
        // currently has focus, not from the view passed in.
        identify1.setOnKeyListener(onkeylistener);
        identify2.setOnKeyListener(onkeylistener);
        identify3.setOnKeyListener(onkeylistener);
        identify4.setOnKeyListener(onkeylistener);

        // Each box accepts only ASCII letters and digits. Every box gets its own listener
        // instance, and a text keyboard, as the listener alone would ask for a number pad.
        identify1.setKeyListener(new DigitsKeyListener() {
            // 设置EditText所允许的字符
            protected char[] getAcceptedChars() {
                char[] data = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
                return data;
            }
        });

        identify2.setKeyListener(new DigitsKeyListener() {
            // 设置EditText所允许的字符
            protected char[] getAcceptedChars() {
                char[] data = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
                return data;
            }
        });

        identify3.setKeyListener(new DigitsKeyListener() {
            // 设置EditText所允许的字符
            protected char[] getAcceptedChars() {
                char[] data = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
                return data;
            }
        });

        identify4.setKeyListener(new DigitsKeyListener() {
            // 设置EditText所允许的字符
            protected char[] getAcceptedChars() {
                char[] data = "qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM1234567890".toCharArray();
                return data;
            }
        });
        identify1.setRawInputType(InputType.TYPE_CLASS_TEXT);
        identify2.setRawInputType(InputType.TYPE_CLASS_TEXT);
        identify3.setRawInputType(InputType.TYPE_CLASS_TEXT);
        identify4.setRawInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Makes box 1 the only focusable box; used at start, by initIdentifyBoxKeyboard and by
     * setErrorStatus.
     */
    private void setThirdlyLoseFocusable() {
        loseFocusable(identify1, true);
        loseFocusable(identify2, false);
        loseFocusable(identify3, false);
        loseFocusable(identify4, false);
    }

    /**
     * Both flags are set together because focus in touch mode also needs focusableInTouchMode.
     */
    private void loseFocusable(EditText editText, boolean isFocusAble) {
        editText.setFocusable(isFocusAble);
        editText.setFocusableInTouchMode(isFocusAble);
    }


    private void setIdentify() {
        // Pairs each box with its successor: 1 with 2, 2 with 3, 3 with 4, and 4 with null, which
        // marks the last box.
        List<EditText> editTexts = new ArrayList<>();
        editTexts.add(identify1);
        editTexts.add(identify2);
        editTexts.add(identify3);
        editTexts.add(identify4);
        EditText currentEdit;
        EditText nextEdit;
        for (int i = 0; i < editTexts.size(); i++) {
            currentEdit = editTexts.get(i);
            if (i < editTexts.size() - 1) {
                nextEdit = editTexts.get(i + 1);
            } else {
                nextEdit = null;
            }
            //给本条edittext添加监听
            addTextChangeListener(currentEdit, nextEdit);
        }
    }

    private void addTextChangeListener(final EditText currentEdit, final EditText nextEdit) {
        currentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            /**
             * 输入之后的监听
             *
             * @param editable
             */
            @Override
            public void afterTextChanged(Editable editable) {
                String  lastInput = editable.toString();
                //当前输入框有内容
                if (currentEdit.getText().toString().length() >= 1) {
                    //追加字符（取四个框的内容，删掉的字符不留）
                     currentCode = getText();
                    // Fires each time box 1 changes and is non-empty, including when it is retyped
                    // after a deletion, and passes only box 1's text.
                    if (currentEdit==identify1){
                        if (firstTextComplete != null) {
                            firstTextComplete.firstComplete(lastInput);
                        }
                    }
                    //设置当前editview不可获得焦点，并且改变颜色
                    currentEdit.setSelected(true);
                    // Making the filled box unfocusable stops touch from returning focus to it;
                    // only the delete handling reopens it.
                    loseFocusable(currentEdit, false);
                    if (nextEdit != null) {
                        //设置下一个获得焦点，颜色跟上一个一样
                        nextEdit.setSelected(false);
                        loseFocusable(nextEdit, true);
                        nextEdit.requestFocus();

                    } else {
                        //四个输入框都有字符了,调用接口
                        if (lastTextComplete != null) {
                            lastTextComplete.lastComplete(currentCode);
                        }
                        // The fourth box stays focusable after completion so the delete key can
                        // still reach it.
                        loseFocusable(currentEdit, true);
                        currentEdit.requestFocus();
                    }
                }
            }
        });
    }

    /**
     * Clears all boxes, makes box 1 the only focusable box and asks for the keyboard on it after
     * showInput's delay; the activity is needed to reach the input manager.
     */
    public void initIdentifyBoxKeyboard(Activity mActivity) { //清空内容 重新获得焦点,弹出键盘
        clearContent();
        //全部不可获得焦点
        setThirdlyLoseFocusable();
        //第一个获得焦点，并且弹出软键盘
        setShowKeyboard(mActivity);
    }


    public void setShowKeyboard(Activity mActivity) {
        //第一个输入框获得焦点，弹出键盘
        if(identify1 != null){
            showInput(identify1,mActivity);
        }
    }



    /**
     * 是否已经输入完全
     *
     * @return
     */
    public boolean isComplete() {
        // True only when all four boxes are non-empty; unlike currentCode this reads the boxes
        // directly, so it reflects deletions at once.
        return !TextUtils.isEmpty(identify1.getText().toString()) && !TextUtils.isEmpty(identify2.getText().toString()) && !TextUtils.isEmpty(identify3.getText().toString()) && !TextUtils.isEmpty(identify4.getText().toString());
    }

    /**
     * 获取内容
     */
    public String getText() {
        // Reads the boxes live in order 1 to 4, and empty boxes add nothing: with only boxes 1 and
        // 2 filled with "x" and "y" it returns "xy".
        StringBuffer sb = new StringBuffer();
        sb.append(identify1.getText().toString())
                .append(identify2.getText().toString())
                .append(identify3.getText().toString())
                .append(identify4.getText().toString());
        return sb.toString();
    }

    /**
     * Stores the callback for the fourth box; a later call replaces the earlier one, and null
     * turns the notification off.
     */
    public void getLastTextComplete(LastTextComplete lastTextComplete) {
        this.lastTextComplete = lastTextComplete;
    }

    public void getFirsTextComplete(FirstTextComplete firstTextComplete) {
        this.firstTextComplete = firstTextComplete;
    }

    /**
     * Sets the border drawable on all four boxes, then empties them; the clearing runs the
     * watchers but triggers no callback because every box is empty.
     */
    public void setErrorStatus() {
        setBackResource(identify1, R.drawable.shape_yellow_border);
        setBackResource(identify2, R.drawable.shape_yellow_border);
        setBackResource(identify3, R.drawable.shape_yellow_border);
        setBackResource(identify4, R.drawable.shape_yellow_border);
        clearContent();
        // Only box 1 is focusable again, and it takes the focus, so new typing starts there.
        setThirdlyLoseFocusable();
        identify1.requestFocus();

    }

    /**
     * Resets currentCode first; the setText("") calls fire the watchers, which ignore empty text.
     */
    private void clearContent() {
        setCurrentCode("");
        identify1.setText("");
        identify2.setText("");
        identify3.setText("");
        identify4.setText("");
    }

    private void setBackResource(EditText editText, int resId) {
        editText.setBackgroundResource(resId);
    }

    /**
     * Applies the same border as setErrorStatus and sets each box to the text input type, without
     * clearing content or changing focus.
     */
    public void initDeerCipher() {
        setBackResource(identify1, R.drawable.shape_yellow_border);
        setBackResource(identify2, R.drawable.shape_yellow_border);
        setBackResource(identify3, R.drawable.shape_yellow_border);
        setBackResource(identify4, R.drawable.shape_yellow_border);
        identify1.setInputType(InputType.TYPE_CLASS_TEXT);
        identify2.setInputType(InputType.TYPE_CLASS_TEXT);
        identify3.setInputType(InputType.TYPE_CLASS_TEXT);
        identify4.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * 键盘监听事件
     */
    class onKeyListeners implements OnKeyListener {

        /**
         * Acts only on delete. On key-up the focused box is emptied if it has text; otherwise
         * focus steps back one box and that box is emptied. For example, if box 4 is empty and
         * focused, box 3 takes focus and is cleared. Returning true for both down and up of delete
         * consumes the key, so the box's own deletion never runs, and with box 1 focused nothing
         * changes.
         */
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            //判断是否是删除键
            if (keyCode == KeyEvent.KEYCODE_DEL) {
                //只处理抬起事件
                if (event.getAction() == 1) {
                    //如果当前是第四个输入框且获得焦点
                    if (identify4.isFocused()) {
                        if (!TextUtils.isEmpty(identify4.getText())) {
                            identify4.setText("");
                        } else {
                            // Focus moves to box 3 before its text is cleared; the watcher sees
                            // empty text and so leaves focus there.
                            identify4.clearFocus();
                            e3_focuse();
                            identify3.setText("");
                        }
                    } else if (identify3.isFocused()) {
                        if (!TextUtils.isEmpty(identify3.getText())) {
                            identify3.setText("");
                        } else {
                            identify3.clearFocus();
                            e2_focuse();
                            identify2.setText("");
                        }
                    } else if (identify2.isFocused()) { //如果当前是第二个输入框且获得焦点
                        if (!TextUtils.isEmpty(identify2.getText())) {
                            identify2.setText("");
                        } else {
                            identify2.clearFocus();
                            // clear_focuse also asks the input manager to show the keyboard on box
                            // 1, which the steps back to boxes 2 and 3 don't do.
                            clear_focuse();
                            identify1.setText("");
                        }
                    }
                }
                return true;
            }
            return false;
        }
    }


    /**
     * 第一个输入框获得焦点
     */
    public void clear_focuse() {
        // Reopens box 1 and makes the other three unfocusable, so the next typed character goes to
        // box 1.
        identify1.setFocusable(true);
        identify1.setFocusableInTouchMode(true);
        identify1.requestFocus();
        identify1.findFocus();
        InputMethodManager imm = (InputMethodManager) identify1.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(identify1, 0);
        identify2.setFocusable(false);
        identify3.setFocusable(false);
        identify4.setFocusable(false);
    }

    /**
     * 第二个输入框获得焦点
     */
    private void e2_focuse() {
        // Same pattern as clear_focuse, applied to box 2 and without showing the keyboard.
        identify2.setFocusable(true);
        identify2.setFocusableInTouchMode(true);
        identify2.requestFocus();
        identify2.findFocus();
        identify1.setFocusable(false);
        identify3.setFocusable(false);
        identify4.setFocusable(false);
    }


    /**
     * 第三个输入框获得焦点
     */
    private void e3_focuse() {
        // Same pattern as clear_focuse, applied to box 3 and without showing the keyboard.
        identify3.setFocusable(true);
        identify3.setFocusableInTouchMode(true);
        identify3.requestFocus();
        identify3.findFocus();
        identify1.setFocusable(false);
        identify2.setFocusable(false);
        identify4.setFocusable(false);
    }

    /**
     * May lag behind the boxes after deletions; getText reads the current contents.
     */
    public String getCurrentCode() {
        return currentCode;
    }

    private void setCurrentCode(String currentCode) {
        this.currentCode = currentCode;
    }

    //edittext 第一个销入内容是接口
    public interface FirstTextComplete {
        /**
         * Receives box 1's text each time that box becomes non-empty.
         */
        public void firstComplete(String content);
    }

    //edittext 第四个输入内容（四个输入柜内容）调接口
    public interface LastTextComplete {
        /**
         * Receives the joined text of all four boxes when the fourth box gets text.
         */
        public void lastComplete(String content);
    }

    /**
     * 工具类方法弹出软键盘
     * @param et
     * @param activity
     */
    public static void showInput(final EditText et,final Activity activity) {
        // Focus is requested at once; only the keyboard request waits.
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        //延迟500毫秒弹出键盘
        Timer timer = new Timer();
        // The keyboard request and the caret move run 500 ms after focus is requested, handed
        // from the Timer's own thread to the UI thread. Each call creates a new Timer.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InputMethodManager imm = (InputMethodManager)
                                activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.showSoftInput(et, 0);
                        }
                        // Puts the caret after any existing text.
                        et.setSelection(et.getText().length());
                    }
                });
            }
        }, 500);
    }

    /**
     * 工具类方法隐藏键盘
     * @param activity
     */
    public static void hideInput(Activity activity) {
        // Skips the work when the window's soft input mode equals the hidden state exactly.
        WindowManager.LayoutParams attr = activity.getWindow().getAttributes();
        if (attr.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return;
        }
        // With no focused view there is nothing to hide the keyboard from.
        View v = activity.getCurrentFocus();
        if (v == null){
            return ;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The hide uses the decor view's window token rather than the focused view's;
        // peekDecorView gives null before the decor exists, and then nothing is hidden.
        View view = activity.getWindow().peekDecorView();
        if (view != null && imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检测菜单键盘状态监听
     */


    final public static void setKeyboardVisibilityListener(final Activity activity,final OnKeyboardVisibilityListener onKeyboardVisibilityListener) {
        // Reads the first child of the content frame, so call this after the activity's content
        // view is set; otherwise the child is null.
        final View parentView = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);



        // Each call adds another layout listener and none is removed here, so calling it twice
        // reports every change twice.
        parentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts false, so the first notification comes only once the keyboard is judged
            // shown; each later one reports a change of state.
            private boolean alreadyOpen;
            private final int defaultKeyboardHeightDP = 100;
            // 148 dp on Lollipop and later, 100 dp before.
            private final int EstimatedKeyboardDP = defaultKeyboardHeightDP + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0);
            private final Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {
                // Converts the threshold to pixels: at a density of 3.0, 148 dp gives 444 px.
                int estimatedKeyboardHeight = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, EstimatedKeyboardDP, parentView.getResources().getDisplayMetrics());
                int keyboardHeightPx = estimatedKeyboardHeight;
                parentView.getWindowVisibleDisplayFrame(rect);
                // The keyboard counts as shown when the root height minus the visible frame height
                // reaches the threshold. For example, a 2400 px root with 1500 px visible gives
                // 900, which is at least 444, so it counts as shown.
                boolean isShown = parentView.getRootView().getHeight() - (rect.bottom - rect.top) >= keyboardHeightPx;
                // Layout passes that don't change the state are dropped, so the listener hears
                // only transitions.
                if(isShown == alreadyOpen) {
                    Log.i("Keyboard state", "Ignoring global layout change...");
                    return;
                }
                alreadyOpen = isShown;
                onKeyboardVisibilityListener.onVisibilityChanged(isShown);
            }
        });

    }

    /**
     * Called with true when the keyboard is judged shown and false when it is judged hidden.
     */
    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }
}

/*
 * A text field that suggests email domain endings once the user types "@". Filtering matches the
 * text from the first "@" onward against the suffix list. The adapter shows each suggestion with
 * the part typed before "@" in front, and replaceText joins that same part with the chosen suffix.
 * A clear icon on the right appears while the field has focus and holds text, and a tap inside its
 * bounds empties the field. Spaces are removed as they are typed.
 */
package com.valtaza.customerplatform.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import com.valtaza.customerplatform.R;

public class EmailAutoCompleteTextView extends AppCompatAutoCompleteTextView{

    private static final String TAG = "EmailAutoCompleteTextView";

    /**
     * Default suffixes, which are also the adapter's items; setAdapterString replaces both
     * together so the filter and the list stay in step.
     */
    private String[] emailSufixs = {
            "@163.com",
            "@126.com",
            "@qq.com",
            "@gmail.com",
            "@outlook.com",
            "@yeah.net",
            "@hotmail.com",
            "@live.cn",
            "@live.com",
            "@foxmail.com",
            "@sina.com",
            "@sina.cn",
            "@sohu.com",
            "@yahoo.com",
            "@aliyun.com",
            "@msn.com",
    };

    EmailAutoCompleteAdapter adapter;

    private Drawable imgEnable;

    public EmailAutoCompleteTextView(Context context) {
        super(context);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    //动态更新数据
    public void setAdapterString(String[] suffix){
        // A null or empty array keeps the current suffixes and adapter unchanged.
        if(suffix != null && suffix.length > 0){
            emailSufixs = suffix;
            adapter = new EmailAutoCompleteAdapter(getContext(), R.layout.register_auto_complete_item, emailSufixs);
            this.setAdapter(adapter);
        }
    }



    //初始化设置
    private void init(Context context) {
        // Every constructor calls init, so the adapter, listeners and icon exist before the view
        // is first used.
        adapter = new EmailAutoCompleteAdapter(context, R.layout.register_auto_complete_item,emailSufixs);
        this.setAdapter(adapter);

        this.setDropDownBackgroundResource(R.drawable.shape_white); //设置下拉框背景色

        //获取焦点时显示清除图标并重新过滤，失去焦点时隐藏清除图标
        OnFocusChangeListener focusListener = new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setDrawable();
                }else{
                    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }

                // On regaining focus, non-empty text is filtered again so the dropdown can reopen;
                // for example "tom@g" is filtered with "@g".
                if (hasFocus) {
                    String email = getText().toString();  //获取输入的用户名
                    if(!"".equals(email)){
                        performFiltering(email, 0);
                    }
                } else {
                    ((EmailAutoCompleteTextView) v).getText().toString();
                }

            }
        };
        this.setOnFocusChangeListener(focusListener);

        // Must be loaded before the setDrawable call at the end of init; otherwise that call would
        // set a null right drawable.
        imgEnable = context.getResources().getDrawable(R.drawable.ic_edit_clear);
        //对文本输入框设置监听事件
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //去掉输入中的空格
                String email = s.toString();
                if(email.contains(" ")){
                    String[] arr =  s.toString().split(" ");

                    String text = "";
                    for(int i=0;i<arr.length;i++){
                        text = text + arr[i];
                    }

                    setText(text);

                    // Puts the cursor after the last character so typing continues at the end of
                    // the rebuilt text.
                    setSelection(getText().toString().length());
                }

            }
            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        setDrawable();
    }
    //有内容时显示清除图标，否则隐藏
    private void setDrawable() {
        if (length() < 1)
            setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        else
            setCompoundDrawablesWithIntrinsicBounds(null, null, imgEnable, null);
    }

    //替换文本
    protected void replaceText(CharSequence text) {
        //此时text 为选中下拉框的text数据
        Log.e("replaceText",text.toString());
        String t = getText().toString();
        int index = t.indexOf("@");  //判断输入中是否有“@”
        if (index != -1) {
            t = t.substring(0, index);  //输入内容只是前缀
        }
        super.replaceText(t + text);   //设置文件内容
    }


    //监听输入中的文件，进行筛选过滤
    protected void performFiltering(CharSequence text, int keyCode) {
        // Called by the base view as the text changes, and by the focus listener above.
        String filterText = text.toString();

        int index = filterText.indexOf("@");
        // Text without "@" ends at dismissDropDown, so suggestions appear only after an "@" is
        // typed.
        if (index == -1) {
            //即用户输入的文本无"@"时
            if (filterText.matches("^[a-zA-Z0-9_]+$") && filterText.endsWith("@")) {
                super.performFiltering("@", keyCode);
            } else {
                dismissDropDown();
            }
        } else {
            //含有@且以.com结尾的不进行提示
            if(!filterText.endsWith(".com")){
                // Filters on the text from the first "@", so "tom@gm" filters with "@gm" and
                // matches "@gmail.com"; text ending in ".com" starts no new filtering.
                super.performFiltering(filterText.substring(index), keyCode); //过滤@后面的字符
            }
        }
    }

    //删除文本，清除键产生事件
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imgEnable != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getX();  //点击位置x坐标

                // The accepted x range is the icon column: with width 600, right padding 20 and
                // total right padding 80, x must lie in (520, 580). While the icon is hidden, both
                // paddings are equal and no x qualifies.
                boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight())) &&
                        (eventX < (getWidth() - getPaddingRight()));        //判断点击的位置是否为X号的位置
                //getPaddingRight()获取右内间距，即右内间距值：右边缘到文字右侧距离
                //getTotalPaddingRight()获取右侧总间距，即边缘到叉号的位置
                final int imageHeight = imgEnable.getBounds().height();
                //点击区域Y轴[-文本框为中心点可活动的范围-]
                int y = (int) event.getY();
                // Centers the hit band on the view: height 100 and icon height 40 give distance
                // 30, so y must lie in (30, 70).
                int distance = (getHeight() - imageHeight) / 2;
                boolean isInnerHeight = (y > distance) && (y < (distance + imageHeight));
                if (isInnerWidth && isInnerHeight)   //点击处在X的位置，将文本内容设置为空
                    this.setText("");
            }
        }
        // The event still reaches the base class, so normal cursor and focus handling runs after a
        // clear.
        return super.onTouchEvent(event);
    }


    //定义adapter
    private class EmailAutoCompleteAdapter extends ArrayAdapter<String>{
        public EmailAutoCompleteAdapter(Context context, int resource, String[] emailArray) {
            super(context, resource, emailArray);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Log.i("getView","in GetView");
            if(convertView == null){
                // Recycled rows are reused; new ones are inflated without a parent.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.register_auto_complete_item, null);
            }
            TextView tv = (TextView)convertView.findViewById(R.id.tv);

            // Uses the same prefix rule as replaceText, so each row shows the full address that
            // picking it will produce.
            String t = EmailAutoCompleteTextView.this.getText().toString();
            int index = t.indexOf("@");  //判断输入中是否有“@”
            if (index != -1) {
                t = t.substring(0, index);  //输入内容只是前缀
            }
            tv.setText(t + getItem(position));

            // The first row is highlighted; the else branch is needed because a recycled row would
            // otherwise keep the highlight.
            if(position == 0){
                tv.setBackgroundResource(R.drawable.shape_color_fef9f1_r5);
            }else{
                tv.setBackgroundResource(R.color.white);
            }
            Log.i("getView",tv.getText().toString());
            return convertView;
        }
    }


    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }
}

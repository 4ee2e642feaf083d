/*
 * Formats phone numbers typed into an EditText as spaced groups of 3, 4 and 4 characters, and
 * strips those spaces again. Each onTextChanged344 overload rebuilds the text from the current
 * string and writes it back only when it differs. Writing back re-enters the text listener, and
 * the equality check ends that loop once the text is already formatted.
 */
package com.valtaza.customerplatform.widget.loginEdittext;

import android.widget.EditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFormat {
    /**
     * 要在文本框的 TextChanged 事件中调用
     */
    public static void onTextChanged344(EditText text, String str){
        if (text!=null&&str!=null&&str.length()!=0)
        {
            StringBuilder buffer = new StringBuilder();
            String regEx = "^[0-9]*$"; //0到9的正则表达式
            // Keeps at most 11 digits and drops everything else, e.g. "138-0013 8000" becomes
            // "13800138000".
            for(int j = 0;j<str.length()&&buffer.length()<11;j++){
                Pattern p = Pattern.compile(regEx);
                Matcher m = p.matcher(String.valueOf(str.charAt(j)));
                if (str.charAt(j) != ' '&&m.matches()) {
                    buffer = buffer.append(str.charAt(j));
                }
            }

            // 输入长度>3时：3位后面加空格，
            if (buffer.length() > 3) {
                buffer.insert(3, ' ');
            }

            // 输入长度>8时：8位后面再加空格
            if (buffer.length() > 8) {
                // Index 8 already counts the first space: "13800138000" becomes "138 00138000",
                // then "138 0013 8000".
                buffer.insert(8, ' ');
            }
            if (!buffer.toString().equals(str)) {
                text.setText(buffer.toString());
                text.setSelection(buffer.length());
            }
        }

    }

    /**
     * 要在文本框的 TextChanged 事件中调用
     */
    public static void onTextChanged344(EditText text, String str,int start,int before){
        if (text!=null&&str!=null&&str.length()!=0){
            StringBuilder buffer = new StringBuilder();
            if (str!=null&&str.length()!=0){
                for(int j = 0;j<str.length();j++){
                    // Indexes 3 and 8 of the raw string are the separator slots, so a space there
                    // is kept; spaces anywhere else are dropped. Unlike the other overload, this
                    // one neither removes non-digits nor limits length.
                    if (j == 3 || j == 8 || str.charAt(j) != ' ') {
                        buffer.append(str.charAt(j));
                        // Typing "1234" appends '4' at length 4, so a space goes in before it,
                        // giving "123 4".
                        if (buffer.length() == 4 || buffer.length() == 9) {
                            if (buffer.charAt(buffer.length() - 1) != ' ') {
                                buffer = buffer.insert(buffer.length() - 1, ' ');
                            }
                        }
                    }
                }
            }
            if (!buffer.toString().equals(str.toString())) {
                 // The cursor goes just after the edited character. If a space sits at start, it
                 // skips forward over the space on insertion (before 0) or steps back on deletion;
                 // a one-character deletion elsewhere also steps back one.
                 int index= start + 1;
                if (buffer.charAt(start) == ' ') {
                    if (before == 0) {
                        index++;
                    } else {
                        index--;
                    }
                }else {
                    if (before == 1) {
                        index--;
                    }
                }

                int end = text.getSelectionEnd();
                // For a paste of several characters, the cursor keeps the same distance from the
                // end that it had in the raw text.
                if (before == 0 && end - start > 1) {
                    index = buffer.length() - (str.length() - end);
                }
                text.setText(buffer.toString());
                text.setSelection(index);
            }
        }
    }

    /**
     * 获取电话号码 去掉所有空格
     */
    public  static  String getPhoneNumber(EditText text){
        // Returns an empty string when there is no text; otherwise returns the text with every
        // space removed.
        if (text!=null&&text.getText()!=null){
            StringBuilder buffer = new StringBuilder();
            String string = text.getText().toString();
            for(int j = 0;j<string.length();j++){
                if (string.charAt(j) != ' ') {
                    buffer.append(string.charAt(j));
                }
            }
            return buffer.toString();
        }else {
            return "";
        }
    }
}

package com.valtaza.customerplatform.util;

import java.util.regex.Pattern;

/**
 * Input rules of the log-in, password and profile screens.
 */
public class VerifyCheck {

    /** Mainland mobile number: 11 digits starting with 1, second digit 3-9. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * Password characters: at least one letter and one digit, only visible ASCII (no spaces or
     * Chinese). The screens check the length (8-20 or 8-30) themselves.
     */
    public static boolean checkPwd(String pwd) {
        return pwd != null && pwd.matches("(?=.*[A-Za-z])(?=.*\\d)[\\x21-\\x7e]+");
    }

    /** True when the text holds a Chinese character. */
    public static boolean isChinese(String str) {
        return str != null && Pattern.compile("[\\u4e00-\\u9fa5]").matcher(str).find();
    }
}

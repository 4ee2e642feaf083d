/*
 * Static helpers that turn numbers into display strings and do exact decimal arithmetic. Most
 * rounding methods wrap the input in a BigDecimal, round it HALF_EVEN to the requested scale and
 * return the text; the percent variants first multiply by 100 and add "%". The money formatters
 * apply DecimalFormat grouping patterns. amountConversion rescales large amounts into 万 or 亿 units
 * with help from formatNumber and zeroFill, and formatNum does a truncating variant of the same.
 * The only shared state is the public static strValue, which addComma overwrites on each call.
 */
package com.valtaza.customerplatform.util;

import android.widget.EditText;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 格式化数字
 *
 */

public final class NumberUtils {
    /**
     * Written by addComma with the EditText text after trimming and removing commas; being static,
     * every caller sees only the last value written.
     */
    public static String strValue = "";
    /**
     * Ten thousand, the size of one 万, used as the divisor in amountConversion.
     */
    private static final Double MILLION = 10000.00D;
    /**
     * One million: amountConversion switches to 万 units only for amounts strictly above this, and
     * prints anything at or below it unscaled.
     */
    private static final Double MILLIONS = 1000000.00D;
    /**
     * One 亿 (100,000,000); amounts at or above it are shown in 亿 by amountConversion.
     */
    private static final Double BILLION = 100000000.00D;

    private static final String MILLION_UNIT = "万";
    private static final String BILLION_UNIT = "亿";

    private NumberUtils() {

        // Throwing here means even reflective construction fails, so only the static methods can
        // be used.
        throw new UnsupportedOperationException(
                "u can't instantiate me...");
    }

    /**
     * 提供精确到小数点以后scale位的四舍五入的double数值.
     *
     * @param v     需要四舍五入,格式化的数值
     * @param scale 小数点后需要保留的位数
     * @return 四舍五入后的数值
     */
    public static String decimal(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Null and NaN both become 0.0, which formats as "0.00".
        if (v == null || Double.isNaN(v)) {
            v = 0.00;
        }
        BigDecimal b = null;
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            b = new BigDecimal(Double.toString(v));
        }
        // The Double's text goes to fmtMicrometer, which fixes two decimals with grouping; for
        // example 1234567.891 gives "1234567.891" and then "1,234,567.89".
        String ff = v + "";
        return fmtMicrometer(ff + "");
    }

    /**
     * 提供精确到小数点以后scale位的四舍五入的String数值.
     *
     * @param v     需要四舍五入,格式化的数值
     * @param scale 小数点后需要保留的位数
     * @return 四舍五入后的数值
     */
    public static String decimal(String v, int scale) {
        // Empty input, as judged by StringUtil.isEmpty, gives the placeholder "--" before the
        // scale is checked.
        if (StringUtil.isEmpty(v)) {
            return "--";
        }
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        String ff = "";
        // Commas are stripped so already grouped text re-parses; "1,234.5" becomes "1234.5" and
        // then "1,234.50". Text BigDecimal cannot parse makes fmtMicrometer throw
        // NumberFormatException.
        if (v.contains(",")) {
            ff = v.replaceAll(",", "");
        } else {
            ff = v;
        }
        return fmtMicrometer(ff + "");
    }

    //保留scale位小数而不是两位小数
    public static String decimalNum(String v, int scale) {
        if (StringUtil.isEmpty(v)) {
            return "--";
        }
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        String result = "";
        try {
            // The string constructor keeps the decimal digits exactly, so at scale 2 HALF_EVEN
            // turns "2.665" into "2.66" and "2.675" into "2.68".
            BigDecimal b = new BigDecimal(v);
            result = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        } catch (Exception e) {
            // Fallback for text that Double.parseDouble accepts but BigDecimal rejects, such as "
            // 1.5" with surrounding spaces; the double's exact binary value is rounded. If
            // parseDouble also fails, its exception propagates.
            BigDecimal b = new BigDecimal(Double.parseDouble(v));
            result = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        }
        return result;
    }

    //保留scale位小数而不是两位小数 double
    public static String decimalNumD(Double v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Only NaN is reset here; null is handled below. Both give zero at the requested scale,
        // for example "0.00" at scale 2.
        if (v != null && Double.isNaN(v)) {
            v = 0.00;
        }
        BigDecimal b = null;
        if (v == null) {
            b = new BigDecimal("0.0");
        } else {
            // Double.toString gives the shortest decimal form, so rounding works on the printed
            // digits: 0.125 at scale 2 gives "0.12". Infinite values make this constructor throw
            // NumberFormatException.
            b = new BigDecimal(Double.toString(v));
        }
        return b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    //保留scale位小数而不是两位小数 float

    public static String decimalNumF(float v, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        if (Float.isNaN(v)) {
            v = 0.00f;
        }
        BigDecimal b = null;
        // The float's exact binary value is used rather than its printed form, so that expansion
        // is what gets rounded. Infinite input throws NumberFormatException.
        b = new BigDecimal(v);
        return b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    /**
     * 提供精确到小数点以后scale位的四舍五入的百分比数值.
     *
     * @param v     需要四舍五入,格式化的数值
     * @param scale 小数点后需要保留的位数
     * @return 四舍五入后的数值
     */
    public static String decimalPrecent(String v, int scale) {

        if (StringUtil.isEmpty(v)) {
            return "--";
        }
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        double dd = 0.0;
        // Null or unparseable text leaves dd at 0.0, giving zero, for example "0.00%" at scale 2,
        // instead of an exception. "0.1234" at scale 2 gives "12.34%".
        try {
            dd = Double.parseDouble(v);
            dd = dd * 100;
        } catch (Exception e) {
        }
        b = new BigDecimal(dd);
        String ff = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        return ff + "%";
    }

    //    不乘以100，直接加%
    public static String decimalnoPrecent(String v, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        double dd = 0.0;
        // Same parse-or-zero handling without scaling: "12.345" at scale 1 gives "12.3%". Null
        // also becomes zero, because parseDouble throws and the catch swallows it.
        try {
            dd = Double.parseDouble(v);
        } catch (Exception e) {
        }
        b = new BigDecimal(dd);
        String ff = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        return ff + "%";
    }
    // 0.0264显示2.64

    public static String decimalPrecentN(String v, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b = null;
        double dd = 0.0;
        try {
            // Null or unparseable text yields zero rather than an exception, for example "0.00" at
            // scale 2.
            dd = Double.parseDouble(v);
            dd = dd * 100;
        } catch (Exception e) {
        }
        b = new BigDecimal(dd);
        String ff = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        return ff;
    }

    /**
     * 提供精确到小数点以后scale位的四舍五入的百分比数值.
     *
     * @param v     需要四舍五入,格式化的百分比数值
     * @param scale 小数点后需要保留的位数
     * @return 四舍五入后的数值
     */
    public static String decimalPrecent(float v, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        if (Float.isNaN(v)) {
            v = 0.00f;
        }
        BigDecimal b = null;
        // The multiplication happens in float before widening; 0.5f at scale 1 gives "50.0%".
        v = v * 100;
        b = new BigDecimal(v);
        String ff = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        return ff + "%";
    }


    /**
     * 提供精确到小数点以后scale位的四舍五入的百分比数值.
     *
     * @param v     需要四舍五入,格式化的百分比数值
     * @param scale 小数点后需要保留的位数
     * @return 四舍五入后的数值
     */
    public static String decimalPrecent(double v, int scale) {

        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        if (Double.isNaN(v)) {
            v = 0.00;
        }
        BigDecimal b = null;
        // The percentage is rounded on the exact binary value of the product; 0.25 at scale 0
        // gives "25%".
        v = v * 100;
        b = new BigDecimal(v);
        String ff = b.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
        return ff + "%";
    }


    /**
     * 格式化金额分割，保留两位小数
     *
     * @param s s
     * @return 以逗号分隔的金额
     */
    public static String fmtMicrometer(String s) {
        // The pattern groups the integer part in threes and always shows two decimals, rounding
        // HALF_EVEN by DecimalFormat's default; symbols follow the default locale. "1234.565"
        // gives "1,234.56".
        DecimalFormat df = new DecimalFormat("###,##0.00");
        try {
            double dVal = Double.parseDouble(s);
        } catch (Exception e) {
        }
        // Formatting the BigDecimal keeps the text's exact digits; null or text BigDecimal cannot
        // parse throws here.
        return df.format(new BigDecimal(s));
    }

    /**
     * 格式化金额分割，不保留小数
     *
     * @param s s
     * @return 以逗号分隔的金额
     */
    public static String fmtMicrometer0(String s) {
        DecimalFormat df = new DecimalFormat("###,##0");
        double dVal = 0.0;
        try {
            // Null or unparseable text stays 0.0 and formats as "0". Rounding is HALF_EVEN, so
            // 1234567.5 gives "1,234,568".
            dVal = Double.parseDouble(s);
        } catch (Exception e) {
        }
        return df.format(dVal);
    }


    /**
     * 整数部分每三位插入一个逗号
     *
     * @param textStr texxt
     */
    public static String addComma(String textStr, EditText editText) {
        // Only the shared strValue depends on editText; the returned text is built from textStr
        // alone.
        strValue = editText.getText().toString().trim();
        strValue = strValue.replaceAll(",", "");
        boolean negative = false;
        //如果包含-号,处理-号
        if (textStr.startsWith("-")) {
            negative = true;
            // The sign is removed so it is not grouped as a digit, and it is restored after
            // grouping.
            textStr = textStr.substring(1);
        }
        //如果包含.号,先保存小数位,然后再处理整数位
        String decimal = null;
        if (textStr.indexOf('.') != -1) {
            // The fraction keeps its leading dot and is appended unchanged, so only integer digits
            // get commas.
            decimal = textStr.substring(textStr.indexOf('.'));
            textStr = textStr.substring(0, textStr.indexOf('.'));
        }
        StringBuilder sb = new StringBuilder(textStr);
        sb.reverse();
        // Commas are inserted into the reversed digits after every three; each insert shifts later
        // positions by one, hence the step of 4. "1234567" reversed is "7654321", inserting at 3
        // gives "765,4321", at 7 gives "765,432,1", and reversing back gives "1,234,567".
        for (int i = 3; i < sb.length(); i = i + 4) {
            sb.insert(i, ',');
        }
        sb.reverse();
        if (negative) { //添加前缀-符号
            sb.insert(0, '-');
        }
        //添加小数位信息
        if (decimal != null) {
            sb.append(decimal);
        }
        return sb.toString();
    }

    /**
     * Exact decimal sum, narrowed to Double only at the end: "0.1" and "0.2" give 0.3, not the
     * 0.30000000000000004 of double addition. Null or non-numeric text throws from the BigDecimal
     * constructor.
     */
    public static Double add(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.add(b2).doubleValue();
    }

    /**
     * Exact difference v1 minus v2, narrowed to Double at the end.
     */
    public static Double sub(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.subtract(b2).doubleValue();
    }

    /**
     * Exact product narrowed to Double; a magnitude beyond the Double range becomes infinity.
     */
    public static Double mul(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.multiply(b2).doubleValue();
    }

    /**
     * The quotient is rounded to 34 significant digits, so "1" / "3" gives a double. A zero
     * divisor throws ArithmeticException.
     */
    public static Double div(String v1, String v2) {
        BigDecimal b1 = new BigDecimal(v1);
        BigDecimal b2 = new BigDecimal(v2);
        return b1.divide(b2, MathContext.DECIMAL128).doubleValue();
    }

    /**
     * 把数字转换为万元和亿元为单位的金额
     *
     * @param amount 原始数字金额
     * @return String    万元或者亿元为单位的金额
     */
    public static String amountConversion(double amount) {

        // Every branch below overwrites this default.
        String result = "0.00" + MILLION_UNIT;
        String amountStr = String.valueOf(amount);
        // Both bounds are exclusive: exactly 1,000,000 and everything below, negatives included,
        // go to the unscaled branch, while exactly 100,000,000 goes to the 亿 branch.
        if (amount > MILLIONS && amount < BILLION) {
            Double amountTemp = amount / MILLION;
            // Rounds at the third decimal in 万: a remainder below one hundred under 50 truncates,
            // otherwise rounds half up. For example 1,234,567 has remainder 67, so 123.4567 rounds
            // to "123.46万".
            if (amount % (MILLION / 100) < MILLION / 200) {
                amountTemp = formatNumber(amountTemp, 2, false);
            } else {
                amountTemp = formatNumber(amountTemp, 2, true);
            }
            // A value that rounds up to 10000.00 万 is shown as 1.00 亿 instead. For example
            // 99,999,999 gives 9999.9999, its remainder 99 rounds up to 10000.0, and the result
            // is "1.00亿".
            if (amountTemp.doubleValue() == MILLION.doubleValue()) {
                result = zeroFill(amountTemp / MILLION) + BILLION_UNIT;
            } else {
                result = zeroFill(amountTemp) + MILLION_UNIT;
            }
        } else {
            if (amount >= BILLION) {
                Double amountTemp = amount / BILLION;
                // The part below one 亿, taken modulo one million (1/100 亿), decides rounding as in
                // the 万 branch. 250,600,000 leaves 600,000, which is not below 500,000, so 2.506
                // rounds up to "2.51亿".
                Double amountLast = amount % BILLION;
                //四舍五入
                if (amountLast % (BILLION / 100) < BILLION / 200) {
                    amountTemp = formatNumber(amountTemp, 2, false);
                } else {
                    amountTemp = formatNumber(amountTemp, 2, true);
                }
                result = zeroFill(amountTemp) + BILLION_UNIT;

            } else {
                // Unscaled amounts are padded to two decimals; 1234.5 gives "1234.50".
                result = zeroFill(amount);
            }
        }
        return result;
    }

    /**
     * 格式化小数
     *
     * @param num      原始数字
     * @param digit    保留小数的位数
     * @param isHalfUp 是否四舍五入
     * @return Double    返回保留指定位数的四舍或收入后的数字
     */
    public static Double formatNumber(double num, int digit, boolean isHalfUp) {

        // new BigDecimal(double) takes the exact binary value, which DOWN truncates and HALF_UP
        // rounds; 123.4567 with two digits gives 123.45 or 123.46.
        BigDecimal bd = new BigDecimal(num);
        if (isHalfUp) {
            return bd.setScale(digit, RoundingMode.HALF_UP).doubleValue();
        } else {
            return bd.setScale(digit, RoundingMode.DOWN).doubleValue();
        }

    }

    /**
     * 给数字末尾加零补位
     *
     * @param num 单精度数字
     * @return String标准格式字符串型数字
     */
    public static String zeroFill(double num) {
        // String.valueOf gives Java's shortest double text, so 12.0 arrives as "12.0".
        String numStr = String.valueOf(num);
        if (numStr.indexOf(".") < 0) {
            numStr = numStr + ".00";
        } else {
            String afterPoint = numStr.substring(numStr.indexOf(".") + 1);
            // Only a single fractional digit is padded. 12.0 gives "12.00", 12.345 stays "12.345",
            // and exponent text such as "1.0E7" has the fraction "0E7" and is left as is.
            if (afterPoint.length() < 2) {
                numStr = numStr + "0";
            }
        }

        return numStr;
    }

    /**
     * 格式化数字类型：将超过一万的数字格式化成万+和亿+有小数点的格式 例：12010.23格式化成1.20万
     *
     * @param num String 格式字符型数字
     * @return String 格式化后的字符型数字
     */
    public static String formatNum(String num) {
        StringBuffer strbf = new StringBuffer();
        // Null or non-numeric text yields "0".
        if (!isNumeric(num)) {
            strbf.append("0");
            return strbf.toString();
        }
        BigDecimal maxVal = new BigDecimal("1000");
        BigDecimal greaterVal = new BigDecimal("10000");
        BigDecimal greatVal = new BigDecimal("100000000");
        BigDecimal inputNum = new BigDecimal(num);
        try {
            String formatStr = "";
            String unit = "";
            // Below 10000 the number is echoed through BigDecimal.toString, so negatives also end
            // up here.
            if (inputNum.compareTo(greaterVal) == -1) {
                strbf.append(inputNum.toString());
                unit = "";
            } else if ((inputNum.compareTo(greaterVal) == 0 && inputNum
                    .compareTo(greaterVal) == 1)
                    || inputNum.compareTo(greatVal) == -1) {
                // Reached for 10000 up to but excluding 100,000,000. Dividing by a power of ten
                // always terminates, so divide without a MathContext does not throw.
                formatStr = inputNum.divide(greaterVal).toString();
                unit = "万";
            } else if ((inputNum.compareTo(greatVal) == 0)
                    || inputNum.compareTo(greatVal) == 1) {
                formatStr = inputNum.divide(greatVal).toString();
                unit = "亿";
            }
            if (!"".equals(formatStr)) {
                // The fraction is truncated to at most two digits: 123456 gives 12.3456 and then
                // "12.34万". A fraction that is exactly "0" is dropped together with its dot, so
                // "10000.0" gives "1.0" and then "1万".
                int i = formatStr.indexOf(".");
                if (i == -1) {
                    strbf.append(formatStr).append(unit);
                } else {
                    i = i + 1;
                    int j = Math.min(i + 2, formatStr.length());
                    if (!formatStr.substring(i, j).equals("0")) {
                        formatStr = formatStr.substring(0, j);
                        strbf.append(formatStr).append(unit);
                    } else {
                        formatStr = formatStr.substring(0, i - 1);
                        strbf.append(formatStr).append(unit);
                    }
                }

            }
        } catch (Exception e) {
        }
        // An empty buffer, for instance after a swallowed exception, falls back to "0".
        if (strbf.length() == 0) {
            strbf.append("0");
        }
        return strbf.toString();
    }

    public static boolean isNumeric(String str) {
        boolean flag = true;
        try {
            // A string counts as numeric exactly when the BigDecimal constructor accepts it, so
            // "1E3" and "-0.5" pass while null and text with commas or spaces fail.
            BigDecimal bigDecimal = new BigDecimal(str);
            str = bigDecimal.toString();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

}

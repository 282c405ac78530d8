/*
 * Static helpers that check and parse numeric strings, round half-up, format amounts and
 * percentages, and write integers and decimals in Chinese numerals. The to*Number methods check
 * the string with isNumber before parsing it. Percentages are scaled by 100 and then rounded
 * through getRoundUp. bigDecimal2chineseNum uses int2chineseNum for the integer part and then
 * appends each digit after the point one by one.
 */
package com.selnovel.common.utils;

import com.blankj.utilcode.util.ObjectUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class MathUtils {
    /**
     * Is the string empty.
     */
    public static boolean isNullString(String value) {
        // The literal text "null" also counts as empty, so JSON-style null strings are treated
        // like missing values.
        return value == null || value.length() == 0 || "null".equals(value);
    }

    /**
     * Convert string to int.
     */
    public static int toIntNumber(String value) {
        // isNumber accepts anything Double.parseDouble accepts, so input such as "1.5" passes this
        // check and then reaches Integer.parseInt, which throws NumberFormatException.
        if (!isNumber(value)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Integer.parseInt(value);
    }

    /**
     * Convert string to float .
     */
    public static float toFloatNumber(String value) {
        if (!isNumber(value)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Float.parseFloat(value);
    }

    /**
     * Convert string to double .
     */
    public static double toDoubleNumber(String value) {
        if (!isNumber(value)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Double.parseDouble(value);
    }

    /**
     * value是否是数字
     */
    public static boolean isNumber(String value) {
        // Null or empty input returns false without parsing; other input is valid exactly when
        // Double.parseDouble succeeds.
        if (ObjectUtils.isEmpty(value)) return false;
        try {
            Double.parseDouble(value);
            return true;
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 判断字符串是不是整数
     */
    public static boolean isInteger(String value) {
        // Null and values outside the int range, such as "3000000000", also return false, because
        // parseInt throws NumberFormatException for both.
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是不是long
     */
    public static boolean isLong(String value){
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是不是浮点数
     */
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // A decimal point is required, so "3" gives false while "3.0" gives true, and "1e3"
            // parses but still gives false.
            if (value.contains(".")) return true;
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 四舍五入
     */
    public static String getRoundUp(BigDecimal decimal, int scale) {
        return decimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getRoundUp(double value, int scale) {
        // new BigDecimal(double) keeps the exact binary value, so 2.675 is really 2.67499… and
        // rounds to "2.67" at scale 2.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String getRoundUp(String value, int scale) {
        // Null, empty or "null" input gives "0" without any scale applied; other text that
        // BigDecimal cannot parse throws NumberFormatException.
        if (isNullString(value)) {
            return "0";
        } else {
            return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    /**
     * Groups thousands and always shows two decimals: 1234567.891 gives "1,234,567.89" and 0 gives
     * "0.00".
     */
    private static final DecimalFormat amountFormat = new DecimalFormat("###,###,###,##0.00");

    /**
     * 获取保留两位的余额
     */
    public static String getAmountValue(double value) {
        return amountFormat.format(value);
    }

    public static String getAmountValue(String value) {
        if (isNullString(value)) {
            // Empty input gives "0", not the two-decimal "0.00" that formatted values get.
            return "0";
        } else {
            return amountFormat.format(Double.parseDouble(value));
        }
    }


    /**
     * 百分比：0.12->12%
     */
    public static String getPercentValue(BigDecimal value, int scale) {
        // No percent sign is added: new BigDecimal("0.12") at scale 2 becomes 12.00 and gives
        // "12.00".
        return getRoundUp(value.multiply(new BigDecimal(100)), scale);
    }

    public static String getPercentValue(double value, int scale) {
        return getPercentValue(new BigDecimal(value), scale);
    }

    public static String getPercentValue(double value) {
        return getPercentValue(new BigDecimal(value), 2);
    }

    /***********************************
     * 输出汉字
     **********************************/
    private static final String[] CN_NUM = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九",};
    /* 单位 */
    private static final String[] CN_UNIT = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千",};
    private static final String CN_NEGATIVE = "负";
    private static final String CN_POINT = "点";

    /**
     * 将整数转换为中文汉字（负数加个负字）
     */
    public static String int2chineseNum(int num) {
        // Handled first because the digit loop would leave an empty string for zero.
        if (num == 0) {
            return CN_NUM[0];
        }
        boolean negative = false;
        StringBuffer unit = new StringBuffer();
        if (num < 0) {
            negative = true;
            num *= -1;
        }

        int m = 0;
        // Adds one numeral-plus-unit pair per digit, lowest first, and CN_UNIT[m] is the unit for
        // position m. Example: 10010 builds 一万零千零百一十零, and the rules below turn it into 一万零一十.
        while (num > 0) {
            int n = num % 10;
            unit.insert(0, CN_NUM[n] + CN_UNIT[m]);
            num = num / 10;
            m++;
        }
        if (negative) {
            unit.insert(0, CN_NEGATIVE);
        }
        String result = unit.toString();
        result = result.replaceAll("零[千百十]", "零");
        result = result.replaceAll("零+万", "万");
        result = result.replaceAll("零+亿", "亿");
        // Example: for 100000001 the earlier rules leave 一亿万零零零一; this rule and the next two turn
        // it into 一亿零一.
        result = result.replaceAll("亿万", "亿零");
        result = result.replaceAll("零+", "零");
        result = result.replaceAll("零$", "");
        return result;
    }

    /**
     * 将BigDecimal值转换为中文汉字（负数加个负字）
     */
    public static String bigDecimal2chineseNum(BigDecimal value) {
        if (value == null) {
            return CN_NUM[0];
        }
        StringBuffer unit = new StringBuffer();
        // Taking abs and stripping trailing zeros first means 3.50 becomes "3.5", and
        // toPlainString keeps 100 as "100" rather than "1E+2".
        String v = value.abs().stripTrailingZeros().toPlainString();
        String[] values = v.split("\\.");

        // The integer part must fit in an int. An integer part of 0 reads 零, so 0.5 gives "零点五".
        unit.append(int2chineseNum(Integer.parseInt(values[0])));
        if (values.length == 2) {
            // 有小数部分
            unit.append(CN_POINT);

            char[] cs = values[1].toCharArray();
            for (int i = 0; i < cs.length; i++) {
                // Each fractional digit is read on its own, so 3.14 gives 三点一四.
                int n = Integer.parseInt(String.valueOf(cs[i]));
                unit.append(CN_NUM[n]);
            }
        }
        // The sign is added last because abs() removed it above, so -0.5 gives 负零点五.
        if (value.signum() == -1) {
            unit.insert(0, CN_NEGATIVE);
        }
        return unit.toString();
    }

    /**
     *  value 是否在[min, max]  之间
     */
    public static boolean checkNumberRange(double value, int min, int max) {
        // Both bounds are inclusive.
        return value >= min && value <= max;
    }

}

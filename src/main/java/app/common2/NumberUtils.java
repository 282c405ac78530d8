/*
 * Number helpers: spelling numbers in Chinese numerals, formatting amounts and percentages,
 * rounding half up, and checking or parsing numeric strings. bigDecimal2chineseNum reuses
 * int2chineseNum for the integer part and then spells each fractional digit. The percent methods
 * scale by 100 and round through getRoundUp. isNullString treats the text null like an empty
 * string, and the toXxxNumber parsers reject what isNumber refuses.
 */
package app.common2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ObjectUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * @describe: 数字处理相关的工具类
 */
public class NumberUtils {
    public static final String NEGATIVE_PREFIX = "负";
    public static final String DECIMAL_POINT = "点";
    /**
     * Groups thousands with commas and always shows two decimals, e.g. 1234.5 gives 1,234.50.
     */
    public static final DecimalFormat AMOUNT_FORMAT = new DecimalFormat("###,###,###,##0.00");
    public static final String[] CHINESE_DIGITS = new String[]{"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    /**
     * Unit for each place counted from the ones digit. Index 4 is the ten-thousand unit and index
     * 8 the hundred-million unit; the ten, hundred and thousand units repeat within each group.
     */
    public static final String[] CHINESE_UNITS = new String[]{"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};

    /**
     * @param source 数字
     * @return 中文数字
     */
    public static String bigDecimal2chineseNum(BigDecimal source) {
        if (source == null) {
            return CHINESE_DIGITS[0];
        }
        StringBuffer chineseBuffer = new StringBuffer();

        // stripTrailingZeros turns 2.50 into 2.5 and 3.00 into 3 with no decimal point.
        // toPlainString avoids exponent form, so 1000, which strips to 1E+3, still prints as 1000.
        BigDecimal absNum = source.abs().stripTrailingZeros();
        String[] parts = absNum.toPlainString().split("\\.");
        int integerPart = Integer.parseInt(parts[0]);
        chineseBuffer.append(int2chineseNum(integerPart));
        if (parts.length == 2) {
            chineseBuffer.append(DECIMAL_POINT);
            char[] decimalPart = parts[1].toCharArray();
            for (int i = 0; i < decimalPart.length; i++) {
                // Fractional digits are spelled one by one rather than as a number, so 0.05 gives
                // 零点零五.
                int pos = Integer.parseInt(String.valueOf(decimalPart[i]));
                chineseBuffer.append(CHINESE_DIGITS[pos]);
            }
        }
        // The sign comes from the original value, since absNum has dropped it.
        if (source.signum() == -1) {
            chineseBuffer.insert(0, NEGATIVE_PREFIX);
        }
        return chineseBuffer.toString();
    }


    /**
     * 获取精度后的金额, ###,###,###,##0.00
     */
    public static String getAmountValue(String source) {
        // Null, empty or the text null yields 0 without decimals, not 0.00.
        if (isNullString(source)) {
            return "0";
        }
        return AMOUNT_FORMAT.format(Double.parseDouble(source));
    }

    /**
     * 获取精度后的金额, ###,###,###,##0.00
     */
    public static String getAmountValue(double source) {
        return AMOUNT_FORMAT.format(source);
    }


    /**
     * 四舍五入,设置精度
     */
    public static String getRoundUp(double source, int scale) {
        return new BigDecimal(source).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 四舍五入,设置精度
     */
    public static String getRoundUp(BigDecimal source, int scale) {
        return source.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 四舍五入,设置精度
     */
    public static String getRoundUp(String source, int scale) {
        if (isNullString(source)) {
            return "0";
        }
        // Parsing the string keeps its exact decimal value, so "2.345" at scale 2 rounds half up
        // to 2.35.
        return new BigDecimal(source).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 获取百分数表现形式,如10.00,默认精度为2
     *
     * @param source 源数字
     */
    public static String getPercentValue(double source) {
        return getPercentValue(new BigDecimal(source), 2);
    }


    /**
     * 获取百分数表现形式,如10.00
     *
     * @param source 源数字
     * @param scale  精度
     */
    public static String getPercentValue(double source, int scale) {
        return getPercentValue(new BigDecimal(source), scale);
    }

    /**
     * 获取百分数表现形式,如10.00
     *
     * @param source 源数字
     * @param scale  精度
     */
    public static String getPercentValue(BigDecimal source, int scale) {
        // Multiplies by 100 and then rounds, e.g. a BigDecimal of 0.12345 at scale 2 gives 12.35.
        return getRoundUp(source.multiply(new BigDecimal(100)), scale);
    }

    /**
     * @param source 数字
     * @return 中文数字
     */
    public static String int2chineseNum(int source) {
        if (source == 0) {
            return CHINESE_DIGITS[0];
        }
        int temp = source;
        StringBuffer chineseBuffer = new StringBuffer();
        if (source < 0) {
            temp *= -1;
        }
        // Digits are taken from the ones place upward, and each is prepended with its place unit.
        // So 1005 first builds 一千零百零十五 before the cleanup below.
        int pos_number = 0;
        while (temp > 0) {
            chineseBuffer.insert(0, CHINESE_DIGITS[temp % 10] + CHINESE_UNITS[pos_number]);
            temp /= 10;
            ++pos_number;
        }
        if (source < 0) {
            chineseBuffer.insert(0, NEGATIVE_PREFIX);
        }
        // Order matters. A zero's unit is dropped first. Zeros before 万 or 亿 then vanish. 亿万
        // becomes 亿零 when a whole ten-thousand group is empty. Runs of zeros then collapse, and a
        // trailing zero goes. So 1005 ends as 一千零五, and 100000000 as 一亿.
        return chineseBuffer.toString().replaceAll("零[千百十]", "零")
                .replaceAll("零+万", "万").replaceAll("零+亿", "亿")
                .replaceAll("亿万", "亿零").replaceAll("零+", "零").replaceAll("零$", "");
    }

    /**
     * 判断是否为Double类型
     */
    public static boolean isDouble(String value) {
        try {
            Double.parseDouble(value);
            // Only text that parses and contains a decimal point counts, so 5 gives false and 5.0
            // gives true.
            if (value.contains(".")) {
                return true;
            }
            return false;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断是否为Integer类型
     */
    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断是否为Long类型
     */
    public static boolean isLong(String value) {
        try {
            Long.parseLong(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 判断字符串是否为空
     */
    public static boolean isNullString(@Nullable String content) {
        // The four-letter text null is treated the same as an empty string.
        if (content == null || content.length() == 0 || "null".equals(content)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否是数字
     */
    public static boolean isNumber(String str) {
        // Anything Double.parseDouble accepts counts, such as 1e3 or NaN.
        if (ObjectUtils.isEmpty(str)) {
            return false;
        }
        try {
            Double.parseDouble(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @param str:字符串数字
     */
    public static double toDoubleNumber(@NonNull String str) {
        if (!isNumber(str)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Double.parseDouble(str);
    }

    public static float toFloatNumber(@NonNull String str) {
        if (!isNumber(str)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Float.parseFloat(str);
    }

    public static int toIntNumber(@NonNull String str) {
        if (!isNumber(str)) {
            throw new NumberFormatException("输入的数字非法");
        }
        return Integer.parseInt(str);
    }

    /**
     * @param startNumber  起始数字
     * @param endNumber    结束数字
     * @param currentValue 检查的数字
     */
    public static boolean checkNumberRange(double currentValue, int startNumber, int endNumber) {
        // Both ends are inclusive, so 5.0 is inside the range 1 to 5.
        if (currentValue < startNumber || currentValue > endNumber) {
            return false;
        }
        return true;
    }
}

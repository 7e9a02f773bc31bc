/*
 * Static helpers with no state: a null-or-length check and two conversions between amounts and
 * hundredths.
 */
package com.telralor.android.utils;

import java.math.BigDecimal;

/**
 * 字符串工具：判空，以及积分/金额在“分”（百分之一）与显示文本之间的换算。
 */
public class StringUtil {

    private static final BigDecimal HUNDRED = new BigDecimal(100);

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * 以分为单位的数额转成两位小数的显示文本，例如 1250 得到 "12.50"，-5 得到 "-0.05"。
     */
    public static String toG(long amount) {
        // Dividing any long by 100 at two decimal places is exact, so ROUND_UNNECESSARY never has
        // to round here; toPlainString keeps large results out of exponent notation.
        return BigDecimal.valueOf(amount).divide(HUNDRED, 2, BigDecimal.ROUND_UNNECESSARY).toPlainString();
    }

    /**
     * 整数数额转成以分为单位的文本，例如 12 得到 "1200"。
     */
    public static String toMG(long amount) {
        return String.valueOf(amount * 100);
    }
}

/*
 * Checks StringUtil's emptiness test and its conversions between whole units and hundredths.
 */
package com.telralor.android.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StringUtilTest {

    @Test
    public void isEmptyOnlyForNullOrNoCharacters() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty(""));
        // Whitespace counts as content, so a single space is not empty.
        assertFalse(StringUtil.isEmpty(" "));
    }

    @Test
    public void amountsInHundredthsConvertBothWays() {
        // toG divides by 100 and keeps two decimals: 1250 gives 12.50, -5 keeps its sign as -0.05,
        // and 0 gives 0.00.
        assertEquals("12.50", StringUtil.toG(1250));
        assertEquals("-0.05", StringUtil.toG(-5));
        assertEquals("0.00", StringUtil.toG(0));
        // toMG goes the other way, multiplying by 100: 12 gives 1200.
        assertEquals("1200", StringUtil.toMG(12));
    }
}

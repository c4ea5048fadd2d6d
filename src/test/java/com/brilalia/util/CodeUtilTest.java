/*
 * Checks the two money formats. formatMoney groups digits by thousands with commas and keeps the
 * sign. formatAmountShort divides by a thousand, a million or a billion, adds K, M or B, and drops
 * zero decimals: 2000000000 gives 2B and 12500 gives 12.5K. Values under 1000, such as 999, are
 * left as they are.
 */
package com.brilalia.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Plain JUnit with no runner, since only static formatting is tested.
 */
public class CodeUtilTest {

    @Test
    public void moneyIsGroupedByThousands() {
        assertEquals("10,000", CodeUtil.formatMoney(10000));
        assertEquals("-1,500", CodeUtil.formatMoney(-1500));
        assertEquals("999", CodeUtil.formatMoney(999));
    }

    @Test
    public void seatMoneyIsShortened() {
        assertEquals("1.25M", CodeUtil.formatAmountShort(1250000));
        assertEquals("12.5K", CodeUtil.formatAmountShort(12500));
        assertEquals("999", CodeUtil.formatAmountShort(999));
        assertEquals("2B", CodeUtil.formatAmountShort(2000000000));
    }
}

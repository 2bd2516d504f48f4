/*
 * Checks the money and date helpers on sample inputs: grouping and fixed decimals, the fallbacks
 * for null or unparsable text, and day counts between timestamps given in seconds.
 */
package com.pelvatix.base;

import static com.pelvatix.base.format.BaseExtensionsKtKt.daysBetween;
import static com.pelvatix.base.format.BaseExtensionsKtKt.formatAmount;
import static com.pelvatix.base.format.BaseExtensionsKtKt.formatMoneyTwoDecimals;
import static com.pelvatix.base.format.BaseExtensionsKtKt.formatMoneyWithPattern;
import static com.pelvatix.base.format.BaseExtensionsKtKt.formatPrice;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatTest {

    @Test
    public void moneyHasTwoDecimalsAndFallsBackOnBadInput() {
        assertEquals("1,234.50", formatMoneyTwoDecimals("1234.5"));
        assertEquals("0.50", formatMoneyTwoDecimals("0.5"));
        assertEquals("0.00", formatMoneyTwoDecimals(null));
        assertEquals("0.00", formatMoneyTwoDecimals("abc"));
        assertEquals("1234.50", formatAmount("1234.5"));
        assertEquals("0.50", formatAmount("0.5"));
        assertEquals("0.50", formatPrice("0.5"));
        assertEquals("1,234.5", formatMoneyWithPattern("1234.5", "#,###.##"));
        // An unparsable amount comes back as the pattern text itself, not as a zero.
        assertEquals("#.00", formatMoneyWithPattern("x", "#.00"));
    }

    @Test
    public void daysBetweenSecondTimestamps() {
        // 172800 seconds is 48 hours, so the difference from 0 is 2 days; a null end gives -1.
        assertEquals(2, daysBetween("172800", "0"));
        assertEquals(-1, daysBetween("172800", null));
    }
}

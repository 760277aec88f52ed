/*
 * Checks Check's tap timing: after a wait longer than the gap a tap counts, a second tap straight
 * after does not, and isLongClick is never true twice in a row.
 */
package com.eltetor.rabbit.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CheckTest {
    @Test
    public void aTapCountsOnlyAfterTheGap() throws Exception {
        Check.isFastClick();
        Thread.sleep(1100);
        assertTrue(Check.isFastClick());
        assertFalse(Check.isFastClick());
        assertFalse(Check.isLongClick() && Check.isLongClick());
    }
}

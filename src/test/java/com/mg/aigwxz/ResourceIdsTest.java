/*
 * Pins the generated values of view ids that code refers to by number. If a resource change
 * renumbers any of them, this test fails.
 */
package com.mg.aigwxz;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The code clicks some views by literal id: those ids must keep their numbers. */
@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {
    @Test
    public void literalIdsKeepTheirValues() {
        // Each assertion compares the literal the code uses with the id generated in R.
        assertEquals(2131296745, R.id.iv_back);
        assertEquals(2131296809, R.id.ll_collect);
        assertEquals(2131296889, R.id.m_collect_ll);
        assertEquals(2131297560, R.id.tv_change);
        assertEquals(2131297562, R.id.tv_clear);
        assertEquals(2131297605, R.id.tv_paste);
        assertEquals(2131297620, R.id.tv_start_create);
        assertEquals(2131297633, R.id.tv_vip);
    }
}

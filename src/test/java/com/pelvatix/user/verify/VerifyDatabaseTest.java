/*
 * Checks the verification draft table through the database manager singleton. A draft saved under
 * a settle id is read back after the manager is released and fetched again. A second save with the
 * same settle id replaces the first instead of adding a row. An unknown id gives null, and
 * clearAll empties the table.
 */
package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvatix.base.common.BaseApplication;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.greendao.utils.BaseDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyDatabaseTest {

    /**
     * Releases the manager so the next test starts from a freshly opened session.
     */
    @After
    public void release() {
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** A verification draft is stored by settle id and read back after the session is reopened; a new save replaces it. */
    @Test
    public void draftSurvivesReopeningTheDatabase() {
        VerifiedTable draft = new VerifiedTable();
        draft.setSettleId("3001");
        draft.setCompanyName("杭州测试有限公司");
        BaseDBManager.getInstance().saveVerifiedTable(draft);
        // Released before the query, so the read goes through a manager fetched anew.
        BaseDBManager.getInstance().release();
        assertEquals("杭州测试有限公司", BaseDBManager.getInstance().queryVerifiedTable("3001").getCompanyName());

        VerifiedTable edited = new VerifiedTable();
        edited.setSettleId("3001");
        edited.setCompanyName("杭州测试二号有限公司");
        BaseDBManager.getInstance().saveVerifiedTable(edited);
        assertEquals("杭州测试二号有限公司", BaseDBManager.getInstance().queryVerifiedTable("3001").getCompanyName());
        // Still one row after the second save of 3001, so saving replaces by settle id.
        assertEquals(1, BaseDBManager.getInstance().getDaoSession().getVerifiedTableDao().count());
        assertNull(BaseDBManager.getInstance().queryVerifiedTable("3002"));

        BaseDBManager.getInstance().clearAll();
        assertNull(BaseDBManager.getInstance().queryVerifiedTable("3001"));
    }
}

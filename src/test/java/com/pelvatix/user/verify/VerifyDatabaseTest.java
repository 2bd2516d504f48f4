package com.pelvatix.user.verify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.pelvatix.base.common.BaseApplication;
import com.pelvatix.greendao.VerifiedTable;
import com.pelvatix.greendao.VerifiedTableDao;
import com.pelvatix.greendao.utils.BaseDBManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyDatabaseTest {

    @After
    public void release() {
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();
    }

    /** A verification draft is stored by settle id and read back after the session is reopened. */
    @Test
    public void draftSurvivesReopeningTheDatabase() {
        VerifiedTable draft = new VerifiedTable();
        draft.setSettleId("3001");
        draft.setCompanyName("杭州测试有限公司");
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getVerifiedTableDao().insertOrReplace(draft);
        BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).release();

        VerifiedTableDao dao = BaseDBManager.getInstance(RuntimeEnvironment.getApplication()).getDaoSession().getVerifiedTableDao();
        VerifiedTable back = dao.queryBuilder().where(VerifiedTableDao.Properties.SettleId.eq("3001")).unique();
        assertEquals("杭州测试有限公司", back.getCompanyName());
        assertNull(dao.queryBuilder().where(VerifiedTableDao.Properties.SettleId.eq("3002")).unique());
    }
}

/*
 * Gets the user provider from ARouter by its route and hands it a settle unit, a shop and a
 * cashier. The test then checks that each id lands in PreferenceStore under the key other modules
 * read, with the cashier id stored as a long. Every id has a different value (31, 52, 7, 9), so a
 * mix-up between keys would show.
 */
package com.pelvatix.user;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.kotlin.base.common.PreferenceStore;
import com.pelvatix.provider.common.data.CasherInfoResponse;
import com.pelvatix.provider.common.data.Settle;
import com.pelvatix.provider.common.data.Shop;
import com.pelvatix.provider.common.router.service.PelvatixUserProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionServiceTest {

    /** The user provider keeps the chosen ids as the numbers that the other modules read. */
    @Test
    public void providerKeepsTheIdsThatOtherModulesRead() {
        PelvatixUserProvider provider = (PelvatixUserProvider) ARouter.getInstance()
                .build("/hualalapay_user/user_provider").navigation();
        Settle settle = new Settle();
        settle.setSettleID(31);
        settle.setGroupID(7);
        provider.setSettle(settle);
        // By constructor position the shop has group 7, settle 31 and shop id 52, and 52 is the
        // shop id read back.
        provider.setShop(new Shop(7, "集团", "", 31, "一号结算", 52, "", "一号店", "", null, ""));
        CasherInfoResponse cashier = new CasherInfoResponse();
        cashier.setId(9);
        cashier.setShopID(52);
        provider.setCasherInfo(cashier);

        assertEquals(31, PreferenceStore.INSTANCE.getInt("settleId"));
        assertEquals(52, PreferenceStore.INSTANCE.getInt("shopId"));
        assertEquals(7, PreferenceStore.INSTANCE.getInt("groupID"));
        // The cashier id is read with getLong, while the other three ids are read with getInt.
        assertEquals(9L, PreferenceStore.INSTANCE.getLong("cashierId"));
    }
}

// Part of AppreciationActivityInjector.kt (GUIDE.md, Mending 4): the inject methods of the screens
// not yet in the build, as they stand. Each goes back into AppreciationActivityInjector.kt when its
// screen is built.

import com.pelvatix.appreciation.ui.activity.PayBillListActivity
import com.pelvatix.appreciation.ui.fragment.FilteringAppreciationFragment

    fun injectPayBillList(target: PayBillListActivity)

    /**
     * The fragment goes through the same interface as the activities, so one component serves both
     * kinds of screen.
     */
    fun injectFilteringAppreciation(target : FilteringAppreciationFragment)

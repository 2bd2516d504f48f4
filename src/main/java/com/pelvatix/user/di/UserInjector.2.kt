// Part of UserInjector.kt (GUIDE.md, Mending 4): the inject methods of the user screens not yet in the
// build, moved here as they stand. Each goes back into UserInjector.kt when its screen is built.

import com.pelvatix.home.ui.fragment.MembershipSignListFragment
import com.pelvatix.home.ui.fragment.WithholdSignListFragment
import com.pelvatix.user.ui.activity.AuthenticationReportStatusActivity
import com.pelvatix.user.ui.activity.AutoDecRecordListActivity
import com.pelvatix.user.ui.activity.AutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.BankSearchActivity
import com.pelvatix.user.ui.activity.ChooseMemberActivity
import com.pelvatix.user.ui.activity.ChooseShopActivity
import com.pelvatix.user.ui.activity.NoSignAutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.ProjectDetailActivity
import com.pelvatix.user.ui.activity.ServiceDetailActivity
import com.pelvatix.user.ui.fragment.ChooseStoreFragment
import com.pelvatix.user.ui.fragment.UserSettingFragment

    fun inject(target: UserSettingFragment)











    fun inject(target: ChooseStoreFragment)






    fun inject(target: BankSearchActivity)

    fun inject(target: AuthenticationReportStatusActivity)


    fun inject(target: ChooseShopActivity)






    fun inject(target: ProjectDetailActivity)



    fun inject(target: ChooseMemberActivity)




    fun inject(target: AutoDeductionDetailActivity)

    /**
     * This is another com.pelvatix.home fragment served by this injector. Its dependencies come
     * from whatever this injector provides.
     */
    fun inject(target: MembershipSignListFragment)




    /**
     * The overloads have no required order. Entries differ only in parameter type, so a duplicate
     * type here is a redeclaration compile error, not a silent override.
     */

    fun inject(target: AutoDecRecordListActivity)

    fun inject(target: NoSignAutoDeductionDetailActivity)



    fun inject(target: ServiceDetailActivity)

    /**
     * This is the third com.pelvatix.home fragment routed through this interface, along with the
     * contract and membership sign lists.
     */
    fun inject(target: WithholdSignListFragment)



    /**
     * The XW fragments are separate types from PiecesInfoFragment, LegalPersonCertificateFragment
     * and VerifyFinishFragment. Each needs its own overload even where the screens match.
     */




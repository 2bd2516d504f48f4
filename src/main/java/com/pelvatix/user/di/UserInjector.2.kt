// Part of UserInjector.kt (GUIDE.md, Mending 4): the inject methods of the user screens not yet in the
// build, moved here as they stand. Each goes back into UserInjector.kt when its screen is built.

import com.pelvatix.home.ui.fragment.ContractListFragment
import com.pelvatix.home.ui.fragment.MembershipSignListFragment
import com.pelvatix.home.ui.fragment.WithholdSignListFragment
import com.pelvatix.user.ui.activity.AutoDecRecordListActivity
import com.pelvatix.user.ui.activity.AutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.BankSearchActivity
import com.pelvatix.user.ui.activity.ChooseMemberActivity
import com.pelvatix.user.ui.activity.ChooseShopActivity
import com.pelvatix.user.ui.activity.ContractBillListActivity
import com.pelvatix.user.ui.activity.ContractDetailActivity
import com.pelvatix.user.ui.activity.ContractListActivity
import com.pelvatix.user.ui.activity.NoSignAutoDeductionDetailActivity
import com.pelvatix.user.ui.activity.ProjectDetailActivity
import com.pelvatix.user.ui.activity.ServiceDetailActivity
import com.pelvatix.user.ui.fragment.ChooseStoreFragment
import com.pelvatix.user.ui.fragment.UserSettingFragment

    fun inject(target: UserSettingFragment)











    fun inject(target: ChooseStoreFragment)






    fun inject(target: BankSearchActivity)



    fun inject(target: ChooseShopActivity)






    fun inject(target: ProjectDetailActivity)

    fun inject(target: ContractListActivity)

    fun inject(target: ContractDetailActivity)

    fun inject(target: ChooseMemberActivity)


    /**
     * This target comes from the com.pelvatix.home package, yet it is injected through the user
     * module's injector. Moving or renaming that fragment means updating the import here too.
     */
    fun inject(target: ContractListFragment)

    fun inject(target: ContractBillListActivity)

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




// Part of UserInjector.kt (GUIDE.md, Mending 4): the inject methods of the user screens not yet in the
// build, moved here as they stand. Each goes back into UserInjector.kt when its screen is built.

import com.pelvatix.home.ui.fragment.ContractListFragment
import com.pelvatix.user.ui.activity.BankSearchActivity
import com.pelvatix.user.ui.activity.ContractBillListActivity
import com.pelvatix.user.ui.activity.ContractDetailActivity
import com.pelvatix.user.ui.activity.ContractListActivity


















    fun inject(target: BankSearchActivity)










    fun inject(target: ContractListActivity)

    fun inject(target: ContractDetailActivity)



    /**
     * This target comes from the com.pelvatix.home package, yet it is injected through the user
     * module's injector. Moving or renaming that fragment means updating the import here too.
     */
    fun inject(target: ContractListFragment)

    fun inject(target: ContractBillListActivity)






    /**
     * The overloads have no required order. Entries differ only in parameter type, so a duplicate
     * type here is a redeclaration compile error, not a silent override.
     */









    /**
     * The XW fragments are separate types from PiecesInfoFragment, LegalPersonCertificateFragment
     * and VerifyFinishFragment. Each needs its own overload even where the screens match.
     */




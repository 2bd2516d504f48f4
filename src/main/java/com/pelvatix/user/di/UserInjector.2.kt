// Part of UserInjector.kt: the inject methods of the user screens not yet in the
// build, moved here as they stand. Each goes back into UserInjector.kt when its screen is built.

import com.pelvatix.user.ui.activity.BankSearchActivity


















    fun inject(target: BankSearchActivity)





















    /**
     * The overloads have no required order. Entries differ only in parameter type, so a duplicate
     * type here is a redeclaration compile error, not a silent override.
     */









    /**
     * The XW fragments are separate types from PiecesInfoFragment, LegalPersonCertificateFragment
     * and VerifyFinishFragment. Each needs its own overload even where the screens match.
     */




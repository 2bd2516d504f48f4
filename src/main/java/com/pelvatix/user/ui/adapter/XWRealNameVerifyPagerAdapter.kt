/*
 * Drives a five-step real-name verification flow in a ViewPager. Each position maps through
 * XWRealNameVerifyType to a new step fragment, and the titles array supplies both the page count
 * and the captions. As a FragmentStatePagerAdapter, it may destroy the fragments of pages scrolled
 * away and save their state, so getItem creates a step anew when it is revisited.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.XWRealNameVerifyType
import com.pelvatix.user.ui.fragment.BindInfoFragment
import com.pelvatix.user.ui.fragment.BusinessInfoFragment
import com.pelvatix.user.ui.fragment.XWLegalPersonCertificateFragment
import com.pelvatix.user.ui.fragment.XWPiecesInfoFragment
import com.pelvatix.user.ui.fragment.XWVerifyFinishFragment

class XWRealNameVerifyPagerAdapter(fm: FragmentManager, context: Context) : FragmentStatePagerAdapter(fm) {

    /**
     * Title order must match the declaration order of XWRealNameVerifyType. getCount uses this
     * array, and getItem indexes the enum by the same position.
     */
    private val titles = arrayOf(context.getString(R.string.tv_xw_real_name_verify_legal_person_info),
            context.getString(R.string.tv_xw_real_name_verify_bind_card_info),
            context.getString(R.string.tv_xw_real_name_verify_legal_pieces_info),
            context.getString(R.string.tv_xw_real_name_verify_business_info),
            context.getString(R.string.tv_xw_real_name_verify_finish))

    override fun getItem(arg: Int): Fragment {
        val type = XWRealNameVerifyType.values()[arg]
        // The when covers every enum value with no else, so adding a type fails to compile until
        // it gets a branch here and a title above.
        return when (type) {
            XWRealNameVerifyType.LEGAL_PERSON_INFO ->XWLegalPersonCertificateFragment()
            XWRealNameVerifyType.BIND_CARD_INFO -> BindInfoFragment()
            XWRealNameVerifyType.PIECES_INFO -> XWPiecesInfoFragment()
            XWRealNameVerifyType.BUSINESS_INFO -> BusinessInfoFragment()
            XWRealNameVerifyType.FINISH -> XWVerifyFinishFragment()
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }
}

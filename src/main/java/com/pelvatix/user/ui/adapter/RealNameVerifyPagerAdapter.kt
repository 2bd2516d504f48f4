/*
 * Supplies the six pages of a real-name verification flow to a view pager, one fragment per
 * RealNameVerifyType constant. Page titles are string resources read once at construction, and
 * getCount returns their number. The company type and reedit flag given to the constructor are
 * passed to the pages that take arguments.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.RealNameVerifyType
import com.pelvatix.user.ui.fragment.LegalPersonCertificateFragment
import com.pelvatix.user.ui.fragment.PiecesInfoFragment
import com.pelvatix.user.ui.fragment.SettleAccountFragment
import com.pelvatix.user.ui.fragment.StoreInfoFragment
import com.pelvatix.user.ui.fragment.VerifyFinishFragment
import com.pelvatix.user.ui.fragment.VerifyRealNameFragment

class RealNameVerifyPagerAdapter(companyType: String, isReedit: Boolean?, fm: FragmentManager, context: Context)
    : FragmentStatePagerAdapter(fm) {
    private val titles: Array<String>
    private var companyType: String
    private var isReedit: Boolean?


    init {
        // Title order must match the declaration order of RealNameVerifyType, because getItem maps
        // a position to the constant with the same ordinal and getPageTitle uses the same index.
        titles = arrayOf(context.getString(R.string.tv_real_name_verify_company_certificate),
                context.getString(R.string.tv_real_name_verify_legal_person_certificate),
                context.getString(R.string.tv_real_name_verify_pieces_info),
                context.getString(R.string.tv_real_name_verify_settle_name),
                context.getString(R.string.tv_real_name_verify_shop_info),
                context.getString(R.string.tv_real_name_verify_finish))
        this.companyType = companyType
        this.isReedit = isReedit
    }

    override fun getItem(position: Int): Fragment {
        // A new fragment is built on each call; a position outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        return when (RealNameVerifyType.values()[position]) {
            // Only the company certificate and settle pages get an arguments bundle, and both
            // carry companyType under the same key.
            RealNameVerifyType.COMPANY_CERTIFICATE -> VerifyRealNameFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("/hualalapay_user/verify_company_type", companyType)
                }
            }
            RealNameVerifyType.PERSON_CERTIFICATE -> LegalPersonCertificateFragment()
            RealNameVerifyType.PIECES_INFO -> PiecesInfoFragment()
            // The settle page also receives the reedit flag, with null passed as false.
            RealNameVerifyType.SETTLE_NAME -> SettleAccountFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("/hualalapay_user/verify_company_type", companyType)
                    putBoolean("/hualalapay_user/verify_company_reedit", isReedit ?: false)
                }
            }
            RealNameVerifyType.SHOP_INFO -> StoreInfoFragment()
            RealNameVerifyType.FINISH -> VerifyFinishFragment()
        }
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence {
        return titles[position]
    }

}

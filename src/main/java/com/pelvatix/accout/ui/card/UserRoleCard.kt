/*
 * Fills a user header card with a masked phone number, a role badge, the display name and a
 * verification-status row. loginType 1 selects the yellow badge with a possible status row, and
 * every other value, null included, selects the red badge with no row. Each branch also sets pixel
 * margins on the logo, arrow and info block to fill the space left by the status row. The status
 * string is compared with localized resource strings, both to decide visibility and to choose the
 * navigation route on click.
 */
package com.pelvatix.accout.ui.card

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R

class UserRoleCard(private val loginType: Int?, private val phone: String?, private val mName: String?, private val status: String?) : CardProvider<UserRoleCard>() {


    /**
     * Returns the raw status string given to the constructor.
     */
    fun getStatus() = status
    override fun render(view: View, card: Card) {
        super.render(view, card)
        // Keeps the first three and the last four characters of an 11-digit number, so
        // "13812345678" shows as "138****5678". Any non-blank phone must be at least 11 characters
        // long, or substring throws. A null or blank phone leaves the text view unchanged.
        phone?.apply {
            if (!isEmpty() && trim().isNotEmpty()) view.findViewById<TextView>(R.id.mPhoneNumberTv).text = substring(0, 3) + "****" + substring(7, 11)
        }
        view.findViewById<TextView>(R.id.mRoleTv).text = if (loginType == 1) context.getText(R.string.tv_role_settle_admin) else context.getText(R.string.tv_role_store_admin)
        if (loginType == 1) {
            view.findViewById<TextView>(R.id.mRoleTv).setBackgroundResource(R.drawable.border_all_yellow)
            view.findViewById<TextView>(R.id.mRoleTv).setTextColor(Color.parseColor("#764d0b"))
            view.findViewById<LinearLayout>(R.id.mStatusLL).visibility = View.VISIBLE
            // The row is hidden for a missing status or for the success and no-need texts. Because
            // the match is on resource strings, the caller must pass status text in the same
            // locale.
            if (status.isNullOrEmpty() || status==context.getString(R.string.tv_mine_authentication_success) ||status==context.getString(R.string.tv_mine_authentication_no_need)){
                view.findViewById<LinearLayout>(R.id.mStatusLL).visibility = View.GONE
                val userLogoIv = view.findViewById<ImageView>(R.id.mUserLogoIv)
                val lp = userLogoIv.layoutParams as RelativeLayout.LayoutParams
                // setMargins takes raw pixels, not dp. These larger offsets move the logo, arrow
                // and info block down into the space the hidden row would use.
                lp.setMargins(0, 70, 0, 0)
                userLogoIv.layoutParams = lp
                val rightIv = view.findViewById<ImageView>(R.id.mRightIv)
                val rp = rightIv.layoutParams as RelativeLayout.LayoutParams
                rp.setMargins(0, 110, 21, 0)
                rightIv.layoutParams = rp //需要定位的控件布局属性
                val infoLL = view.findViewById<LinearLayout>(R.id.mInfoLL)
                val mi = infoLL.layoutParams as RelativeLayout.LayoutParams
                mi.setMargins(14, 75, 14, 0)
                infoLL.layoutParams = mi //需要定位的控件布局属性
            }else{
                // With the row visible, smaller offsets (0, 40, 5) keep the same views above it.
                val userLogoIv = view.findViewById<ImageView>(R.id.mUserLogoIv)
                val lp = userLogoIv.layoutParams as RelativeLayout.LayoutParams
                lp.setMargins(0, 0, 0, 0)
                userLogoIv.layoutParams = lp
                val rightIv = view.findViewById<ImageView>(R.id.mRightIv)
                val rp = rightIv.layoutParams as RelativeLayout.LayoutParams
                rp.setMargins(0, 40, 21, 0)
                rightIv.layoutParams = rp //需要定位的控件布局属性
                val infoLL = view.findViewById<LinearLayout>(R.id.mInfoLL)
                val mi = infoLL.layoutParams as RelativeLayout.LayoutParams
                mi.setMargins(14, 5, 14, 0)
                infoLL.layoutParams = mi //需要定位的控件布局属性
            }
            // The name is assigned even when null, which clears the text view.
            view.findViewById<TextView>(R.id.mNameTv).text = mName
        } else {
            if (!mName.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.mNameTv).text = mName
            } else {
                // A missing name falls back to the store admin role label.
                view.findViewById<TextView>(R.id.mNameTv).text = context.getText(R.string.tv_role_store_admin)
            }
            view.findViewById<TextView>(R.id.mRoleTv).setBackgroundResource(R.drawable.border_all_red)
            view.findViewById<TextView>(R.id.mRoleTv).setTextColor(Color.parseColor("#ffffff"))
            // Non-type-1 users never see the status row and get the same shifted margins as the
            // hidden-row case above.
            view.findViewById<LinearLayout>(R.id.mStatusLL).visibility = View.GONE
            val userLogoIv = view.findViewById<ImageView>(R.id.mUserLogoIv)
            val lp = userLogoIv.layoutParams as RelativeLayout.LayoutParams
            lp.setMargins(0, 70, 0, 0)
            userLogoIv.layoutParams = lp
            val rightIv = view.findViewById<ImageView>(R.id.mRightIv)
            val rp = rightIv.layoutParams as RelativeLayout.LayoutParams
            rp.setMargins(0, 110, 21, 0)
            rightIv.layoutParams = rp //需要定位的控件布局属性
            val infoLL = view.findViewById<LinearLayout>(R.id.mInfoLL)
            val mi = infoLL.layoutParams as RelativeLayout.LayoutParams
            mi.setMargins(14, 75, 14, 0)
            infoLL.layoutParams = mi //需要定位的控件布局属性
        }
        // The status text is set even when its row is hidden.
        view.findViewById<TextView>(R.id.mStatusTv).text = status
        // Not verified opens the verify option page. In-progress opens the status page with 0, and
        // failed opens it with 1. Any other status does nothing on click.
        view.findViewById<LinearLayout>(R.id.mStatusLL).setOnClickListener {
            if (status == context!!.getString(R.string.tv_mine_authentication_no)) {
                ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation()
            } else if (status == context!!.getString(R.string.tv_mine_authenticationing)) {
                ARouter.getInstance().build("/hualalapay_user/real_name_verify_status").withInt("status", 0).navigation()
            } else if (status == context!!.getString(R.string.tv_mine_authentication_fail)) {
                ARouter.getInstance().build("/hualalapay_user/real_name_verify_status").withInt("status", 1).navigation()
            }
        }

    }

}

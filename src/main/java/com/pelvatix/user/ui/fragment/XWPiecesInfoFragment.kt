/*
 * This page collects the micro-merchant's business area and shop address into the IndividualInfo
 * draft. Tapping the area field queries level 1 under parent "0". showArea opens
 * AddressSelectDialog on that answer. Each pick in onAreaSelected, or each query from the dialog
 * in onAreaQuery, sets areaLevel and asks the presenter for the next level, and showArea hands
 * that answer to the open dialog. The draft is read by settle ID, from the database and then from
 * XiaoWeiRNameVerifyActivity.individualInfo, and next writes it to both.
 */
package com.pelvatix.user.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.kotlin.base.ui.fragment.BaseMvpFragment
import com.pelvatix.base.data.protocol.response.AreaModel
import com.pelvatix.base.widgets.AddressSelectDialog
import com.pelvatix.greendao.IndividualInfo
import com.pelvatix.greendao.utils.BaseDBManager
import com.pelvatix.provider.common.callback.PageStateCallback
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.mvp.view.AreaView
import com.pelvatix.user.presenter.AreaPresenter
import com.pelvatix.user.ui.activity.XiaoWeiRNameVerifyActivity

/**
 * 资料信息: where the micro-merchant does business, its province, city and district picked level by
 * level in AddressSelectDialog as PiecesInfoFragment does, and the street address.
 */
class XWPiecesInfoFragment : BaseMvpFragment<AreaPresenter>(), AreaView, AddressSelectDialog.AreaQueryListener,
        AddressSelectDialog.AreaSelectListener {
    /**
     * When this is null, settleID.toString() gives "null", and that string then keys the draft.
     */
    @Autowired(name = "/hualalapay_user/user_provider") @JvmField var userProvider: PelvatixUserProvider? = null
    /**
     * The dialog is kept so later levels update the same dialog and the district pick can close
     * it.
     */
    private var areaDialog: AddressSelectDialog? = null
    /**
     * 2 marks the next answer as the first level, which opens a new dialog; any other value
     * updates the open dialog.
     */
    private var areaLevel = 2
    /**
     * Province, city and district are stored at indexes 0 to 2, and next needs all three
     * non-empty.
     */
    private val names = arrayOf("", "", "")

    override fun initInjector() {
        UserComponent.builder().activityComponent(activityComponent).userModule(UserModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_xw_pieces_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resetting areaLevel to 2 makes a fresh tap build a new dialog. Earlier names stay until
        // new picks overwrite them.
        view.findViewById<View>(R.id.tv_xw_area).setOnClickListener { areaLevel = 2; presenter.queryArea(1, "0") }
        // Going back does not save this page.
        view.findViewById<View>(R.id.mXWPiecesLastBn).setOnClickListener { (activity as? PageStateCallback)?.onSecond() }
        view.findViewById<View>(R.id.mXWPiecesNextBn).setOnClickListener { next() }
        // Without any draft the view keeps its empty names and blank address.
        val draft = BaseDBManager.getInstance().getIndividualInfo(userProvider?.settle?.settleID.toString())
                ?: XiaoWeiRNameVerifyActivity.individualInfo ?: return
        names[0] = draft.province ?: ""
        names[1] = draft.city ?: ""
        names[2] = draft.district ?: ""
        // The display joins the parts with no separator, so "A", "B", "C" show as "ABC".
        view.findViewById<TextView>(R.id.tv_xw_area).text = names.joinToString("")
        view.findViewById<EditText>(R.id.ed_xw_shop_address).setText(draft.shopAddress)
    }

    private fun next() {
        val address = view!!.findViewById<EditText>(R.id.ed_xw_shop_address).text.toString().trim()
        val error = when {
            // Any empty level blocks the page, for example a province picked with no district.
            names.any { it.isEmpty() } -> R.string.tv_area_is_not_null
            address.isEmpty() -> R.string.tv_shop_address_is_not_null
            else -> 0
        }
        if (error != 0) {
            Toast.makeText(context, error, Toast.LENGTH_SHORT).show()
            return
        }
        val settleId = userProvider?.settle?.settleID.toString()
        val draft = BaseDBManager.getInstance().getIndividualInfo(settleId) ?: XiaoWeiRNameVerifyActivity.individualInfo ?: IndividualInfo()
        draft.settleId = settleId
        // This page always stores unit type "4" and reads nothing from its arguments.
        draft.unitType = "4"
        draft.province = names[0]
        draft.city = names[1]
        draft.district = names[2]
        draft.shopAddress = address
        // The same parts joined with "-" give "A-B-C".
        draft.businessAddress = names.joinToString("-")
        BaseDBManager.getInstance().saveIndividualInfo(draft)
        XiaoWeiRNameVerifyActivity.individualInfo = draft
        (activity as? PageStateCallback)?.onFourth()
    }

    /** The first answer opens the dialog with the provinces; later ones fill its next level. */
    override fun showArea(result: AreaModel) {
        // Null records become an empty list, and the records are copied into a new ArrayList.
        val areas = ArrayList(result.records ?: arrayListOf())
        if (areaLevel == 2) {
            areaDialog = AddressSelectDialog(context, areas, areaLevel)
            areaDialog?.setAreaSelectListener(this)
            areaDialog?.setAreaQueryListener(this)
            areaDialog?.show()
        } else {
            // If no dialog is open, this answer is dropped.
            areaDialog?.updateAreas(areas, areaLevel)
        }
    }

    /** Levels 3 and 4 are the province and the city; level 5 is the district, which closes the dialog. */
    override fun onAreaSelected(area: AreaModel.Area?, currentStep: Int) {
        if (area == null) return
        // currentStep minus 3 picks the index: step 3 gives 0 (province), 4 gives 1 (city), and 5
        // gives 2 (district). Any other step is out of range and throws.
        names[currentStep - 3] = area.areaName ?: ""
        if (currentStep == 5) {
            areaDialog?.dismiss()
            // The district pick closes the dialog and shows the three names joined.
            view!!.findViewById<TextView>(R.id.tv_xw_area).text = names.joinToString("")
        } else {
            areaLevel = currentStep
            // An area with a null code starts no query, and the dialog stays on its current level.
            area.areaCode?.let { presenter.queryArea(currentStep, it) }
        }
    }

    /**
     * The dialog asks for a level itself here, and areaLevel is set so showArea updates the dialog
     * instead of replacing it.
     */
    override fun onAreaQuery(queryID: String, currentStep: Int) {
        areaLevel = currentStep
        presenter.queryArea(currentStep, queryID)
    }
}

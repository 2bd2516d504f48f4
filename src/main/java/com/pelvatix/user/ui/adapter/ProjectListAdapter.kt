/*
 * Turns contract project items into rows for a paged list, drawing each row from the
 * project_list_item layout. getItemView caches a ViewHolder in the row view's tag and reads the
 * item at the given position. It then switches on chargeType to fill, show or hide six text slots
 * and two dividers. The constructor's type string only chooses which title resource the
 * collection-day label gets. For the ratio-based charge types, the third slot becomes a tappable
 * link. Tapping it copies the item's chargeTerms and opens a RatioCheckDialog in single or multi
 * mode depending on how many terms there are.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.pelvatix.base.data.protocol.response.ContractProjectItemDetail
import com.pelvatix.base.format.formatMoney
import com.pelvatix.base.format.formatMoneyTwoDecimals
import com.pelvatix.base.widgets.RatioCheckDialog
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.user.R
import org.jetbrains.anko.textColor
import java.math.BigDecimal

/**
 * type is fixed at construction, and getItemView compares it against "myContractList" on every
 * bind. Any other value, null-free by declaration, falls through to the contract title.
 */
class ProjectListAdapter(context: Context, private var type: String) : PagerListAdapter<ContractProjectItemDetail>(context) {
    /**
     * Every position uses the same layout, so every row view carries the same set of ids that
     * ViewHolder looks up.
     */
    override fun getItemLayoutRes(position: Int): Int {
        return R.layout.project_list_item
    }

    /**
     * The row view is reused across positions. Each branch below sets the text, visibility and
     * enabled state it relies on, and any slot a branch does not write keeps the value left by the
     * previous bind of that view.
     */
    override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
        // The tag is empty only the first time a view is bound, so the findViewById lookups in
        // ViewHolder run once per row view instead of on every bind.
        var holder = if (convertView.tag != null){
            convertView.tag as ViewHolder
        }else{
            ViewHolder(convertView)
        }
        // The holder is stored only when the tag was empty; a reused view already holds its own
        // holder.
        if (convertView.tag == null){
            convertView.tag = holder
        }

        // This is set before the null check on the item, so the title is updated even when the
        // position has no data.
        if (type == "myContractList"){
            holder.collectionDayText.setText(R.string.tv_gathering_collection_days_title)
        }else{
            holder.collectionDayText.setText(R.string.tv_contract_collection_days_title)
        }


        // getItemData can return null for a position, and then the row keeps the project name and
        // slots left by its previous bind. The cast on the next line turns the nullable result
        // into a non-null item.
        if (getItemData(position) != null) {
            val contractDetail = getItemData(position) as ContractProjectItemDetail
            // projectName is written only when itemName is present.
            contractDetail.itemName?.let {
               holder.projectName.text = it //项目名称
            }
            // A null chargeType, or a value outside 1 to 10, leaves every slot below untouched.
            // The else arm is an empty block.
            contractDetail.chargeType?.let {
                when (it){
                    1 -> {  //周期付款，按年
                        contractDetail.sum?.let {
                            // The comparison picks the formatter by magnitude. A sum of 1 or more,
                            // such as 1200, goes through formatMoneyTwoDecimals, while a sum like
                            // 0.5 goes through formatMoney; both results get a ¥ prefix.
                            if (it >= 1) {
                                holder.firstText.text = "¥${formatMoneyTwoDecimals(it.toString())}"
                            }else{
                                holder.firstText.text = "¥${formatMoney(it.toString())}"
                            }
                            // The money amount uses 12sp and the text-label branches use 11sp. The
                            // size is set on each bind so a recycled row does not keep the size
                            // from another charge type.
                            holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        }
                        holder.secondText.text = "周期付款"

                        // The third slot starts hidden and disabled, and only a non-null period
                        // makes it visible. INVISIBLE rather than GONE keeps its space in the
                        // layout. Disabling it stops a click listener set by a ratio branch on an
                        // earlier bind of this view from firing.
                        holder.thirdText.isEnabled = false
                        holder.thirdText.visibility = View.INVISIBLE
                        contractDetail.period?.let {
                            holder.thirdText.text = "共${it}期"
                            // This fixed colour replaces the link colour that the ratio branches
                            // give the same slot.
                            holder.thirdText.textColor = Color.parseColor("#8C8C8C")
                            holder.thirdText.isEnabled = false
                            holder.thirdText.visibility = View.VISIBLE
                        }

                        // The amount arrives as a string. An empty string skips the BigDecimal
                        // parse, which would throw on empty input, and goes to formatMoney. For
                        // example, "0.8" compares below 1 and uses formatMoney, while "3000" uses
                        // formatMoneyTwoDecimals.
                        contractDetail.amount?.let {
                            if (it.isNotEmpty() && BigDecimal(it).compareTo(BigDecimal("1")) >= 0){
                                holder.fourthText.text = "每年${formatMoneyTwoDecimals(it)}元"
                            }else{
                                holder.fourthText.text = "每年${formatMoney(it)}元"
                            }
                            holder.fourthText.visibility = View.VISIBLE
                        }
                        // Both dividers are shown here because the third and fourth slots are both
                        // in use for this charge type.
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.VISIBLE


                        // A comma-joined range such as "A,B" is shown as "A~B". replace swaps
                        // every comma, so a string with more than one comma gets more than one
                        // tilde.
                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }

                        // The leading full-width comma lets the sixth slot read as a continuation
                        // of the range in the fifth slot.
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每年${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // Same layout as branch 1. Only the per-period wording in the fourth and sixth
                    // slots changes from 每年 to 每月.
                    2 -> {  //周期付款，按月
                        contractDetail.sum?.let {
                            if (it >= 1) {
                                holder.firstText.text = "¥${formatMoneyTwoDecimals(it.toString())}"
                            }else{
                                holder.firstText.text = "¥${formatMoney(it.toString())}"
                            }
                            holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        }
                        holder.secondText.text = "周期付款"

                        holder.thirdText.isEnabled = false
                        holder.thirdText.visibility = View.INVISIBLE
                        contractDetail.period?.let {
                            holder.thirdText.text = "共${it}期"
                            holder.thirdText.textColor = Color.parseColor("#8C8C8C")
                            holder.thirdText.isEnabled = false
                            holder.thirdText.visibility = View.VISIBLE
                        }

                        // Same empty-string guard and threshold of 1 as in branch 1.
                        contractDetail.amount?.let {
                            if (it.isNotEmpty() && BigDecimal(it).compareTo(BigDecimal("1")) >= 0){
                                holder.fourthText.text = "每月${formatMoneyTwoDecimals(it)}元"
                            }else{
                                holder.fourthText.text = "每月${formatMoney(it)}元"
                            }
                            holder.fourthText.visibility = View.VISIBLE
                        }
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.VISIBLE


                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }

                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // With a one-off payment there is no period or per-period amount. The third
                    // and fourth slots and both dividers are hidden, and the fifth slot shows
                    // chargeDate instead of dateRange.
                    3 -> {  //一次性付款
                        contractDetail.sum?.let {
                            if (it >= 1) {
                                holder.firstText.text = "¥${formatMoneyTwoDecimals(it.toString())}"
                            }else{
                                holder.firstText.text = "¥${formatMoney(it.toString())}"
                            }
                            holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        }
                        holder.secondText.text = "一次性付款"
                        // The hidden slots are still written on every bind, because a recycled
                        // view may have shown them for a periodic type.
                        holder.thirdText.visibility = View.INVISIBLE
                        holder.thirdText.isEnabled = false
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.INVISIBLE
                        holder.secondDivider.visibility = View.INVISIBLE
                        contractDetail.chargeDate?.let {
                            holder.fifthText.text = it
                        }
                        holder.sixthText.visibility = View.INVISIBLE

                    }
                    // Branches 4, 5, 9 and 10 share the same shape. A text label replaces the
                    // money amount, the third slot becomes a link that opens the ratio dialog, and
                    // the fourth slot and second divider are hidden.
                    4 -> {  //按月营业额
                        holder.firstText.text = "按月营业额"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "以月营业额为准"
                        holder.thirdText.text = "查看收费比例"
                        holder.thirdText.textColor = Color.parseColor("#CE9335")
                        // The listener captures position and looks the item up again when tapped,
                        // so it acts on whatever item is at that index at click time. It does not
                        // hold the item that was bound.
                        holder.thirdText.setOnClickListener {
                            if (getItemData(position) != null){
                                val itemDetail = getItemData(position) as ContractProjectItemDetail
                                if (itemDetail.chargeTerms != null){
                                    // The dialog opens only for a non-empty chargeTerms list. A
                                    // null or empty list makes the tap do nothing.
                                    if (itemDetail.chargeTerms!!.size > 0){
                                        // The terms are copied into a fresh ArrayList, so the
                                        // dialog receives its own list rather than the item's
                                        // collection.
                                        val ratioList = ArrayList<ContractProjectItemDetail.Terms>()
                                        itemDetail.chargeTerms!!.forEach{
                                            ratioList.add(it)
                                        }
                                        // The last argument selects the dialog mode: 1 for exactly
                                        // one term, 2 for several. Because of the size check
                                        // above, sizes 0 and below never get here.
                                        if (ratioList.size == 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 1).show()
                                        }else if (ratioList.size > 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 2).show()
                                        }
                                    }
                                }
                            }
                        }
                        // Enabling the slot is what lets the listener above fire. The other
                        // branches disable it again when the view is reused.
                        holder.thirdText.isEnabled = true
                        holder.thirdText.visibility = View.VISIBLE
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        // Only the first divider stays, because the fourth slot it would separate
                        // is hidden.
                        holder.secondDivider.visibility = View.INVISIBLE

                        // dateRange and chargeDate are formatted the same way as in the periodic
                        // branches.
                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // Same as branch 4, with different label texts for the first and second slots.
                    5 -> {  //按月实收额
                        holder.firstText.text = "按月实收额"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "以月实收额为准"
                        holder.thirdText.text = "查看收费比例"
                        holder.thirdText.textColor = Color.parseColor("#CE9335")
                        // Same lookup, empty-list guard and 1-versus-many mode choice as the
                        // listener in branch 4.
                        holder.thirdText.setOnClickListener {
                            if (getItemData(position) != null){
                                val itemDetail = getItemData(position) as ContractProjectItemDetail
                                if (itemDetail.chargeTerms != null){
                                    if (itemDetail.chargeTerms!!.size > 0){
                                        val ratioList = ArrayList<ContractProjectItemDetail.Terms>()
                                        itemDetail.chargeTerms!!.forEach{
                                            ratioList.add(it)
                                        }
                                        if (ratioList.size == 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 1).show()
                                        }else if (ratioList.size > 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 2).show()
                                        }
                                    }
                                }
                            }
                        }
                        holder.thirdText.isEnabled = true
                        holder.thirdText.visibility = View.VISIBLE
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.INVISIBLE

                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // Like the periodic branches, but with a fixed label in place of the money
                    // amount. The fourth slot gets fixed text instead of an amount read from the
                    // item.
                    6 -> {  //集团自定义，按年收取
                        holder.firstText.text = "集团自定义"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "周期付款"
                        holder.thirdText.isEnabled = false
                        holder.thirdText.visibility = View.INVISIBLE
                        contractDetail.period?.let {
                            holder.thirdText.text = "共${it}期"
                            holder.thirdText.textColor = Color.parseColor("#8C8C8C")
                            holder.thirdText.isEnabled = false
                            holder.thirdText.visibility = View.VISIBLE
                        }
                        // The fourth slot is always made visible here, even without data, since
                        // its text is constant.
                        holder.fourthText.text = "按年收取"
                        holder.fourthText.visibility = View.VISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.VISIBLE
                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每年${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // Mirrors branch 6. The fourth slot text and the sixth slot suffix use 每月
                    // instead of 每年.
                    7 -> {  //集团自定义，按月收取
                        holder.firstText.text = "集团自定义"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "周期付款"
                        holder.thirdText.isEnabled = false
                        holder.thirdText.visibility = View.INVISIBLE
                        contractDetail.period?.let {
                            holder.thirdText.text = "共${it}期"
                            holder.thirdText.textColor = Color.parseColor("#8C8C8C")
                            holder.thirdText.isEnabled = false
                            holder.thirdText.visibility = View.VISIBLE
                        }
                        holder.fourthText.text = "按月收取"
                        holder.fourthText.visibility = View.VISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.VISIBLE
                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }

                    }
                    // The same slot layout as branch 3, with the fixed label in place of the sum.
                    8 -> {  //集团自定义，一次性付款
                        holder.firstText.text = "集团自定义"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "一次性付款"
                        holder.thirdText.visibility = View.INVISIBLE
                        holder.thirdText.isEnabled = false
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.INVISIBLE
                        holder.secondDivider.visibility = View.INVISIBLE
                        // As in branch 3, the fifth slot shows chargeDate unchanged, with no range
                        // formatting.
                        contractDetail.chargeDate?.let {
                            holder.fifthText.text = it
                        }
                        holder.sixthText.visibility = View.INVISIBLE

                    }
                    // Same shape as branch 4, including the 每月 suffix on chargeDate in the sixth
                    // slot.
                    9 -> {//按日营业额
                        holder.firstText.text = "按日营业额"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "以日营业额为准"
                        holder.thirdText.text = "查看收费比例"
                        holder.thirdText.textColor = Color.parseColor("#CE9335")
                        // Same lookup, empty-list guard and dialog-mode choice as the other ratio
                        // branches.
                        holder.thirdText.setOnClickListener {
                            if (getItemData(position) != null){
                                val itemDetail = getItemData(position) as ContractProjectItemDetail
                                if (itemDetail.chargeTerms != null){
                                    if (itemDetail.chargeTerms!!.size > 0){
                                        val ratioList = ArrayList<ContractProjectItemDetail.Terms>()
                                        itemDetail.chargeTerms!!.forEach{
                                            ratioList.add(it)
                                        }
                                        if (ratioList.size == 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 1).show()
                                        }else if (ratioList.size > 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 2).show()
                                        }
                                    }
                                }
                            }
                        }
                        holder.thirdText.isEnabled = true
                        holder.thirdText.visibility = View.VISIBLE
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.INVISIBLE

                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }
                    }
                    // Same shape as branch 9, with different label texts in the first and second
                    // slots.
                    10 -> {//按日实收额
                        holder.firstText.text = "按日实收额"
                        holder.firstText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
                        holder.secondText.text = "以日实收额为准"
                        holder.thirdText.text = "查看收费比例"
                        holder.thirdText.textColor = Color.parseColor("#CE9335")
                        // Same listener as branch 9; the dialog title and mode rules match.
                        holder.thirdText.setOnClickListener {
                            if (getItemData(position) != null){
                                val itemDetail = getItemData(position) as ContractProjectItemDetail
                                if (itemDetail.chargeTerms != null){
                                    if (itemDetail.chargeTerms!!.size > 0){
                                        val ratioList = ArrayList<ContractProjectItemDetail.Terms>()
                                        itemDetail.chargeTerms!!.forEach{
                                            ratioList.add(it)
                                        }
                                        if (ratioList.size == 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 1).show()
                                        }else if (ratioList.size > 1){
                                            RatioCheckDialog(context, "缴费比例", ratioList, 2).show()
                                        }
                                    }
                                }
                            }
                        }
                        holder.thirdText.isEnabled = true
                        holder.thirdText.visibility = View.VISIBLE
                        holder.fourthText.visibility = View.INVISIBLE
                        holder.firstDivider.visibility = View.VISIBLE
                        holder.secondDivider.visibility = View.INVISIBLE

                        contractDetail.dateRange?.let {
                            if (it.contains(",")){
                                holder.fifthText.text = it.replace(",", "~")
                            }else{
                                holder.fifthText.text = it
                            }
                        }
                        contractDetail.chargeDate?.let {
                            holder.sixthText.text = "，每月${it}日"
                            holder.sixthText.visibility = View.VISIBLE
                        }
                    }
                    else -> {}
                }
            }
        }

        // The same view that was passed in is returned, with its cached holder, so the base
        // adapter can reuse it.
        return convertView
    }

    /***
     * 缓存的ViewHolder类
     */
    private inner class ViewHolder(convertView: View) {
        /**
         * Each lookup casts straight to a non-null type, so a layout missing one of these ids
         * fails as soon as the holder is built.
         */
        val projectName = convertView.findViewById(R.id.mProjectName) as TextView
        val firstText = convertView.findViewById(R.id.mFirstTv) as TextView
        val secondText = convertView.findViewById(R.id.mSecondTv) as TextView
        /**
         * The dividers are plain views. Only their visibility changes, set per charge type in
         * getItemView.
         */
        val firstDivider = convertView.findViewById(R.id.mFirstDivider) as View
        val thirdText = convertView.findViewById(R.id.mThirdTv) as TextView
        val secondDivider = convertView.findViewById(R.id.mSecondDivider) as View
        val fourthText = convertView.findViewById(R.id.mFourthTv) as TextView
        val fifthText = convertView.findViewById(R.id.mFifthTv) as TextView
        val sixthText = convertView.findViewById(R.id.mSixthTv) as TextView
        /**
         * This label's text comes from the constructor's type, not from the item data.
         */
        val collectionDayText = convertView.findViewById(R.id.mCollectionDayTv) as TextView
    }

}

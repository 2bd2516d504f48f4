/*
 * Lists the current shop's trade labels and lets the user add them through an input dialog, delete
 * them, pin one to the top, or reorder them by dragging. Adds and loads go to the injected
 * presenter with group and shop IDs taken from the shop, or from the cashier info for user type 3.
 * Presenter results come back through the TradeLabelView callbacks, which refill the list and
 * toggle the empty view. After a pin or a drag, the full ID order is sent back for sorting.
 */
package com.pelvatix.receive.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.MotionEvent
import android.view.View
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.InputDialog
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.receive.R
import com.pelvatix.receive.data.protocol.response.TradeLabelListRes
import com.pelvatix.receive.inject.ReceiveComponent
import com.pelvatix.receive.di.ReceiveServiceModule
import com.pelvatix.receive.payment.TradeLabelPresenter
import com.pelvatix.receive.presenter.view.TradeLabelView
import com.pelvatix.receive.ui.adapter.TradeLabelAdapter
import com.pelvatix.receive.ui.touch.DividerItemDecoration
import com.pelvatix.receive.ui.touch.DragCallback
import com.pelvatix.receive.ui.touch.DragTouchHelper
import com.pelvatix.receive.ui.touch.ItemActionListener
import com.pelvatix.receive.ui.touch.LongPressDragHelper
import kotlinx.android.synthetic.main.activity_trade_label.*
import java.util.Collections

@Route(path = "/hualalapay_receive/trade_label")
class TradeLabelActivity : BaseMvpActivity<TradeLabelPresenter>(), TradeLabelView, ItemActionListener {

    /**
     * Created once in initViews. Both the header's right view and a "ReceiveActivity" source open
     * it, dismissing it first if it is already showing.
     */
    var inputDialog: InputDialog? = null
        private set

    private var myAdapter : TradeLabelAdapter? = null

    /**
     * Dragging stays off on both of these until a touch-down reaches onDragTouch, and
     * onDataChanged turns it off again after each move.
     */
    private var dragCallback : DragCallback? = null
    private var dragController : LongPressDragHelper? = null

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider : PelvatixUserProvider? = null

    /**
     * Becomes null after injection when the launching intent has no "source" extra; only the value
     * "ReceiveActivity" changes behaviour.
     */
    @Autowired(name = "source")
    @JvmField
    var source : String? = ""

    override fun initView() {
        ReceiveComponent
                .builder()
                .activityComponent(activityComponent)
                .receiveServiceModule(ReceiveServiceModule())
                .build()
                .inject(this)
        // presenter only exists after the Dagger inject call above, so setView must come after
        // it.
        presenter.setView(this)
    }

    /**
     * Passed to the adapter. showTradeLabels clears and refills it, and onDeleteClicked rebinds it
     * to the adapter's data before removing.
     */
    private var labels: ArrayList<TradeLabelListRes.Labels> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trade_label)
        initViews()
    }

    private fun initViews() {
        mHeaderBar.setTitleText("交易标签")
        mHeaderBar.rightView.setTextColor(Color.parseColor("#B48A48"))
        mHeaderBar.rightView.setOnClickListener {
            if (inputDialog != null && inputDialog!!.isShowing)
                inputDialog?.dismiss()
            inputDialog?.show()
        }

        // Confirm rejects empty input, does nothing without an adapter, and refuses once the
        // adapter already holds 10 labels, so a tenth label is the last one accepted.
        inputDialog = InputDialog(context = this, inputListener = object : InputDialog.InputListener {
            override fun onConfirm(content: String?) {
                if (content.isNullOrEmpty()) {
                    Toast.makeText(this@TradeLabelActivity, "标签不能为空", Toast.LENGTH_SHORT).show()
                } else if (myAdapter != null) {
                    if (myAdapter!!.data.size >= 10) {
                        Toast.makeText(this@TradeLabelActivity, "标签最多设置10个", Toast.LENGTH_SHORT).show()
                    } else {
                        addLabel(content!!)
                    }
                }
            }
        })

        if (source == "ReceiveActivity") {
            if (inputDialog != null && inputDialog!!.isShowing)
                inputDialog?.dismiss()
            inputDialog?.show()
        }

        loadLabels()

        myAdapter = TradeLabelAdapter(this, labels)
        myAdapter!!.setItemActionListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = myAdapter
        recyclerView.addItemDecoration(DividerItemDecoration.create(this, Color.parseColor("#EEEEEE"), 1))

        dragCallback = DragCallback(myAdapter)
        dragCallback!!.setLongPressDragEnabled(false)
        var dragHelper = DragTouchHelper(dragCallback)
        dragHelper.attachToRecyclerView(recyclerView)
        dragController = LongPressDragHelper(dragHelper)
        dragController!!.setLongPressEnabled(false)
    }

    /**
     * For user type 3, the possibly null cashier group and shop IDs are converted with toInt().
     * Any other type uses the shop's IDs directly. A missing shop or ID sends nothing.
     */
    private fun addLabel(content: String) {
        if (userProvider?.userType != 3) {
            val shop = userProvider?.shop
            shop?.let {
                presenter.addLabel(shop.groupID, shop.shopID, content)
            }
        } else {
            val cashierInfo = userProvider?.casherInfo
            val groupId = cashierInfo?.groupID ?: return
            val shopId = cashierInfo.shopID ?: return
            presenter.addLabel(groupId.toInt(), shopId.toInt(), content)
        }
    }

    /**
     * Uses the same ID choice as addLabel, so a missing shop, cashier info or ID means no load is
     * requested.
     */
    private fun loadLabels() {
        if (userProvider?.userType != 3) {
            val shop = userProvider?.shop
            shop?.let {
                presenter.loadTradeLabels(shop.groupID, shop.shopID)
            }
        } else {
            val cashierInfo = userProvider?.casherInfo
            val groupId = cashierInfo?.groupID ?: return
            val shopId = cashierInfo.shopID ?: return
            presenter.loadTradeLabels(groupId.toInt(), shopId.toInt())
        }
    }

    /**
     * Moves the tapped item to index 0 by adjacent swaps while keeping the others in order:
     * position 2 in [A, B, C, D] gives [A, C, B, D], then [C, A, B, D].
     */
    override fun onStickClicked(view: View?, position: Int) {
        var i = position
        while (i > 0) {
            Collections.swap(myAdapter!!.data, i, i - 1)
            i--
        }
        myAdapter!!.notifyDataSetChanged()
        // Shadows the labels field. Labels without an id are left out of the order sent to the
        // presenter.
        val labels = arrayListOf<Int>()
        myAdapter!!.data.forEach {
            it.id?.let { labels.add(it.toInt()) }
        }
        presenter.sortLabel(labels)
    }

    /**
     * removeAll drops every element equal to the one at position, not just that index. The delete
     * request is sent only when the label has an id.
     */
    override fun onDeleteClicked(position: Int) {
        if (myAdapter != null) {
            labels = myAdapter!!.data
            val list = arrayListOf<TradeLabelListRes.Labels>()
            val label = labels[position] ?: return
            list.add(labels[position])
            labels.removeAll(list)
            myAdapter!!.notifyDataSetChanged()
            label.id?.let { presenter.removeLabel(it.toInt()) }
            if (labels.size == 0) {
                showEmptyView()
            }
        }
    }

    /**
     * Only a touch-down is handled. It turns on long-press dragging, which onDataChanged switches
     * off once the drag has changed the data.
     */
    override fun onDragTouch(event: MotionEvent?) {
        when(event!!.action) {
            MotionEvent.ACTION_DOWN -> {
                if (dragController != null && dragCallback != null) {
                    dragCallback!!.setLongPressDragEnabled(true)
                    dragController!!.setLongPressEnabled(true)
                }
            }
        }
    }

    /**
     * Runs after a drag: it disables dragging again, then sends every label id in the new order,
     * as onStickClicked does.
     */
    override fun onDataChanged() {
        if (dragController != null && dragCallback != null) {
            dragCallback!!.setLongPressDragEnabled(false)
            dragController!!.setLongPressEnabled(false)
        }

        // save drag sort data
        val labels = arrayListOf<Int>()
        myAdapter!!.data.forEach {
            it.id?.let { labels.add(it.toInt()) }
        }
        presenter.sortLabel(labels)
    }

    /**
     * A null labels field in the response counts as an empty list and shows the empty view.
     */
    override fun showTradeLabels(result: TradeLabelListRes) {
        labels.clear()
        result.labels?.forEach {
            labels.add(it)
        }
        if (labels.size == 0) {
            showEmptyView()
        } else {
            showListView()
        }
        myAdapter!!.notifyDataSetChanged()
    }

    fun showEmptyView() {
        mOperationNotifyRL.visibility = View.GONE
        recyclerView.visibility = View.GONE
        mEmptyLL.visibility = View.VISIBLE
    }

    fun showListView() {
        mOperationNotifyRL.visibility = View.VISIBLE
        recyclerView.visibility = View.VISIBLE
        mEmptyLL.visibility = View.GONE
    }

    /**
     * Only a successful add reloads the list from the presenter; a failed add leaves it unchanged.
     */
    override fun onLabelAdded(isSuccess: Boolean) {
        if (isSuccess) {
            loadLabels()
        }
    }

    override fun onLabelRemoved(isSuccess: Boolean) {

    }

    override fun onLabelSorted(success: Boolean) {
    }
}

/*
 * Lists the speaker devices bound to a shop and lets the user unbind one or open the bind flow.
 * onResume, onRefresh and showFlag(true) all call requestDeviceList, which picks a group id and
 * shop id according to userProvider.userType and passes them to presenter.getDevice. The presenter
 * answers through showDevice, which switches between the bound and unbound layouts and gives
 * DeviceAdapter a list ordered by cashier. Each row's unbind dialog chooses ids the same way and
 * calls presenter.unbindDevice. initView must inject the component before the presenter is used,
 * and onCreate must set the layout before initViews reads the views.
 */
package com.pelvatix.user.ui.activity

import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.widgets.pagerlistview.PagerListAdapter
import com.pelvatix.base.widgets.refreshlist.XListView
import com.pelvatix.base.widgets.refreshlist.XListViewFooter
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.user.R
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.data.protocol.response.GetDeviceResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.mvp.view.DeviceView
import com.pelvatix.user.presenter.SpeakerDevicePresenter
import com.kotlin.base.common.PreferenceStore
import kotlinx.android.synthetic.main.activity_bind_acoustics.*
import java.util.TreeSet

@Suppress("DEPRECATION")
@Route(path = "/hualalapay_user/bind_acoustics")
class BindAcousticsActivity : BaseMvpActivity<SpeakerDevicePresenter>(), XListView.XListViewListener, DeviceView {

    /**
     * Filled in by ARouter's Autowired injection and may stay null; in that case userType is null,
     * the else branch runs, and both ids come out null, so no request is sent.
     */
    @JvmField
    @Autowired(name = "/hualalapay_user/user_provider")
    var userProvider: PelvatixUserProvider? = null

    /**
     * Route extra read only for user type 1, where it supplies the shop id, and passed on
     * unchanged to the bind screen.
     */
    @JvmField
    @Autowired(name = "store")
    var store: Shop? = null

    /**
     * Created in initViews and stays null until then, so the calls made on it in showDevice are
     * null-safe.
     */
    private var deviceAdapter: DeviceAdapter? = null

    /**
     * presenter is only assigned by inject, so setView must come after it.
     */
    override fun initView() {
        UserComponent
                .builder()
                .activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    /**
     * Layout must be set before initViews, which reaches the list and buttons through synthetic
     * view properties.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bind_acoustics)
        initViews()
    }

    override fun onResume() {
        super.onResume()
        requestDeviceList()
    }

    /**
     * Each branch wraps the id lookup in let, so a missing settle, shop, store or provider yields
     * null, and the request is skipped unless both ids are non-null and non-empty.
     */
    private fun requestDeviceList() {
        //choose which requst type by userType
        when (userProvider?.userType) {
            // Type 1 takes the group from settle but the shop from the store route extra.
            1 -> {
                val groupId = userProvider?.settle?.let {
                    userProvider?.settle?.groupID.toString()
                }
                val shopId = store?.let { store?.shopID.toString() }
                if (!groupId.isNullOrEmpty() && !shopId.isNullOrEmpty()) {
                    presenter.getDevice(groupId, shopId!!)
                }
            }
            // Type 2 takes both ids from the provider's own shop.
            2 -> {
                val groupId = userProvider?.shop?.let {
                    userProvider?.shop?.groupID.toString()
                }
                val shopId = userProvider?.shop?.let {
                    userProvider?.shop?.shopID.toString()
                }
                if (!groupId.isNullOrEmpty() && !shopId.isNullOrEmpty()) {
                    presenter.getDevice(groupId!!, shopId!!)
                }

            }
            else -> {
                // Any other userType, including null, reads both ids from casherInfo.
                val groupId = userProvider?.let {
                    userProvider?.casherInfo?.groupID?.toString()
                }
                val shopId = userProvider?.let {
                    userProvider?.casherInfo?.shopID.toString()
                }
                if (!groupId.isNullOrEmpty() && !shopId.isNullOrEmpty()) {
                    presenter.getDevice(groupId!!, shopId!!)
                }
            }
        }
    }

    private fun initViews() {
        deviceAdapter = DeviceAdapter(this)
        // The adapter is set once here; later results only replace its data.
        mListView.adapter = deviceAdapter
        mListView.setOnOff(false)
        mListView.setXListViewListener(this)
        // Pull-to-load is turned off, so onLoadMore is not expected to do any real work.
        mListView.setPullLoadEnable(false)

        //go to bind an unbind-acoustics
        mBindBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter
                        .getInstance()
                        .build("/hualalapay_user/bind_acoustics_way")
                        .withSerializable("store", store)
                        .navigation()
            }
        })

        // Both buttons open the same bind route with the same store extra.
        mSaveBn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ARouter
                        .getInstance()
                        .build("/hualalapay_user/bind_acoustics_way")
                        .withSerializable("store", store)
                        .navigation()
            }

        })
    }

    /**
     * A null or empty deviceList shows the unbound layout and leaves the adapter's data as it was;
     * otherwise the bound layout shows the list regrouped by cashier.
     */
    override fun showDevice(result: GetDeviceResponse) {
        if (null != result.deviceList) {
            if (result.deviceList.size != 0) {
                mBindLL.visibility = View.VISIBLE
                mUnBindLL.visibility = View.GONE
                deviceAdapter?.setData(distinctCasherDevices(result.deviceList))
                deviceAdapter?.notifyDataSetChanged()
            } else {
                mBindLL.visibility = View.GONE
                mUnBindLL.visibility = View.VISIBLE
            }
        } else {
            mBindLL.visibility = View.GONE
            mUnBindLL.visibility = View.VISIBLE
        }
    }

    /**
     * Keeps every device whose casherID is non-empty and groups them by cashier, with groups in
     * ascending string order from the TreeSet. Devices with a null or empty casherID are dropped.
     * For casherIDs [b, a, b, null] the set is {a, b} and the result is [a, b(first), b(second)].
     * Each set entry rescans the whole list. The adapter's header logic depends on rows for the
     * same cashier being next to each other.
     */
    private fun distinctCasherDevices(list: List<GetDeviceResponse.DeviceList>?): ArrayList<GetDeviceResponse.DeviceList> {
        val set = TreeSet<String>()
        list?.forEach {
            if (!it.casherID.isNullOrEmpty()) {
                set.add(it.casherID!!)
            }
        }

        val devices = ArrayList<GetDeviceResponse.DeviceList>()

        set.forEach {
            list?.forEach { item ->
                if (item.casherID == it) {
                    devices.add(item)
                }
            }
        }

        return devices
    }

    /**
     * Only true triggers a reload; false leaves the screen unchanged.
     */
    override fun showFlag(flag: Boolean) {
        if (flag) {
            requestDeviceList()
        }
    }

    /**
     * The refresh indicator is stopped right after the request is issued, without waiting for
     * showDevice.
     */
    override fun onRefresh() {
        requestDeviceList()
        mListView?.stopRefresh()
    }

    /**
     * The footer shows loading for 1000 ms and is then reset; no data is fetched.
     */
    override fun onLoadMore(footer: XListViewFooter?) {
        if (footer != null) {
            footer.showLoading()
        }
        Handler().postDelayed(object : Runnable {
            override fun run() {
                mListView?.stopLoadMore()
            }

        }, 1000)

    }

    /**
     * Declared inner so rows can read userProvider and store and call presenter.
     */
    inner class DeviceAdapter(context: Context) : PagerListAdapter<GetDeviceResponse.DeviceList>(context) {
        override fun getItemLayoutRes(position: Int): Int {
            return R.layout.item_bind_acoustics_list
        }

        override fun getItemView(position: Int, convertView: View, parent: ViewGroup): View {
            // A recycled view keeps its holder in its tag, so findViewById runs only once per
            // inflated view.
            val holder = convertView.tag as ViewHolder? ?: ViewHolder(convertView).also {
                convertView.tag = it
            }

            val item = getItemData(position)
            item?.run {
                // For user types 1 and 2, the cashier name header shows only on a group's first
                // row. For casherIDs [a, b, b], rows 0 and 1 show it and row 2 hides it. Other
                // types never show the header.
                when (userProvider?.userType) {
                    1,
                    2 -> {
                        holder.hintView.text = item.casherName
                        if (position == 0) {
                            holder.hintView.visibility = View.VISIBLE
                        } else {
                            val pre = getItemData(position - 1)
                            if ((pre as GetDeviceResponse.DeviceList).casherID == item.casherID) {
                                holder.hintView.visibility = View.GONE
                            } else {
                                holder.hintView.visibility = View.VISIBLE
                            }
                        }
                    }
                    else -> {
                        holder.hintView.visibility = View.GONE
                    }
                }

                if (deviceType != null) {
                    if (deviceType.isNotEmpty()) {
                        holder.nameView.text = deviceType
                    } else {
                        holder.nameView.text = ""
                    }
                }
                // The listener is replaced on every bind so that a recycled view unbinds the
                // device it now shows.
                holder.unbindView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        val dialog = AlertDialog.Builder(context)
                                .setTitle("\u786e\u5b9a\u8981\u89e3\u7ed1\u4e91\u97f3\u7bb1\uff1f")
                                .setMessage("\u89e3\u7ed1\u540e,\u8bed\u97f3\u5c06\u65e0\u6cd5\u901a\u8fc7\u4e91\u97f3\u7bb1\u8fdb\u64ad\u62a5 \u60a8\u786e\u8ba4\u89e3\u7ed1\u4e48\uff1f")
                                .setPositiveButton(R.string.dailog_exit_btn_confirm, object : DialogInterface.OnClickListener {
                                    override fun onClick(di: DialogInterface, i: Int) {
                                        // deviceID comes from the item through run's receiver and
                                        // is read when the user confirms.
                                        val deviceId = deviceID
                                        // Uses the same id choice per user type as
                                        // requestDeviceList, so unbinding targets the group and
                                        // shop that were listed.
                                        when (userProvider?.userType) {
                                            1 -> {
                                                val g = userProvider?.settle?.let {
                                                    userProvider?.settle?.groupID.toString()
                                                }
                                                val s = store?.let { store?.shopID.toString() }
                                                if (!g.isNullOrEmpty() && !s.isNullOrEmpty()) {
                                                    // g is the group id sent with the request.
                                                    presenter.unbindDevice(g!!, s!!, deviceId)
                                                }
                                            }
                                            2 -> {
                                                val g = userProvider?.shop?.let {
                                                    userProvider?.shop?.groupID.toString()
                                                }
                                                val s = userProvider?.shop?.let {
                                                    userProvider?.shop?.shopID.toString()

                                                }
                                                if (!g.isNullOrEmpty() && !s.isNullOrEmpty()) {
                                                    presenter.unbindDevice(g!!, s!!, deviceId)
                                                }

                                            }
                                            else -> {
                                                val g = userProvider?.let {
                                                    userProvider?.casherInfo?.groupID?.toString()

                                                }
                                                val s = userProvider?.let {
                                                    userProvider?.casherInfo?.shopID.toString()
                                                }
                                                if (!g.isNullOrEmpty() && !s.isNullOrEmpty()) {
                                                    presenter.unbindDevice(g!!, s!!, deviceId)
                                                }
                                            }
                                        }

                                    }
                                })
                                .setNegativeButton(R.string.dailog_exit_btn_cancel, NoOpClickListener)
                                .create()
                        dialog.show()
                        // AlertDialog returns its buttons only after the dialog is shown, so the
                        // colours are set after show().
                        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.parseColor("#FF9B2A"))
                        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.parseColor("#666666"))
                    }
                })
            }
            return convertView
        }

        /**
         * Holds the row's three views so rebinding does not look them up again.
         */
        private inner class ViewHolder(convertView: View) {
            val hintView = convertView.findViewById(R.id.mHint) as TextView
            val nameView = convertView.findViewById(R.id.mAcousticsName) as TextView
            val unbindView = convertView.findViewById(R.id.mUnBind) as TextView
        }
    }

    companion object

}

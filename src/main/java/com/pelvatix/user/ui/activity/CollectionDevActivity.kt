/*
 * Lists the collection (POS) devices of the shop passed in under the ARouter key "store". initView
 * injects the presenter and binds this view to it, and onCreate sets the layout, the header title
 * and the phone link. Each onResume empties the card list and asks the presenter for the shop's
 * devices, and the reply arrives in showPos. showPos switches between the empty and non-empty
 * panels and adds one card that holds the whole device list. Clearing in onResume keeps those
 * cards from piling up across resumes.
 */
package com.pelvatix.user.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.provider.ListCardProvider
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.provider.common.data.Shop
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.Pos
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.PosDevicesPresenter
import com.pelvatix.user.mvp.view.PosView
import com.pelvatix.user.ui.adapter.DeviceAdapter
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

@Route(path = "/hualalapay_user/collection_devices")
class CollectionDevActivity : BaseMvpActivity<PosDevicesPresenter>(), PosView {


    /**
     * Marked for ARouter injection under the "store" key; while it is null, loadDevices sends no
     * query.
     */
    @Autowired(name = "store")
    @JvmField
    var shop: Shop? = null


    override fun initView() {
        UserComponent.builder()
            .activityComponent(activityComponent)
            .userModule(UserModule())
            .build()
            .inject(this)

        // Injection must come first, because presenter is only set by inject; setView routes
        // showPos back here.
        presenter.setView(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection_devices)
        showEmpty()
    }

    /**
     * Only sets the header title and the phone link; the empty and non-empty panels are switched
     * in showPos.
     */
    private fun showEmpty() {
        findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_collection_devices_title)
        findViewById<TextView>(R.id.mTelTv).setOnClickListener {
            dialPhone("400-0000-000")
        }
    }

    override fun onResume() {
        super.onResume()
        // onResume runs on first start and again on every return, and showPos appends a new card
        // each time, so the old card is removed before reloading.
        if (!findViewById<MaterialListView>(R.id.mMaterialListView).adapter.isEmpty) {
            findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()
        }
        loadDevices()
    }

    private fun loadDevices() {
        // With no shop nothing is queried, so both panels keep their layout defaults.
        shop?.run {
            shop!!.shopID
            // The shop ID is sent to the presenter as a Long.
            presenter.queryPosDevices(shop!!.shopID.toLong())
        }
    }

    /**
     * Wraps the adapter in a single list card; the adapter supplies one row per device using
     * card_pso_devices_item.
     */
    private fun buildDeviceCard(adapter: DeviceAdapter): Card {
        return Card.Builder(this)
            .withProvider(ListCardProvider())
            .setLayout(R.layout.card_devices_list)
            .setAdapter(adapter)
            .endConfig()
            .build()
    }


    override fun showPos(devices: Pos) {
        // This block covers a non-null list: one with items shows the content panel, and an empty
        // one shows the empty panel. A null list skips the block and is handled below.
        devices.list?.run {
            if (devices.list!!.size > 0) {
                findViewById<LinearLayout>(R.id.mEmptyDevicesLL).visibility = View.GONE
                findViewById<LinearLayout>(R.id.mNotEmptyLL).visibility = View.VISIBLE
                val devicesAdapter = DeviceAdapter(this@CollectionDevActivity, devices.list!!, R.layout.card_pso_devices_item)
                findViewById<MaterialListView>(R.id.mMaterialListView).adapter.add(buildDeviceCard(devicesAdapter))
                devices.activeDeviceCount
                if (devices.activeDeviceCount > 0) {
                    // With deviceCount 5 and activeDeviceCount 3 this reads "共有5台设备,已激活3台"; when
                    // no device is active, only the total part is shown.
                    findViewById<TextView>(R.id.mActivateDevNum).text = "共有" + devices.deviceCount + "台设备,已激活" + devices.activeDeviceCount + "台"
                } else {
                    findViewById<TextView>(R.id.mActivateDevNum).text = "共有" + devices.deviceCount + "台设备"
                }
                if (!findViewById<MaterialListView>(R.id.mMaterialListView).adapter.isEmpty) {
                    findViewById<MaterialListView>(R.id.mMaterialListView).adapter.notifyDataSetChanged()
                }
            } else {
                findViewById<LinearLayout>(R.id.mEmptyDevicesLL).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.mNotEmptyLL).visibility = View.GONE
            }
        }


        // A null list never enters the run block above, so the empty panel is shown here.
        if (devices.list == null) {
            findViewById<LinearLayout>(R.id.mEmptyDevicesLL).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mNotEmptyLL).visibility = View.GONE
        }
    }

    /**
     * 拨打传入的 number，设备不支持时给出提示
     *
     * @param number
     */
    private fun dialPhone(number: String) {
        // ACTION_DIAL opens the dialer with the number filled in without placing the call; if no
        // app handles it, startActivity throws and a short toast is shown instead.
        try {
            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$number"))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        } catch (e: Exception) {
            val toast = Toast.makeText(this, "该设备不支持打功能", Toast.LENGTH_SHORT)
            toast.show()
            e.printStackTrace()
        }

    }
}

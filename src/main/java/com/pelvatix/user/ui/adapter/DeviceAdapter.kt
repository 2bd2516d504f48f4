/*
 * Fills one list row per device record from a Pos.List item: serial number, bind status icon, shop
 * name, bind date and activation date. BaseListAdapter calls convert for each row, and each view
 * is looked up by id in the row before it is set.
 */
package com.pelvatix.user.ui.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelvatix.base.ui.adapter.BaseListAdapter
import com.pelvatix.base.ui.adapter.ViewHolder
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.Pos

class DeviceAdapter(mContext:Context,datas:List<Pos.List>,layoutId:Int):BaseListAdapter<Pos.List>(mContext,datas,layoutId){
    override fun convert(holder: ViewHolder, t: Pos.List) {
        if(t.devSn.isNullOrEmpty()){

        }else{
            holder.convertView.findViewById<TextView>(R.id.mDevSnId).text = t.devSn
        }

        // bindType 2 picks the active image and 1 the inactive one; any other value leaves the
        // image view as it was.
        if(t.bindType == 2){
            holder.convertView.findViewById<ImageView>(R.id.mStatusImg).setImageResource(R.drawable.devices_active_img)
        }else if(t.bindType == 1){
            holder.convertView.findViewById<ImageView>(R.id.mStatusImg).setImageResource(R.drawable.devices_unactive_img)
        }

        if (t.shopName.isNullOrEmpty()){

        }else{
            holder.convertView.findViewById<TextView>(R.id.mDeviceStore).text = t.shopName
        }

        // times are stored as yyyyMMdd... digits
        if (t.bindTime!= null){
            val time = t.bindTime.toString()
            // Only values longer than eight characters are formatted, using the first eight as
            // year, month and day, so 12345678901 shows as 1234/56/78.
            if (time.length > 8){
                holder.convertView.findViewById<TextView>(R.id.mBindDate).text = "${time.substring(0,4)}/${time.substring(4,6)}/${time.substring(6,8)}"
            }
        }

        // The activation row is shown only when activeTime is present and is hidden otherwise, so
        // rows without one take no space.
        if (t.activeTime!= null){
            holder.convertView.findViewById<LinearLayout>(R.id.mActivateDateLL).visibility = View.VISIBLE
            val activeTime = t.activeTime.toString()
            if (activeTime.length > 8){
                holder.convertView.findViewById<TextView>(R.id.mActiveDate).text = "${activeTime.substring(0,4)}/${activeTime.substring(4,6)}/${activeTime.substring(6,8)}"
            }
        }else{
            holder.convertView.findViewById<LinearLayout>(R.id.mActivateDateLL).visibility = View.GONE
        }
    }
}

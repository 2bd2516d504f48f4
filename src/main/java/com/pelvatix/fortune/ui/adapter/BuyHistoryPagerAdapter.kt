/*
 * Supplies one BuyHistoryAllFragment per tab of a pager, with the tab count and titles taken from
 * titles. Page 0 gets no sub-business code, and each later page n gets the subBusinessCode of
 * businessList[n-1]. Every page also receives the whole business list, flattened into one string
 * by serializeBusinessList, under businessCodeName.
 */
package com.pelvatix.fortune.ui.adapter

import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import com.pelvatix.base.utils.StringListUtils
import com.pelvatix.fortune.data.protocol.response.EquityAccountBusinessRes
import com.pelvatix.fortune.ui.fragment.BuyHistoryAllFragment

class BuyHistoryPagerAdapter(fm: FragmentManager, context: Context, private var businessList:List<EquityAccountBusinessRes>, private var titles: ArrayList<String>) : FragmentStatePagerAdapter(fm) {


    /**
     * A new fragment is built on every call. With titles of size 3, positions 1 and 2 read
     * businessList[0] and businessList[1], so businessList must hold at least titles.size - 1
     * entries.
     */
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment = BuyHistoryAllFragment();
        val bundle = Bundle()
        val serialList = serializeBusinessList(businessList)
        if (position == 0) {
            bundle.putString("","")
            bundle.putString("businessCodeName",serialList)
            fragment.arguments = bundle
        } else {
            bundle.putString("",businessList[position-1].subBusinessCode)
            bundle.putString("businessCodeName",serialList)
            fragment.arguments = bundle
        }
        return fragment;
    }

    override fun getCount(): Int {
        return titles.size
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return titles[position]
    }

    /**
     * 序列化业务列表
     */
     fun serializeBusinessList(list:List<EquityAccountBusinessRes>):String{
        // An empty list, or a join that throws, returns result with the value set here.
        var result:String = "";
        if(list.size > 0){
            val serialStringList = ArrayList<String>()
            for(emp in list){
                //添加一规则的字符串为subBusinessCode=iconUrl=businessName
                serialStringList.add(emp.subBusinessCode+"="+emp.iconUrl+"="+emp.businessName);
            }
            try{
                result = StringListUtils.joinWithComma(serialStringList)!!
            }catch (ex:Exception){
            }
        }
        return result;
    }
}

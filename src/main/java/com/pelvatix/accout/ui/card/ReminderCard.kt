/*
 * Binds a reminder-settings card with three switches (wallet, box, other) to a SettingRes and
 * sends each toggle through MineSettingPresenter.updateSetting. render first sets every switch
 * from its field and snapshots the three states. It then decides whether the box and other rows
 * are visible, and only then attaches listeners, so the initial setChecked calls happen before
 * this render's listeners exist. Each listener compares the new state with its snapshot and sends
 * a request only on a real change, then updates the snapshot. Values sent use 1 for on and 2 for
 * off.
 */
package com.pelvatix.accout.ui.card

import android.view.View
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R
import com.pelvatix.mine.presenter.MineSettingPresenter
import com.pelvatix.provider.common.data.SettingRes

/**
 *   desc   : 交易提醒设置card
 *
 */
class ReminderCard(
        val result: SettingRes,//提醒设置信息
        val mpresenter: MineSettingPresenter,//用于提交提醒设置
        private val mode: Int//页面样式，为1时按交易限额决定是否显示其余提醒项
) : CardProvider<ReminderCard>() {
    /**
     * May run again for a reused view; every call rebinds all three switch states and replaces
     * their listeners.
     */
    override fun render(view: View, card: Card) {
        super.render(view, card)
        //初始化界面
        if (result != null) {

            // A switch is checked only when its field equals 1; null or any other value, for
            // example 2, leaves it off.
            if (result.quickPassReminder == null) {
                view.findViewById<Switch>(R.id.mWalletSwitchReminderSc).setChecked(false)
            } else {
                view.findViewById<Switch>(R.id.mWalletSwitchReminderSc).setChecked(result.quickPassReminder != null && result.quickPassReminder == 1)
            }


            if (result.quickWalletReminder == null) {
                view.findViewById<Switch>(R.id.mBoxSwitchReminderSc).setChecked(false)
            } else {
                view.findViewById<Switch>(R.id.mBoxSwitchReminderSc).setChecked(result.quickWalletReminder != null && result.quickWalletReminder == 1)
            }

            if (result.otherReminder == null) {
                view.findViewById<Switch>(R.id.mOtherSwitchReminderSc).setChecked(false)
            } else {
                view.findViewById<Switch>(R.id.mOtherSwitchReminderSc).setChecked(result.otherReminder != null && result.otherReminder == 1)
            }

        } else {
            view.findViewById<Switch>(R.id.mWalletSwitchReminderSc).setChecked(false)
            view.findViewById<Switch>(R.id.mBoxSwitchReminderSc).setChecked(false)
            view.findViewById<Switch>(R.id.mOtherSwitchReminderSc).setChecked(false)
        }

        // These vars are captured by the listeners below and hold the last state bound or sent,
        // which is what each listener compares against.
        var walletChecked = view.findViewById<Switch>(R.id.mWalletSwitchReminderSc).isChecked()
        var boxChecked = view.findViewById<Switch>(R.id.mBoxSwitchReminderSc).isChecked()
        var otherChecked = view.findViewById<Switch>(R.id.mOtherSwitchReminderSc).isChecked()
        // In mode 1, the box and other rows appear only when tradeLimit is non-null and non-zero;
        // a tradeLimit of 0 or null hides both the label and the row with GONE, which frees their
        // space. Any other mode always shows them.
        if (mode == 1) {//交易限额为0时隐藏其余提醒项
            if (result.tradeLimit != null) {
                if (result.tradeLimit == null || result.tradeLimit != 0) {
                    view.findViewById<TextView>(R.id.mBox_reminder_tv).setVisibility(View.VISIBLE)
                    view.findViewById<RelativeLayout>(R.id.mBox_reminder_rl).setVisibility(View.VISIBLE)

                    view.findViewById<TextView>(R.id.tv_other_reminder_tv).setVisibility(View.VISIBLE)
                    view.findViewById<RelativeLayout>(R.id.tv_other_reminder_rl).setVisibility(View.VISIBLE)
                } else {
                    view.findViewById<TextView>(R.id.mBox_reminder_tv).setVisibility(View.GONE)
                    view.findViewById<RelativeLayout>(R.id.mBox_reminder_rl).setVisibility(View.GONE)

                    view.findViewById<TextView>(R.id.tv_other_reminder_tv).setVisibility(View.GONE)
                    view.findViewById<RelativeLayout>(R.id.tv_other_reminder_rl).setVisibility(View.GONE)
                }
            } else {
                view.findViewById<TextView>(R.id.mBox_reminder_tv).setVisibility(View.GONE)
                view.findViewById<RelativeLayout>(R.id.mBox_reminder_rl).setVisibility(View.GONE)

                view.findViewById<TextView>(R.id.tv_other_reminder_tv).setVisibility(View.GONE)
                view.findViewById<RelativeLayout>(R.id.tv_other_reminder_rl).setVisibility(View.GONE)
            }
        } else {
            view.findViewById<TextView>(R.id.mBox_reminder_tv).setVisibility(View.VISIBLE)
            view.findViewById<RelativeLayout>(R.id.mBox_reminder_rl).setVisibility(View.VISIBLE)

            view.findViewById<TextView>(R.id.tv_other_reminder_tv).setVisibility(View.VISIBLE)
            view.findViewById<RelativeLayout>(R.id.tv_other_reminder_rl).setVisibility(View.VISIBLE)
        }

        // The wallet toggle sends only the wallet value and passes null for the box and other
        // arguments.
        view.findViewById<Switch>(R.id.mWalletSwitchReminderSc).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (walletChecked != isChecked) {
                    // Turning on sends 1, and turning off sends 2 rather than 0.
                    var value=if(isChecked) 1 else 2
                    if (result != null) {
                        if (result.id != null) {
                            mpresenter.updateSetting(result.id!!,value, null,null)
                        } else {
                            // When context is null, no toast is shown and the toggle is not
                            // reported at all.
                            context?.let {
                                Toast.makeText(it.getApplicationContext(), "参数异常，id不能为空", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it.getApplicationContext(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Updated even when no request went out, so the next callback compares against
                    // the switch's state rather than the stored setting.
                    walletChecked = isChecked
                }
            }
        })

        view.findViewById<Switch>(R.id.mBoxSwitchReminderSc).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked != boxChecked) {
                    var value=if(isChecked) 1 else 2
                    // The box request also resends the current wallet state from walletChecked,
                    // which the wallet listener keeps current. For example, with wallet on and box
                    // turned off, the call is updateSetting(id, 1, 2, null).
                    var value1=if(walletChecked) 1 else 2
                    if (result != null) {
                        if (result.id != null) {
                            mpresenter.updateSetting(result.id!!,value1, value,null)
                        } else {
                            context?.let {
                                Toast.makeText(it.getApplicationContext(), "参数异常，id不能为空", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it.getApplicationContext(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Keeps the box snapshot in step with the switch, even when the id was
                    // missing.
                    boxChecked = isChecked
                }
            }
        })

        view.findViewById<Switch>(R.id.mOtherSwitchReminderSc).setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked != otherChecked) {
                    var value=if(isChecked) 1 else 2
                   // The other request pairs the wallet state with the other value and passes null
                   // for box. For example, with wallet off and other turned on, the call is
                   // updateSetting(id, 2, null, 1).
                   var value1=if(walletChecked) 1 else 2
                    if (result != null) {
                        if (result.id != null) {
                            mpresenter.updateSetting(result.id!!,value1, null,value)
                        } else {
                            context?.let {
                                Toast.makeText(it.getApplicationContext(), "参数异常，id不能为空", Toast.LENGTH_SHORT).show()
                            }
                        }
                    } else {
                        context?.let {
                            Toast.makeText(it.getApplicationContext(), "参数异常", Toast.LENGTH_SHORT).show()
                        }
                    }
                    // Keeps the other snapshot in step with the switch, so repeating the same
                    // state sends nothing.
                    otherChecked = isChecked
                }
            }
        })
    }

}

/*
 * Shows a voice reminder setting as a card in a material list. Once the view exists, initView sets
 * the header, reads the reminder type from the arguments and asks the presenter for settings. The
 * presenter replies through showSetting, which wraps the result in a ReminderCard and appends it.
 * initView relies on the presenter that initInjector injects and binds to this view.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.pelvatix.accout.ui.card.ReminderCard
import com.pelvatix.mine.R
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.presenter.MineSettingPresenter
import com.pelvatix.mine.presenter.view.SettingView
import com.pelvatix.provider.common.data.SettingRes
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.kotlin.base.widgets.HeaderBar

class VoiceReminderFragment : BaseMineMaterialListViewMvpFragment<MineSettingPresenter>(), SettingView {
    /**
     * Stays 0 when the arguments are missing or lack the key, and is handed to every card that is
     * built.
     */
    private var reminderType = 0

    @JvmField
    @Autowired(name = "/hualalapay_app/app_provider")
    var appProvider: PelvatixAppProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun initInjector() {
        MineComponent
                .builder()
                .activityComponent(activityComponent)
                .mineModule(MineModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    private fun initView() {
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_voice_reminder)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // The type is read before querySetting, so even a reply delivered during that call builds
        // its card with this type.
        arguments?.let { reminderType = it.getInt("voice_reminder_type") }
        presenter.querySetting()
    }

    private fun buildSettingCard(setting: SettingRes): Card {
        // context!! throws if the fragment is detached when the reply arrives.
        return Card.Builder(context!!)
                .withProvider(ReminderCard(setting, presenter, reminderType))
                .setLayout(R.layout.card_voice_reminder)
                .endConfig()
                .build()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * Each reply appends another card, and the list is not cleared first.
     */
    override fun showSetting(result: SettingRes) {
        val card: Card = buildSettingCard(result)
        addCardToMaterialList(card)
    }

    override fun showUpdatedSetting(result: SettingRes) {
    }


}

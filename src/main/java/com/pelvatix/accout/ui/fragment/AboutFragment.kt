/*
 * Shows an about screen. The header gets its title and a visible left view, then one card built
 * with the card_about layout shows the app name and a version line formatted from appProvider.
 */
package com.pelvatix.accout.ui.fragment

import android.os.Bundle
import android.view.View
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.pelvatix.mine.R
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.presenter.MineAccountPresenter
import com.pelvatix.mine.presenter.view.MineAccountView
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.kotlin.base.widgets.HeaderBar
import kotlin.jvm.JvmField

/**
 * 关于: the app's name and version as one card.
 */
class AboutFragment : BaseMineMaterialListViewMvpFragment<MineAccountPresenter>(), MineAccountView {

    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null

    /**
     * The component must inject before setView is called, because injection is what sets
     * presenter.
     */
    override fun initInjector() {
        MineComponent.builder().activityComponent(activityComponent).mineModule(MineModule()).build().inject(this)
        presenter.setView(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_settle_about)
        requireView().findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // context!! throws if the fragment has no context at this point.
        addCardToMaterialList(Card.Builder(context!!)
                .withProvider(CardProvider<CardProvider<*>>())
                .setTitle(getString(R.string.app_name))
                .setDescription(getString(R.string.tv_about_version, appProvider?.getVersionName()))
                .setLayout(R.layout.card_about)
                .endConfig()
                .build())
    }
}

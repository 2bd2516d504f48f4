/*
 * Shows a settings screen as a MaterialListView of cards, each tagged so that one shared click
 * listener can route taps by tag to a screen, a dialog, a toast or a presenter call. setupViews
 * builds everything in a set order: first the two confirm dialogs, then the shared ViewAction,
 * then the cards that bind to it. Dagger supplies a MineLogoutPresenter and registers this
 * fragment as its view, and the presenter answers through showVersion and showSettleAuth. The two
 * provider fields are filled by the generated ARouter injector, and appProvider is dereferenced
 * with !! in the version paths.
 */
package com.pelvatix.accout.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AlertDialog
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.widget.Toast
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.OnActionClickListener
import com.dexafree.materialList.card.action.ViewAction
import com.dexafree.materialList.view.MaterialListView
import com.pelvatix.accout.ui.card.AutoRefreshCard
import com.pelvatix.base.card.DetailCard
import com.pelvatix.base.common.AppConfig
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.mqtt.MQTTService
import com.pelvatix.base.utils.CacheUtils
import com.pelvatix.base.utils.ToastUtils
import com.pelvatix.base.utils.VersionUtils
import com.pelvatix.mine.R
import com.pelvatix.mine.inject.MineComponent
import com.pelvatix.mine.di.MineModule
import com.pelvatix.mine.presenter.MineLogoutPresenter
import com.pelvatix.mine.presenter.view.MineCheckView
import com.pelvatix.provider.common.data.CheckVersion
import com.pelvatix.provider.common.data.SettleAuthCheck
import com.pelvatix.provider.common.router.service.PelvatixAppProvider
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.kotlin.base.common.PreferenceStore
import com.kotlin.base.widgets.HeaderBar
import java.io.Serializable
import kotlin.jvm.JvmField

/**
 * Implements MineCheckView so the presenter can call back with version-check and settle-auth
 * results.
 */
class SettingFragment : BaseMineMaterialListViewMvpFragment<MineLogoutPresenter>(), MineCheckView {

    companion object {

    }

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    /**
     * Supplies the installed version name for both sending and comparing version checks.
     */
    @Autowired(name = "/hualalapay_app/app_provider")
    @JvmField
    var appProvider: PelvatixAppProvider? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so that view, which setupViews reads with !!, is already
        // set.
        setupViews()
    }

    override fun initInjector() {
        // The presenter only exists after inject, so setView must follow this line.
        MineComponent.builder().activityComponent(activityComponent).mineModule(MineModule()).build().inject(this)
        presenter.setView(this)
    }

    /**
     * Both dialogs are rebuilt on every setupViews call, so each rebuild replaces the previous
     * instances.
     */
    private lateinit var mExitAppAlertView: AlertDialog
    private lateinit var mClearCacheAlertView: AlertDialog

    private fun setupViews() {
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).setTitleText(R.string.tv_title_settting)
        view!!.findViewById<HeaderBar>(R.id.mHeaderBar).leftView.visibility = View.VISIBLE
        // Clearing the adapter first lets setupViews run again, as it does after a cache clear,
        // without duplicating cards.
        view!!.findViewById<MaterialListView>(R.id.mMaterialListView).adapter.clearAll()

        mExitAppAlertView = context!!.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.tv_dailog_exit_msg)
                    .setPositiveButton(R.string.dailog_exit_btn_confirm) { di, i ->
                        try {
                            // Wrapped so that a failure while stopping the service still lets both
                            // logout calls below run.
                            context!!.stopService(Intent(context, MQTTService::class.java))
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // The presenter logout runs first, then the user provider's logout, which
                        // is skipped when userProvider is null.
                        presenter.logout()
                        userProvider?.logout()
                    }
                    .setNegativeButton(R.string.dailog_exit_btn_cancel, ExitCancelListener)
                    .create()
        }

        mClearCacheAlertView = context!!.let {
            AlertDialog.Builder(it)
                    .setMessage(R.string.tv_dailog_clear_cache_msg)
                    .setPositiveButton(R.string.dailog_exit_btn_confirm) { di, i ->
                        clearAllCache()
                        // Rebuilding the list re-reads the cache size, so the clear-cache card
                        // shows the new total.
                        setupViews()
                    }
                    .setNegativeButton(R.string.dailog_exit_btn_cancel, ClearCacheCancelListener)
                    .create()
        }

        // Must be assigned before any build*Card call below, because each card binds its click
        // area to mViewAction. A card with no tag, such as the list-refresh card, reaches the
        // empty else branch.
        mViewAction = ViewAction(context!!).setListener(object : OnActionClickListener {
            override fun onActionClicked(view: View?, card: Card?) {
                when (card?.tag) {
                    "feed_safe_password" -> {
                        // The result comes back later through showSettleAuth.
                        presenter.checkSettleAuth()//设置验证规则
                    }
                    "feed_fee_reminder" -> ARouter.getInstance().build("/hualalapay_user/rate").navigation()
                    "feed_voice_reminder" -> ARouter.getInstance().build("/hualalapay_mine/voice_reminder").withInt("voice_reminder_type", 0).navigation()
                    "feed_back_card" -> ARouter.getInstance().build("/hualalapay_mine/feedback").navigation()
                    "white_list_set" -> ARouter.getInstance().build("/providerlayer/webview_with_title")
                            .withString("url", "https://portal.example/#/whitelist")
                            .navigation()
                    "about_card" -> ARouter.getInstance().build("/hualalapay_mine/about").navigation()
                    "version_update_card" -> {
                        // The outcome is shown later by showVersion, and only if syncGroupInfo
                        // actually sends a request.
                        syncGroupInfo()
                    }
                    "clear_cache_card" -> mClearCacheAlertView.show()
                    "cancel_card" -> ToastUtils.showToast(context, "您的注销申请已经提交，我们将在三个工作日内处理", Toast.LENGTH_SHORT)
                    "logout_card" -> mExitAppAlertView.show()
                    else -> {
                    }
                }
            }
        })

        // The order of these calls is the display order of the cards.
        addCardToMaterialList(buildListRefreshCard())
        addCardToMaterialList(buildSafePasswordCard())
        addCardToMaterialList(buildFeeReminderCard())
        addCardToMaterialList(buildVoiceReminderCard())
        addCardToMaterialList(buildWhiteListCard())
        addCardToMaterialList(buildClearCacheCard())
        addCardToMaterialList(buildFeedbackCard())
        addCardToMaterialList(buildAboutCard())
        // The cancel card is added only when accessToken equals this exact literal; a null
        // userProvider makes the left side null, so the card is left out.
        if (userProvider?.accessToken == "13000000000") {
            addCardToMaterialList(buildCancelCard())
        }
        addCardToMaterialList(buildVersionUpdateCard())
        addCardToMaterialList(buildLogoutCard())
    }

    /**
     * Sends a version check only for a stored non-zero groupID and a non-empty version name. For
     * example, a stored 0 becomes "0" and nothing is sent; a stored 42 leads to checkVersion(42,
     * versionName, null, appType, null).
     */
    private fun syncGroupInfo(){
        val groupId = PreferenceStore.getInt("groupID").toString()
        val phone = appProvider!!.getVersionName()
        val appCode = AppConfig.getAppType()
        if (groupId.isNotEmpty() && groupId != "0") {
            if (!phone.isNullOrEmpty()) {
                presenter.checkVersion(groupId.toInt(), phone, null, appCode.toInt(), null)
            }
        }
    }

    /**
     * This card sets no tag, so its taps fall into the else branch of the click listener.
     */
    private fun buildListRefreshCard(): Card {
        return Card.Builder(context!!).withProvider(AutoRefreshCard())
                .setLayout(R.layout.card_trade_list_refresh)
                .addAction(R.id.mListRefreshRL, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Each item card shares the card_mine_common layout with mItemLl bound to mViewAction, and its
     * tag alone decides what a tap does. The cards differ only in tag, title, description and
     * DetailCard arguments.
     */
    private fun buildSafePasswordCard(): Card {
        return Card.Builder(context!!)
                .setTag("feed_safe_password")
                .withProvider(DetailCard(0, 10f))
                .setTitle("密码")
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildFeeReminderCard(): Card {
        return Card.Builder(context!!)
                .setTag("feed_fee_reminder")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.tv_title_fee))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildVoiceReminderCard(): Card {
        return Card.Builder(context!!)
                .setTag("feed_voice_reminder")
                .withProvider(DetailCard(0, 10f))
                .setTitle(getString(R.string.tv_title_voice_reminder))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildWhiteListCard(): Card {
        return Card.Builder(context!!)
                .setTag("white_list_set")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.tv_title_white_list_set))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildFeedbackCard(): Card {
        return Card.Builder(context!!)
                .setTag("feed_back_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.tv_settle_feed_back))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildAboutCard(): Card {
        return Card.Builder(context!!)
                .setTag("about_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.tv_settle_about))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Uses a plain CardProvider and its own layout, so the action binds to mLogoutBn instead of
     * mItemLl.
     */
    private fun buildLogoutCard(): Card {
        return Card.Builder(context!!)
                .setTag("logout_card")//Unique tag, which we'll use later to get the card
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_setting_logout)//Set the layout for this card
                .addAction(R.id.mLogoutBn, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildVersionUpdateCard(): Card {
        return Card.Builder(context!!)
                .setTag("version_update_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle(getString(R.string.tv_settle_version_update))
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildCancelCard(): Card {
        return Card.Builder(context!!)
                .setTag("cancel_card")
                .withProvider(DetailCard(0, 1f))
                .setTitle("注销")
                .setTitleColor(R.color.text_light_dark)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    private fun buildClearCacheCard(): Card {
        // The size is read once when the card is built and shown as its description; it only
        // changes when setupViews runs again.
        var cache = CacheUtils.getTotalCacheSize(context!!.applicationContext)
        return Card.Builder(context!!)
                .setTag("clear_cache_card")
                .withProvider(DetailCard(0, 10f))
                .setTitle(getString(R.string.tv_clear_cache))
                .setTitleColor(R.color.text_light_dark)
                .setDescription(cache)
                .setLayout(R.layout.card_mine_common)
                .addAction(R.id.mItemLl, mViewAction)
                .endConfig()
                .build()
    }

    /**
     * Opens the update dialog only when the first record has isExistsNewUpdate equal to "1", has a
     * non-empty versionNo, and VersionUtils.compareVersion(versionNo, installed) returns 1. Every
     * other case shows the same version-message toast. For example, null records give a null flag
     * and lead to the toast.
     */
    override fun showVersion(result: CheckVersion) {
        // Only the first record is read; an empty records list reads as no record.
        val newVersion = result.records?.firstOrNull()?.versionNo
        val oldVersion = appProvider!!.getVersionName()
        val isExistsNewUpdate = result.records?.firstOrNull()?.isExistsNewUpdate
        if (isExistsNewUpdate != null) {
            if (isExistsNewUpdate == "1") {
                if (!newVersion.isNullOrEmpty()) {
                    if (VersionUtils.compareVersion(newVersion!!, oldVersion) == 1) {
                        // The whole CheckVersion result is passed along; the cast throws
                        // ClassCastException if the object is not Serializable.
                        ARouter.getInstance().build("/hualalapay_app/version_update_dialog")
                                .withSerializable("checkVersion", result as Serializable)
                                .withString("checkVersion_from", "MineFragment")
                                .navigation()
                    } else {
                        val toast = Toast.makeText(requireActivity(), BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
                        toast.show()
                    }
                } else {
                    val toast = Toast.makeText(requireActivity(), BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
                    toast.show()
                }
            } else {
                val toast = Toast.makeText(requireActivity(), BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
                toast.show()
            }
        } else {
            val toast = Toast.makeText(requireActivity(), BaseApplication.context.getString(R.string.tv_version_message), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    private fun clearAllCache() {
        if (context != null) {
            /* 清除cookies */
            CookieSyncManager.createInstance(context)
            val cookieManager = CookieManager.getInstance()
            cookieManager.removeAllCookie()
            CookieSyncManager.getInstance().sync()
            /* 清除数据库 */
            try {
                // Wrapped so that a failure while deleting a database still lets the general cache
                // clear and the toast run.
                context!!.deleteDatabase("webview.db")
                context!!.deleteDatabase("webviewCache.db")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            CacheUtils.getTotalCacheSize(context!!.applicationContext)
            // Clears through the application context, the same one used to measure the size on the
            // clear-cache card.
            CacheUtils.clearAllCache(context!!.applicationContext)

            val toast = Toast.makeText(requireActivity(), "清除缓存完成", Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * These fields keep their last non-null values across calls; authState keeps 9999 until a
     * response carries a value.
     */
    private var authState = 9999
    private var authDescription = ""
    private var authImageUrl = ""

    /**
     * Stores whichever fields are present, then opens the password screen only when userType is 1;
     * for any other type, or a null userProvider, nothing visible happens.
     */
    override fun showSettleAuth(mSettleAuthCheck: SettleAuthCheck) {
        if (mSettleAuthCheck.authState != null) {
            authState = mSettleAuthCheck.authState!!.toInt()
        }
        if (mSettleAuthCheck.description != null) {
            authDescription = mSettleAuthCheck.description!!
        }
        if (mSettleAuthCheck.imageURL != null) {
            authImageUrl = mSettleAuthCheck.imageURL!!
        }

        if (userProvider?.userType == 1) {
            ARouter.getInstance().build("/hualalapay_accout/password").navigation()
        }
    }

    /**
     * Left empty, so the enabled state reported by the presenter has no effect on this screen.
     */
    override fun showEnabled(enabled: Boolean) {
    }

    /**
     * lateinit, so reading it before setupViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mViewAction: ViewAction

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Does nothing on click; the AlertDialog dismisses itself when a button is pressed.
     */
    private object ClearCacheCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }

    private object ExitCancelListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface?, which: Int) {}
    }
}

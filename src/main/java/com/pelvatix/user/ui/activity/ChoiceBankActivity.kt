/*
 * Lets the user search banks by keyword and shows the results in a material card list. Typing only
 * updates the stored keyword, and the query goes to the presenter on the initial load and when the
 * keyboard's search action fires. The presenter answers through showBankParams. That method
 * refills the shared bankList, which BankParamsAdapter also holds, and switches between one lazily
 * built list card and one empty-state card. showEmpty must run before any result arrives, because
 * it creates the adapter that showBankParams uses.
 */
package com.pelvatix.user.ui.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.dexafree.materialList.card.Card
import com.dexafree.materialList.card.CardProvider
import com.dexafree.materialList.card.provider.ListCardProvider
import com.pelvatix.base.format.setVisibilityOnTextChange
import com.pelvatix.base.ui.activity.BaseMvpActivity
import com.pelvatix.base.utils.KeyboardUtils
import com.pelvatix.user.R
import com.pelvatix.user.data.protocol.response.BankParamsResponse
import com.pelvatix.user.di.UserComponent
import com.pelvatix.user.di.module.UserModule
import com.pelvatix.user.presenter.BankParamsPresenter
import com.pelvatix.user.mvp.view.BankParamsListView
import com.pelvatix.user.ui.adapter.BankParamsAdapter
import kotlinx.android.synthetic.main.activity_choice_banks.*

@Route(path = "/hualalapay_user/choice_banks")
class ChoiceBankActivity : BaseMvpActivity<BankParamsPresenter>(),
        View.OnClickListener, AdapterView.OnItemClickListener, BankParamsListView {

    // Built on the first non-empty result and reused after that, so the list card is added to the
    // view only once.
    private var bankCard: Card? = null
    // Empty-state card, shown at most once and removed when banks are found.
    private var emptyCard: Card? = null
    // 银行列表数据
    private val bankList = ArrayList<BankParamsResponse.BankParams>()

    // 搜索关键字
    private var searchKeyword = ""

    // Assigned in showEmpty, so any result delivered before that call would fail on this
    // uninitialised property.
    lateinit var mBanksCardAdapter: BankParamsAdapter;

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (parent is ListView) {
            val item = parent.getItemAtPosition(position)
            if (item is BankParamsResponse.BankParams) {

            }
        }
    }

    /**
     * 更新搜索关键字
     */
    fun setSearchKeyword(keyword: String) {
        // Storing the keyword does not start a query. The next searchBanks call uses it.
        this.searchKeyword = keyword
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choice_banks)
        // The setup has to come before the first query so the adapter exists when the result
        // arrives. The first query uses the empty keyword.
        showEmpty()
        searchBanks()
    }

    override fun initView() {
        UserComponent.builder().activityComponent(activityComponent)
                .userModule(UserModule())
                .build()
                .inject(this)
        presenter.setView(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Clearing the text also fires onTextChanged, which resets the stored keyword to "".
            R.id.mDeleteSearchBanksIv -> mSearchBanksEt.text.clear()
            R.id.mCancleBanksTv -> finish()
        }
    }


    /**
     * 初始化搜索栏和银行列表适配器
     */
    private fun showEmpty() {
        // The delete icon follows hasSearchInput, so it is shown only while the field holds some
        // text.
        mDeleteSearchBanksIv.setVisibilityOnTextChange(mSearchBanksEt) { hasSearchInput() }
        mCancleBanksTv.setOnClickListener(this)
        mDeleteSearchBanksIv.setOnClickListener(this)

        mSearchBanksEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Surrounding spaces are dropped from the keyword, so "  bank " is stored as
                // "bank".
                setSearchKeyword(s.toString().trim())
            }
        })
        mSearchBanksEt.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the search action hides the keyboard and runs a query. Returning true
                // consumes it, and every other action returns false so default handling continues.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    KeyboardUtils.hideKeyboard(v!!)
                    searchBanks()
                    return true
                }
                return false
            }
        })
        // The adapter is given the same bankList instance that showBankParams later clears and
        // refills.
        mBanksCardAdapter = BankParamsAdapter(this, bankList, R.layout.card_bank_name_item);
    }

    /**
     * 按关键字查询银行
     */
    private fun searchBanks() {
        presenter.queryAllBankParam(searchKeyword)
    }

    /**
     * 判断是否有搜索条件
     *
     * @return true 有搜索条件，否则false
     */
    private fun hasSearchInput(): Boolean {
        // This checks the raw text, so input of only spaces still counts here even though the
        // stored keyword trims to "".
        return !(mSearchBanksEt.text.isNullOrEmpty())
    }

    /**
     * 创建银行列表卡片。
     */
    private fun buildBankCard(adapter: BankParamsAdapter): Card {
        // Clicks on list rows are routed to this activity's onItemClick.
        return Card.Builder(this)
                .withProvider(ListCardProvider())
                // 管理列表
                .setLayout(R.layout.card_management_list)
                .setAdapter(adapter)
                .setOnItemClickListener(this@ChoiceBankActivity)
                .endConfig()
                .build()
    }

    private fun buildEmptyCard(): Card {
        return Card.Builder(this)
                .withProvider(CardProvider<CardProvider<*>>())
                .setLayout(R.layout.card_empty)
                .endConfig()
                .build()
    }

    // The null check means repeated empty results add only one empty card.
    private fun showEmptyCard() {
        if (emptyCard == null) {
            emptyCard = buildEmptyCard()
            mMaterialBanksListView.adapter.add(emptyCard!!)
        }
    }

    // Each result replaces bankList instead of appending to it. Null or empty records add the
    // empty card, but a list card that already exists stays in place with its rows now cleared.
    // Non-empty records remove the empty card, add the list card once, and copy every record into
    // bankList.
    override fun showBankParams(result: BankParamsResponse) = with(result) {
        bankList.clear()
        // Notifying right after clearing makes the list drop the old rows even when the new result
        // has no records.
        mBanksCardAdapter.notifyDataSetChanged()
        if (records != null) {
            if (records.isNotEmpty()) {
                emptyCard?.let { mMaterialBanksListView.adapter.remove(it, false) }
                emptyCard = null
                if (bankCard == null) {
                    bankCard = buildBankCard(mBanksCardAdapter)
                    mMaterialBanksListView.adapter.add(bankCard!!)
                }
                records.forEach {
                    bankList.add(it)
                }
                if (bankCard != null) {
                    // The adapter receives the same list it already holds, followed by a refresh
                    // so the new rows are drawn.
                    mBanksCardAdapter.setData(bankList)
                    mBanksCardAdapter.notifyDataSetChanged()
                }
            } else {
                showEmptyCard()
            }
        } else {
            showEmptyCard()
        }
    }
}

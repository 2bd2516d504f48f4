/*
 * Shows one of five guidance dialogs over the previous screen and sends the user on to a
 * verification or authentication page. The routed "guidance" extra selects the variant. onCreate
 * fills the one shared layout for each case: it switches between the single acknowledge button and
 * the two-button row, sets the image and text, colours parts of the text with spans, and binds the
 * action button to an ARouter route. When the "guidance_last_page" extra equals "withdraw", every
 * way of closing the dialog behaves differently, including the back key.
 */
package com.pelvatix.quickpay.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.pelvatix.base.ui.activity.BaseActivity
import com.pelvatix.base.utils.FastClickUtils
import com.pelvatix.provider.common.router.service.PelvatixUserProvider
import com.pelvatix.quickpay.R
import com.kotlin.base.manager.AppManager

@Route(path = "/hualalapay_app/guidance_dialog")
class GuidanceDialogActivity : BaseActivity() {

    /**
     * Selects the dialog variant, "1" to "5". Any other value, including the default empty string,
     * matches no branch, so the layout keeps its XML defaults for visibility, image and text,
     * while the acknowledge and cancel buttons still get their close handlers.
     */
    @Autowired(name = "guidance")
    @JvmField
    var guidance: String? = ""
    /**
     * This value is only ever compared with "withdraw". When it matches, closing also calls
     * finishPenultimateActivity, and the case "2" action leaves the dialog open beneath the
     * verification page.
     */
    @Autowired(name = "guidance_last_page")
    @JvmField
    var guidanceLastPage: String? = ""
    /**
     * The case "4" button passes this on unchanged as business_authen_url.
     */
    @Autowired(name = "url")
    @JvmField
    var url: String? = ""
    /**
     * The case "4" button passes this on unchanged as business_authen_description.
     */
    @Autowired(name = "description")
    @JvmField
    var description: String? = ""
    /**
     * The case "5" button passes this on unchanged as business_auth_fail_reason.
     */
    @Autowired(name = "reason")
    @JvmField
    var reason: String? = ""
    @Autowired(name = "page_source")
    @JvmField
    var pageSource: String? = ""

    @Autowired(name = "/hualalapay_user/user_provider")
    @JvmField
    var userProvider: PelvatixUserProvider? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.guidance_dialog)
        // Clears the window background so no default colour is painted behind the layout.
        window.setBackgroundDrawableResource(android.R.color.transparent)

        when (guidance) {
            "1" -> {
                // Case "1" is informational only: it hides the two-button row and the divider and
                // shows the acknowledge button, whose handler is bound after the when block.
                findViewById<View>(R.id.ll_two_btn).visibility = View.GONE
                findViewById<View>(R.id.line).visibility = View.GONE
                findViewById<View>(R.id.tv_btn_known).visibility = View.VISIBLE

                findViewById<ImageView>(R.id.mGuidanceIV).setImageResource(R.mipmap.guidance_repot_icon)

                val content = findViewById<View>(R.id.content) as TextView
                content.text = getString(R.string.tv_pay_report_guidance_shopper_content)

                // Span indices are end-exclusive, so this case colours 0..3 grey, 5..12 orange and
                // 14..31 grey. Characters 4 and 13 keep the TextView's own colour. The string
                // resource must be at least 32 characters long, or setSpan throws
                // IndexOutOfBoundsException.
                val change1 = ForegroundColorSpan(Color.parseColor("#FF8441"))
                val change2 = ForegroundColorSpan(Color.parseColor("#666666"))
                // The spans are laid on a new builder made from the plain string, and the builder
                // is then assigned back to the TextView.
                val spannable = SpannableStringBuilder(content.text.toString())
                // 设置颜色
                spannable.setSpan(change2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(change1, 5, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 14, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                content.text = spannable
            }

            "2" -> {
                // Cases "2" to "5" show the two-button row and hide the acknowledge button; they
                // differ only in image, text, span ranges and the route the action button opens.
                findViewById<View>(R.id.ll_two_btn).visibility = View.VISIBLE
                findViewById<View>(R.id.line).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_btn_known).visibility = View.GONE

                findViewById<ImageView>(R.id.mGuidanceIV).setImageResource(R.mipmap.guidance_real_name_verify)

                val content = findViewById<View>(R.id.content) as TextView
                content.text = getString(R.string.tv_real_name_authentication_guidance_content)

                val change1 = ForegroundColorSpan(Color.parseColor("#FF8441"))
                val change2 = ForegroundColorSpan(Color.parseColor("#666666"))
                val spannable = SpannableStringBuilder(content.text.toString())
                // 设置颜色
                spannable.setSpan(change2, 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Orange covers 5..11 and grey covers 13..37, leaving characters 4 and 12
                // unspanned. The text must be at least 38 characters long.
                spannable.setSpan(change1, 5, 12, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 13, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                content.text = spannable

                findViewById<Button>(R.id.btn_go_authen_again).text = getString(R.string.tv_btn_certification)
                findViewById<View>(R.id.btn_go_authen_again).setOnClickListener {
                    // Each action handler ignores a tap that FastClickUtils reports as a fast
                    // click.
                    if (!FastClickUtils.ClickUtils.isFastClick()){
                        ARouter.getInstance().build("/hualalapay_user/real_name_verify_option").navigation()
                        // This condition is equivalent to guidanceLastPage != "withdraw". Coming
                        // from withdraw, the dialog is not finished, so it stays in the back stack
                        // under the verification page.
                        if (guidanceLastPage.isNullOrEmpty() || guidanceLastPage != "withdraw"){
                            finish()
                        }
                    }
                }
            }

            "3" -> {
                findViewById<View>(R.id.ll_two_btn).visibility = View.VISIBLE
                findViewById<View>(R.id.line).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_btn_known).visibility = View.GONE

                findViewById<ImageView>(R.id.mGuidanceIV).setImageResource(R.mipmap.guidance_real_name_verify)

                val content = findViewById<View>(R.id.content) as TextView
                content.text = getString(R.string.tv_real_name_authentication_again_content)

                val change1 = ForegroundColorSpan(Color.parseColor("#FF8441"))
                val change2 = ForegroundColorSpan(Color.parseColor("#666666"))
                val spannable = SpannableStringBuilder(content.text.toString())
                // 设置颜色
                spannable.setSpan(change2, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Here the grey lead is longer (0..7), orange is 9..13 and grey is 15..20, leaving
                // characters 8 and 14 unspanned. The resource needs at least 21 characters.
                spannable.setSpan(change1, 9, 14, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                content.text = spannable

                findViewById<Button>(R.id.btn_go_authen_again).text = getString(R.string.tv_btn_certification_again)
                findViewById<View>(R.id.btn_go_authen_again).setOnClickListener {
                    if (!FastClickUtils.ClickUtils.isFastClick()){
                        // Opens the status page with status 1 and then closes the dialog, whatever
                        // guidanceLastPage holds.
                        ARouter.getInstance().build("/hualalapay_user/real_name_verify_status")
                            .withInt("status",1).navigation()
                        finish()
                    }
                }
            }

            "4" -> {
                findViewById<View>(R.id.ll_two_btn).visibility = View.VISIBLE
                findViewById<View>(R.id.line).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_btn_known).visibility = View.GONE

                findViewById<ImageView>(R.id.mGuidanceIV).setImageResource(R.mipmap.guidance_business_auth)

                val content = findViewById<View>(R.id.content) as TextView
                content.text = getString(R.string.tv_pay_report_guidance_authen_content)

                val change1 = ForegroundColorSpan(Color.parseColor("#FF8441"))
                val change2 = ForegroundColorSpan(Color.parseColor("#666666"))
                val spannable = SpannableStringBuilder(content.text.toString())
                // 设置颜色
                spannable.setSpan(change2, 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(change1, 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 11, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                content.text = spannable

                findViewById<Button>(R.id.btn_go_authen_again).text = getString(R.string.tv_btn_go_authen)
                findViewById<View>(R.id.btn_go_authen_again).setOnClickListener {
                    if (!FastClickUtils.ClickUtils.isFastClick()){
                        // url and description may be null or empty; they are forwarded exactly as
                        // received.
                        ARouter.getInstance().build("/hualalapay_user/business_authen")
                            .withString("business_authen_url", url)
                            .withString("business_authen_description", description)
                            .navigation()
                        finish()
                    }
                }
            }

            "5" -> {
                findViewById<View>(R.id.ll_two_btn).visibility = View.VISIBLE
                findViewById<View>(R.id.line).visibility = View.VISIBLE
                findViewById<View>(R.id.tv_btn_known).visibility = View.GONE

                findViewById<ImageView>(R.id.mGuidanceIV).setImageResource(R.mipmap.guidance_business_auth)

                val content = findViewById<View>(R.id.content) as TextView
                content.text = getString(R.string.tv_pay_report_guidance_authen_content_fail)

                val change1 = ForegroundColorSpan(Color.parseColor("#FF8441"))
                val change2 = ForegroundColorSpan(Color.parseColor("#666666"))
                val spannable = SpannableStringBuilder(content.text.toString())
                // 设置颜色
                spannable.setSpan(change2, 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // Uses the same touching layout as case "4" with a longer grey lead: 0..8 grey,
                // 9..16 orange, 17..37 grey.
                spannable.setSpan(change1, 9, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                spannable.setSpan(ForegroundColorSpan(Color.parseColor("#666666")), 17, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                content.text = spannable

                findViewById<Button>(R.id.btn_go_authen_again).text = getString(R.string.tv_btn_go_authen_again)
                findViewById<View>(R.id.btn_go_authen_again).setOnClickListener {
                    if (!FastClickUtils.ClickUtils.isFastClick()){
                        // Sends business_auth_status 1 and the failure reason to the status page,
                        // then closes the dialog.
                        ARouter.getInstance().build("/hualalapay_user/business_auth_status")
                            .withInt("business_auth_status", 1)
                            .withString("business_auth_fail_reason", reason)
                            .navigation()
                        finish()
                    }
                }
            }
        }

        // This handler is bound for every guidance value, even when the button is hidden. It
        // finishes the dialog and, when coming from withdraw, also calls AppManager's
        // finishPenultimateActivity.
        findViewById<View>(R.id.tv_btn_known).setOnClickListener {
            if (!FastClickUtils.ClickUtils.isFastClick()){
                finish()
                if (!guidanceLastPage.isNullOrEmpty() && guidanceLastPage == "withdraw"){
                    AppManager.instance.finishPenultimateActivity()
                }
            }
        }

        // The cancel button follows the same rules as the acknowledge handler above.
        findViewById<View>(R.id.btn_cancel).setOnClickListener {
            if (!FastClickUtils.ClickUtils.isFastClick()){
                finish()
                if (!guidanceLastPage.isNullOrEmpty() && guidanceLastPage == "withdraw"){
                    AppManager.instance.finishPenultimateActivity()
                }
            }
        }
    }

    /**
     * Back runs the default handling first, then applies the same withdraw rule as the close
     * buttons.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        if (!guidanceLastPage.isNullOrEmpty() && guidanceLastPage == "withdraw"){
            AppManager.instance.finishPenultimateActivity()
        }
    }
}

/*
 * Collects extension and top-level helpers for Rx subscriptions, view listeners, date and
 * timestamp conversion, money formatting and response unwrapping. subscribeWithLifecycle runs the
 * stream on the IO scheduler, delivers on the Android main thread and composes bindToLifecycle
 * last, so the subscription is disposed with the provider's lifecycle. Most date helpers build a
 * date text in the default time zone and pass it to parseDateTimeToSeconds, so they return epoch
 * seconds as strings; the timestamp formatters go the other way and turn bad numbers into an empty
 * string. Money helpers parse with BigDecimal, format with DecimalFormat and fall back to a fixed
 * value on null, empty or bad input. The Calendar extensions shift their receiver in place before
 * reading it, and the @JvmName wrappers give Java callers static forms.
 */
package com.pelvatix.base.format

import android.content.res.Resources
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import com.pelvatix.base.common.BaseApplication
import com.pelvatix.base.data.protocol.BaseMoneyRespone
import com.pelvatix.base.data.protocol.BaseRespone
import com.pelvatix.base.data.protocol.BaseVersionRespone
import com.pelvatix.base.mvp.subscriber.BaseObserver
import com.pelvatix.base.mvp.subscriber.EmptyObserver
import com.kennyc.view.MultiStateView
import com.kotlin.base.transform.BooleanOrErrorMapper
import com.kotlin.base.transform.BooleanResultMapper
import com.kotlin.base.transform.DataFlagPairMapper
import com.kotlin.base.transform.DataOrErrorMapper
import com.kotlin.base.transform.ImproveFunction
import com.kotlin.base.transform.PairCodeMsgMapper
import com.kotlin.base.transform.ResponseOrErrorMapper
import com.kotlin.base.transform.VersionFunction
import com.kotlin.base.widgets.TextWatcherAdapter
import com.trello.rxlifecycle2.LifecycleProvider
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.regex.Pattern
import kotlin.Pair

/**
 * 系统屏幕参数
 */
private val displayMetrics = Resources.getSystem().displayMetrics

/**
 * 绑定生命周期，在 IO 线程执行、主线程回调；an observer of a supertype (such as BaseObserver<Any>)
 * takes the elements as they come.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Observable<out T>.subscribeWithLifecycle(callback: BaseObserver<T>, lifecycleProvider: LifecycleProvider<*>) {
    (this as Observable<T>).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(lifecycleProvider.bindToLifecycle())
            .subscribe(callback)
}

/**
 * The same as the extension, called as subscribeWithLifecycle(observable, observer, lifecycleProvider);
 * an observer of a supertype (such as BaseObserver<Any>) takes the elements as they come.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("subscribeObservableWithLifecycle")
fun <T> subscribeWithLifecycle(observable: Observable<out T>, baseDisposableObserver: BaseObserver<T>, lifecycleProvider: LifecycleProvider<*>) {
    (observable as Observable<T>).subscribeWithLifecycle(baseDisposableObserver, lifecycleProvider)
}

/**
 * 在 IO 线程执行、主线程回调
 */
fun <T> Observable<T>.subscribeAsync(baseDisposableObserver: EmptyObserver<T>) {
    // Unlike subscribeWithLifecycle, no lifecycle transformer is composed, so the subscription
    // lasts until the source ends or the observer disposes itself.
    subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(baseDisposableObserver)
}

/**
 * 设置点击事件的扩展函数
 */
fun View.onClick(listener: View.OnClickListener) {
    setOnClickListener(listener)
}

/**
 * 设置点击事件的扩展函数
 */
fun View.onClick(method: () -> Unit) {
    // The clicked view is ignored; a later onClick call replaces this listener, since a view holds
    // only one click listener.
    setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View?) {
            method()
        }
    })
}

/**
 * EditText　输入变化监听处理扩展函数　
 */
fun Button.setButtonEnabledOnTextChange(et: EditText, method: () -> Boolean) {
    // Each call adds another watcher to the EditText; the button keeps its current state until the
    // first text change, then takes the predicate's result on every change.
    et.addTextChangedListener(object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            isEnabled = method()
        }
    })
}

/**
 * EditText　输入变化监听处理扩展函数　
 */
@JvmName("setVisibilityOnTextChangeOf")
fun setVisibilityOnTextChange(view: ImageView, et: EditText, method: () -> Boolean) = view.setVisibilityOnTextChange(et, method)

/**
 * Static forms for Java callers; each forwards unchanged to the matching extension.
 */
@JvmName("setButtonEnabledOnTextChangeOf")
fun setButtonEnabledOnTextChange(button: Button, et: EditText, method: () -> Boolean) = button.setButtonEnabledOnTextChange(et, method)

/**
 * INVISIBLE rather than GONE keeps the icon's layout space while hidden; nothing changes until the
 * text first changes.
 */
fun ImageView.setVisibilityOnTextChange(et: EditText, method: () -> Boolean) {
    et.addTextChangedListener(object : TextWatcherAdapter() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (method()) {
                visibility = View.VISIBLE
            } else {
                visibility = View.INVISIBLE
            }
        }
    })
}

/**
 * 显示加载中视图
 */
fun MultiStateView.showLoading() {
    setViewState(MultiStateView.VIEW_STATE_LOADING)
}

/**
 * Parses in the default zone and drops milliseconds by integer division: "1970-01-01 00:00:05" in
 * a UTC zone gives "5". Text in another shape makes parse throw ParseException, which is not
 * caught here.
 */
fun String.parseDateTimeToSeconds(): String {
    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(this)
    return (date.time / 1000).toString()
}

/**
 * 日期字符串转毫秒时间戳
 */
fun String?.parseDateToMillis(): String {
    // Any exception from parsing is printed and an empty string returned instead of propagating.
    return try {
        val date = SimpleDateFormat("")
        val date1 = date.parse(this)
        val timestamp = date1.time
        timestamp.toString()
    } catch (e: Exception) {
        e.printStackTrace()
        ""
    }
}

/**
 * 获取当天的日期
 */
fun getToday(): String {
    // Today's date plus midnight gives the epoch seconds of the start of the current day.
    val sdf = SimpleDateFormat("yyyy-MM-dd")//格式化日期
    val today = "${sdf.format(Date())}"
    return "$today 00:00:00".parseDateTimeToSeconds()
}

/**
 * The same as getToday but with 23:59:59, so the two together bound today as a closed range in
 * seconds.
 */
fun getTodayDate(): String {
    val sdf = SimpleDateFormat("yyyy-MM-dd")//格式化日期
    val today = "${sdf.format(Date())}"
    return "$today 23:59:59".parseDateTimeToSeconds()
}

/**
 * 获取当前分钟的最后一秒
 */
fun getCurrentMinuteEnd(): String {
    // Cuts now to the minute and appends :59, so at 10:15:20 the result is the seconds for
    // 10:15:59.
    return "${SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date())}:59".parseDateTimeToSeconds()
}


fun getNowCompact(): String {
    val sdf = SimpleDateFormat("")//格式化日期
    val today = "${sdf.format(Date())}"
    return today
}

/**
 * 获取加上天数后的日期
 */
fun getDateOffsetDays(value: Int): String {
    // Calendar.add rolls over month and year ends, so value 1 on a month's last day gives the
    // first of the next; negative values go back. The time of day is then replaced by midnight.
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, value)
    val time = calendar.time
    val sdf = SimpleDateFormat("yyyy-MM-dd")//格式化日期
    val date = "${sdf.format(time)}"
    return "$date 00:00:00".parseDateTimeToSeconds()
}

/**
 * Keeps the hour and minute of now with seconds zeroed; Calendar.add clamps the day, so one month
 * after the 31st lands on the last day of a shorter month.
 */
fun getDateTimeOffsetMonths(value: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, value)   //月份加value个月
    val time = calendar.time
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val date = "${sdf.format(time)}"
    return "$date:00".parseDateTimeToSeconds()
}

/**
 * The same as getDateTimeOffsetMonths but by days: value -1 at 14:30:45 gives yesterday at
 * 14:30:00, in seconds.
 */
fun getDateTimeOffsetDays(value: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, value)
    val time = calendar.time
    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
    val date = "${sdf.format(time)}"
    return "$date:00".parseDateTimeToSeconds()
}

/**
 * 获取加上月份后的日期
 */
fun getDateOffsetMonths(value: Int): String {
    // Month shift at midnight, with the day clamped by Calendar.add as in getDateTimeOffsetMonths.
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, value)   //月份加value个月
    val time = calendar.time
    val sdf = SimpleDateFormat("yyyy-MM-dd")//格式化日期
    val date = "${sdf.format(time)}"
    return "$date 00:00:00".parseDateTimeToSeconds()
}

fun getCompactDateOffsetMonths(value: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.MONTH, value)   //月份加value个月
    val time = calendar.time
    val sdf = SimpleDateFormat("")//格式化日期
    // Six zero digits are appended after the formatted date.
    val date = "${sdf.format(time)}000000"
    return date
}

/**
 * Returns the formatted text directly, with no appended digits and no conversion to seconds.
 */
fun getCompactDateOffsetDays(value: Int): String {
    val calendar = Calendar.getInstance()
    calendar.add(Calendar.DAY_OF_MONTH, value)   //日期加value天
    val time = calendar.time
    val sdf = SimpleDateFormat("")//格式化日期
    val date = sdf.format(time)
    return date
}

/**
 * 是否与正则表达式匹配。
 *
 * @return 如果匹配，则返回true；否则返回false。
 */
fun String?.matchesPattern(): Boolean {
    val pattern = Pattern.compile("")
    val match = pattern.matcher(this)
    // matches() succeeds only when the pattern covers the whole input; a match inside the string
    // is not enough.
    return match.matches()
}

/**
 * dp 转 px 单位
 */
fun Float.dpToPx(): Int {
    // Adding 0.5 before toInt, which truncates, rounds positive results to the nearest pixel: 3dp
    // at density 1.5 gives 4.5 + 0.5 = 5.
    return ((this *BaseApplication.context.resources.displayMetrics.density)+0.5f).toInt()
}

/**
 * 格式化时间戳
 */
fun String?.formatTimestamp(format: String): String {
    // Starting empty means a null receiver or non-numeric text yields "" rather than an exception.
    var date = ""
    if (this != null) {
        var curTime = Date()
        val formatter = SimpleDateFormat(format)//格式化日期
        try {
            // The input is epoch seconds, scaled to milliseconds for Date: "86400" with
            // "yyyy-MM-dd" in a UTC zone gives "1970-01-02".
            curTime.time = this.toLong() * 1000
            date = formatter.format(curTime)
        }catch (e:NumberFormatException){
        }

    }
    return date
}

fun String?.formatTimestampWithSeconds(): String {
    var date = ""
    if (this != null) {
        var curTime = Date()
        // The same as formatTimestamp with a fixed full date-time pattern.
        val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")//格式化日期
        try {
            curTime.time = this.toLong() * 1000
            date = formatter.format(curTime)
        }catch (e:NumberFormatException){

        }

    }
    return date
}

/**
 * 格式化时间戳
 */
fun String?.formatTimestampMillis(format: String): String {
    var date = ""
    if (this != null) {
        var curTime = Date()
        val formatter = SimpleDateFormat(format)//格式化日期
        try {
            // Unlike formatTimestamp, the input is already milliseconds and is not scaled.
            curTime.time = this.toLong()
            date = formatter.format(curTime)
        }catch (e:NumberFormatException){

        }

    }
    return date
}

/**
 * Takes epoch milliseconds; null or non-numeric text gives "".
 */
fun String?.formatRelativeTime(): String {
    if (this == null) {
        return ""
    }
    return try {
        val nowCal = Calendar.getInstance()
        nowCal.time = Date(this.toLong())
        val today = Date()
        // The reference is today in the default zone with hour and minute set to zero.
        val todayStart = Calendar.getInstance()
        todayStart.time = today
        todayStart.set(Calendar.HOUR_OF_DAY, 0)
        todayStart.set(Calendar.MINUTE, 0)
        when {
            nowCal.after(todayStart) -> SimpleDateFormat("").format(Date(this.toLong()))
            else -> {
                // Moving the reference back one day makes this branch cover yesterday; anything
                // older falls through to the full date and time.
                todayStart.add(Calendar.DATE, -1)
                if (nowCal.after(todayStart)) {
                    SimpleDateFormat("").format(Date(this.toLong()))
                } else {
                    SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(this.toLong()))
                }
            }
        }
    } catch (e: NumberFormatException) {
        ""
    }
}

fun String?.daysBetween(start: String?): Int {
    if (this.isNullOrEmpty() || start.isNullOrEmpty()) {
        return -1
    }
    // Both values are epoch seconds and integer division truncates toward zero, so a gap of 172800
    // gives 2 and 86399 gives 0; other non-numeric text throws NumberFormatException.
    return ((this!!.toLong() - start!!.toLong()) / (3600 * 24)).toInt()
}

/**
 * 相差天数
 */
fun String?.daysBetweenDecimal(start: String?): Double {
    if (this.isNullOrEmpty() || start.isNullOrEmpty()) {
        return -1.0
    }
    // Keeps the fraction: a gap of 129600 seconds gives 1.5.
    return ((this!!.toDouble() - start!!.toDouble()  ) / (3600 * 24))
}

/**
 * 相差时间
 */
fun String?.timeDifference(start: String?): Double {
    if (this.isNullOrEmpty() || start.isNullOrEmpty()) {
        return -1.0
    }
    // The raw difference in whatever unit the inputs share, with no scaling.
    return this!!.toDouble() - start!!.toDouble()
}

/**
 * 金额格式化
 */
@JvmName("formatMoneyOf")
fun formatMoney(amount: String?): String = amount.formatMoney()

/**
 * Static forms for Java callers that forward to the extensions.
 */
@JvmName("formatAmountOf")
fun formatAmount(amount: String?): String = amount.formatAmount()

@JvmName("formatMoneyTwoDecimalsOf")
fun formatMoneyTwoDecimals(amount: String?): String = amount.formatMoneyTwoDecimals()

fun String?.formatMoney():String {
    return formatMoneyWithPattern(this,"")
}

/**
 * 按指定格式格式化金额
 */
fun formatMoneyWithPattern(amount:String?,pattern:String):String {
    val df = DecimalFormat(pattern)
    return if (amount.isNullOrEmpty()) {
        // On null or empty input the pattern string itself is returned as the display value.
        pattern
    } else{
        try {
            // BigDecimal reads the text exactly, so no binary floating-point rounding happens
            // before formatting; text it rejects throws NumberFormatException, caught below.
            df.format(BigDecimal(amount))
        }catch (e:NumberFormatException){
            pattern
        }
    }
}
/**
 * 金额格式化，保留两位小数并带千分位
 */
fun String?.formatMoneyTwoDecimals():String {
    // Grouped with two fixed decimals: "1234567.891" gives "1,234,567.89" where the default locale
    // groups with commas.
    val df = DecimalFormat("#,##0.00")
    return if (this.isNullOrEmpty()) {
        "0.00"
    } else{
        try {
            df.format(BigDecimal(this))
        }catch (e:NumberFormatException){
            "0.00"
        }
    }
}

/**
 * 价格格式化，保留两位小数
 */
fun String?.formatPrice():String {
    // No grouping and always two decimals; DecimalFormat's default HALF_EVEN rounding makes
    // "2.345" give "2.34" and "2.355" give "2.36".
    val df = DecimalFormat("###0.00")
    return if (this.isNullOrEmpty()) {
        "0.00"
    } else {
        try {
            df.format(BigDecimal(this))
        }catch (e:NumberFormatException){
            "0.00"
        }
    }
}

/**
 * Java wrappers; formatDayBoundaryOf moves the passed Calendar just as the extension does.
 */
@JvmName("formatDayBoundaryOf")
fun formatDayBoundary(calendar: Calendar, value: Int, dateString: Int): String = calendar.formatDayBoundary(value, dateString)

@JvmName("parseDateToMillisOf")
fun parseDateToMillis(date: String?): String = date.parseDateToMillis()

@JvmName("formatTimestampMillisOf")
fun formatTimestampMillis(millis: String?, format: String): String = millis.formatTimestampMillis(format)

/**
 * 金额格式化，保留两位小数
 */
fun String?.formatAmount():String {
    // Gives the same output as formatPrice: "5" becomes "5.00" and "1234.5" becomes "1234.50".
    val df = DecimalFormat("###0.00")
    return if (this.isNullOrEmpty()) {
        "0.00"
    } else{
        try {
            df.format(BigDecimal(this))
        }catch (e:NumberFormatException){
            "0.00"
        }
    }
}

fun Calendar.formatMonthBoundary(value:Int, dateString:Int):String {
    // calendar aliases the receiver, so the add changes the caller's Calendar and later reads of
    // this see the shifted date.
    var calendar = this
    calendar.add(Calendar.MONTH, value)   //月份加value个月
    // dateString 0 selects 00:00 of the shifted day; any other value selects 23:59.
    return if (dateString == 0){
        calendar = Calendar.getInstance()
        // A fresh instance takes year, month and day from the shifted receiver; its seconds are
        // left as getInstance set them but do not appear in the minute-level output.
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 0, 0)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }else {
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 23, 59)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }
}

fun Calendar.formatMonthBoundaryWithTime(value:Int, dateString:Int):String {
    // The same as formatMonthBoundary but keeps the receiver's hour and minute and sets second 0
    // or 59.
    var calendar = this
    calendar.add(Calendar.MONTH, value)   //月份加value个月
    return if (dateString == 0){
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE],this[Calendar.HOUR_OF_DAY],this[Calendar.MINUTE], 0)

        // The pattern stops at minutes, so the chosen second does not show in the result.
        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }else {
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE],this[Calendar.HOUR_OF_DAY],this[Calendar.MINUTE], 59)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }
}

fun Calendar.formatDayBoundary(value:Int, dateString:Int):String {
    // A day-shift version of formatMonthBoundary; value -7 also leaves the caller's Calendar a
    // week earlier.
    var calendar = this
    calendar.add(Calendar.DATE, value)
    return if (dateString == 0){
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 0, 0)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }else {
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 23, 59)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }
}

fun Calendar.formatDayBoundaryWithTime(value:Int, dateString:Int):String {
    // Shifts by days and keeps the hour and minute; dateString 0 sets second 0, other values 59.
    var calendar = this
    calendar.add(Calendar.DATE, value)
    return if (dateString == 0){
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE],this[Calendar.HOUR_OF_DAY],this[Calendar.MINUTE], 0)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }else {
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE],this[Calendar.HOUR_OF_DAY],this[Calendar.MINUTE], 59)

        SimpleDateFormat("yyyy-MM-dd HH:mm").format(calendar.time)
    }
}


fun Calendar.formatDayRangeCompact(value:Int, dateString:Int):String {
    // Also moves the receiver; seconds are set explicitly, so the Calendar holds 00:00:00 or
    // 23:59:59 of the day.
    var calendar = this
    calendar.add(Calendar.DATE, value)
    return if (dateString == 0){
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 0, 0,0)

        SimpleDateFormat("").format(calendar.time)
    }else {
        calendar = Calendar.getInstance()
        calendar.set(this[Calendar.YEAR],this[Calendar.MONTH],this[Calendar.DATE], 23, 59,59)

        SimpleDateFormat("").format(calendar.time)
    }
}

fun Calendar.addDaysToDate(value:Int):String {
    var calendar = this
    // Moves the receiver itself, so repeated calls on one Calendar add up: two calls with 1 end
    // two days ahead.
    calendar.add(Calendar.DATE, value)   //日期加value天

    val sdf = SimpleDateFormat("yyyy-MM-dd")//格式化日期
    return sdf.format(calendar.time)
}

/**
 * 统一解析接口返回的数据
 */
fun <T> Observable<BaseRespone<T>>.unwrapResponse(): Observable<T> {
    // flatMap lets the mapper return an Observable for each response, so it may emit a value,
    // nothing or an error; DataOrErrorMapper decides which.
    return this.flatMap(DataOrErrorMapper())
}

/**
 * Keeps the envelope type and passes each response through ImproveFunction.
 */
fun <T> Observable<BaseRespone<T>>.improveResponse(): Observable<BaseRespone<T>> {
    return this.flatMap(ImproveFunction())
}

/**
 * The same flatMap pattern for version envelopes, using VersionFunction.
 */
fun <T> Observable<BaseVersionRespone<T>>.unwrapVersionResponse(): Observable<T> {
    return this.flatMap(VersionFunction())
}

fun <T> Observable<BaseRespone<T>>.unwrapPageResponse(): Observable<BaseRespone<T>> {
    return this.flatMap(ResponseOrErrorMapper())
}

/**
 * The output carries a pair of strings built by PairCodeMsgMapper; the input's T does not appear
 * in the result.
 */
fun <T> Observable<BaseMoneyRespone<T>>.unwrapMoneyResponse():Observable<Pair<String, String>> {
    return this.flatMap(PairCodeMsgMapper())
}

/**
 * Each response becomes a pair of its T and a Boolean, built by DataFlagPairMapper.
 */
fun <T> Observable<BaseRespone<T>>.unwrapPieceInfoResponse(): Observable<Pair<T, Boolean>> {
    return this.flatMap(DataFlagPairMapper())
}

/**
 * Reduces each response to a Boolean through BooleanOrErrorMapper.
 */
fun <T> Observable<BaseRespone<T>>.unwrapBooleanResponse(): Observable<Boolean> {
    return this.flatMap(BooleanOrErrorMapper())
}

/**
 * Also reduces to a Boolean, but through BooleanResultMapper.
 */
fun <T> Observable<BaseRespone<T>>.unwrapBooleanResponseSilently(): Observable<Boolean> {
    return this.flatMap(BooleanResultMapper())
}

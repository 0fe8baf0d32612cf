/*
 * Collects extension helpers for UI code: a looping animated vector, package checks, intents for
 * sharing, creating documents and map navigation, dp conversion, theme attribute lookup, confirm
 * dialogs, status snackbars, and date and time text. resolveThemeAttr is the shared base for the
 * snackbar colours, drawable tinting and getTintColor. The time formatters each build "h:mm AM/PM"
 * text from Calendar.HOUR, MINUTE and AM_PM. The UTC parsers set the formatter to UTC and read
 * fields in the default zone. A ParseException is caught and turned into empty text, "Unknown" or
 * the current time.
 */
@file:JvmName("AppUtilsKt")

package app.ui

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.drawable.Animatable
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Environment
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.branelor.cleelumwa.R
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import patterns.UrlPatterns
import snackbar.SnackbarHelper
import common.isNonEmpty
import java.text.DateFormatSymbols
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Loads the drawable through AnimatedVectorDrawableCompat.create and, when it is non-null, registers a callback that restarts it
 * on the UI thread each time it ends, so the animation loops.
 */
fun ImageView.setAnimatedImage(imageId: Int) {
    val image = AnimatedVectorDrawableCompat.create(this.context, imageId)

    image?.let {
        var endCallback = object : Animatable2Compat.AnimationCallback() {
            override fun onAnimationEnd(drawable: Drawable?) {
                this@setAnimatedImage.post { it.start() }
            }
        }

        image.registerAnimationCallback(endCallback)
    }

    // When create returns null the view's drawable is cleared, and the safe cast below then skips
    // start.
    this.setImageDrawable(image)

    (this.drawable as Animatable?)?.start()
}

fun Context.isPackageEnabled(packageName : String) : Boolean {
    val isPkgInstalled = when {
        // An empty name gives false without asking the package manager.
        packageName.isNonEmpty() -> {
            try {
                this.packageManager.getPackageInfo(packageName, 0)
                true
            } catch (_: PackageManager.NameNotFoundException) {
                false
            }
        }
        else -> false
    }

    return when {
        isPkgInstalled -> {
            // Only reached once getPackageInfo succeeded, so an installed but disabled app gives
            // false here.
            val ai = this.packageManager.getApplicationInfo(packageName, 0)
            ai.enabled
        }
        else -> false
    }
}

fun ActivityResultLauncher<Intent>.launchCreateDocument(title :String, mimeType : String)
{
    // CATEGORY_OPENABLE limits the picker to locations that can be opened as a stream; the title
    // is only the suggested file name.
    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
        .addCategory(Intent.CATEGORY_OPENABLE)
        .setType(mimeType)
        .putExtra(Intent.EXTRA_TITLE, title)
    // The chosen document comes back through whatever callback this launcher was registered with.
    this.launch(intent, null)
}

fun Context.shareText(text : String) {
    val shareIntent: Intent = Intent(Intent.ACTION_SEND).apply {
        type = "text/plain"
        putExtra(Intent.EXTRA_TEXT, text)
    }
    // The chooser makes the user pick a target each time, titled with the share text resource.
    startActivity(Intent.createChooser(shareIntent, getString(R.string.share_intent_text)))
}

fun Int.dpToPx(): Int {
    val displayMetrics = Resources.getSystem().displayMetrics
    // System density ignores per-context overrides; toInt truncates, so 10 dp at density 2.75
    // gives 27, not 28.
    return (this * displayMetrics.density).toInt()
}

/**
 * requireContext throws IllegalStateException when the fragment is not attached.
 */
fun Fragment.getPicturesDirPath(): String =
    "${this.requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)}"

fun Calendar.formatMonthDay(withLeadingSpace: Boolean = false): String {
    val monthSymbols = DateFormatSymbols()
    // With the flag the pattern becomes three "%s" fields, month, day and year; without it only
    // month and day are used and the year argument is ignored.
    val leadingSpaceFormat = if (withLeadingSpace) "%s " else "";
    val dateFormat = "$leadingSpaceFormat%s %s"
    // MONTH is zero-based, which matches the index into shortMonths.
    return String.format(
        dateFormat,
        monthSymbols.shortMonths[this.get(Calendar.MONTH)],
        this.get(Calendar.DAY_OF_MONTH),
        this.get(Calendar.YEAR)
    )
}

fun String.toTwelveHourTime(): String {
    val sdf = when {
        // Any text longer than "HH:mm" is taken to carry a date as well; both patterns use the
        // default time zone.
        this.length > 5 -> SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        else -> SimpleDateFormat("HH:mm", Locale.getDefault())
    }

    val stringBuilder = StringBuilder()
    try {
        val calendar = Calendar.getInstance()
        sdf.parse(this)?.let {
            calendar.time = it
            // Unlike the other formatters the hour is zero-padded: "14:05" gives HOUR 2 and "02:05
            // PM", and "00:30" gives HOUR 0 shown as "12:30 AM".
            stringBuilder.append(if (calendar.get(Calendar.HOUR) == 0) "12" else "${String.format("%02d", calendar.get(Calendar.HOUR))}")
            stringBuilder.append(":")
            stringBuilder.append(String.format("%02d", calendar.get(Calendar.MINUTE)))
            stringBuilder.append(" ")
            stringBuilder.append(if (calendar.get(Calendar.AM_PM) == 1) "PM" else "AM")
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    // A ParseException leaves the builder empty, so the result is "".
    return String.format("${stringBuilder}")
}

fun toIsoString(date: Date): String {
    // Single "S" prints milliseconds with no fixed width and 'Z' is a literal letter, not an
    // offset.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.S'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    return simpleDateFormat.format(date)
}

fun String.formatMonthDayYear(withYear: Boolean = false): String {
    return when {
        this.isNonEmpty() -> {
            try {
                // The six fractional digits are microseconds, which SimpleDateFormat would read as
                // milliseconds; parsing stops at the seconds, so the fraction is left unread.
                val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
                // Input is read as UTC; the calendar is moved to the default zone below so month
                // and day are local.
                sdf.timeZone = TimeZone.getTimeZone("UTC")

                sdf.parse(this).let { dateStamp ->
                    val calendar = Calendar.getInstance()
                    dateStamp?.let { calendar.time = it }
                    calendar.timeZone = TimeZone.getDefault()

                    // withYear only picks the pattern; the year is always passed and dropped by
                    // the two-field pattern.
                    val options = when (withYear) {
                        true -> "%s %s %s"
                        false -> "%s %s"
                    }

                    val monthSymbols = DateFormatSymbols()
                    // This return leaves the whole function from inside let, so the when branch
                    // only yields a value on the catch path.
                    return String.format(
                        options,
                        monthSymbols.shortMonths[calendar.get(Calendar.MONTH)],
                        calendar.get(Calendar.DAY_OF_MONTH),
                        calendar.get(Calendar.YEAR)
                    )
                }
            } catch (e: ParseException) {
                e.printStackTrace()
                "Unknown"
            }
        }
        else -> "Unknown"
    }
}

fun Context.resolveThemeAttr(attrRes: Int): Int {
    val outValue = TypedValue()
    // resolveRefs true follows references so data holds the final value, not another attribute id.
    theme.resolveAttribute(attrRes, outValue, true)
    return outValue.data
}

fun View.hideKeyboard(view: View? = null) {
    // Only the passed view loses focus; the keyboard is hidden using this view's window token.
    view?.clearFocus()
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun Calendar.isBeforeNow(): Boolean {
    val now = Calendar.getInstance()
    // Compares against the current instant; an equal time is not before.
    now.time = Date(System.currentTimeMillis())
    return this.before(now)
}

fun Context.showConfirmDialog(
    @StringRes title: Int = R.string.title,
    @StringRes message: Int = R.string.message,
    accept: () -> Unit = NoOpCallback,
    declineAction: () -> Unit = NoOpDeclineCallback,
    @StringRes acceptString: Int = R.string.accept_dialog,
    @StringRes declineString: Int = R.string.decline_dialog
) {
    val dialogBuilder = MaterialAlertDialogBuilder(this)
    dialogBuilder.setTitle(this.resources.getString(title))
    // The message is passed as a resource id, while title and button labels are resolved to
    // strings first.
    dialogBuilder.setMessage(message)
    dialogBuilder.setNegativeButton(
        this.resources.getString(declineString),
        DialogButtonClickListener(declineAction, 0)
    )
    dialogBuilder.setPositiveButton(
        this.resources.getString(acceptString),
        AcceptActionClickListener(accept)
    )
    val alert: AlertDialog = dialogBuilder.create()
    alert.show()
}

fun Context.openMapsNavigation(
    lat: String, lon: String
){
    try {
        // Latitude and longitude are inserted as given, with no checks on range or format.
        val navUri = String.format("google.navigation:q=%s,%s", lat, lon)
        val mapIntent = Intent(Intent.ACTION_VIEW, Uri.parse(navUri))
        // Pinning the maps package means a missing app throws ActivityNotFoundException rather
        // than opening a chooser.
        mapIntent.setPackage("com.google.android.apps.maps")
        startActivity(mapIntent)
    } catch (ex: ActivityNotFoundException) {
        // The long toast is the only feedback when navigation cannot start.
        Toast.makeText(this, getString(R.string.install_maps), Toast.LENGTH_LONG).show()
    }
}

fun Drawable?.tintDrawable(context: Context, @AttrRes attrRes: Int) {
    // A null drawable is left alone; otherwise it is tinted with the resolved theme colour.
    this?.setTint(context.resolveThemeAttr(attrRes))
}

fun View.showStatusSnackbar(
    @StringRes statusMessage: Int,
    isError: Boolean = false,
    showAction: Boolean = false,
    buttonCallback: () -> Unit = NoOpButtonCallback
) {
    val message = this.resources.getString(statusMessage)
    // Without showAction the action is null, so buttonCallback is never used.
    val butttonCallback = when (showAction) {
        true -> buttonCallback::invoke
        false -> null
    }
    // isError selects the icon and both theme colours together, so error and success styling never
    // mix.
    val iconRes = if (isError) R.drawable.ic_error else R.drawable.ic_success
    val backgroundColor = context.resolveThemeAttr(if (isError) R.attr.colorError else R.attr.colorSuccess)
    val textColor = context.resolveThemeAttr(if (isError) R.attr.colorOnError else R.attr.colorOnSuccess)
    // The result is nullable; show runs only when the helper returns a non-null value.
    SnackbarHelper.builder.show(
        view = this,
        message = message,
        action = butttonCallback,
        icon = iconRes,
        backgroundColor = backgroundColor,
        textColor = textColor
    )?.show()
}

fun View.showStatusSnackbar(
    statusMessage: String,
    isError: Boolean = false,
    showAction: Boolean = false,
    buttonCallback: () -> Unit = NoOpSnackbarCallback
) {
    val message = statusMessage
    val butttonCallback = when(showAction) {
        true -> buttonCallback::invoke
        false -> null
    }
    val iconRes = if (isError) R.drawable.ic_error else R.drawable.ic_success
    val backgroundColor = context.resolveThemeAttr(if (isError) R.attr.colorError else R.attr.colorSuccess)
    val textColor = context.resolveThemeAttr(if (isError) R.attr.colorOnError else R.attr.colorOnSuccess)
    SnackbarHelper.builder.show(
        view = this,
        message = message,
        action = butttonCallback,
        icon = iconRes,
        backgroundColor = backgroundColor,
        textColor = textColor
    )?.show()
}

// expecting to format date format "yyyy-MM-dd'T'HH:mm:ss'Z'"
fun String.toTwelveHourTimeFromUTC(): String {
    // Parsing fails on input lacking the literal trailing 'Z'.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val stringBuilder = StringBuilder()
    try {
        when {
            this.isNonEmpty() -> {
                val calendar = Calendar.getInstance()
                // The zone is set before the time so the hour fields come out in local time.
                calendar.timeZone = TimeZone.getDefault()

                sdf.parse(this)?.let { dateStamp ->
                    dateStamp.let { calendar.time = it }

                    // The hour is not padded: local 21:05 gives HOUR 9 and "9:05 PM"; HOUR 0 shows
                    // as "12".
                    stringBuilder.append(if (calendar.get(Calendar.HOUR) == 0) "12" else "${calendar.get(
                        Calendar.HOUR)}")
                    stringBuilder.append(":")
                    stringBuilder.append(String.format("%02d", calendar.get(Calendar.MINUTE)))
                    stringBuilder.append(" ")
                    stringBuilder.append(if (calendar.get(Calendar.AM_PM) == 1) "PM" else "AM")
                }
            }
        }

    } catch (e: ParseException) {
    }
    // Empty input or a ParseException both return "".
    return String.format("${stringBuilder}")
}

fun String.toTwelveHourTimeFromISOMicrosUTC() : String {
    // Parsing stops at the seconds: the microseconds would be read as milliseconds.
    val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault())
    sdf.timeZone = TimeZone.getTimeZone("UTC")
    val stringBuilder = StringBuilder()
    try{
        val calendar = Calendar.getInstance()
        calendar.timeZone = TimeZone.getDefault()

        // SimpleDateFormat.parse(String) accepts trailing text, so a fraction or zone suffix after
        // the seconds does not fail parsing.
        sdf.parse(this)?.let{ dateStamp ->
            dateStamp.let { calendar.time = it }

            stringBuilder.append(if(calendar.get(Calendar.HOUR) == 0) "12" else "${calendar.get(
                Calendar.HOUR)}")
            stringBuilder.append(":")
            stringBuilder.append(String.format("%02d", calendar.get(Calendar.MINUTE)))
            stringBuilder.append(" ")
            stringBuilder.append(if(calendar.get(Calendar.AM_PM) == 1) "PM" else "AM")
        }
    } catch(e: ParseException){}
    // Same output shape as toTwelveHourTimeFromUTC; unparseable text gives "".
    return String.format("${stringBuilder}")
}

fun String?.extractLastUrl(): String =
    if (this != null) {
        // Every match is scanned and only the last one is kept, so "see a then b" yields b's URL.
        val urlMatcher = UrlPatterns.UrlRegex.matcher(this)
        var matchStr = ""
        while (urlMatcher.find()) matchStr = urlMatcher.group()

        when {
            matchStr.isEmpty() -> ""
            // The last match must also match the pattern as a whole string, or the result is "".
            UrlPatterns.UrlRegex.matcher(matchStr).matches() -> matchStr
            else -> ""
        }
    } else ""

fun Calendar.formatTwelveHour() : String{
    val stringBuilder = StringBuilder()
    // HOUR runs 0 to 11, so midnight and noon show as "12"; AM_PM 1 means PM.
    stringBuilder.append(if (this.get(Calendar.HOUR) == 0) "12" else "${this.get(Calendar.HOUR)}")
    stringBuilder.append(":")
    stringBuilder.append(String.format("%02d", this.get(Calendar.MINUTE)))
    stringBuilder.append(" ")
    stringBuilder.append(if (this.get(Calendar.AM_PM) == 1) "PM" else "AM")

    return stringBuilder.toString()
}

fun String.parseIsoToCalendar() : Calendar {
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
    simpleDateFormat.timeZone = TimeZone.getTimeZone("UTC")
    val cal = Calendar.getInstance()
    try {
        // If parsing throws, the calendar keeps its instance time, so bad input gives the current
        // moment.
        val date = simpleDateFormat.parse(this) ?: Date()
        cal.time = date
    } catch (_: Exception) {}
    // Changing the zone keeps the instant but makes later field reads local.
    cal.timeZone = TimeZone.getDefault()
    return cal
}

/**
 * Shows a snackbar without an action button, since showAction keeps its false default.
 */
fun View.showStatusSnackbarText(message: String, isError: Boolean = false) = showStatusSnackbar(message, isError)

/**
 * The colour a theme attribute resolves to, for tinting icons (as [resolveThemeAttr]).
 */
fun Context.getTintColor(@AttrRes attrRes: Int): Int = resolveThemeAttr(attrRes)

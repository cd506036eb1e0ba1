/*
 * Kotlin entry points to AppUiUtils and ViewAnimator for fragment navigation, snackbars, dialogs,
 * the keyboard and expand/collapse. Most are top-level or extension forms that forward their
 * arguments unchanged. The @JvmName annotations give the extension forms their own JVM names,
 * because an extension and a top-level function that take the receiver as their first parameter
 * would otherwise have the same signature. The last two functions build their own fragment
 * transactions with fade animations on R.id.fragment_container.
 */
package app.calendar4

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.android.material.snackbar.Snackbar
import pl.edu.aps.mobilny.R

fun showFragment(fragment: Fragment?, fm: FragmentManager?, addToBackStack: Boolean = true, doNotReorder: Boolean = true) =
    AppUiUtils.showFragment(fragment, fm, addToBackStack, doNotReorder)

/**
 * Only three arguments are passed, so doNotReorder is left to what AppUiUtils.showFragment takes
 * when it is not given.
 */
fun Fragment.showFragment(fm: FragmentManager?, addToBackStack: Boolean = true) =
    AppUiUtils.showFragment(this, fm, addToBackStack)

/**
 * When activity is null, a null FragmentManager is passed on to AppUiUtils.
 */
fun Fragment.showFragment(activity: FragmentActivity?, addToBackStack: Boolean = true) =
    AppUiUtils.showFragment(this, activity?.supportFragmentManager, addToBackStack)

fun addFragment(fragment: Fragment?, fm: FragmentManager?) = AppUiUtils.addFragment(fragment, fm)

fun showSnackbar(view: View?, messageId: Int, snackbarLength: Int) =
    AppUiUtils.showSnackbar(view, messageId, snackbarLength)

@JvmName("showSnackbarOn")
fun View.showSnackbar(messageId: Int, snackbarLength: Int) = AppUiUtils.showSnackbar(this, messageId, snackbarLength)

fun makeSnackbar(view: View?, message: CharSequence, snackbarLength: Int): Snackbar? =
    AppUiUtils.makeSnackbar(view, message, snackbarLength)

@JvmName("makeSnackbarOn")
fun View.makeSnackbar(message: CharSequence, snackbarLength: Int): Snackbar? =
    AppUiUtils.makeSnackbar(this, message, snackbarLength)

fun makeShortSnackbar(view: View?, message: CharSequence): Snackbar? = AppUiUtils.makeShortSnackbar(view, message)

@JvmName("makeShortSnackbarOn")
fun View.makeShortSnackbar(message: CharSequence): Snackbar? = AppUiUtils.makeShortSnackbar(this, message)

fun setSelectableBackground(view: View?, context: Context, clickable: Boolean) =
    AppUiUtils.setSelectableBackground(view, context, clickable)

@JvmName("setSelectableBackgroundOn")
fun View.setSelectableBackground(context: Context, clickable: Boolean) =
    AppUiUtils.setSelectableBackground(this, context, clickable)

fun View.hideKeyboard() = AppUiUtils.hideKeyboard(this)

/**
 * This suspends until the user answers, so callers need a coroutine, such as the lifecycleScope
 * launch in sendBugReport.
 */
suspend fun confirmWithUser(fm: FragmentManager?, message: String?): Boolean = AppUiUtils.confirmWithUser(fm, message)

@JvmName("confirmWithUserOn")
suspend fun FragmentManager.confirmWithUser(message: String?): Boolean = AppUiUtils.confirmWithUser(this, message)

suspend fun FragmentManager.selectOption(name: String?, options: Array<String>?, values: Array<String>?): String? =
    AppUiUtils.selectOption(this, name, options, values)

fun Context.showMessage(message: CharSequence) = AppUiUtils.showMessage(this, message)

/**
 * Same call as Context.showMessage, with the context passed as an argument instead of as the
 * receiver.
 */
fun showMessageDialog(context: Context, message: CharSequence) = AppUiUtils.showMessage(context, message)

/** Expands this view inside [parentView]. */
fun View.expand(parentView: View) = ViewAnimator.expand(this, parentView)

fun View.collapse() = ViewAnimator.collapse(this)

/** Replaces the main content with this fragment, fading between them; kept on the back stack. */
fun Fragment.showAnimated(fm: FragmentManager) {
    // replace removes whatever fragment sits in the container first. The four animations cover
    // enter and exit plus the pair played when back navigation pops the transaction. commit runs
    // asynchronously and throws IllegalStateException if the manager has already saved its state.
    fm.beginTransaction()
        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        .replace(R.id.fragment_container, this)
        .addToBackStack(null)
        .commit()
}

/** Adds this fragment over the main content, fading it in; kept on the back stack. */
fun Fragment.addFragmentAnimated(fm: FragmentManager) {
    // add keeps the fragment underneath in place, so both stay in the container until back
    // navigation removes the added one.
    fm.beginTransaction()
        .setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
        .add(R.id.fragment_container, this)
        .addToBackStack(null)
        .commit()
}

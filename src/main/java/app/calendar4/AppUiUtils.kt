/*
 * Wraps fragment transactions, dialogs, snackbars, clipboard access and keyboard hiding for
 * screens that place their content in R.id.fragment_container. The suspend helpers confirmWithUser
 * and selectOption hand their continuation to a dialog fragment and stay suspended until that
 * dialog resumes it, falling back to false or null when no dialog can be shown. When
 * chooseMailMethod asks the user, one Ref.IntRef is shared by two listeners: a
 * ChoiceOrRestartListener records the tapped row, and a SendMethodClickListener reads it when OK
 * is pressed. All snackbar helpers go through makeSnackbar, which styles the bar and shows it.
 */
package app.calendar4

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.Spanned
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.transition.Fade
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.JvmOverloads
import kotlin.jvm.internal.Ref
import app.usos.model.UserUsosMailModel
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.apputils.AsyncPermissionPickerFragment
import pl.edu.velvaro.mobilny.apputils.SelectionDialog
import pl.edu.velvaro.mobilny.information.CollageContentFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import logging.StringUtils
import pl.edu.velvaro.mobilny.MusosApplication

// UI helpers for fragments, dialogs, snackbars and the clipboard.
object AppUiUtils {
    /**
     * Does nothing when fm is null; when fm is present, fragment must be non-null or the !!
     * throws. Unlike showFragment, this adds on top of the current fragment instead of replacing
     * it.
     */
    fun addFragment(fragment: Fragment?, fm: FragmentManager?) {
        if (fm != null) {
            val transaction = fm.beginTransaction()
            // The call order matters: the transaction is configured, given the container and back
            // stack entry, then committed last.
            transaction.setReorderingAllowed(true)
            transaction.add(R.id.fragment_container, fragment!!)
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Resolves the theme's selectableItemBackground attribute into a drawable resource id and uses
     * it as the background; clickable=false leaves the view's existing clickable state untouched.
     */
    fun setSelectableBackground(view: View?, context: Context, clickable: Boolean) {
        if (view == null) {
            return
        }

        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        if (clickable) {
            view.isClickable = true
        }
        view.setBackgroundResource(value.resourceId)
    }

    /**
     * Must be called before the child views change, because beginDelayedTransition records the
     * current state and fades the differences over 500 ms on the next frame.
     */
    fun beginFadeTransition(viewGroup: ViewGroup) {
        val set = TransitionSet()
        val fadeDuration = 500L

        set.addTransition(Fade())
        set.setDuration(fadeDuration)
        set.setInterpolator(FastOutLinearInInterpolator())

        TransitionManager.beginDelayedTransition(viewGroup, set)
    }

    suspend fun confirmWithUser(fm: FragmentManager?, message: String?): Boolean {
        // The coroutine stays suspended until AsyncPermissionPickerFragment resumes cont; a
        // missing FragmentManager answers false at once. Each resume is wrapped in runCatching
        // because resuming a continuation twice throws IllegalStateException.
        return suspendCoroutine { cont ->
            if (fm == null) {
                runCatching { cont.resume(false) }
                return@suspendCoroutine
            }
            try {
                val picker = AsyncPermissionPickerFragment(cont, message ?: "")
                picker.show(fm, "askUserToConfirm")
            } catch (ignored: IllegalStateException) {
                // The dialog could not be shown; answer with false.
                runCatching { cont.resume(false) }
            }
        }
    }

    /**
     * Same suspension pattern as confirmWithUser: null arguments become empty text or empty
     * arrays, and a missing manager or a failed show answers null. It uses the same dialog tag as
     * confirmWithUser.
     */
    suspend fun selectOption(fm: FragmentManager?, name: String?,
                             options: Array<String>?, values: Array<String>?): String? {
        return suspendCoroutine { cont ->
            if (fm == null) {
                runCatching { cont.resume(null) }
                return@suspendCoroutine
            }
            try {
                val picker = SelectionDialog(cont, name ?: "", options ?: arrayOf(), values ?: arrayOf())
                picker.show(fm, "askUserToConfirm")
            } catch (ignored: IllegalStateException) {
                // The dialog could not be shown; answer with null.
                runCatching { cont.resume(null) }
            }
        }
    }

    fun replaceFragment(fragmentManager: FragmentManager, fragment: Fragment) {
        val transaction = fragmentManager.beginTransaction()
        transaction.setReorderingAllowed(true)
        // Pops the whole back stack before replacing the fragment
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The pop is enqueued before this transaction is committed, so the full clear runs first
        // and the new fragment ends up as the only back stack entry.
        transaction.replace(R.id.fragment_container, fragment)
        transaction.addToBackStack(null)
        transaction.commit()
    }

    fun copyToClipboard(text: String, view: View?) {
        // Any failure while getting the clipboard service or setting the clip is caught, and the
        // snackbar then shows R.string.error instead of the success text; with a null view no
        // feedback is shown.
        val copied = runCatching {
            val clipboard = MusosApplication.application().getSystemService(
                    Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("Mobile USOS", text)
            clipboard.setPrimaryClip(clip)
        }.isSuccess
        val messageId = if (copied) R.string.copied_to_clipboard else R.string.error
        view?.let { showSnackbar(it, messageId, Snackbar.LENGTH_SHORT) }
    }

    /**
     * Null id, address or name are passed on as empty strings, so a user without an address goes
     * straight to the umail path.
     */
    fun sendMailToUser(context: Context, fragmentManager: FragmentManager, user: UserModel) {
        val userId = user.userId ?: ""
        val email = user.email ?: ""
        val name = user.fullName ?: ""
        chooseMailMethod(context, fragmentManager, userId, email, name)
    }

    fun chooseMailMethod(context: Context, fragmentManager: FragmentManager,
                         userId: String, userEmail: String, userName: String) {
        val openUmail = {
            val fragment: Fragment = UsosMailSendMessageFragment()
            val userUsosMailModel = UserUsosMailModel(userName, userId)
            fragment.arguments = bundleOf(
                    "UMAIL_USER" to userUsosMailModel
            )
            showFragment(fragment, fragmentManager)
        }
        // An empty address forces umail; otherwise the stored mail_send_method preference decides,
        // defaulting to ask. A null or unrecognised stored value matches no branch below, and
        // nothing happens.
        val chooseUserMethod = when {
            userEmail == "" -> "umail"
            else -> {
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                preferences.getString("mail_send_method", "ask")
            }
        }

        // Starts at 0, so the first method is preselected. ChoiceOrRestartListener with kind 0
        // overwrites it with the tapped row, and SendMethodClickListener reads it on OK, where 0
        // opens umail and 1 calls sendEmail. Example: tapping the second row and then OK sends
        // through sendEmail.
        val userChoice = Ref.IntRef()
        when (chooseUserMethod) {
            "ask" -> {
                AlertDialog.Builder(context)
                        .setTitle(R.string.send_email_method)
                        .setSingleChoiceItems(R.array.send_email_methods, userChoice.element, ChoiceOrRestartListener(userChoice, 0))
                        .setPositiveButton(R.string.menu_action_ok, SendMethodClickListener(userChoice, openUmail, userEmail, context))
                        .setNegativeButton(R.string.cancel, null)
                        .create()
                        .show()
            }
            "umail" -> openUmail.invoke()
            "native" -> sendEmail(userEmail, context)
        }
    }

    /**
     * The view's window token selects the window whose soft keyboard is closed.
     */
    fun hideKeyboard(view: View) {
        val inputMethodManager = view.context.getSystemService(
                Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun popFragment(fragment: Fragment) {
        if (fragment.isRemoving
                || fragment.isDetached) {
            return
        }

        // Pops the top back stack entry only when more than one entry exists
        if (fragment.isAdded) {
            // A missing activity counts as zero entries. Example: with entries [A, B] the pop
            // leaves [A]; with only [A] nothing happens, so the last remaining entry is never
            // popped here.
            val backStackEntryCount = fragment.activity?.supportFragmentManager?.backStackEntryCount ?: 0
            if (backStackEntryCount > 1) {
                try {
                    fragment.activity?.supportFragmentManager?.popBackStack()
                } catch (ignored: IllegalStateException) {
                    // Popping is skipped when the fragment manager refuses it
                }
            }
        }
    }

    fun openCollage(fragmentManager: FragmentManager, collageId: String?, name: LocalizedName?) {
        val fragment: Fragment = CollageContentFragment()
        val collageBundle = Bundle()
        // A null collageId is stored as null; the title is the localized text of name.
        collageBundle.putString("CollageFragmentID", collageId)
        collageBundle.putString("CollageFragmentTITLE", StringUtils.localize(name))
        fragment.arguments = collageBundle
        showFragment(fragment, fragmentManager, true)
    }

    @JvmOverloads
    fun showFragment(fragment: Fragment?, fm: FragmentManager?, addToBackStack: Boolean = true, doNotReorder: Boolean = true) {
        if (fm != null) {
            val transaction = fm.beginTransaction()
            // When doNotReorder is set, reordering is allowed before the replace, the same order
            // used by addFragment and replaceFragment.
            if (doNotReorder) {
                transaction.setReorderingAllowed(true)
            }
            transaction.replace(R.id.fragment_container, fragment!!)
            if (addToBackStack) {
                transaction.addToBackStack(null)
            }
            transaction.commit()
        }
    }

    @JvmOverloads
    fun openFragment(fragment: Fragment?, fm: FragmentManager?, addToBackStack: Boolean = true) {
        // Always keeps the default doNotReorder=true.
        showFragment(fragment, fm, addToBackStack)
    }

    fun showMessageDialog(context: Context, message: CharSequence, onOkButtonClicked: Function2<DialogInterface, Int, Unit>) {
        AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(R.string.menu_action_ok, Function2ClickListener(onOkButtonClicked))
            .create()
            .show()
    }

    fun showMessage(context: Context, message: CharSequence) {
        // NoOpDialogAction makes the OK button only close the dialog.
        showMessageDialog(context, message, NoOpDialogAction)
    }

    fun makeSnackbar(view: View?, message: CharSequence, snackbarLength: Int): Snackbar? {
        if (view == null) {
            return null
        }

        // Snackbar.make throws when it finds no suitable parent for view; that failure returns
        // null instead.
        val snackbar = runCatching {
            Snackbar.make(view, message, snackbarLength)
        }.getOrNull() ?: return null
        val errorTextColor = ContextCompat.getColor(view.context, R.color.white)
        val snackbarView = snackbar.view as ViewGroup
        // Assumes the first child of the snackbar view is a SnackbarContentLayout. Its message
        // text is recoloured white before the bar is shown, so callers receive a snackbar that is
        // already visible.
        val textView = (snackbarView.getChildAt(0) as SnackbarContentLayout).messageView
        textView.setTextColor(errorTextColor)
        snackbar.show()
        return snackbar
    }

    fun showSnackbar(view: View?, messageId: Int, snackbarLength: Int) {
        // With a null view the text falls back to empty, but makeSnackbar returns null first, so
        // nothing is shown.
        makeSnackbar(view, view?.resources?.getText(messageId) ?: "", snackbarLength)
    }

    fun makeShortSnackbar(view: View?, message: CharSequence): Snackbar? {
        return makeSnackbar(view, message, Snackbar.LENGTH_SHORT)
    }

    fun fromHtml2(text: String): Spanned {
        // Legacy mode separates block-level elements such as paragraphs with blank lines.
        return HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    fun isNotEmpty(text: String?): Boolean {
        // The elvis operator binds tighter than >, so this reads as (length or 0) > 0: null and an
        // empty string give false, and "a" gives true.
        return text?.length ?: 0 > 0
    }
}

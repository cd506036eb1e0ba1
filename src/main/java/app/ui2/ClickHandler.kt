/*
 * Runs one of several click actions from a single View.OnClickListener. The integer kind picks the
 * action, and target is cast to the type that action needs, so a kind paired with the wrong target
 * throws ClassCastException when the view is clicked. Both expand/collapse actions follow the same
 * steps: the GONE state decides whether to expand or collapse, the accessibility description is
 * updated, and the arrow or icon is spun.
 */
package app.ui2

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import app.json.AnimationUtils
import app.attendance.ConfirmationDialog
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import app.calendar4.sendBugReport
import app.cards.ui.CardItemView
import app.grades.view.GradeEditSessionView
import app.grades4.GradeSessionEditModel
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.articles.ArticleFragment
import pl.edu.velvaro.mobilny.changelog.ChangelogFragment
import pl.edu.velvaro.mobilny.dashboard.views.SummaryView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsViewModel
import pl.edu.velvaro.mobilny.mobywatel.MCardFragment
import pl.edu.velvaro.mobilny.mobywatel.MObywatelFragment
import tests.views.DetailsSectionFragment

/**
 * Holds the target and the kind passed at construction; every click repeats the same action on the
 * same target.
 */
class ClickHandler(
    val target: Any,
    val kind: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        // Kinds 0 to 8 each map to one action, and any other value falls to the details toggle;
        // for example, kind 4 with a no-argument lambda simply invokes it.
        when (kind) {
            0 -> runSendBugreport(target as LoginActivity)
            1 -> runAddToCalendar(target as ArticleFragment)
            // Casts to a function type check only the arity at runtime, so a lambda with other
            // parameter types fails only when it is called.
            2 -> runConfirm(target as ((ConfirmationDialog.EditResult) -> Unit))
            3 -> runDismissChangelog(target as ChangelogFragment)
            4 -> runCallback(target as () -> Unit)
            5 -> runToggleCard(target as CardItemView)
            6 -> runCancelLoading(target as MeetingsFragment)
            7 -> runProceedToMcard(target as MObywatelFragment)
            8 -> runGradeSave(target as GradeEditSessionView)
            else -> runToggleDetails(target as DetailsSectionFragment)
        }
    }

    private fun runSendBugreport(activity: LoginActivity) {
        sendBugReport(activity, null)
    }

    private fun runAddToCalendar(fragment: ArticleFragment) {
        // With no event attached the click does nothing; title, address and dates are read only
        // after this check.
        if (fragment.model.event != null) {
            val title = StringUtils.fromHtml(fragment.model.title)
            // A missing address or date becomes an empty string and is then handed to parseMillis.
            val location = fragment.model.event?.address ?: ""
            val startTime = fragment.model.event?.startDate ?: ""
            val endTime = fragment.model.event?.endDate ?: ""
            addCalendarEvent(
                    title,
                    location,
                    parseMillis(startTime, 0L),
                    parseMillis(endTime, 0L),
                    fragment.requireContext()
            )
        }
    }

    private fun runConfirm(listener: (ConfirmationDialog.EditResult) -> Unit) {
        // Always reports a result whose first value is null and whose second is true.
        listener(ConfirmationDialog.EditResult(null, true))
    }

    private fun runDismissChangelog(fragment: ChangelogFragment) {
        fragment.dismiss()
    }

    private fun runCallback(callback: () -> Unit) {
        callback()
    }

    private fun runToggleCard(card: CardItemView) {
        // Only GONE counts as collapsed; VISIBLE and INVISIBLE both take the collapse branch.
        if (card.extendedContainer.visibility == View.GONE) {
            ViewAnimator.expand(card.extendedContainer, card)
            card.basicContainer.contentDescription =
                    "${card.title.text}, ${card.context.getString(R.string.accessibility_hide)}"
            // The safe call skips the state update when the card has no model.
            card.cardModel?.stateOpen = true
        } else {
            // Collapse the content from its current height down to zero
            val view = card.extendedContainer
            // The current measured height is where the collapse starts, so the content shrinks
            // from what is on screen now.
            val measuredHeight = view.measuredHeight
            val animation: Animation = CollapseAnimation(view, measuredHeight, 0)
            animation.setAnimationListener(null)
            animation.duration = 300
            view.startAnimation(animation)
            card.basicContainer.contentDescription =
                    "${card.title.text}, ${card.context.getString(R.string.accessibility_expand)}"
            card.cardModel?.stateOpen = false
        }
        // The arrow spins in both branches, whichever way the card moved.
        val arrow: ImageView = card.btnShowMoreInfo
        // Always turns 0 to 180 degrees around the icon's centre, with pivots at half of its own
        // width and height.
        val rotation = RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        AnimationUtils.setupRotation(rotation, null, arrow)
        // Matches the 300 ms collapse so the arrow and the content finish together.
        rotation.duration = 300
        arrow.startAnimation(rotation)
    }

    /**
     * The fragment's viewModel is cast to MeetingsViewModel before loading is switched off.
     */
    private fun runCancelLoading(fragment: MeetingsFragment) {
        (fragment.viewModel as MeetingsViewModel).setLoading(false)
    }

    private fun runProceedToMcard(fragment: MObywatelFragment) {
        AppUiUtils.showFragment(MCardFragment(), fragment.parentFragmentManager, true)
    }

    private fun runGradeSave(view: GradeEditSessionView) {
        // Saving is enabled before the model is built and passed on.
        view.setSaveEnabled(true)
        val userId = view.grade?.user?.id ?: ""
        // Prefers the exam report id from the session's grade, then the session's examrepId, then
        // an empty string; a session with only examrepId set yields that id.
        val examReportId = view.grade?.session?.grade?.examReport?.id
                ?: view.grade?.session?.examrepId ?: ""
        // The session number is sent as text, or as an empty string when the grade has no session.
        val sessionNumber = view.grade?.session?.number?.toString() ?: ""
        val selection = view.gradeSelect.selection
        val comment = view.publicComment.text
        val note = view.privateComment.text
        val date = view.acquisitionDateSelect.date
        view.onGradeSaveRequested(GradeSessionEditModel(
                view.grade?.session,
                userId,
                examReportId,
                sessionNumber,
                selection,
                comment,
                note,
                date
        ))
    }

    private fun runToggleDetails(section: DetailsSectionFragment) {
        if (section.detailsContainer.visibility == View.GONE) {
            ViewAnimator.expand(section.detailsContainer, section.root)
            section.expandIcon.contentDescription = section.context.getString(R.string.accessibility_hide)
            // Called only when the section expands; collapsing triggers no matching callback.
            section.onExpanded()
        } else {
            // Collapse the details from their current height down to zero
            val view = section.detailsContainer
            val measuredHeight = view.measuredHeight
            val animation: Animation = CollapseAnimation(view, measuredHeight, 0)
            animation.setAnimationListener(null)
            animation.duration = 300
            view.startAnimation(animation)
            section.expandIcon.contentDescription = section.context.getString(R.string.accessibility_expand)
        }
        val icon: ImageView = section.expandIcon
        val rotation = RotateAnimation(0.0f, 180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        AnimationUtils.setupRotation(rotation, null, icon)
        rotation.duration = 300
        icon.startAnimation(rotation)
    }
}

/*
 * Dispatches a click to one of several screen-specific handlers picked by the type code given at
 * construction, casting the untyped host to the fragment, view or activity that handler needs.
 * Most branches only call into the host, but two hold real logic: validating typed points against
 * the task's precision and bounds before accepting them, and finishing a calendar widget's
 * configuration by storing the chosen option and returning the widget id. Any code not matched,
 * including HANDLE_CLICK, goes to the widget branch, and a host of the wrong class makes its cast
 * throw ClassCastException.
 */
package app.groups.ui

import androidx.lifecycle.lifecycleScope
import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.calendar3.FacultiesCollapseListener
import app.calendar3.FacultiesFadeInListener
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.RotatingAnimationListener
import app.calendar4.ViewAnimator
import app.employee.meetings.MeetingDateItemView
import app.grades5.EditPointsView
import app.payments.view.ToPayPaymentView
import app.registrations.CartItemHandler
import kotlinx.coroutines.launch
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.calendar.CalendarFragment
import pl.edu.velvaro.mobilny.eID.CardViewActivity
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidgetConfigureActivity

class CardClickListener(val host: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            ADD_PLACES -> {
                val fragment = host as GroupFragment
                // The coroutine runs in the fragment's lifecycleScope, so it is cancelled when the
                // fragment is destroyed.
                fragment.lifecycleScope.launch { addMeetings(fragment, true) }
            }
            HANDLE -> {
                val fragment = host as ReceiveAdministrativeDocumentFragment
                fragment.run {
                    // Hides the keyboard and clears both the entered code and its error around the
                    // reload, so the field is empty and error-free afterwards.
                    AppUiUtils.hideKeyboard(binding.root)
                    binding.txtAdministrativeDocumentCode.text.clear()
                    (viewModel as ReceiveAdministrativeDocumentsViewModel).invalidateAndLoad()
                    AppUiUtils.showSnackbar(
                        binding.root,
                        R.string.fragment_administrative_document_receive_new_code_sent,
                        -1
                    )
                    binding.txtAdministrativeDocumentCode.error = null
                }
            }
            HANDLE_EXPAND -> {
                val fragment = host as CalendarFragment
                // The clicked view's tag stores whether the list is expanded; a missing tag counts
                // as collapsed, and v must not be null.
                val expanded = v!!.tag as Boolean? ?: false
                val b = fragment.binding
                b.run {
                    // A ViewPropertyAnimator keeps its listener between animate() calls, so it is
                    // cleared first; otherwise the previous collapse listener could fire on an
                    // expand.
                    facultiesListScrollView.animate().setListener(null)
                    // The view stays unclickable while the animation runs; it is handed to the
                    // listeners below.
                    v.setClickable(false)
                    b.expandIcon.animate().rotationBy(180f).start()
                    // Expanded fades the list to alpha 0 under the collapse listener; collapsed
                    // expands it inside the selector over 300 ms under the fade-in listener.
                    if (expanded) facultiesListScrollView
                        .animate()
                        .alpha(0f)
                        .setListener(FacultiesCollapseListener(fragment, v))
                        .start() else ViewAnimator.expand(
                        facultiesListScrollView,
                        facultySelector,
                        300,
                        FacultiesFadeInListener(fragment, v)
                    )
                    // The tag is flipped at once, so the next click takes the opposite direction.
                    v.tag = !expanded
                }
            }
            FINISH -> (host as CardViewActivity).finish()
            TOGGLE_EXPAND -> {
                val view = host as MeetingDateItemView
                val expandedLayout = view.binding.meetingDatesExpandedContainer
                val button = view.binding.btnExpand

                // Same toggle as the grades panel: GONE expands, anything else collapses from the
                // current measured height to 0 over 300 ms, with the accessibility label switched
                // to match.
                if (expandedLayout.visibility == View.GONE) {
                    ViewAnimator.expand(
                        expandedLayout,
                        view.binding.container,
                    )
                    button.contentDescription =
                        view.context.getString(R.string.accessibility_hide)
                } else {
                    val initialHeight = expandedLayout.measuredHeight
                    val a: Animation =
                        CollapseAnimation(expandedLayout, initialHeight, 0)
                    a.setAnimationListener(null)
                    a.duration = 300
                    expandedLayout.startAnimation(a)
                    button.contentDescription =
                        view.context.getString(R.string.accessibility_expand)
                }
                // The button turns 180 degrees about its centre at constant speed, and a
                // RotatingAnimationListener is attached to it.
                val animation = RotateAnimation(
                    0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                animation.interpolator = LinearInterpolator()
                animation.setAnimationListener(
                    RotatingAnimationListener(
                        null,
                        button
                    )
                )
                animation.duration = 300
                button.startAnimation(animation)
            }
            VALIDATE_POINTS -> {
                val view = host as EditPointsView
                // The view's input is gathered into currentState first; newPoints must then be
                // non-null. An empty string skips every check and is accepted.
                view.collectState()
                view.setEditable(true)
                val points = view.currentState.newPoints!!
                var isValid = true

                if (points.isNotEmpty()) {
                    // Either a dot or a comma counts as the decimal separator; -1 means the value
                    // has neither.
                    val splitIndex = points.indexOfFirst { it in listOf('.', ',') }
                    // Counts the trailing zeros after the decimal separator
                    val zerosCount =
                        points.foldRight(
                            Pair(
                                splitIndex != -1,
                                0
                            )
                        ) { char, (removeTrailingZeros, count) ->
                            if (removeTrailingZeros && char == '0') {
                                // Walking from the right, zeros are counted only until the first
                                // non-zero character; with no separator the flag starts false and
                                // the count is 0.
                                Pair(
                                    true,
                                    count + 1
                                )
                            } else {
                                Pair(
                                    false,
                                    count
                                )
                            }
                        }.second
                    val parsedPoints = points.toBigDecimalOrNull()
                    val precision =
                        view.currentState.node.taskNodeDetails?.pointsPrecision ?: 0
                    // Checks run in order and the first failure shows its snackbar: unparsable,
                    // too many decimals, below min, above max.
                    isValid = when {
                        parsedPoints == null -> {
                            AppUiUtils.showSnackbar(view, R.string.fragment_employee_tests_invalid_points_float, -1)
                            false
                        }
                        // Significant decimals are the characters after the separator minus
                        // trailing zeros. For "12.500": 6 - 1 - 2 - 2 = 1, so precision 1 passes;
                        // "3.0" gives 0 decimals.
                        splitIndex != -1 && points.length - 1 - zerosCount - splitIndex > precision -> {
                            AppUiUtils.showSnackbar(view, R.string.fragment_employee_tests_invalid_points_precision, -1)
                            false
                        }
                        // With no task node details, precision, min and max all fall back to 0, so
                        // only a value equal to 0 passes.
                        parsedPoints < (view.currentState.node.taskNodeDetails?.pointsMin ?: 0.toBigDecimal()) -> {
                            AppUiUtils.showSnackbar(view, R.string.fragment_employee_tests_invalid_points_min, -1)
                            false
                        }
                        parsedPoints > (view.currentState.node.taskNodeDetails?.pointsMax ?: 0.toBigDecimal()) -> {
                            AppUiUtils.showSnackbar(view, R.string.fragment_employee_tests_invalid_points_max, -1)
                            false
                        }
                        else -> {
                            true
                        }
                    }
                }
                // A failed check makes the view non-editable; a valid or empty value is passed on
                // as the updated state.
                if (!isValid) view.setEditable(false) else view.onPointsUpdated(view.currentState)
            }
            TOGGLE_DETAILS_PAYMENT -> {
                val group = host as ToPayPaymentView
                group.toggleDetails()
            }
            INFO -> {
                val cartItemHandler = host as CartItemHandler
                // Shows a fixed invalid-state message taken from the handler's context.
                AppUiUtils.showMessage(
                    cartItemHandler.context,
                    cartItemHandler.context.getString(R.string.register_for_courses_invalid_state_message)
                )
            }
            else -> {
                // Stores the selected option under "appwidget_<id>" in private preferences named
                // after the widget class; apply() writes them in the background.
                val activity = host as CalendarWidgetConfigureActivity
                val selectedText = activity.widgetSelector.selectedItem as String
                val appWidgetId = activity.appWidgetId

                val prefs = activity.getSharedPreferences(
                    CalendarWidget::class.java
                        .canonicalName!!, 0
                ).edit()
                prefs.putString("appwidget_$appWidgetId", selectedText)
                prefs.apply()

                val appWidgetManager = AppWidgetManager.getInstance(activity)
                // The widget is redrawn right away with the option just saved.
                CalendarWidget.helper.updateWidget(
                    activity,
                    appWidgetManager,
                    activity.appWidgetId
                )

                val resultValue = Intent()
                // RESULT_OK together with EXTRA_APPWIDGET_ID is what the widget host expects from
                // a configuration activity before it keeps the new widget.
                resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, activity.appWidgetId)
                activity.setResult(Activity.RESULT_OK, resultValue)
                activity.finish()
            }
        }
    }

    companion object {
        /**
         * These type codes are local to this class; the same numbers mean other actions in
         * ActionClickListener.
         */
        @JvmField val ADD_PLACES = 0
        @JvmField val HANDLE = 1
        @JvmField val HANDLE_EXPAND = 2
        @JvmField val FINISH = 3
        @JvmField val TOGGLE_EXPAND = 4
        @JvmField val VALIDATE_POINTS = 5
        @JvmField val TOGGLE_DETAILS_PAYMENT = 6
        @JvmField val INFO = 7
        @JvmField val HANDLE_CLICK = 8
    }
}

/*
 * Routes a click to one of several actions chosen by kind, each casting target and item to the
 * types it expects, so a mismatched pair throws ClassCastException. Kinds 0, 3 and 5 forward data
 * to a callback or adapter, and kind 1 shows a card's barcode. Kind 2 expands or collapses meeting
 * group details, and kind 4 builds and shows a dialog for picking the default study programme. Any
 * other kind opens a GroupFragment for a survey's group.
 */
package listeners

import app.calendar2.BundleBuilder
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.zxing.BarcodeFormat as BarcodeKind
import cards.CardListItem
import app.cards.ui.CardItemView
import registration.adapters.RegistrationCoursesAdapter
import app.groups.ui.ActionClickListener
import app.grades3.GradesAdapter2
import app.list.items.ContentItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import app.registrations.CourseTestClickListener
import app.registrations.CoursesModel
import app.survey2.SurveyModel
import logging.StringUtils
import app.meetings.timetable.MeetingTimetableItemView
import app.model.academic.UserModel
import app.calendar4.AppUiUtils
import app.calendar4.ViewAnimator

// kind selects which click action this listener performs on target and item
class ViewClickDispatcher(val target: Any, val item: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // Hands the PersonView's user, which may be null, to the callback held in target.
            0 -> (target as (UserModel?) -> Unit)((item as PersonView).user)
            1 -> {
                val cardView = target as CardItemView
                val cardItem = item as CardListItem
                // The barcode number is null when the card item has no card, and it is drawn as
                // CODE_128.
                cardView.showCodeDialog(cardView.context.getString(R.string.eid_barcode_number),
                        cardItem.card?.barcodeNumber, BarcodeKind.CODE_128)
            }
            2 -> {
                val context = target as Context
                val itemView = item as MeetingTimetableItemView
                ViewAnimator.rotateIndicator(view)
                // The description is chosen before the toggle and names the next action, so
                // visible details get the expand label because they are about to collapse.
                view.contentDescription = context.getString(
                        if (itemView.binding.groupDetails.visibility == View.VISIBLE) R.string.accessibility_expand
                        else R.string.accessibility_hide)
                if (itemView.binding.groupDetails.visibility == View.VISIBLE) {
                    ViewAnimator.collapse(itemView.binding.groupDetails)
                } else {
                    ViewAnimator.expand(itemView.binding.groupDetails, itemView.binding.root)
                }
            }
            // Passes the content item's arguments to the adapter's click handler; kind 5 does the
            // same for the registration adapter.
            3 -> (target as GradesAdapter2).onItemClick((item as ContentItem).arguments)
            4 -> {
                // Dialog for choosing the default study programme
                val fragment = target as CoursesFragment
                val model = item as CoursesModel
                val dialog = Dialog(fragment.requireContext())
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.setContentView(R.layout.choose_programme_layout)
                dialog.findViewById<TextView>(R.id.descriptionTextView).text = StringUtils.getGenderedString(
                        fragment.requireContext(), UserModel.current()!!, CoursesFragment.pinToProgrammeInfoMessages)
                val group = dialog.findViewById<View>(R.id.radioGroup) as RadioGroup
                dialog.findViewById<View>(R.id.buttonSave)
                        .setOnClickListener(CourseTestClickListener(fragment, dialog, group, 0))
                dialog.findViewById<View>(R.id.buttonCancel)
                        .setOnClickListener(ActionClickListener(dialog, ActionClickListener.DISMISS_DIALOG))
                val programmes = model.userProgrammes
                val noDefaultButton = (fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                        .inflate(R.layout.fragment_survey_radio_button, group, false) as RadioButton
                noDefaultButton.text = noDefaultButton.context.getString(R.string.register_for_courses_no_default_program)
                // Each button gets a freshly generated id so that group.check can address it. The
                // null tag marks the no-default choice, while each programme button carries its id
                // as tag.
                noDefaultButton.id = View.generateViewId()
                noDefaultButton.tag = null
                group.addView(noDefaultButton)
                for ((id, programme) in programmes) {
                    // Buttons are inflated without attaching and then added to the group in list
                    // order, so child i+1 belongs to programme i.
                    val button = (fragment.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                            .inflate(R.layout.fragment_survey_radio_button, group, false) as RadioButton
                    // The text is the localized description followed by the programme id in
                    // parentheses.
                    button.text = "${StringUtils.localized(programme?.description)} (${programme?.id})"
                    button.id = View.generateViewId()
                    button.tag = id
                    group.addView(button)
                }
                // The first radio button is the "no default programme" option
                val defaultIndex = programmes.indexOfFirst { it.id == model.selectedUserProgrammeId }
                // E.g. with three programmes and the match at index 2, child 3 is checked; with no
                // match, indexOfFirst gives -1 and child 0, the no-default option, is checked.
                group.check(group.getChildAt(if (defaultIndex == -1) 0 else defaultIndex + 1).id)
                dialog.show()
            }
            5 -> (target as RegistrationCoursesAdapter).onItemClick((item as ContentItem).arguments)
            else -> {
                val model = target as SurveyModel
                val survey = item as SurveyFragment
                // Without a group the click does nothing.
                val group = model.group ?: return
                val groupNumber = group.groupNumber
                val courseUnitId = group.courseUnitId
                // Both the group number and the course unit id must be non-blank to open the group
                // screen; otherwise the click does nothing.
                if (!groupNumber.isNullOrBlank() && !courseUnitId.isNullOrBlank()) {
                    val groupFragment = GroupFragment()
                    groupFragment.arguments = BundleBuilder.build("GROUP_NUMBER" to groupNumber,
                            "COURSE_UNIT_ID" to courseUnitId)
                    // Opened on the survey fragment's parent fragment manager, with the two values
                    // as the new fragment's arguments.
                    AppUiUtils.openFragment(groupFragment, survey.parentFragmentManager)
                }
            }
        }
    }

}

/*
 * Handles a click by branching on an integer action code and casting the stored target and extra
 * to the types that code expects. Codes 0 to 6 each have their own branch, and any other value
 * takes the mail-resend branch. The branches hand the click on in one of three ways: a callback
 * with a bundle, a view method, or a new fragment whose arguments are built with BundleBuilder and
 * shown through showFragment.
 */
package app.ui2

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import app.calendar2.BundleBuilder
import app.buildings.FacultyModel
import app.model.academic.UserModel
import cards.InfoItem
import app.cards.ui.ExpandableItemView
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.theses.SignDiplomaExamReportFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import app.calendar4.AppUiUtils
import app.calendar4.showFragment
import app.employee.meetings.MeetingParticipantView
import app.list.items.GenericListAdapter
import app.usos.model.UsosMailHistoryItemModel
import umail.MailHistoryItemView
import com.google.zxing.BarcodeFormat

/**
 * The target and extra are typed Any and are cast only inside onClick. If the action code is
 * paired with the wrong objects, the ClassCastException is thrown at click time, not at
 * construction.
 */
class ActionClickListener(private val target: Any, private val extra: Any, private val action: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val mainActivity = target as MainActivity
                val licenseDialog = extra as Dialog

                // The licenses activity is started first and the dialog from extra is dismissed
                // afterwards, so the dialog is gone once the activity opens.
                mainActivity.startActivity(
                    Intent(mainActivity, OssLicensesMenuActivity::class.java)
                )
                licenseDialog.dismiss()
            }
            1 -> {
                val adapter = target as GenericListAdapter
                val bundle = extra as Bundle
                // The bundle from extra goes to the adapter's onItemClick callback unchanged.
                adapter.onItemClick.invoke(bundle)
            }
            2 -> {
                val building = target as FacultyModel
                val fragment = extra as RoomTimetableFragment
                // The building id is passed under the key UNIT_ID. The fragment is shown through
                // the room timetable fragment's parent manager with addToBackStack set to false.
                UnitFragment().apply {
                    arguments = BundleBuilder.bundleOf(
                        Pair(
                            "UNIT_ID",
                            building.id
                        )
                    )
                }.also { unitFragment ->
                    unitFragment.showFragment(fragment.parentFragmentManager, addToBackStack = false)
                }

            }
            3 -> {
                val expandableView = target as ExpandableItemView
                val model = extra as InfoItem
                // The item's title and displayCode are shown as a CODE_128 barcode.
                expandableView.showCodeDialog(model.title, model.displayCode, BarcodeFormat.CODE_128)
            }
            4 -> {
                val view = target as MeetingParticipantView
                val model = extra as MeetingParticipant
                // The participant id travels in a bundle under the long key below, so the handler
                // must read that exact key.
                view.onAcceptParticipantClickHandler(
                    BundleBuilder.bundleOf(
                        Pair("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID", model.id)
                    )
                )
            }
            5 -> {
                val model = target as DiplomaExamReport
                val fragmentManager = extra as FragmentManager
                // A report with an empty id is ignored and no signing screen opens.
                if (AppUiUtils.isNotEmpty(model.id)) {
                    SignDiplomaExamReportFragment().also { fragment ->
                        fragment.arguments = BundleBuilder.bundleOf(
                            "report_id" to model.id
                        )
                        fragment.showFragment(fragmentManager)
                    }
                }
            }
            6 -> {
                val model = target as UserModel
                val fragmentManager = extra as FragmentManager

                // Unlike branch 5, which leaves addToBackStack at showFragment's default, this
                // branch passes true explicitly.
                UserDisplayFragment().also { fragment ->
                    fragment.arguments = BundleBuilder.bundleOf("USER_ID" to model.userId)
                    fragment.showFragment(fragmentManager, addToBackStack = true)
                }
            }
            else -> {
                // Any action value other than 0 to 6, including negative values, lands here.
                val view = target as MailHistoryItemView
                val umail = extra as UsosMailHistoryItemModel

                // Only the mail item's id is handed to the view's resend handler.
                view.onResend(umail.id)
            }
        }
    }
}

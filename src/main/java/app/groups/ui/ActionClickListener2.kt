/*
 * Routes a click to one of seven actions chosen by kind. Each branch casts target and extra to a
 * fixed pair of types, so a listener built with the wrong pairing throws ClassCastException only
 * when it is tapped. Kinds 0 to 5 are matched exactly, and any other value, including negatives,
 * falls to the email branch. The listener keeps no state of its own; kind 1 changes a counter
 * stored on the activity.
 */
package app.groups.ui

import app.model.academic.UserModel
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.google.zxing.BarcodeFormat
import app.calendar2.BundleBuilder
import cards.InfoItem
import app.cards.ui.ExpandableItemView
import groups.GroupModel
import timetable.views.PersonItemView
import app.list.items.GenericListAdapter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.features.FeaturesFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import app.calendar4.openWebPage
import app.calendar4.AppUiUtils.sendMailToUser
import app.calendar4.showFragment

class ActionClickListener2(val target: Any, val extra: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val f = target as GroupFragment
                val group = extra as GroupModel
                val attendanceFragment = AttendanceListFragment().apply {
                    // The group's course unit id and group number are set as the attendance list's
                    // arguments before the fragment is shown.
                    arguments = BundleBuilder.bundleOf(
                        "course_unit_id" to group.courseUnitId,
                        "group_number" to group.groupNumber
                    )
                }

                showFragment(attendanceFragment, f.parentFragmentManager, false)
            }
            1 -> {
                val container = target as MainActivity
                val alertDialog = extra as Dialog
                // The features screen opens after the seventh tap
                container.retryCount++
                if(container.retryCount >= 7) {
                    // The check is >= rather than ==, so every tap past the threshold opens the
                    // screen again. The counter lives on MainActivity and nothing here resets it.
                    showFragment(FeaturesFragment(), container.supportFragmentManager, false)
                    container.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawers()
                    alertDialog.dismiss()
                }
            }
            2 -> {
                val adapter = target as GenericListAdapter
                val bundle = extra as Bundle
                adapter.onItemClick(bundle)
            }
            3 -> {
                val userModel = target as UserModel
                val fm = extra as FragmentManager

                // A null or empty user id makes the click do nothing, with no message.
                if (!userModel.userId.isNullOrEmpty()) {
                    val userDisplayFragment = UserDisplayFragment().apply {
                        arguments = BundleBuilder.bundleOf(
                            "USER_ID" to userModel.userId
                        )
                    }
                    showFragment(userDisplayFragment, fm, false)
                }
            }
            4 -> {
                val row = target as ExpandableItemView
                val info = extra as InfoItem
                // The code dialog always uses QR_CODE, whatever the item.
                row.showCodeDialog(info.title, info.displayCode, BarcodeFormat.QR_CODE)
            }
            5 -> {
                val url = target as String
                val context = extra as Context
                openWebPage(url, context)
            }
            else -> {
                val row = target as PersonItemView
                val person = extra as UserModel
                // The row's context must be a FragmentActivity, because its support fragment
                // manager is obtained by a cast.
                sendMailToUser(
                    row.context,
                    (row.context as FragmentActivity).supportFragmentManager,
                    person
                )
            }
        }
    }
}

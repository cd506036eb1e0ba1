/*
 * Routes a view click to one of five actions picked by the integer type, reading its two untyped
 * constructor arguments as whatever that action needs. Type 0 toggles a GradeExpandableCard's
 * details for an ExamReport, 1 dismisses a dialog and finishes the MainActivity, 2 opens a
 * UnitFragment for a faculty, 3 opens a GroupFragment for an activity's group, and any other value
 * opens InstallmentPlansFragment for a payment card. The arguments are cast only when the click
 * happens, so a wrong pairing of type and arguments fails then with a ClassCastException.
 */
package app.brarobex

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.buildings.FacultyModel
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.model.ActivityModel
import app.payments.view.PaymentTypeChoiceCardView
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.payments.InstallmentPlansFragment
import pl.edu.velvaro.mobilny.units.UnitFragment

/**
 * param1 and param2 must match the branch for type: type 0, for example, expects the card first
 * and the report second, which is the order GradeExpandableCard.bind passes them in.
 */
class ClickHandler2(val param1: Any, val param2: Any, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                GradeExpandableCard.toggleGradeDetails(
                    param1 as GradeExpandableCard,
                    param2 as ExamReport
                )
            }

            1 -> {
                val dialog = param1 as Dialog
                val activity = param2 as MainActivity
                val flag = MainActivity.DEFAULT_FLAGS
                dialog.dismiss()
                activity.finish()
            }

            2 -> {
                val unit = param1 as FacultyModel
                val fragment = param2 as BuildingFragment
                BuildingFragment.DEFAULT_FLAG
                // The unit id goes into the fragment's arguments under "UNIT_ID". The building
                // fragment's parent manager shows the unit screen, which is the same manager that
                // holds the building screen.
                AppUiUtils.showFragment(
                    UnitFragment().apply {
                        arguments = BundleBuilder.build(
                            "UNIT_ID" to unit.id
                        )
                    },
                    fragment.parentFragmentManager
                )
            }

            3 -> {
                val model = param1 as ActivityModel
                val fragment = param2 as CourseFragment
                val flag = CourseFragment.NO_ID
                // Both the course unit id and the group number are required, so if either one is
                // null the click does nothing.
                if (model.courseUnitId != null && model.groupNumber != null) {
                    AppUiUtils.showFragment(
                        GroupFragment().apply {
                            arguments = Bundle().apply {
                                putSerializable("COURSE_UNIT_ID", model.courseUnitId)
                                putSerializable("GROUP_NUMBER", model.groupNumber)
                            }
                        },
                        fragment.parentFragmentManager
                    )
                }
            }

            else -> {
                // This branch runs for every type other than 0 to 3, and the context must be a
                // FragmentActivity because its supportFragmentManager shows the plans.
                val view = param1 as PaymentTypeChoiceCardView
                val ctx = param2 as Context
                PaymentTypeChoiceCardView.defaultValue
                AppUiUtils.showFragment(
                    InstallmentPlansFragment(
                        false,
                        view.paymentTypeItem,
                        null
                    ),
                    (ctx as FragmentActivity).supportFragmentManager,
                    true
                )
            }
        }
    }
}

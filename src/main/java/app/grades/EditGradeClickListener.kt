/*
 * Click handler that opens a student's grade editor for one exam report through the given fragment
 * manager.
 */
package app.grades

import android.view.View

import androidx.fragment.app.FragmentManager

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils

import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment

class EditGradeClickListener(
    val protocol: ExamReport,
    val userId: String,
    val fragmentManager: FragmentManager
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Each click makes a new fragment, and its arguments are set before opening so PROTOCOL_ID
        // and STUDENT_ID are already present.
        val frag = EditStudentGradeFragment()
        val bundle = BundleBuilder.build(
            Pair("PROTOCOL_ID", protocol.id),
            Pair("STUDENT_ID", userId)
        )
        frag.arguments = bundle
        AppUiUtils.openFragment(frag, fragmentManager, true)
    }
}

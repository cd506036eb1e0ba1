/*
 * A scrolling screen that inflates the grade edit layout and exposes its grade container, student
 * header and course info views for callers to fill.
 */
package app.grades.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import app.grades4.GradeSessionEditModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.views.UserInfoView
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView

class GradeEditView(context: Context) : NestedScrollView(context, null, 0) {

    init {
        // Inflation must precede the field lookups below.
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_edit, this)
    }

    /**
     * Starts as a callback that ignores the model until one is assigned.
     */
    var onGradeEditRequested: (GradeSessionEditModel) -> Unit = NoOpGradeEditCallback

    val gradeContainer: LinearLayout = findViewById(R.id.gradeContainer)
    val studentView: UserInfoView = findViewById(R.id.studentView)
    val courseInfo: TestNodeInfoView = findViewById(R.id.courseInfo)

}

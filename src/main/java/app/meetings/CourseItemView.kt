/*
 * Renders one course row. The view inflates its binding into itself and gives the container a
 * selectable background when it is built. setItemDataView writes the localized course name as the
 * title and the course id as the subtitle.
 */
package app.meetings

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import databinding.CourseItemBinding
import groups.GroupModel
import localization.localized
import pl.edu.aps.mobilny.R
import app.calendar4.AppUiUtils

class CourseItemView(context: Context) : FrameLayout(context) {

    // Inflated from R.layout.registrations_meetings_cart_courses_item and attached to this view
    val binding: CourseItemBinding =
        CourseItemBinding.inflate(
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true
        )

    init {
        AppUiUtils.setSelectableBackground(binding.container, context, true)
    }

    /**
     * Both texts are overwritten on each call, so a recycled row never keeps an earlier course.
     */
    fun setItemDataView(course: GroupModel) {
        binding.textViewTitle.text = course.courseName.localized()
        binding.textViewSubtitle.text = course.courseId
    }
}

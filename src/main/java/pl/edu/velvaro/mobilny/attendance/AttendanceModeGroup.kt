/*
 * Shows a section listing the students in one attendance mode. The mode is an integer attribute
 * set in XML; it picks the section's title and the color of its count. setInitialItems fills the
 * list later. Row clicks call whichever callback is stored in onItemClickListener at click time,
 * so a listener set after the rows were built still receives the clicks.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.attendance.AttendanceModeGroupClickListener
import app.attendance.AttendanceChoice as AttendanceModeKind
import app.attendance.StudentAttendanceAdapter as AttendanceUsersAdapter
import app.calendar2.BundleBuilder
import androidx.core.content.ContextCompat
import databinding.AttendanceModeGroupBinding
import app.list.items.ContentItem
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R

class AttendanceModeGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs, 0) {
    val binding: AttendanceModeGroupBinding
    private var onItemClickListener: (UserModel) -> Unit = {}

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with attachToRoot false and added by hand, so the binding attaches
        // to the returned root.
        val root = inflater.inflate(R.layout.attendance_mode_group, this, false)
        addView(root)
        binding = AttendanceModeGroupBinding.bind(root)
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.AttendanceModeGroup, 0, 0)
        // The first AttendanceModeGroup attribute, defaulting to 0, is used as an ordinal into
        // AttendanceModeKind. A value outside the enum's range throws when values() is indexed.
        val mode = a.getInt(0, 0)
        a.recycle()
        val kind = AttendanceModeKind.values()[mode]
        // getValue throws for a kind with no entry. Both maps cover PRESENT, INTRAMURAL, REMOTE,
        // JUSTIFIED and ABSENT.
        binding.title.text = context.getString(modeLabels.getValue(kind))
        binding.count.setTextColor(ContextCompat.getColor(context, modeColors.getValue(kind)))
        root.setOnClickListener(AttendanceModeGroupClickListener(this, context, 0))
        binding.itemsPresent.layoutManager = LinearLayoutManager(context)
    }

    fun setInitialItems(users: List<UserModel>) {
        binding.count.text = users.size.toString()
        // Each row's bundle holds a 1-based "position" (for example, the third user gets 3) and
        // the user under "student", which the click lambda reads back.
        binding.itemsPresent.adapter = AttendanceUsersAdapter(users.mapIndexed { i, user ->
            ContentItem(
                "",
                "",
                arguments = BundleBuilder.build("position" to (i + 1), "student" to user)
            )
        }) { bundle ->
            onItemClickListener(bundle.getSerializable("student") as UserModel)
        }
    }

    fun setOnItemClickListener(onListItemClick: (UserModel) -> Unit) {
        onItemClickListener = onListItemClick
    }

    companion object {
        private val modeLabels = mapOf(
            AttendanceModeKind.PRESENT to R.string.attendance_present_plural,
            AttendanceModeKind.INTRAMURAL to R.string.attendance_intramural_plural,
            AttendanceModeKind.REMOTE to R.string.attendance_remote_plural,
            AttendanceModeKind.JUSTIFIED to R.string.attendance_justified_plural,
            AttendanceModeKind.ABSENT to R.string.attendance_absent_plural
        )
        private val modeColors = mapOf(
            AttendanceModeKind.PRESENT to R.color.attendanceIntramural,
            AttendanceModeKind.INTRAMURAL to R.color.attendanceIntramural,
            AttendanceModeKind.REMOTE to R.color.attendanceRemote,
            AttendanceModeKind.JUSTIFIED to R.color.attendanceJustified,
            AttendanceModeKind.ABSENT to R.color.attendanceAbsence
        )
    }
}

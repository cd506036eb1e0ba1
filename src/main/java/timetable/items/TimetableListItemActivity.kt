/*
 * Flattens an activity model into display-ready fields for one timetable row. Each field defaults
 * from the activity when the item is built, so the fields are a snapshot of it. Missing ids and
 * room data become empty strings, and missing coordinates become 0f.
 */
package timetable.items

import app.calendar4.formatTimeRange
import app.model.academic.UserModel as Lecturer
import timetable2.ActivityModel
import texts.toDisplayString

/**
 * Because this is a data class, equality compares every field, including the activity, not only
 * the derived text.
 */
data class TimetableListItemActivity(
    val activity: ActivityModel,
    val courseId: String = activity.course?.id ?: "",
    val timeLapse: String = formatTimeRange(activity.startTime, activity.endTime) ?: "",
    val courseName: String = activity.course?.name.toDisplayString(),
    val classtypeName: String = activity.course?.classtype.toDisplayString(),
    val roomNumber: String = activity.activityLocation?.roomNumber ?: "",
    val facultyName: String = activity.activityLocation?.name.toDisplayString(),
    val buildingId: String = activity.activityLocation?.buildingId ?: "",
    val termId: String = activity.course?.termId ?: "",
    val classTypeId: String = activity.course?.classtypeId ?: "",
    val startTime: String? = activity.startTime,
    val endTime: String? = activity.endTime,
    val latitude: Float = activity.activityLocation?.location?.latitude ?: 0f,
    val longitude: Float = activity.activityLocation?.location?.longitude ?: 0f,
    val lecturers: List<Lecturer> = activity.lecturers
) : TimetableListItem(ItemType.ACTIVITY)

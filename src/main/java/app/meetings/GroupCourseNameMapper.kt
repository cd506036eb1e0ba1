/*
 * Maps a group to its localized course name as a plain (Group) -> String function.
 */
package app.meetings

import localization.localized
import pl.edu.velvaro.mobilny.entities.groups.Group

    class GroupCourseNameMapper : (Group) -> String {
        override fun invoke(group: Group): String {
            return group.courseName.localized()
        }
    }

/*
 * A list row for a group header, holding its course unit and class type (both nullable) and its
 * group id.
 */
package app.attendance

import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class ListsHeaderItem(
    val courseUnit: CourseUnit?,
    val groupId: GroupId,
    val classType: LangDict?,
    override val header: Any? = null
) : GenericListItem

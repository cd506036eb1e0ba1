/*
 * Moves the latest grade at the given index, plus every other latest grade with the same course
 * name, into seenGrades, then caches the seen list.
 */
package app.swipe

import app.prefs.FileCache
import dashboard.CourseGradeFilter
import dashboard.DashboardModuleModel
import dashboard.LatestGrade

class MoveGradeToSeenUpdate(private val index: Int) : (DashboardModuleModel) -> Unit {
	override fun invoke(newModel: DashboardModuleModel) {
		// If latestGrades is null or the index is past the end, the model and the cache are left
		// untouched.
		newModel.latestGrades?.let { grades ->
			if (index < grades.size) {
				val removed = grades.removeAt(index)
				newModel.seenGrades.add(removed)
				val coursesToMove = mutableListOf<LatestGrade>()
				for (grade in grades) {
					if (grade.courseName == removed.courseName) {
						coursesToMove.add(grade)
					}
				}
				newModel.seenGrades.addAll(coursesToMove)
				grades.removeAll(CourseGradeFilter(removed))
				FileCache.saveCached(FileCache.CacheKey.DASHBOARD_SEEN_GRADES, newModel.seenGrades)
			}
		}
	}
}

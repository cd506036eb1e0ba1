/*
 * Wraps one course model as a search result; equality compares the model.
 */
package search

import app.model.CourseModel

data class CoursesSearchResult(val model: CourseModel) : SearchResult<CourseModel>

/*
 * Wraps one user model as an employee search result.
 */
package search

import app.model.academic.UserModel

data class EmployeeSearchResult(val model: UserModel) : SearchResult<UserModel>

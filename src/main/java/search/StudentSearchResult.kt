/*
 * Wraps a user model as a student entry in search results.
 */
package search

import app.model.academic.UserModel

data class StudentSearchResult(val model: UserModel) : SearchResult<UserModel>

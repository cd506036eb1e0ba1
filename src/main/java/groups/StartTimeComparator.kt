/*
 * Orders users by last name; compareValues puts a null last name first.
 */
package groups

import app.model.academic.UserModel
import java.util.Comparator

class StartTimeComparator<T> : Comparator<UserModel> {
    override fun compare(first: UserModel, second: UserModel): Int {
        return compareValues(first.lastName, second.lastName)
    }
}

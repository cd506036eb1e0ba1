/*
 * Wraps another user comparator and breaks its ties by first name, with nulls first. Combined with
 * StartTimeComparator, it orders users by last name, then first name.
 */
package groups

import app.model.academic.UserModel
import java.util.Comparator

class ThenByEndTimeComparator<T>(val comparator: Comparator<UserModel>) : Comparator<UserModel> {
    override fun compare(first: UserModel, second: UserModel): Int {
        var result = comparator.compare(first, second);
        if (result == 0) {
            result = compareValues(first.firstName, second.firstName);
        }
        return result;
    }
}

/*
 * Holds up to six optional photo address strings, one per image size, as a serializable value
 * whose equality and hash cover all six fields in declaration order.
 */
package app.model.academic

import java.io.Serializable

class UserPhotosModel(
    val photo50x50: String? = null,
    val photo100x100: String? = null,
    val photo100x125: String? = null,
    val photo200x200: String? = null,
    val photo200x250: String? = null,
    val photo400x500: String? = null
) : Serializable {
    /**
     * Prints every slot, showing an empty one as "null".
     */
    override fun toString(): String {
        return "UserPhotosModel(photo50x50=$photo50x50" +
                ", photo100x100=$photo100x100" +
                ", photo100x125=$photo100x125" +
                ", photo200x200=$photo200x200" +
                ", photo200x250=$photo200x250" +
                ", photo400x500=$photo400x500" +
                ')'
    }

    /**
     * Compares the size slots in turn and stops at the first difference; two models with every
     * slot null are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is UserPhotosModel) {
            return false
        }
        if (photo50x50 != other.photo50x50) {
            return false
        }
        if (photo100x100 != other.photo100x100) {
            return false
        }
        if (photo100x125 != other.photo100x125) {
            return false
        }
        if (photo200x200 != other.photo200x200) {
            return false
        }
        if (photo200x250 != other.photo200x250) {
            return false
        }
        if (photo400x500 != other.photo400x500) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        // A null slot adds 0 through Kotlin's nullable hashCode, so an all-null model hashes to 0.
        var result = photo50x50.hashCode()
        result = 31 * result + photo100x100.hashCode()
        result = 31 * result + photo100x125.hashCode()
        result = 31 * result + photo200x200.hashCode()
        result = 31 * result + photo200x250.hashCode()
        result = 31 * result + photo400x500.hashCode()
        return result
    }
}

/*
 * Serializable holder for a push token, an osId and a sent flag. equals and hashCode both use all
 * three fields; since they are var, changing one after storing the model in a hash set or map key
 * changes its hash.
 */
package app.grades2

import java.io.Serializable

class PushUserModel(var fcmRequestToken: String? = null) : Serializable {
    var osId: String? = null
    var isSent: Boolean = false

    override fun toString(): String {
        return "FirebaseUserModel(fcmRequestToken=$fcmRequestToken, osId=$osId, isSent=$isSent)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushUserModel) return false

        if (fcmRequestToken != other.fcmRequestToken) return false
        if (osId != other.osId) return false
        return isSent == other.isSent
    }

    override fun hashCode(): Int {
        // A null field contributes 0; for example, all fields null and isSent false give 0.
        var result = fcmRequestToken?.hashCode() ?: 0
        result = 31 * result + (osId?.hashCode() ?: 0)
        result = 31 * result + (if (isSent) 1 else 0)
        return result
    }
}

/*
 * Serializable, timestamped list of user groups whose timestamp defaults to wall-clock
 * milliseconds at construction.
 */
package groups

import app.contracts.Timestamped
import java.io.Serializable
import java.util.Date

data class UserGroupListModel(
    val groups: List<UserGroupModel>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped

/*
 * Serializable record of one class meeting, with optional start time, end time and location.
 */
package groups

import app.model.academic.ActivityLocation
import java.io.Serializable

data class ClassgroupDateModel(
        val startTime: String? = null,
        val endTime: String? = null,
        val activityLocation: ActivityLocation? = null
) : Serializable

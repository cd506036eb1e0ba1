/*
 * Map of MeetingDatesModel values keyed by strings, adding nothing to its base.
 */
package app.employee.meetings

import app.contracts.StringKeyedModelMap

class MeetingListAdapter : StringKeyedModelMap<MeetingDatesModel>()

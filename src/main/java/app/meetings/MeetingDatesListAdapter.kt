/*
 * Specializes StringKeyedModelMap for CourseMeetingsModel values and adds no members.
 */
package app.meetings

import app.contracts.StringKeyedModelMap

class MeetingDatesListAdapter : StringKeyedModelMap<CourseMeetingsModel>()

/*
 * Specialises ModelMap with GroupId keys and AttendanceListState values, adding no members.
 */
package app.attendance

import app.contracts.ModelMap

class AttendanceListFragment2 : ModelMap<GroupId, AttendanceListState>()

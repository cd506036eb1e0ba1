/*
 * Two-string callback that ignores both arguments and does nothing.
 */
package app.employee.meetings

object NoOpStringPairAction : (String, String) -> Unit by { _, _ -> }

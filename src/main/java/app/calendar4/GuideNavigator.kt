/*
 * Second name for AppUiUtils; every use resolves to that same type.
 */
package app.calendar4

typealias GuideNavigator = AppUiUtils

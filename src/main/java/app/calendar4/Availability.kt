/*
 * Contract for anything that can report whether it is currently available.
 */
package app.calendar4

interface Availability {
	fun isAvailable(): Boolean
}

/*
 * A contract for objects that hand a T result to a registered callback.
 */
package app.calendar4

interface ResultSource<T> {
	fun setOnResultListener(listener: (T) -> Unit)
}

/*
 * Base for every question; the id may be null, and each subclass decides when it is complete.
 */
package app.models

abstract class Question(val id: String?, val title: String, val headers: List<String>) {
	abstract val isComplete: Boolean
}

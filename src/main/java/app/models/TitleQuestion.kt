/*
 * A question with a null id and no headers, complete once answer is non-empty.
 */
package app.models

class TitleQuestion(title: String)
	: Question(null, title, listOf()) {

	var answer: String? = null

	override val isComplete
		get() = !answer.isNullOrEmpty()
}

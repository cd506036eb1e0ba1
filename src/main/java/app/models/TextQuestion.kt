/*
 * A free-text question that is complete only when answer is neither null nor empty.
 */
package app.models

class TextQuestion(id: String, title: String, headers: List<String>, val maxLength: Int?)
	: Question(id, title, headers) {

	var answer: String? = null

	override val isComplete
		get() = !answer.isNullOrEmpty()
}

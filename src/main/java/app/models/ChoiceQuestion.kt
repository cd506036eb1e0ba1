/*
 * A question answered by picking from the answers map; it counts as complete once selectedAnswer
 * is non-null.
 */
package app.models

class ChoiceQuestion(id: String, title: String, val answers: Map<String, String>,
					 headers: List<String>) : Question(id, title, headers) {

	var selectedAnswer: String? = null

	override val isComplete
		get() = selectedAnswer != null
}

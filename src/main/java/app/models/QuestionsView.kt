/*
 * Contract for a screen that shows questions, hides progress or shows an empty state.
 */
package app.models

interface QuestionsView {
	fun showItems(questions: List<Question>)
	fun hideProgress()
	fun showEmpty()
}

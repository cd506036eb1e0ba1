/*
 * Callback that stores a chosen term index in the view model's model data and saves it, doing
 * nothing while no model data is loaded.
 */
package app.registrations

import pl.edu.velvaro.mobilny.registrations.courses.CoursesViewModel

class TermIndexFunction(private val receiver: CoursesViewModel) : (Int) -> Unit {
    override fun invoke(i: Int) {
        val cur = receiver.modelData.value ?: return
        val next = cur.copy(selectedTermIndex = i)
        receiver.modelData.value = next
        receiver.saveModel(next)
    }
}

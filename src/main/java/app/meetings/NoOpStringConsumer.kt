/*
 * A function that accepts any String, ignores it, and returns Unit.
 */
package app.meetings

object NoOpStringConsumer : Function1<String, Unit> {
    override fun invoke(p1: String) {}
}

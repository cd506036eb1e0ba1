/*
 * Default visibility listener that does nothing when invoked.
 */
package app.grades5

object EmptyVisibilityAction : () -> Unit {
    override fun invoke() {
    }
}

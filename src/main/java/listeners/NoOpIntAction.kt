/*
 * Ignores the index; usable wherever an (Int) -> Unit is needed.
 */
package listeners

object NoOpIntAction : Function1<Int, Unit> {
    override fun invoke(index: Int) {}
}

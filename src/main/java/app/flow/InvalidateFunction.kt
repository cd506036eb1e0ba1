/*
 * Calls send(false) on the owner's invalidationEvents each time it is invoked.
 */
package app.flow

class InvalidateFunction(private val owner: InvalidatableOwner) : Function0<Unit> {
    override fun invoke() {
        owner.invalidationEvents.send(false)
    }
}

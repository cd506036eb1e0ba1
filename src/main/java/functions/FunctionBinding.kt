package functions

/**
 * Binds the first argument of a three-argument function, leaving a two-argument one.
 */
class FunctionBinding<A, B, C>(
    private val function: (A, B, C) -> Unit,
    private val first: A
) : (B, C) -> Unit {

    override fun invoke(second: B, third: C) = function(first, second, third)
}

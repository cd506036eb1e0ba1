/*
 * Suspending callable that, when invoked, runs makeOrder on the fragment it was built with.
 */
package pl.edu.velvaro.mobilny.mobywatel

class LoadMCardLambda(private val fragment: MCardFragment) {
    suspend operator fun invoke() {
        fragment.makeOrder()
    }
}

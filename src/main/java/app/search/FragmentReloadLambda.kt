/*
 * A suspend callback that calls loadData on the fragment it was built with, whatever the model's
 * age.
 */
package app.search

import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBase

/** Unconditionally reloads data  */
internal class FragmentReloadLambda : suspend () -> Unit {
    private val fragment: FragmentBase<Timestamped>

    constructor(fragment: FragmentBase<Timestamped>) {
        this.fragment = fragment
    }

    override suspend fun invoke() {
        fragment.loadData()
    }
}

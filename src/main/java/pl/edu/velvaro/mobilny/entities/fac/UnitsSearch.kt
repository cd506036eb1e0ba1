package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable

import u1.w_2

/**
 * nextPage defaults to false when absent, ending paging.
 */
data class UnitsSearch(
    var items: List<Unit>? = null,
    @w_2("next_page")
    var nextPage: Boolean = false
) : Serializable

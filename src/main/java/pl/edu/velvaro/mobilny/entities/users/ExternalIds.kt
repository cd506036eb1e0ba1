package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import u1.w_2

/**
 * Only pbnId carries a w_2 name. The orcid field has no annotation.
 */
data class ExternalIds(
        var orcid: String? = null,
        @w_2("pbn_id") var pbnId: String? = null
) : Serializable

/*
 * Pairs an optional programme with an optional stage, both defaulting to null.
 */
package pl.edu.velvaro.mobilny.entities.registrations

import pl.edu.velvaro.mobilny.entities.progs.Programme
import pl.edu.velvaro.mobilny.entities.progs.Stages

data class Link(
        val programme: Programme? = null,
        val stage: Stages? = null
)

/*
 * Pairs an event type's id with its localized name.
 */
package pl.edu.velvaro.mobilny.entities.events2

import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

data class EventTypeDict(
        var id: String? = null,
        var name: LangDict? = null
) : Serializable

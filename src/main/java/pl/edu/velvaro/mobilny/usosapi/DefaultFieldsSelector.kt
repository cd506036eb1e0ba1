/*
 * Lambda with Substantiation.Companion as receiver that returns that companion's defaultFields
 * selector list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

internal val DefaultFieldsSelector: Substantiation.Companion.() -> List<Selector<Substantiation, *>> =
    { defaultFields }

/*
 * An extension lambda on Substantiation.Companion that returns its defaultFields selector list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

val defaultFieldsLambda: Substantiation.Companion.() -> List<Selector<Substantiation, *>> = { defaultFields }

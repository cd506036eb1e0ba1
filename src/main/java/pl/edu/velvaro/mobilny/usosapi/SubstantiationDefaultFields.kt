/*
 * Lambda returning the defaultFields member of the Substantiation companion it is given.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

val SubstantiationDefaultFields = { it: Substantiation.Companion -> it.defaultFields }

/*
 * Holds an unbound reference to UsosApiService's getCaseCategories function.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

val caseCategoriesRef = UsosApiService::getCaseCategories

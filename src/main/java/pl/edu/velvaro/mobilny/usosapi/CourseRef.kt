/*
 * Holds an unbound reference to getCourse, called with a UsosApiService instance as first
 * argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val CourseRef = UsosApiService::getCourse

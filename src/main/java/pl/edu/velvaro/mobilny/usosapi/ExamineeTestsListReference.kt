/*
 * Binds UsosApiService::getExamineeTestsList as an API2Reference from string-keyed bindings to a
 * list of CourseTest.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val examineeTestsListReference: API2Reference<Map<String, String>, List<CourseTest>> =
    UsosApiService::getExamineeTestsList

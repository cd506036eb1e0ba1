/*
 * The HTTP method given to UsosApi.getOauthHeader when building request signatures.
 */
package pl.edu.velvaro.mobilny.usosapi

enum class RequestType {
        POST,
        GET
}

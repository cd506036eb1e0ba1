package pl.edu.velvaro.apiserver;

import java.util.List;

/** An error answer in the API's shape: HTTP status and a JSON body with message, error, reason, ... */
final class ApiError extends RuntimeException {
    final int status;
    final String error;
    final String reason;
    final String paramName;
    final List<String> missingScopes;
    final String userMessagePl;
    final String userMessageEn;

    ApiError(int status, String error, String reason, String message, String paramName,
             List<String> missingScopes, String userMessagePl, String userMessageEn) {
        super(message);
        this.status = status;
        this.error = error;
        this.reason = reason;
        this.paramName = paramName;
        this.missingScopes = missingScopes;
        this.userMessagePl = userMessagePl;
        this.userMessageEn = userMessageEn;
    }

    static ApiError paramMissing(String name) {
        return new ApiError(400, "param_missing", null, "Required parameter " + name + " is missing.", name, null, null, null);
    }

    static ApiError paramInvalid(String name, String why) {
        return new ApiError(400, "param_invalid", null, "Invalid value of parameter " + name + ": " + why, name, null, null, null);
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "object_not_found", "object_not_found", what + " not found.", null, null, null, null);
    }

    /** A refused call: HTTP 400 with the error code and the reason the app's screens branch on. */
    static ApiError refused(String error, String reason, String message) {
        return new ApiError(400, error, reason, message, null, null, null, null);
    }

    /** A refused call whose message is meant to be shown to the user. */
    static ApiError userMessage(String pl, String en) {
        return new ApiError(400, "param_invalid", null, en, null, null, pl, en);
    }

    static ApiError forbidden(String reason, String message) {
        return new ApiError(403, "forbidden", reason, message, null, null, null, null);
    }

    static ApiError unauthorized(String message) {
        return new ApiError(401, "invalid_token", null, message, null, null, null, null);
    }

    static ApiError missingScopes(List<String> scopes) {
        return new ApiError(403, "method_forbidden", "scope_missing",
                "This method requires scopes the token lacks: " + String.join(", ", scopes), null, scopes, null, null);
    }
}

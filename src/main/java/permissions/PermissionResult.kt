package permissions

/**
 * The answer to a runtime permission request.
 */
sealed class PermissionResult {
    object Granted : PermissionResult()

    sealed class Denied : PermissionResult() {
        /** The user refused, but the app may explain why and ask again. */
        object ShouldShowRationale : Denied()

        /** The user refused for good; only the system settings can grant it now. */
        object PermanentlyDenied : Denied()
    }
}

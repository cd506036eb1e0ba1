package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import util.BundleUtils

// Logs a warning (priority 5, tag "API") when a response value has an unexpected type.
object GetUserMessageFunction : (Any?) -> Unit {
    override operator fun invoke(found: Any?) {
        // Builds the message for a value of unexpected type.
        val builder = StringBuilder("unknown value type, expected ")
        builder.append(UserMessage::class.java).append(", found ").append(found).append(" (").append(found?.javaClass)
        // Closes the parenthesis opened after the found value, then logs at priority 5 under tag
        // "API".
        BundleUtils.appendAndLog(builder, ')', 5, "API")
    }
}

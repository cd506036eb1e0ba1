package pl.edu.velvaro.mobilny.usosapi

import androidx.appcompat.widget.w0_2
import pl.edu.velvaro.mobilny.entities.mailclient.UserMessage
import util.BundleUtils
import util.ModelToStringHelper

// Logs a warning (priority 5, tag "API") when a response value has an unexpected type.
object GetUserMessageFunction : (Any?) -> Unit {
    override operator fun invoke(found: Any?) {
        // Builds the message prefix for a value of unexpected type; what checkedBuilder does with
        // a null value is not decided here.
        val builder = ModelToStringHelper.checkedBuilder(found, "found", "unknown value type, expected ")
        w0_2.b(UserMessage::class.java, builder, ", found ", found, " (", found)
        // Closes the parenthesis opened after the found value, then logs at priority 5 under tag
        // "API".
        BundleUtils.appendAndLog(builder, ')', 5, "API")
    }
}

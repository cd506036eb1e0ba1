@file:JvmName("AsyncUsosApiKt")

package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import errors.ErrorHandling
import app.prefs.LocaleSettings
import kotlin.reflect.KFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.cards.Card
import pl.edu.velvaro.mobilny.entities.cards.MCard
import pl.edu.velvaro.mobilny.entities.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.entities.courses.Classtype
import pl.edu.velvaro.mobilny.entities.geo.Building

/**
 * Same as [runApiCall], but any exception is passed through [ErrorHandling.handle].
 */
private suspend inline fun <T, reified V : Any> asyncApiCall(
        method: KFunction<T>,
        params: Map<String, String>,
        fieldsSelector: Selector.RootSelector<V>,
        allowExtraFields: Boolean,
        ignoreErrors: Boolean = false
): T {
    try {
        return runApiCall(method, params, fieldsSelector, allowExtraFields)
    } catch (e: Exception) {
        // ErrorHandling.handle returns the exception to throw, and ignoreErrors is passed on to
        // it; this function never returns normally after a failure.
        throw ErrorHandling.handle(e, ignoreErrors)
    }
}

/**
 * Requests the fields of [fieldsSelector] and validates the result, or each item
 * of a list or map result, against it.
 */
@Throws(Exception::class)
private suspend inline fun <T, reified V : Any> runApiCall(
        method: KFunction<T>,
        params: Map<String, String>,
        fieldsSelector: Selector.RootSelector<V>,
        allowExtraFields: Boolean
): T {
    val warn: (Any) -> Unit = { item -> Log.w("AsyncUsosApi", "Unexpected item type: ${item.javaClass.name}") }
    // The "fields" entry is added last, so it replaces any "fields" key the caller put in params.
    val explicitParameters = params + ("fields" to fieldsSelector.toFieldsParam())
    val result = runApiCall(method, explicitParameters)

    // Reified V allows a runtime type check; a single object of type V is validated directly,
    // otherwise list and map results are validated item by item.
    if (result is V) {
        fieldsSelector.validateFields(result)
    } else if (result is List<*>) {
        for (item in result) {
            // Items of another type are only logged, not rejected, so one odd item does not fail
            // the whole call; null items are skipped silently.
            if (item is V) fieldsSelector.validateFields(item)
            else if (item != null) warn(item)
        }
    } else if (result is Map<*, *>) {
        for (item in result.values) {
            if (item is V) fieldsSelector.validateFields(item)
            else if (item != null) warn(item)
        }
    }

    return result
}

/**
 * Starts [block] on the IO dispatcher.
 */
fun <T> CoroutineScope.async(block: suspend CoroutineScope.() -> T): Deferred<T> {
    // The block = name is needed so that the trailing lambda goes to the library async and not
    // back to this overload.
    return async(Dispatchers.IO, block = block)
}

/**
 * 	Deletes an attendance list.
 *
 * 	@param listId the identifier of the attendance list to delete
 */
suspend fun deleteAttendanceList(listId: String): Any? {
    return asyncApiCall(
            DeleteAttendanceListRef.instance,
            mapOf("list_id" to listId)
    )
}

/**
 * Returns the application language.
 */
private val applicationLang: String get() = LocaleSettings.languageCode()

/**
 * Returns location information for given buildings.
 *
 * This is a shortcut for `getBuildings` with `"location"` added to [additionalFields].
 *
 * @param buildingsIds identifiers of buildings to get data about
 * @param additionalFields extra fields to include in the result
 */
suspend fun getBuildingsLocations(
        buildingsIds: Iterable<String>,
        langpref: String = applicationLang,
        additionalFields: List<String> = listOf()
): Map<String, Building> {
    // "location" is appended after the caller's fields, so it is requested even when
    // additionalFields is empty; a duplicate entry is passed on as is.
    return getBuildings(buildingsIds, langpref, additionalFields + listOf("location"))
}

/**
 * 	Returns the index of class types.
 */
suspend fun getClasstypesIndex(): Map<String, Classtype> {
    return asyncApiCall(
            ClasstypesIndexRef.instance,
            mapOf()
    )
}

/**
 * 	Returns the MCard.
 */
suspend fun getMCard(): MCard {
    return asyncApiCall(
            MCardRef.instance,
            mapOf()
    )
}

/**
 * 	Returns details on the user cards.
 */
suspend fun getUserCards(): List<Card> {
    return asyncApiCall(
            GetUserCardsReference.instance,
            mapOf()
    )
}
suspend fun getUserEctsPoints(): Map<String, Map<String, String>> {
    // Both map layers are keyed by strings and the values are passed through without conversion.
    return asyncApiCall(
        UserEctsPointsReference.instance,
        mapOf()
    )
}
@Deprecated("Use CoroutineScope.async function")
suspend fun <T> io(block: suspend CoroutineScope.() -> T): Deferred<T> = coroutineScope {
    // coroutineScope waits for its children, so this call suspends until block finishes before the
    // Deferred is returned.
    async(Dispatchers.IO, block = block)
}

/**
 * 	Orders an MCard.
 */
suspend fun makeMCardOrder(): OrderRequestStatus {
    return asyncApiCall(
            MakeMCardOrderRef.instance,
            mapOf()
    )
}

/**
 * 	Orders the revocation of the MCard.
 *
 * 	@param orderId the identifier of the MCard order
 */
suspend fun revokeMCard(orderId: String): OrderRequestStatus {
    return asyncApiCall(
            RevokeMCardRef.instance,
            mapOf("order_id" to orderId)
    )
}

/**
 * 	Signs a diploma exam report.
 *
 * 	@param reportId the identifier of the report to sign
 */
suspend fun signDiplomaExamReport(reportId: String): Any? {
    return asyncApiCall(
            SignDiplomaExamReportRef.instance,
            mapOf("report_id" to reportId)
    )
}

@Suppress("UNCHECKED_CAST")
private fun <T : Throwable> rethrow(thrown: Throwable): Nothing {
    // The cast to T is unchecked and erased at runtime, so it lets any Throwable be thrown from a
    // signature that declares a narrower type.
    throw thrown as T
}

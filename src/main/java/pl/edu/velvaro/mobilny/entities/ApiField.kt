package pl.edu.velvaro.mobilny.entities

import app.calendar4.writeLog
import java.io.Serializable
import kotlin.reflect.KProperty

class ApiField<out T> : Serializable {
    constructor() {
        hasValue = false
        value = null
    }

    constructor(value: T?) {
        this.value = value
        hasValue = true
    }

    companion object {
        val EMPTY = ApiField<Nothing>()
    }

    val hasValue: Boolean
    private val value: T?

    @Suppress("UNCHECKED_CAST")
    fun get(fieldName: String? = null): T {
        if (!hasValue) {
            throw NoValueException(fieldName)
        }
        return value as T
    }

    /**Property delegate access to the received value.
     *
     * Throws [NoValueException] when the field was not received and logs an error
     * when a non-null property receives null.
     */
    @Suppress("unused")
    operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val value = this.get(property.name)

        // Only logs for non-null properties; the null is still returned, so the caller can still
        // fail on it.
        if (!property.returnType.isMarkedNullable) {
            // 6 is the error log priority
            value ?: writeLog(6, "ApiField", "Field ${thisRef?.let { it::class.simpleName } ?: "null"}.${property.name} was supposed to be non-null, null found instead")
        }

        return value
    }

    override fun toString() = "ApiField::${if(!hasValue) "EMPTY" else value?.toString() ?: "null" }"

    override fun equals(other: Any?): Boolean {
        // EMPTY never equals a received null, because hasValue differs.
        return other != null && other is ApiField<*> && hasValue == other.hasValue && value == other.value
    }

    /**
     * Must agree with equals: an empty field hashes to -1, and a received null hashes to 0.
     */
    override fun hashCode(): Int = if (hasValue) value.hashCode() else -1
}

package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.annotation.JsonProperty

interface ApiEnum<T : Enum<T>> {
    /**To get api enum serialized value the function tries:
     *
     * 1. get the value of the @JsonProperty annotation on the enum constant
     * 2. if there's no annotation, use [Enum.name]
     */
    val apiValue: String
        get() {
            @Suppress("UNCHECKED_CAST")
            val enumValue = this as T
            // getField looks up the public static field the JVM creates for each enum constant, so
            // the annotation is read from the constant, not the enum class.
            return javaClass.getField(enumValue.name).getAnnotation(JsonProperty::class.java)?.value ?: enumValue.name
        }
}

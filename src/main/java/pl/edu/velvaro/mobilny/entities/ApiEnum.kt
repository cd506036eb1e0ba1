package pl.edu.velvaro.mobilny.entities

import u1.w_2

interface ApiEnum<T : Enum<T>> {
    /**To get api enum serialized value the function tries:
     *
     * 1. get the value of the @w_2 annotation on the enum constant
     * 2. if there's no annotation, use [Enum.name]
     */
    val apiValue: String
        get() {
            @Suppress("UNCHECKED_CAST")
            val enumValue = this as T
            // getField looks up the public static field the JVM creates for each enum constant, so
            // the annotation is read from the constant, not the enum class.
            return javaClass.getField(enumValue.name).getAnnotation(w_2::class.java)?.value ?: enumValue.name
        }
}

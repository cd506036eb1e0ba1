package pl.edu.velvaro.mobilny.entities

import kotlin.reflect.KClass
import kotlin.reflect.KVisibility
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties

/**
 * Marks receivers used by the selector builder functions.
 */
@SelectableDsl
interface Selectable<T> {
    /**
     * The fields requested when a caller names none: every field selector of the receiver. A nested
     * object is asked for with its own default fields (a type that holds itself only one level deep),
     * and a legacy selector with no subfields, which leaves them to the server's defaults.
     */
    val defaultFields: List<Selector<T, *>>
        get() = defaultFieldsOf(this, emptySet())
}

@Suppress("UNCHECKED_CAST")
private fun <T> defaultFieldsOf(receiver: Selectable<T>, seen: Set<KClass<*>>): List<Selector<T, *>> =
        receiver::class.memberProperties.filter { it.visibility == KVisibility.PUBLIC }.mapNotNull { property ->
            // A builder property is a function whose last type argument is the selector it builds.
            val built = property.returnType.arguments.lastOrNull()?.type?.classifier as? KClass<*>
            when {
                property.returnType.classifier == Selector.SimpleSelector::class ->
                    property.getter.call(receiver) as Selector<T, *>
                property.returnType.classifier != Function1::class || built == null -> null
                built == Selector.LegacySelector::class ->
                    (property.getter.call(receiver) as (List<String>) -> Selector<T, *>)(emptyList())
                built.isSubclassOf(Selector.ObjectSelector::class) && receiver::class !in seen ->
                    (property.getter.call(receiver) as (Selectable<Any?>.() -> List<Selector<Any?, *>>) -> Selector<T, *>)
                            .invoke { defaultFieldsOf(this, seen + receiver::class) }
                else -> null
            }
        }

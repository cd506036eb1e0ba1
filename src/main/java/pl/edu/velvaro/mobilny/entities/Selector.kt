/*
 * Selectors describe a tree of requested fields on a response type and serve two purposes.
 * toFieldsParam renders that tree as a "name[sub|sub]" string, and validateFields checks that a
 * deserialized object received every requested field. A field counts as received when its ApiField
 * reports hasValue; otherwise RequestedFieldNotReceivedException is thrown with the field's API
 * key. RootSelector joins top-level selectors and fans validation out to each one. Object
 * selectors check their own field, pull its child values, then run every subselector on every
 * child.
 */
package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.annotation.JsonProperty
import kotlin.jvm.internal.CallableReference
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1

sealed class Selector<T, V> private constructor(
        val binding: KProperty1<T, V>
) {
    /**
     * Subclasses only choose which child values to check, and getItemsToValidate runs only after
     * the hasValue check has passed.
     */
    abstract class ObjectSelector<T, V : ApiField<*>, VC>(
            binding: KProperty1<T, V>,
            private val subfields: List<Selector<VC, *>>
    ) : Selector<T, V>(binding) {
        abstract fun getItemsToValidate(obj: T): List<VC>

        override fun toFieldsParam(): String {
            // For example, fieldName "terms" with subfields id and name yields "terms[id|name]",
            // and nested selectors nest their brackets the same way.
            return "$fieldName[${subfields.joinToString("|") { it.toFieldsParam()}}]"
        }

        override fun validateFields(obj: T) {
            if (!binding.get(obj).hasValue) {
                throw RequestedFieldNotReceivedException(fieldName)
            }

            val itemsToValidate = getItemsToValidate(obj)
            for (item in itemsToValidate) {
                subfields.forEach { it.validateFields(item) }
            }
        }
    }

    class PlainObjectSelector<T, V : ApiField<out VC>, VC>(
            binding: KProperty1<T, V>, subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        override fun getItemsToValidate(obj: T): List<VC> = listOf(binding.get(obj).get())
    }

    class ListObjectSelector<T, V : ApiField<out List<VC>?>, VC>(
            binding: KProperty1<T, V>, subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        /**
         * A null list yields no children, so the subfields are then never checked.
         */
        override fun getItemsToValidate(obj: T): List<VC> = binding.get(obj).get().orEmpty()
    }

    class MapObjectSelector<T, V : ApiField<out Map<*, VC>>, VC>(
            binding: KProperty1<T, V>, subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        /**
         * Only map values are validated; keys are ignored.
         */
        override fun getItemsToValidate(obj: T): List<VC> = binding.get(obj).get().values.toList()
    }

    class NullableObjectSelector<T, V : ApiField<out VC?>, VC>(
            binding: KProperty1<T, V>, subfields: List<Selector<VC, *>>
    ) : ObjectSelector<T, V, VC>(binding, subfields) {
        override fun getItemsToValidate(obj: T): List<VC> {
            // A null value yields an empty list, so subfield checks are skipped instead of
            // failing.
            return listOfNotNull(binding.get(obj).get())
        }
    }

    /**
     * innerBinding reads the same list field from each child, so validation walks the whole tree
     * depth-first. Only the top level gets the hasValue check.
     */
    class RecursiveObjectSelector<T, VC, V : ApiField<out List<VC>>>(
            binding: KProperty1<T, V>,
            private val innerBinding: KProperty1<VC, V>,
            private val subfields: List<Selector<VC, *>>
    ) : Selector<T, V>(binding) {
        private fun validateDeep(obj: VC) {
            subfields.forEach { it.validateFields(obj) }
            // Each node is checked before its children, and recursion stops at nodes whose inner
            // list is empty.
            innerBinding.get(obj).get().forEach { validateDeep(it) }
        }

        override fun toFieldsParam(): String {
            return "$fieldName[${subfields.joinToString("|") { it.toFieldsParam() }}]"
        }

        override fun validateFields(obj: T) {
            if (!binding.get(obj).hasValue) {
                throw RequestedFieldNotReceivedException(fieldName)
            }

            binding.get(obj).get().forEach { validateDeep(it) }
        }
    }

    class SimpleSelector<T, V : ApiField<*>>(binding: KProperty1<T, V>) : Selector<T, V>(binding) {
        override fun toFieldsParam(): String = fieldName

        override fun validateFields(obj: T) {
            if (!binding.get(obj).hasValue) {
                throw RequestedFieldNotReceivedException(fieldName)
            }
        }
    }

    /**
     * Subfields are plain strings here, so nothing beneath this field can be validated.
     */
    class LegacySelector<T, V>(binding: KProperty1<T, V>, private val subfields: List<String>)
        : Selector<T, V>(binding) {
        override fun toFieldsParam(): String = "$fieldName[${subfields.joinToString("|")}]"
        override fun validateFields(obj: T) {}
    }

    /**
     * The root has no field name of its own, so its output has no brackets, e.g.
     * "id|name|terms[id]".
     */
    class RootSelector<T> @PublishedApi internal constructor(private val subfields: List<Selector<T, *>>) {
        fun toFieldsParam(): String {
            return subfields.joinToString("|") { it.toFieldsParam() }
        }

        fun validateFields(obj: T) {
            subfields.forEach { it.validateFields(obj) }
        }
    }

    // API key from the annotation on the owner's matching constructor parameter, else the property name
    val fieldName = binding.name.let { name ->
        (((binding as? CallableReference)?.owner as? KClass<*>)
                ?.constructors?.firstOrNull()?.parameters?.find { it.name == name }
                ?.annotations?.firstOrNull { it.annotationClass == JsonProperty::class }
                as? JsonProperty)?.value ?: name
    }

    abstract fun toFieldsParam(): String
    abstract fun validateFields(obj: T)
}

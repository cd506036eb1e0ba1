/*
 * Builds selectors for a DSL: each factory takes a property reference whose value is an ApiField
 * and, for nested objects, the Selectable that describes its fields. Most factories return a
 * builder lambda. The caller passes a block that runs with that Selectable as receiver, and its
 * list becomes the subfields of the resulting Selector. Selectable.defaultFieldsOf finds builders
 * by this shape, a Function1 whose last type argument is a Selector, so changing a return type
 * hides the field from default selection.
 */
@file:JvmName("CoreKt")

package pl.edu.velvaro.mobilny.entities

import kotlin.reflect.KProperty1

/**
 * For a type holding a list of itself: the one binding is passed as both the outer and the inner
 * binding.
 */
fun <T, V : ApiField<List<T>>, C : Selectable<T>> recursiveSelector(
        binding: KProperty1<T, V>,
        subfieldsSelector: C
): ((C.() -> List<Selector<T, *>>) -> Selector.RecursiveObjectSelector<T, T, V>) {
    // subfieldsSelector.fn() runs only when the returned lambda is called, not when
    // recursiveSelector is.
    return { fn: C.() -> List<Selector<T, *>> ->
        Selector.RecursiveObjectSelector(binding, binding, subfieldsSelector.fn())
    }
}

/**
 * The inner binding is read from each list element of type VC and has the same ApiField type as
 * the outer binding.
 */
fun <T, VC, V : ApiField<List<VC>>, C : Selectable<VC>> recursiveSelector(
        binding: KProperty1<T, V>,
        innerBinding: KProperty1<VC, V>,
        subfieldsSelector: C
): ((C.() -> List<Selector<VC, *>>) -> Selector.RecursiveObjectSelector<T, VC, V>) {
    return { fn: C.() -> List<Selector<VC, *>> ->
        Selector.RecursiveObjectSelector(binding, innerBinding, subfieldsSelector.fn())
    }
}

/**
 * One function per value shape (plain, list, map, nullable).
 */
fun <T, VC, V : ApiField<VC>, C : Selectable<VC>> complexSelector(binding: KProperty1<T, V>, subfieldsSelector: C) :
        ((C.() -> List<Selector<VC, *>>) -> Selector.PlainObjectSelector<T, V, VC>) {
    return { fn: C.() -> List<Selector<VC, *>> ->
        Selector.PlainObjectSelector(binding, subfieldsSelector.fn())
    }
}

fun <T, VC, V : ApiField<List<VC>?>, C : Selectable<VC>> complexSelectorList(binding: KProperty1<T, V>, subfieldsSelector: C) :
        ((C.() -> List<Selector<VC, *>>) -> Selector.ListObjectSelector<T, V, VC>) {
    return { fn: C.() -> List<Selector<VC, *>> ->
        Selector.ListObjectSelector(binding, subfieldsSelector.fn())
    }
}

fun <T, VC, V : ApiField<Map<*, VC>>, C : Selectable<VC>> complexSelectorMap(binding: KProperty1<T, V>, subfieldsSelector: C) :
        ((C.() -> List<Selector<VC, *>>) -> Selector.MapObjectSelector<T, V, VC>) {
    return { fn: C.() -> List<Selector<VC, *>> ->
        Selector.MapObjectSelector(binding, subfieldsSelector.fn())
    }
}

fun <T, VC, V : ApiField<VC?>, C : Selectable<VC>> complexSelectorNullable(binding: KProperty1<T, V>, subfieldsSelector: C) :
        ((C.() -> List<Selector<VC, *>>) -> Selector.NullableObjectSelector<T, V, VC>) {
    return { fn: C.() -> List<Selector<VC, *>> ->
        Selector.NullableObjectSelector(binding, subfieldsSelector.fn())
    }
}

/**
 * Takes raw field-name strings rather than a block; default selection passes an empty list.
 */
fun <T, V> legacySelector(binding: KProperty1<T, V>): ((List<String>) -> Selector.LegacySelector<T, V>) {
    return { subfields: List<String> ->
        Selector.LegacySelector(binding, subfields)
    }
}

/**
 * Example: calling selector on a Selectable with a block returning two selectors gives a
 * RootSelector with those two.
 */
fun <T, S : Selectable<T>> S.selector(subfields: S.() -> List<Selector<T, *>>): Selector.RootSelector<T> {
    return Selector.RootSelector(subfields())
}

fun <T, V : ApiField<*>> simpleSelector(binding: KProperty1<T, V>): Selector.SimpleSelector<T, V> {
    return Selector.SimpleSelector(binding)
}

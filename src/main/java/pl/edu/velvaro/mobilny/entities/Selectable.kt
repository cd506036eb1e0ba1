package pl.edu.velvaro.mobilny.entities

import kotlin.reflect.KVisibility
import kotlin.reflect.full.memberProperties

/**
 * Marks receivers used by the selector builder functions.
 */
@SelectableDsl
interface Selectable<T> {
    /**
     * The fields requested when a caller names none: every plain field selector of the receiver.
     */
    @Suppress("UNCHECKED_CAST")
    val defaultFields: List<Selector<T, *>>
        get() = this::class.memberProperties
                .filter { it.visibility == KVisibility.PUBLIC && it.returnType.classifier == Selector.SimpleSelector::class }
                .map { it.getter.call(this) as Selector<T, *> }
}

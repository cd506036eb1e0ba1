/*
 * Emits a running accumulation of a flow: the initial value first, then transform(previous, value)
 * for each upstream value. invoke and TransformCollector share one Ref.ObjectRef holding the
 * accumulator, so every step sees the last emitted result.
 */
package app.flow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref

class CollectTransformLambda(
    private val initialValue: Any?,
    private val flow: Flow<Any?>,
    private val transform: suspend (Any?, Any?) -> Any?,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val previous = Ref.ObjectRef<Any?>()
        previous.element = initialValue
        collector.emit(previous.element)
        flow.collect(TransformCollector(previous, transform, collector))
    }

    class TransformCollector(
        private val previous: Ref.ObjectRef<Any?>,
        private val transform: suspend (Any?, Any?) -> Any?,
        private val collector: FlowCollector<Any?>,
    ) : FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            // Example: initial 0, a summing transform and upstream 1, 2 emit 0, 1, 3.
            previous.element = transform(previous.element, value)
            collector.emit(previous.element)
        }
    }
}

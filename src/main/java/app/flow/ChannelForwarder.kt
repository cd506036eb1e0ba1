/*
 * Relays each signal from the owner's flow into a Unit channel without suspending on that channel.
 */
package app.flow

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

class ChannelForwarder(
    private val owner: ChannelFlowOwner,
    private val channel: Channel<Unit>
) {
    suspend fun forwardItems() {
        owner.signals.collect(TrySendCollector(channel))
    }

    private class TrySendCollector(
        private val channel: Channel<Unit>
    ) : FlowCollector<Unit> {
        override suspend fun emit(value: Unit) {
            // The trySend result is ignored, so a signal is lost whenever the channel is full or
            // closed.
            channel.trySend(value)
        }
    }
}

/*
 * Drains the owner's item channel into the holder one item at a time, in arrival order; items sent
 * after the receiving side closes are dropped instead of ending collection.
 */
package app.flow

import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.consumeAsFlow

class ChannelConsumer(
    private val owner: ChannelFlowOwner,
    private val holder: ChannelHolder
) {
    suspend fun collectItems() {
        // consumeAsFlow lets the channel be collected only once, so call this at most once for a
        // given owner channel.
        owner.itemChannel.consumeAsFlow().collect(ChannelSendCollector(holder))
    }

    private class ChannelSendCollector(
        private val holder: ChannelHolder
    ) : FlowCollector<ChannelItem> {
        override suspend fun emit(value: ChannelItem) {
            try {
                holder.send(value)
            } catch (e: ClosedSendChannelException) {
                // Receiver is closed; the item is dropped
            }
        }
    }
}

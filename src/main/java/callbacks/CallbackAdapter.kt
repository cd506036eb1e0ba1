/*
 * Lets one object serve as a swipe-refresh listener, a cursor function, an analytics-connector
 * handler, a task continuation and a LiveData observer. It does this by casting the single
 * `target` to whatever type the invoked callback needs and forwarding to it. Each instance
 * therefore works only for the callback that matches its target's type. Any other callback fails
 * its cast with a ClassCastException.
 */
package callbacks

import androidx.lifecycle.lifecycleScope
import analytics.DeferredAnalytics
import android.database.Cursor
import android.util.Log
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import blocking.BlockingEventLogger
import connector.AnalyticsConnector
import deferred.DeferredValue
import deferred.ValueProvider
import events.DroppedEvent
import handlers.BreadcrumbHandler
import logging.StringUtils
import origin.OriginEventLogger
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.fragmentbase.FragmentBase
import refresh.RefreshJob
import sources.BreadcrumbSource
import tasks.PendingTask
import tasks.TaskContinuation
import java.util.concurrent.CountDownLatch

class CallbackAdapter(
    @JvmField val target: Any?
) : EventStore.Function, DeferredValue.Handler, TaskContinuation, Observer<Any?>,
    SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        val fragment = target as FragmentBase
        // launchWhenStarted holds the RefreshJob back until the fragment's lifecycle is at least
        // STARTED.
        fragment.lifecycleScope.launchWhenStarted(RefreshJob(fragment, null))
    }

    override fun apply(o: Any?): Any? {
        val store = target as EventStore
        val cursor = o as Cursor
        // Each row gives a count from column 0 and a log source from column 1, and is recorded as
        // dropped for MAX_RETRIES_REACHED. An empty cursor records nothing. The cursor is not
        // closed here.
        while (cursor.moveToNext()) {
            val count = cursor.getInt(0)
            val logSource = cursor.getString(1)
            store.recordDroppedEvents(count, DroppedEvent.Reason.MAX_RETRIES_REACHED, logSource)
        }
        return null
    }

    override fun onAnalyticsConnectorAvailable(provider: ValueProvider) {
        val deferred = target as DeferredAnalytics
        val logger = StringUtils.LOGGER
        logger.debug("AnalyticsConnector now available.")
        val connector = provider.get() as AnalyticsConnector
        val originLogger = OriginEventLogger(connector)
        var handle: AnalyticsConnector.Handle? = connector.registerListener()
        // A null handle means registration failed. One more attempt is made, and a success on that
        // second try logs only a warning, so the result is the same as a first-try success.
        if (handle == null) {
            // Level 3 is Log.DEBUG, so this message appears only when the tag is enabled for debug
            // output.
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d(
                    "FirebaseCrashlytics",
                    "Could not register AnalyticsConnectorListener with Crashlytics origin.",
                    null
                )
            }
            // Second registration attempt
            handle = connector.registerListener()
            if (handle != null) {
                Log.w(
                    "FirebaseCrashlytics",
                    "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.",
                    null
                )
            }
        }
        if (handle != null) {
            logger.debug("Registered Firebase Analytics listener.")
            val breadcrumbSource = BreadcrumbSource(1)
            val blockingLogger = BlockingEventLogger(originLogger)
            // Holding the lock on `deferred`, the handlers queued before the connector arrived are
            // moved onto the new breadcrumb source. Then the source and the logger are published
            // together, so readers that synchronize on the same object see both fields set or
            // neither.
            synchronized(deferred) {
                @Suppress("UNCHECKED_CAST")
                for (handler in deferred.pendingBreadcrumbHandlers as ArrayList<BreadcrumbHandler>) {
                    breadcrumbSource.registerHandler(handler)
                }
                deferred.breadcrumbSource = breadcrumbSource
                deferred.eventLogger = blockingLogger
            }
        } else {
            logger.warn("Could not register Firebase Analytics listener; a listener is already registered.", null)
        }
    }

    override fun onComplete(task: PendingTask): Any? {
        val latch = target as CountDownLatch
        // Each completed task lowers the latch by one, and threads waiting on it resume once the
        // count reaches zero.
        latch.countDown()
        return null
    }

    override fun onChanged(value: Any?) {
        (target as UsosFragment).onDataChanged(value)
    }
}

package app.threadstate

import android.os.Bundle
import app.threading.MAIN_THREAD

/**
 * Keeps each value in a plain field when it is set on the main thread,
 * and in a thread-local store when it is set on any other thread.
 */
class ThreadBoundState() {

  @JvmField var bundle: Bundle? = null
  @JvmField var enabled: Boolean = false

  /**
   * Created on first use, so a thread that never touches it allocates nothing; values set off the
   * main thread are visible only to that same thread.
   */
  val bundleStore by lazy { ThreadLocal<Bundle>() }
  val enabledStore by lazy { ThreadLocal<Boolean>() }

  fun setBundle(bundle: Bundle?) {
    if (Thread.currentThread() == MAIN_THREAD) {
      this.bundle = bundle
    } else {
      bundleStore.set(bundle)
    }
  }

  /**
   * Off the main thread the plain field stays unchanged; only the calling thread's slot is
   * written.
   */
  fun setEnabled(enabled: Boolean) {
    if (Thread.currentThread() == MAIN_THREAD) {
      this.enabled = enabled
    } else {
      enabledStore.set(enabled)
    }
  }
}

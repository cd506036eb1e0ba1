package app.contracts

import java.io.Serializable

/**
 *  Represents data that has last update time and is cached in [UsosViewModel]s.
 */
interface Timestamped : Serializable {
  /**
   * Last update timestamp in milliseconds.
   */
  var lastUpdateTimestampMs: Long
}

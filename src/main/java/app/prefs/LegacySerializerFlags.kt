/*
 * Holds one global mutable switch, useLegacy, which starts as false.
 */
package app.prefs

@Deprecated("Use NewSerializer methods")
object LegacySerializerFlags {
    @JvmField
    var useLegacy = false
}

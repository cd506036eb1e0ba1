/*
 * Gathers Polish/English text selection, gendered string resources, HTML-to-text rendering,
 * character interleaving and a one-time Maps initialization as static helpers. The many alias
 * methods all funnel into `localize` or `localizeDict`, so they share one fallback rule. An
 * instance also acts as an OkHttp `Dns` and as a level-filtered logger under the
 * "FirebaseCrashlytics" tag. It further serves as a property delegate that stores `BundleSpec`
 * properties in its Bundle, keyed by property name. The class keeps no instance state.
 */
package logging

import app.model.academic.LangDictModel
import android.content.Context
import android.os.Binder
import android.os.Bundle
import android.os.Parcelable
import android.os.RemoteException
import android.util.Log
import android.util.SparseArray
import bundles.BundleSpec
import android.os.Looper
import androidx.core.text.HtmlCompat
import com.google.android.gms.maps.MapsInitializer
import app.prefs.LocaleSettings
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import okhttp3.Dns
import pl.edu.velvaro.mobilny.entities.LangDict
import app.calendar4.GenderedStringRes
import java.io.Serializable
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Objects
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class StringUtils : ReadWriteProperty<BundleSpec, Any?>, Dns {

    companion object {
        /**
         * Shared across threads and read and written only under the class lock in `initialize`.
         */
        @JvmField
        var initialized: Boolean = false

        /**
         * `DEFAULT` and `LOGGER` are separate instances, but with no per-instance state they
         * behave identically.
         */
        @JvmField
        val DEFAULT = StringUtils()

        @JvmField
        val LOGGER = StringUtils()

        // The date part of an API date-time such as "2024-01-05 14:30:00".
        fun formatDate(date: String?): String = date?.take(10) ?: ""

        @JvmStatic
        fun genderedString(context: Context, user: UserModel, res: GenderedStringRes): String {
            // Picks `maleStringRes` when `user.isMale` is true and `femaleStringRes` otherwise.
            return context.getString(if (user.isMale) res.maleStringRes else res.femaleStringRes)
        }

        @JvmStatic
        fun localize(name: LocalizedName?, default: String): String {
            var result = default
            if (name != null) {
                val text: String?
                if (LocaleSettings.language == LangDictModel.Language.LANG_PL) {
                    text = if (name.pl.isNullOrEmpty()) {
                        name.en ?: name.pl
                    } else {
                        name.pl
                    }
                } else {
                    text = if (name.en.isNullOrEmpty()) {
                        name.pl ?: name.en
                    } else {
                        name.en
                    }
                }
                if (text != null) {
                    result = text
                }
            }
            return result
        }

        @JvmStatic
        fun localizeDict(dict: LangDict?, default: String): String {
            // A null dict produces a LocalizedName with both fields null, which returns `default`.
            return localize(LocalizedName(dict?.pl, dict?.en), default)
        }

        /**
         * Returns 0 on success or if already initialized, otherwise the error code of the missing
         * Google Play services. The lock on the class lets only one caller initialize.
         */
        @JvmStatic
        fun initialize(context: Context?): Int {
            synchronized(StringUtils::class.java) {
                // The null check runs before the `initialized` test, so a null context throws
                // NullPointerException even after a successful initialization.
                Objects.requireNonNull(context, "Context is null")
                if (initialized) {
                    return 0
                }
                val result = MapsInitializer.initialize(context!!)
                // Set only on success, so a failed call is retried next time.
                initialized = result == 0
                // 0 means success. Any other value is passed back to the caller unchanged.
                return result
            }
        }

        // Alternates the characters of both strings; the first may be at most one longer
        @JvmStatic
        fun interleave(first: String, second: String): String {
            // Example: "abc" and "de" give "adbec", and "ab" and "cd" give "acbd". A first string
            // that is shorter, or longer by two or more, throws. Two empty strings give "".
            val difference = first.length - second.length
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            for (index in 0 until first.length) {
                builder.append(first[index])
                // The check only matters at the last index when the second string is one character
                // shorter.
                if (second.length > index) {
                    builder.append(second[index])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun formatGenderedString(
            context: Context,
            user: UserModel,
            res: GenderedStringRes,
            vararg formatArgs: Any?
        ): String {
            // The resource id comes from `res.select(user)`, and the string is then formatted with
            // `formatArgs`.
            return context.getString(res.select(user), *formatArgs)
        }

        @JvmStatic
        fun localize(name: LocalizedName?): String {
            // With an empty default, a null name or one with both texts null yields "".
            return localize(name, "")
        }

        @JvmStatic
        fun localizeDict(dict: LangDict?): String {
            return localizeDict(dict, "")
        }

        /**
         * This alias and the ones that follow only forward to `localize` or `localizeDict` with an
         * empty default. Changing the fallback rule in those two changes all of them.
         */
        @JvmStatic
        fun localize(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun localized(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun localized(name: LocalizedName?): String = localize(name)

        @JvmStatic
        fun getLocalized(name: LocalizedName?): String = localize(name)

        @JvmStatic
        fun getLocalized(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun pickDictString(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun clean(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun orEmpty(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun nullToEmpty(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun nullToEmpty(name: LocalizedName?): String = localize(name)

        @JvmStatic
        fun normalize(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun normalizeName(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun normalizeText(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun displayText(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun displayText(name: LocalizedName?): String = localize(name)

        @JvmStatic
        fun optionalDisplayText(name: LocalizedName?): String = localize(name)

        @JvmStatic
        fun toDisplayText(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun toDisplayString(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun toText(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun plainText(dict: LangDict?): String = localizeDict(dict)

        @JvmStatic
        fun sortKey(dict: LangDict?): String = localizeDict(dict)

        /** The localized text with surrounding white space removed. */
        @JvmStatic
        fun trimmed(dict: LangDict?): String = localizeDict(dict).trim()

        /** The localized text with its HTML markup rendered to plain text. */
        @JvmStatic
        fun fromHtml(dict: LangDict?): String = fromHtml(localizeDict(dict))

        @JvmStatic
        fun fromHtml(name: LocalizedName?): String = fromHtml(localize(name))

        @JvmStatic
        fun fromHtml(text: String?): String =
            HtmlCompat.fromHtml(text ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        /**
         * Both accessors below are aliases of `genderedString`.
         */
        @JvmStatic
        fun getString(context: Context, user: UserModel, res: GenderedStringRes): String =
            genderedString(context, user, res)

        @JvmStatic
        fun getGenderedString(context: Context, user: UserModel, res: GenderedStringRes): String =
            genderedString(context, user, res)
    }

    override fun lookup(hostname: String): List<InetAddress> {
        try {
            // A NullPointerException from the platform resolver is rethrown as
            // UnknownHostException, keeping the original as its cause. The Dns contract reports
            // lookup failures with that type.
            return InetAddress.getAllByName(hostname).toList()
        } catch (e: NullPointerException) {
            val error = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            error.initCause(e)
            throw error
        }
    }

    fun debug(message: String) {
        if (canLog(3)) {
            Log.d("FirebaseCrashlytics", message, null)
        }
    }

    override fun getValue(thisRef: BundleSpec, property: KProperty<*>): Any? {
        // Reads the bundle entry named after the property, so a missing key yields null.
        return thisRef.bundle.get(property.name)
    }

    fun verbose(message: String) {
        if (canLog(2)) {
            Log.v("FirebaseCrashlytics", message, null)
        }
    }

    fun warn(message: String, error: Throwable?) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", message, error)
        }
    }

    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun setValue(thisRef: BundleSpec, property: KProperty<*>, value: Any?) {
        val name = property.name
        // The main thread uses the spec's `readOnly` flag. Other threads use a per-thread flag
        // held in `readOnlyState`, and an unset thread-local counts as writable.
        val readOnly: Boolean = if (Looper.getMainLooper().thread === Thread.currentThread()) {
            thisRef.readOnly
        } else {
            (thisRef.readOnlyState.value as ThreadLocal<*>).get() as Boolean? ?: false
        }
        // In read-only mode, any write fails with IllegalStateException before the bundle is
        // touched.
        check(!readOnly) {
            "The BundleSpec is in read only mode! If you're trying to mutate extras of an Activity, use putExtras instead of withExtras."
        }
        val bundle = thisRef.bundle
        // Branch order matters. String is tested before CharSequence and Bundle before Parcelable.
        // Arrays and ArrayList are tested before Serializable, which they also implement.
        // Parcelable comes before Serializable for classes that are both.
        when (value) {
            is String -> bundle.putString(name, value)
            is IntArray -> bundle.putIntArray(name, value)
            is ShortArray -> bundle.putShortArray(name, value)
            is LongArray -> bundle.putLongArray(name, value)
            is ByteArray -> bundle.putByteArray(name, value)
            is FloatArray -> bundle.putFloatArray(name, value)
            is DoubleArray -> bundle.putDoubleArray(name, value)
            is BooleanArray -> bundle.putBooleanArray(name, value)
            is CharArray -> bundle.putCharArray(name, value)
            is CharSequence -> bundle.putCharSequence(name, value)
            is Bundle -> bundle.putBundle(name, value)
            is Array<*> -> {
                // `isArrayOf` tests the array's runtime component type, not the elements it
                // contains.
                if (value.isArrayOf<CharSequence>()) {
                    bundle.putCharSequenceArray(name, value as Array<CharSequence>)
                } else if (value.isArrayOf<String>()) {
                    bundle.putStringArray(name, value as Array<String>)
                } else {
                    // An array of any other component type is rejected with
                    // IllegalArgumentException naming its class.
                    if (!value.isArrayOf<Parcelable>()) {
                        throw IllegalArgumentException(StringBuilder("Array type ")
                                .append(value.javaClass.canonicalName).append(" is not supported").toString()
                        )
                    }
                    bundle.putParcelableArray(name, value as Array<Parcelable>)
                }
            }
            is ArrayList<*> -> {
                // Generic element types are erased at runtime, so only the first element decides
                // how the list is stored. An empty list, or one starting with null, is stored as
                // an Integer list.
                val first = value.firstOrNull()
                if (first is CharSequence) {
                    bundle.putCharSequenceArrayList(name, value as ArrayList<CharSequence>)
                } else if (first is String) {
                    bundle.putStringArrayList(name, value as ArrayList<String>)
                } else if (first is Parcelable) {
                    bundle.putParcelableArrayList(name, value as ArrayList<Parcelable>)
                } else {
                    if (!(first is Int || first == null)) {
                        throw IllegalArgumentException(StringBuilder("Type ")
                                .append(value.first()!!.javaClass.canonicalName)
                                .append(" in ArrayList is not supported").toString()
                        )
                    }
                    bundle.putIntegerArrayList(name, value as ArrayList<Int>)
                }
            }
            is SparseArray<*> -> bundle.putSparseParcelableArray(name, value as SparseArray<out Parcelable>)
            is Binder -> bundle.putBinder(name, value)
            is Parcelable -> bundle.putParcelable(name, value)
            is Serializable -> bundle.putSerializable(name, value)
            else -> {
                // Only null gets past this check. It is stored as a null String, and `getValue`
                // then reads it back as null.
                if (value != null) {
                    throw IllegalArgumentException(StringBuilder("Type ").append(value.javaClass.canonicalName)
                            .append(" is not supported").toString()
                    )
                }
                bundle.putString(name, value as String?)
            }
        }
    }

    fun canLog(level: Int): Boolean {
        // Levels 4 (INFO) and above always log. Lower levels log only when the tag is enabled. For
        // example, `warn` at level 5 always writes, while `verbose` at level 2 depends on
        // `Log.isLoggable`.
        return 4 <= level || Log.isLoggable("FirebaseCrashlytics", level)
    }
}

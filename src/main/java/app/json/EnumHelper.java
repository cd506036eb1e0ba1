/*
 * Holds unrelated static helpers and a JsonAdapters.Reader whose read hands the reader straight to
 * JsonAdapters.readFrame. None of the helpers share state, so they can be called in any order.
 */
package app.json;

import android.util.JsonReader;

import androidx.fragment.app.l_2;

import java.util.Objects;

import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;

public final class EnumHelper implements app.json.JsonAdapters.Reader {
    public static final EnumHelper INSTANCE = new EnumHelper();

    /**
     * The match is case-sensitive: "TEXT" gives 2, but "text" or any unknown name throws
     * IllegalArgumentException, and a null name throws NullPointerException before any comparison.
     */
    static public int parseType(String s) {
            Objects.requireNonNull(s, "Name is null");
            int enum$result;
            if (((s.equals("AUTO")))) {
                    enum$result = 1;
            } else if (((s.equals("TEXT")))) {
                    enum$result = 2;
            } else if (((s.equals("BYTE")))) {
                    enum$result = 3;
            } else if (((s.equals("NUMERIC")))) {
                    enum$result = 4;
            } else {
                    throw new IllegalArgumentException("No enum constant com.google.zxing.pdf417.encoder.Compaction." + "" + s);
            }
            return enum$result;
    }

    @Override
    public Object read(JsonReader reader) {
        return JsonAdapters.readFrame(reader);
    }

    /**
     * Any code outside 1 to 5, including 0, yields the four-letter string "null" rather than a
     * null reference.
     */
    public static String statusName(int status) {
        return status == 1 ?
            "ATTEMPT_MIGRATION" :
        status == 2 ?
            "NOT_GENERATED" :
        status == 3 ?
            "UNREGISTERED" :
        status == 4 ?
            "REGISTERED" :
        status == 5 ?
            "REGISTER_ERROR" :
            "null";
    }

    /**
     * String concatenation calls toString on format, and a null format prints as "null".
     */
    public static String concat3(String str1, l_2 format, String str3) {
        return str1 + (format) + str3;
    }

    /**
     * IntRange is inclusive, so rangeIterator(2, 4) yields 2, 3 and 4; if first is greater than
     * last, the iterator yields nothing.
     */
    public static IntIterator rangeIterator(int first, int last) {
        IntRange intRange = new IntRange(first, last);
        return intRange.iterator();
    }
}

/*
 * Two small helpers: one appends a value and a trailing character and returns the builder's text,
 * and one offsets and scales a string's hash code.
 */
package parcel.signin;

public final class HashUtils {
    public static String appendToString(StringBuilder builder, Object value, char suffix) {
        return builder.append(value).append(suffix).toString();
    }

    public static int hashMix(String s, int offset, int factor) {
        // int arithmetic wraps on overflow, so the result can be negative.
        return (s.hashCode() + offset) * factor;
    }
}

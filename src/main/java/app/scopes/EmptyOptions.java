/*
 * An Options value with no fields, shared through one instance. Any two EmptyOptions compare
 * equal, and every instance returns the same hash.
 */
package app.scopes;

import common.Equality;

import java.util.Arrays;
import java.util.Objects;

public final class EmptyOptions implements api.ApiDefinition.Options {
    // singleton
    public static final EmptyOptions INSTANCE = new EmptyOptions();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof EmptyOptions)) {
            return false;
        }
        EmptyOptions other = (EmptyOptions) obj;
        Objects.requireNonNull(other);
        // Each comparison is null against null, so the result is true for any EmptyOptions
        // argument.
        return Equality.areEqual((Object)null, (Object)null) && Equality.areEqual((Object)null, (Object)null) && Equality.areEqual((Object)null, (Object)null) && Equality.areEqual((Object)null, (Object)null) && Equality.areEqual((Object)null, (Object)null);
    }

    @Override
    public final int hashCode() {
        // The nine slots are fixed constants, so the hash never varies and stays consistent with
        // equals.
        Object[] hash = new Object[9];
        hash[0] = false;
        hash[1] = false;
        hash[2] = null;
        hash[3] = false;
        hash[4] = false;
        hash[5] = null;
        hash[6] = null;
        hash[7] = null;
        hash[8] = null;
        return Arrays.hashCode(hash);
    }
}

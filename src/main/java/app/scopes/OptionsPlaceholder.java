/*
 * An Options type whose equals and hashCode both throw NullPointerException when called.
 */
package app.scopes;

public final class OptionsPlaceholder implements api.ApiDefinition.Options {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}

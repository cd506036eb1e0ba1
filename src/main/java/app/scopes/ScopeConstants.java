/*
 * Holds one shared PrimaryFactory and one ClientFactory, and creates profile and email Scope
 * objects when the class loads.
 */
package app.scopes;

import com.google.android.gms.common.api.Scope;

public final class ScopeConstants {
    public static final PrimaryFactory firstFactory = new PrimaryFactory();

    public static final ClientFactory secondFactory = new ClientFactory();

    static {
        new Scope("profile");
        new Scope("email");
    }
}

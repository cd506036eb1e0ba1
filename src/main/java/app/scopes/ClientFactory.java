/*
 * A ClientBuilder whose buildClient casts the options to OptionsPlaceholder and then throws
 * NullPointerException, so it never returns a client.
 */
package app.scopes;

import android.content.Context;
import android.os.Looper;

import common.ClientConfig;

public final class ClientFactory extends api.ApiDefinition.ClientBuilder {
    @Override
    public final api.ApiDefinition.Client buildClient(Context context, Looper looper, ClientConfig config, Object object, api.ApiConnection.ConnectionListener connectionListener, api.ApiConnection.FailureListener failureListener) {
        // A non-null options object of any other type fails here with ClassCastException.
        OptionsPlaceholder options = (OptionsPlaceholder) object;
        throw null;
    }
}

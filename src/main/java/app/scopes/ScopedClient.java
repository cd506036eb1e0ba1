/*
 * Extends ApiDefinition.Client and adds no members of its own.
 */
package app.scopes;

public interface ScopedClient extends api.ApiDefinition.Client {
}

/*
 * Parses an "&"-separated key=value string into OauthTokens, for example
 * "oauth_token=a&oauth_token_secret=b" gives a and b. Keys that are absent yield null.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.oauth.OauthTokens

/**
 * Parse a string with OAuth tokens into a model
 */
fun parseOAuthTokens(value: String): OauthTokens {
        val fields = HashMap<String, String>()
        value.split('&').forEach { field ->
                val split = field.split('=')
                if (split.isNotEmpty()) {
                        // A repeated key keeps its last value, a field without "=" maps to "", and
                        // "k=a=b" stores only "a".
                        fields[split[0]] = split.getOrElse(1) { "" }
                }
        }

        return OauthTokens(fields["oauth_token"], fields["oauth_token_secret"])
}

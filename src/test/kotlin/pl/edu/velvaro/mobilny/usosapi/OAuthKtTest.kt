/*
 * Checks parseOAuthTokens on form-encoded token answers. The token and secret are found by key
 * despite an extra key, an absent secret gives null, and an empty value stays empty.
 */
package pl.edu.velvaro.mobilny.usosapi

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OAuthKtTest {
    @Test
    fun parsesTokenAnswerOfTheOauthEndpoints() {
        val tokens = parseOAuthTokens("oauth_token=abc&oauth_token_secret=s3cr&oauth_callback_confirmed=true")
        assertEquals("abc", tokens.token)
        assertEquals("s3cr", tokens.tokenSecret)
    }

    @Test
    fun missingSecretIsNullAndEmptyValueStaysEmpty() {
        val tokens = parseOAuthTokens("oauth_token=")
        assertEquals("", tokens.token)
        assertNull(tokens.tokenSecret)
    }
}

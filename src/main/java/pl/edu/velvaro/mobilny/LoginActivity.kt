package pl.edu.velvaro.mobilny

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.launch

import app.calendar4.AppUiUtils
import app.calendar4.openInCustomTab
import app.contracts.ThemedActivity
import app.ui2.ClickHandler
import app.ui2.DispatchClickListener
import app.ui2.RoutingClickListener
import app.ui2.runDemoRun
import app.ui2.runOauthLogin
import databinding.LoginActivityBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.services.SERVICE_OAUTH_AUTHORIZE
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getApiRedirectUrl
import pl.edu.velvaro.mobilny.usosapi.getOauthRequestToken
import pl.edu.velvaro.mobilny.usosapi.parseOAuthTokens

/**
 * Signs the user in: a request token is fetched, the authorization page opens in a custom tab, and
 * the redirect back to [getApiRedirectUrl] carries the verifier that [runOauthLogin] trades for
 * the access token.
 */
class LoginActivity : ThemedActivity() {
    lateinit var binding: LoginActivityBinding

    public override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        binding = LoginActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.signInButton.setOnClickListener(DispatchClickListener(this, 0))
        binding.demoButton.setOnClickListener(DispatchClickListener({
            // Once the demo run is confirmed, the same button goes straight to the app.
            if (UsosApi.isApiDisabled) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                lifecycleScope.launch { runDemoRun() }
            }
        }, 1))
        binding.reportBugButton.setOnClickListener(ClickHandler(this, 0))
        binding.contactButton.setOnClickListener(RoutingClickListener(this, 0))

        val loginReason = intent.getIntExtra("LOGIN_REASON", 0)
        if (loginReason != 0) {
            binding.loginReason.setText(loginReason)
            binding.loginReason.visibility = View.VISIBLE
        }

        if (!handleRedirect(intent) && intent.getBooleanExtra("AUTO_SIGN_IN", false)) {
            login()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    fun login() {
        @Suppress("UNCHECKED_CAST")
        // A login asked for extra scopes (e.g. grades_write) keeps the default ones as well.
        val scopes = (UsosApi.defaultScopes + (intent.getSerializableExtra("SCOPES") as? List<String>).orEmpty()).distinct()
        lifecycleScope.launch {
            try {
                val (token, tokenSecret) = parseOAuthTokens(getOauthRequestToken(getApiRedirectUrl(), scopes))
                UsosApi.setTokenParameters(token, tokenSecret)
                openInCustomTab(this@LoginActivity, "${UsosApi.baseUrl}$SERVICE_OAUTH_AUTHORIZE?oauth_token=$token")
            } catch (exception: Exception) {
                AppUiUtils.showSnackbar(binding.rootLayout, R.string.message_response_error, -1)
            }
        }
    }

    /**
     * Returns true when [intent] is the authorization redirect; its verifier then completes the
     * login.
     */
    private fun handleRedirect(intent: Intent?): Boolean {
        val data = intent?.data ?: return false
        if (!data.toString().startsWith(getApiRedirectUrl())) return false
        val verifier = data.getQueryParameter("oauth_verifier") ?: return false
        UsosApi.verifier = verifier
        lifecycleScope.launch { runOauthLogin() }
        return true
    }
}

package pl.edu.velvaro.mobilny

import android.os.Bundle
import android.widget.TextView

import app.contracts.ThemedActivity
import pl.edu.aps.mobilny.R

/**
 * Tells the user that the server's API version is outside the range the app supports.
 */
class BadApiVersionActivity : ThemedActivity() {

    public override fun onCreate(instance: Bundle?) {
        super.onCreate(instance)
        setContentView(R.layout.activity_bad_api_version)
        findViewById<TextView>(R.id.errorTitle).text = intent.getStringExtra("ERROR_TITLE")
        findViewById<TextView>(R.id.errorDescription).text = intent.getStringExtra("ERROR_DESCRIPTION")
    }
}

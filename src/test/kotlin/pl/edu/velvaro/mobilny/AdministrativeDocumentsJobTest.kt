package pl.edu.velvaro.mobilny

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.Button
import android.widget.EditText
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsFragment
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import app.calendar4.AppUiUtils

/**
 * Administrative documents (turned off in the config, so opened directly): a document is received with the
 * access code the university e-mails (the stand-in prints it); a wrong code is refused. Its confirmation of receipt
 * can then be downloaded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AdministrativeDocumentsJobTest {
    private val app = AppDriver()
    private val console = ByteArrayOutputStream()
    private val out = System.out

    @After
    fun stopServer() {
        System.setOut(out)
        app.stop()
    }

    @Test
    fun aDocumentIsReceivedWithTheEmailedCode() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        AppUiUtils.replaceFragment(main.supportFragmentManager, AdministrativeDocumentsFragment())
        app.waitForTexts(root) { it.contains("Decision on the social scholarship") }

        app.tap(root, "Decision on the social scholarship")
        System.setOut(PrintStream(console, true))
        app.byId<Button>(root, R.id.receiveButton).performClick()
        app.idleUntil { app.screen(main) is ReceiveAdministrativeDocumentFragment }
        val form = app.screen(main)!!.requireView()
        app.waitForTexts(form) { it.contains("anna.nowak@students.university.example") }
        // The form is added over the list of documents and covers it whole with an opaque background.
        val cover = (app.screen(main) as ReceiveAdministrativeDocumentFragment).binding.root
        assertEquals(main.findViewById<View>(R.id.fragment_container).height, cover.height)
        assertEquals(255, (cover.background as ColorDrawable).alpha)
        val code = Regex("Access code for document AD1: (\\d+)").find(console.toString())!!.groupValues[1]

        val field = app.byId<EditText>(form, R.id.txtAdministrativeDocumentCode)
        // An empty code is a wrong one.
        app.byId<Button>(form, R.id.btnAdministrativeDocumentSignAndReceive).performClick()
        app.idleUntil { field.error != null }
        assertEquals("Wrong code.", field.error.toString())
        field.error = null

        field.setText(if (code == "000000") "111111" else "000000")
        app.byId<Button>(form, R.id.btnAdministrativeDocumentSignAndReceive).performClick()
        app.idleUntil { field.error != null }
        assertEquals("Wrong code.", field.error.toString())

        field.setText(code)
        app.byId<Button>(form, R.id.btnAdministrativeDocumentSignAndReceive).performClick()
        app.idleUntil { app.screen(main) is AdministrativeDocumentsFragment }
        val list = app.waitForTexts(root) { !it.contains("awaiting receipt") }
        assertTrue(list, list.contains("Decision on the social scholarship"))

        // The confirmation of receipt is downloaded (storage allowed): when the download is done the app says so and
        // stops listening for finished downloads.
        val application = shadowOf(RuntimeEnvironment.getApplication())
        application.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        app.tap(root, "Decision on the social scholarship")
        app.tap(root, "Download confirmation of receipt")
        val downloads = shadowOf(main.getSystemService(DownloadManager::class.java))
        app.idleUntil { downloads.requestCount == 1 }
        // Robolectric numbers the downloads from 0.
        val id = 0L
        val url = shadowOf(downloads.getRequest(id)).uri.toString()
        assertTrue(url, url.contains("get_upo?adm_document_id=AD1"))
        main.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // The snackbar shows for a moment only, so it is not waited on to settle.
        app.idleUntil { "Confirmation of receipt downloaded" in app.texts(root) }
        assertEquals(emptyList<Any>(), application.registeredReceivers.filter { it.intentFilter.hasAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE) })

        // Leaving the form gave the bar back to the screens and unlocked the drawer.
        app.openDrawerFromMenu(main)
    }
}

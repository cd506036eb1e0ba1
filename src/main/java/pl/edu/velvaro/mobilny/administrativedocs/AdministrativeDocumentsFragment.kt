/*
 * Lists the user's administrative documents and lets each row open a document or download its UPO
 * or UPD file. buildElements turns the view model's AdministrativeDocumentsModel into list rows.
 * The fragment is passed to the adapter as its click listener. Every click starts a coroutine on
 * lifecycleScope that suspends in checkStoragePermission, and it does its work only if that
 * returns true. The permission check may show a system request and confirmation dialogs before a
 * download or view begins.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.content.Intent
import android.os.Build
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.fragment.app.FragmentActivity
import app.calendar2.BundleBuilder
import com.google.android.material.snackbar.Snackbar
import app.calendar4.GuideNavigator
import app.ui.documents.AdministrativeDocsAdapter as AdministrativeDocumentsAdapter
import app.brimelio.model.AdministrativeDocumentsModel
import app.brimelio.view.AdministrativeDocumentView.ReceiveDocumentClickListener
import app.brimelio.view.AdministrativeDocumentView.UpdDownloadClickListener
import app.brimelio.view.AdministrativeDocumentView.UpoDownloadClickListener
import app.list.items.ContentItem
import app.list.items.GenericListItem
import permissions.PermissionChecker
import permissions.PermissionResult
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocument
import pl.edu.velvaro.mobilny.usosapi.getUpd
import pl.edu.velvaro.mobilny.usosapi.getUpo
import logging.StringUtils

class AdministrativeDocumentsFragment :
        UsosListFragment<AdministrativeDocumentsViewModel, AdministrativeDocumentsModel>(AdministrativeDocumentsViewModel::class),
        ReceiveDocumentClickListener,
        UpoDownloadClickListener,
        UpdDownloadClickListener {
    override val titleResId: Int get() = R.string.fragment_administrative_documents_title

    override val navigationItemId: Int get() = R.id.nav_administrative_documents

    /**
     * Search is turned off, so searchHintStringId can return 0 without a hint ever being looked
     * up.
     */
    override val searchEnabled: Boolean = false

    override fun onReceiveDocument(documentBlobboxId: String) {
        lifecycleScope.launch {
            if (checkStoragePermission(this@AdministrativeDocumentsFragment)) {
                val context = requireContext()
                // A null result from getAdministrativeDocument ends the click silently, with no
                // viewer launched and no message shown.
                getAdministrativeDocument(context, documentBlobboxId)?.let {
                    val intent = Intent(Intent.ACTION_VIEW)
                    intent.data = it
                    // The read grant lets whichever app handles ACTION_VIEW open the returned URI,
                    // even though it belongs to this app.
                    intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                    requireContext().startActivity(intent)
                }
            }
        }
    }

    /**
     * Gives the same behaviour as the listener callback, for callers that are not typed as
     * ReceiveDocumentClickListener.
     */
    fun onReceiveDocumentClicked(documentBlobboxId: String) {
        onReceiveDocument(documentBlobboxId)
    }

    /**
     * Resolves to whether WRITE_EXTERNAL_STORAGE is granted when it returns. The fragment must be
     * hosted by a FragmentActivity, or the cast throws.
     */
    private suspend fun checkStoragePermission(
            fragment: AdministrativeDocumentsFragment
    ): Boolean {
        val activity = fragment.requireContext() as FragmentActivity
        val permission = android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        // Below API 23, permissions are granted at install time, so the current state is reported
        // and no prompt is shown.
        if (Build.VERSION.SDK_INT < 23) {
            return PermissionChecker.isGranted(permission)
        }

        val requestRequired = false
        var attempts = 0
        // Trace: on the first pass attempts is 0, so the system request goes out directly unless
        // the platform already asks for a rationale. A ShouldShowRationale denial loops back with
        // attempts at 1, which forces the confirmation dialog before the request is repeated.
        while (!PermissionChecker.isGranted(permission)) {
            // After the first request, ask the user again before repeating it
            if (attempts > 0 || requestRequired || activity.shouldShowRequestPermissionRationale(permission)) {
                val showDialog =
                        GuideNavigator.confirmWithUser(
                                (fragment.requireContext() as FragmentActivity).supportFragmentManager,
                                fragment.requireContext().getString(R.string.fragment_administrative_document_external_storage_permission)
                        )
                // If the user declines the confirmation, the loop stops and the current state is
                // returned, normally false.
                if (!showDialog) return PermissionChecker.isGranted(permission)
            }

            val result = PermissionChecker.request(
                    activity.supportFragmentManager,
                    activity.lifecycle,
                    permission
            )
            attempts++
            when (result) {
                // Each exit re-reads the real grant state rather than trusting the result object.
                // A PermanentlyDenied result ends the loop because asking again would not prompt
                // the user.
                PermissionResult.Granted -> return PermissionChecker.isGranted(permission)

                is PermissionResult.Denied.ShouldShowRationale -> {}

                is PermissionResult.Denied.PermanentlyDenied -> return PermissionChecker.isGranted(permission)
            }
        }

        return PermissionChecker.isGranted(permission)
    }

    override fun buildElements(model: AdministrativeDocumentsModel): List<GenericListItem> {
        // Names and statuses may contain HTML, so both are converted for display. The whole
        // document is stored in the row's arguments under the key "DOCUMENT".
        return model.documents.map { document ->
            ContentItem(
                    title = StringUtils.fromHtml(document.documentName),
                    description = StringUtils.fromHtml(document.status),
                    arguments = BundleBuilder.build(Pair("DOCUMENT", document))
            )
        }
    }

    /**
     * The fragment fills all three listener slots, so every row action comes back to this class.
     */
    override fun createAdapter(elements: List<GenericListItem>) =
            AdministrativeDocumentsAdapter(elements, this, this, this)

    override val noItemsStringId get() = R.string.fragment_administrative_documents_empty_list
    override val searchHintStringId get() = 0

    override fun onUpoDownload(documentId: String) {
        lifecycleScope.launch {
            if (checkStoragePermission(this@AdministrativeDocumentsFragment)) {
                val context = requireContext()
                // The snackbar is shown once getUpo returns without throwing. It does not check
                // the call's result.
                getUpo(context, documentId)
                GuideNavigator.showSnackbar(
                        mainView,
                        R.string.administrative_documents_downloaded_upo,
                        Snackbar.LENGTH_SHORT
                )
            }
        }
    }

    override fun onUpdDownload(documentId: String) {
        lifecycleScope.launch {
            if (checkStoragePermission(this@AdministrativeDocumentsFragment)) {
                val context = requireContext()
                getUpd(context, documentId)
                GuideNavigator.showSnackbar(
                        mainView,
                        R.string.administrative_documents_downloaded_upo,
                        Snackbar.LENGTH_SHORT
                )
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}

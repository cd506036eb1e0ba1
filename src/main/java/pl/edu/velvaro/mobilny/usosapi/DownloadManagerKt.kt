/*
 * Downloads API files through Android's DownloadManager and suspends until they finish. getFile
 * builds a request signed with an OAuth header, registers a receiver for download-complete
 * broadcasts, and only then enqueues the request. When the broadcast for its own download id
 * arrives, the receiver unregisters itself and resumes the coroutine with the stored file's Uri,
 * or null. getAdministrativeDocument, getUpd and getUpo only supply the path, signing parameters,
 * title, file name and MIME type. The context passed in must be a FragmentActivity.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment

import androidx.fragment.app.FragmentActivity

import pl.edu.aps.mobilny.R

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

private fun enqueueRequest(context: Context, request: DownloadManager.Request): Long =
        (context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager).enqueue(request)


/**
 * The query parameter appears both in the path and in params, because only params is handed to the
 * OAuth header builder.
 */
suspend fun getAdministrativeDocument(context: Context, blob_id: String): Uri? =
        getFile(context,
                path = "services/blobbox/get?blob_id=$blob_id",
                params = mapOf("blob_id" to blob_id),
                downloadTitle = context.getString(R.string.administrative_document_download_name),
                filename = "USOS_document_$blob_id.pdf",
                mimeType = MIME_TYPE_PDF)

const val MIME_TYPE_PDF = "application/pdf"
const val MIME_TYPE_XML = "application/xml"

private fun getDownloadManagerRequest(path: String, params: Map<String, String>) =
        DownloadManager.Request(Uri.parse(UsosApi.baseUrl + path)).apply {
            // The notification stays visible while downloading and after completion.
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // The header is computed as a GET over the same path and params that the request uses.
            addRequestHeader("Authorization", UsosApi.getOauthHeader(RequestType.GET, path, params))
            addRequestHeader("User-Agent", "MobileUSOS 1.12.2f")
        }

suspend fun getFile(
        context: Context,
        path: String,
        params: Map<String, String>,
        downloadTitle: String,
        filename: String,
        mimeType: String
) = suspendCoroutine<Uri?> { continuation ->
    var downloadId = -1L

    val request = getDownloadManagerRequest(path, params).apply {
        setTitle(downloadTitle)
        // The file is saved under filename in the public Downloads directory, so getUpd and getUpo
        // both write "<docId>.xml".
        setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
        setMimeType(mimeType)
    }

    (context as FragmentActivity).registerReceiver(
            object : BroadcastReceiver() {
                override fun onReceive(contextReceived: Context?, intent: Intent?) {
                    // Other downloads' broadcasts are ignored by matching the id, and a missing
                    // extra reads as 0.
                    if (intent?.action == DownloadManager.ACTION_DOWNLOAD_COMPLETE &&
                            downloadId == intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L)) {
                        // Unregistering before resuming ensures the continuation is resumed at
                        // most once.
                        context.unregisterReceiver(this)
                        val downloadManager = contextReceived?.getSystemService(Context.DOWNLOAD_SERVICE) as? DownloadManager
                        // Resumes with null if no DownloadManager is available or it returns no
                        // Uri for this id.
                        continuation.resume(downloadManager?.getUriForDownloadedFile(downloadId))
                    }
                }
            },
            IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
    )

    // The download is enqueued after the receiver exists, so a fast completion broadcast is still
    // caught.
    downloadId = enqueueRequest(context, request)
}

/**
 * The title is empty, and the file is saved as "<docId>.xml" with the XML MIME type.
 */
suspend fun getUpd(context: Context, docId: String): Uri? =
        getFile(context,
                path = "services/adm_documents/get_upd?adm_document_id=$docId",
                params = mapOf("adm_document_id" to docId),
                downloadTitle = "",
                filename = "$docId.xml",
                mimeType = MIME_TYPE_XML)

suspend fun getUpo(context: Context, docId: String): Uri? =
        getFile(context,
                path = "services/adm_documents/get_upo?adm_document_id=$docId",
                params = mapOf("adm_document_id" to docId),
                downloadTitle = "",
                filename = "$docId.xml",
                mimeType = MIME_TYPE_XML)

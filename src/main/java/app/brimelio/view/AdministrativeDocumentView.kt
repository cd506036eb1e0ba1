/*
 * Renders one administrative document as an item view. The constructor inflates the item layout
 * inside this FrameLayout, then setInfoAboutDocument copies the texts from the model. It shows
 * each action button only when its action is allowed, and for some buttons only when an id is also
 * non-blank. Visible buttons get listeners built from this view, and the three download buttons
 * also get the document. The status background is tinted according to which action is allowed.
 */
package app.brimelio.view

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.brimelio.model.AdministrativeDocumentModel
import app.databinding.AdministrativeDocumentItemBinding
import app.ui.common.MultiActionClickListener
import app.calendar2.resolveThemeAttr
import localization.localized
import strings.fromHtml
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.admdocuments.AdministrativeDocumentAction

class AdministrativeDocumentView(context: Context) : FrameLayout(context, null, 0) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @JvmField
    val binding: AdministrativeDocumentItemBinding
    @JvmField
    var documentId: String? = null

    var receiveDocumentClickListener: ReceiveDocumentClickListener? = null
    var getUPDClickListener: UpdDownloadClickListener? = null
    var getUPOClickListener: UpoDownloadClickListener? = null

    init {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so the item layout becomes this view's child; binding is a
        // non-null val and must be assigned here before any setter runs.
        binding = AdministrativeDocumentItemBinding.inflate(inflater, this, true)
    }

    /**
     * Each visibility is set in both branches, so a reused view keeps no group or button
     * visibility from the previous document.
     */
    fun setInfoAboutDocument(document: AdministrativeDocumentModel) {
        documentId = document.documentId
        with(binding) {
            // Name and status pass through localized() and then fromHtml(); both dates are shown
            // as given.
            textViewDocumentName.text =
                document.documentName.localized().fromHtml()
            textViewDocumentStatus.text = document.status.localized().fromHtml()
            textViewDocumentPublished.text = document.publishedDate
            textViewDocumentDelivered.text = document.deliveryDate
            administrativeNameContainer.setOnClickListener(ToggleClickListener(this@AdministrativeDocumentView, 0))
            // A null or empty date hides its whole group, e.g. deliveryDate "" gives GONE for
            // deliveredGroup.
            deliveredGroup.visibility =
                if (document.deliveryDate.isNullOrEmpty()) View.GONE else View.VISIBLE
            publishedGroup.visibility =
                if (document.publishedDate.isNullOrEmpty()) View.GONE else View.VISIBLE

            val allowedActions = document.allowedActions

            if (allowedActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT)) {
                receiveButton.visibility = View.VISIBLE
                receiveButton.setOnClickListener(NavigationClickListener(this@AdministrativeDocumentView, 0))
            } else {
                receiveButton.visibility = View.GONE
            }

            // Both conditions are needed: with GET_DOCUMENT allowed but blobboxId null, empty or
            // only spaces, the button stays hidden.
            if (!document.blobboxId.isNullOrBlank() && allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT)) {
                downloadDocumentButton.visibility = View.VISIBLE
                downloadDocumentButton.setOnClickListener(MultiActionClickListener(this@AdministrativeDocumentView, document, 1))
            } else {
                downloadDocumentButton.visibility = View.GONE
            }

            // The UPO and UPD buttons also need a documentId with a non-space character; a blank
            // id hides them whatever actions are allowed.
            if (document.documentId.isNotBlank() && allowedActions.contains(AdministrativeDocumentAction.GET_UPO)) {
                downloadUpoButton.visibility = View.VISIBLE
                downloadUpoButton.setOnClickListener(RouterClickListener(this@AdministrativeDocumentView, document, 0))
            } else {
                downloadUpoButton.visibility = View.GONE
            }

            if (document.documentId.isNotBlank() && allowedActions.contains(AdministrativeDocumentAction.GET_UPD)) {
                binding.downloadUpdButton.visibility = View.VISIBLE
                binding.downloadUpdButton.setOnClickListener(CallbackClickListener(this@AdministrativeDocumentView, document, 0))
            } else {
                binding.downloadUpdButton.visibility = View.GONE
            }

            // If the drawable cannot be loaded, the let is skipped and the background is set to
            // null.
            binding.textViewDocumentStatus.background =
                ContextCompat.getDrawable(
                    context,
                    R.drawable.rounded_background_nocolor
                )?.let {
                    // First match wins: a document allowing both RECEIVE_DOCUMENT and GET_DOCUMENT
                    // gets the to-receive color, and with neither, a fixed grey is used instead of
                    // a theme attribute.
                    val color = when {
                        allowedActions.contains(AdministrativeDocumentAction.RECEIVE_DOCUMENT) -> context.resolveThemeAttr(
                            R.attr.admdoc_toReceiveBackground
                        )
                        allowedActions.contains(AdministrativeDocumentAction.GET_DOCUMENT) -> context.resolveThemeAttr(
                            R.attr.admdoc_receivedBackground
                        )
                        else -> ContextCompat.getColor(context, R.color.baseColorsGrey)
                    }
                    // MULTIPLY blends the chosen color with the drawable's pixels, tinting the
                    // rounded shape.
                    it.apply {
                        colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY)
                    }
                }
        }

    }

    /**
     * Sets contentDescription for accessibility services; null clears it.
     */
    fun setAccessibilityTitle(title: String?) {
        this.contentDescription = title
    }

    /**
     * Each callback receives only the document id; the nullable listener properties hold
     * implementations of these.
     */
    interface UpdDownloadClickListener {
        fun onUpdDownload(documentId: String)
    }

    interface UpoDownloadClickListener {
        fun onUpoDownload(documentId: String)
    }

    interface ReceiveDocumentClickListener {
        fun onReceiveDocument(documentId: String)
    }

}

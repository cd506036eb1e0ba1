/*
 * Builds one expandable info row: a basic row with title and arrow, and an extended part showing
 * the code text with Aztec and barcode buttons. Tapping the basic row goes through
 * ViewClickListener, which expands or collapses the extended part and records the result in
 * item.stateOpen. showCodeDialog opens a CodeDialogView dialog for a given code and format.
 */
package app.cards.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cards.InfoItem
import pl.edu.aps.mobilny.R
import com.google.zxing.BarcodeFormat

@SuppressLint("ViewConstructor")
class ExpandableItemView(context: Context) : LinearLayout(context, null, 0) {

    companion object {
        val initialState: Int = View.VISIBLE
    }

    var item: InfoItem? = null

    // The layout has to be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_item, this)
    }

    val basicContainer = findViewById<ViewGroup>(R.id.basicContainer)
    val title = basicContainer.findViewById<TextView>(R.id.title)
    val btnShowMoreInfo = basicContainer.findViewById<ImageView>(R.id.btnShowMoreInfo)

    val extendedContainer = findViewById<ViewGroup>(R.id.extendedContainer)
    val codeValue = findViewById<TextView>(R.id.codeValue)
    val buttonAztec: ImageButton = findViewById(R.id.buttonAztec)
    val buttonBarcode: ImageButton = findViewById(R.id.buttonBarcode)

    /**
     * Must follow basicContainer's initializer, because Kotlin runs init blocks and property
     * initializers in source order.
     */
    init {
        basicContainer.setOnClickListener(ViewClickListener(this))
    }

    /**
     * Builds a new dialog on each call, dismissed by a touch outside it.
     */
    fun showCodeDialog(title: String?, code: String?, type: BarcodeFormat) {
        val alertDialog = AlertDialog.Builder(context)
        val codeDialogView = CodeDialogView(context)
        codeDialogView.setCodeData(title, code, type)
        alertDialog.setView(codeDialogView)
        val dialog = alertDialog.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.show()
    }
}

/*
 * Builds one expandable card row from a layout: a basic row with title and arrow, an extended
 * container, and library, mifare and front/back preview containers with their own buttons. A
 * ViewClickListener on the basic row expands or collapses the extended container and writes
 * stateOpen on cardModel when it is set. showCodeDialog shows a code in a CodeDialogView dialog.
 */
package app.cards.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import cards.CardListItem
import pl.edu.aps.mobilny.R
import com.google.zxing.BarcodeFormat

/**
 * Lint's ViewConstructor check is silenced because only a Context constructor exists, so this view
 * can be built in code but not inflated from XML.
 */
@SuppressLint("ViewConstructor")
class CardItemView(context: Context) : LinearLayout(context, null, 0) {

    companion object {
        val initialState: Int = LinearLayout.VISIBLE
    }

    var cardModel: CardListItem? = null

    // The layout has to be inflated before the child views below are looked up
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_myeid_card_item, this)
    }

    val basicContainer = findViewById<ViewGroup>(R.id.basicContainer)
    val title = basicContainer.findViewById<TextView>(R.id.title)
    val btnShowMoreInfo = basicContainer.findViewById<ImageView>(R.id.btnShowMoreInfo)

    val extendedContainer = findViewById<ViewGroup>(R.id.extendedContainer)

    val libraryContainer = findViewById<ViewGroup>(R.id.libraryContainer)
    val buttonLibraryAztec: ImageButton = findViewById(R.id.buttonLibraryAztec)
    val buttonLibraryBarcode: ImageButton = findViewById(R.id.buttonLibraryBarcode)

    val mifareContainer = findViewById<ViewGroup>(R.id.mifareContainer)
    val buttonMifareAztec: ImageButton = findViewById(R.id.buttonMifareAztec)
    val buttonMifareBarcode: ImageButton = findViewById(R.id.buttonMifareBarcode)

    val frontSidePreview = findViewById<ViewGroup>(R.id.frontSidePreview)
    val buttonCardFront: ImageButton = findViewById(R.id.buttonCardFront)

    val backSidePreview = findViewById<ViewGroup>(R.id.backSidePreview)
    val buttonCardBack: ImageButton = findViewById(R.id.buttonCardBack)

    /**
     * Placed after basicContainer's initializer, since Kotlin runs init blocks and property
     * initializers in source order.
     */
    init {
        basicContainer.setOnClickListener(ViewClickListener(this))
    }

    /**
     * Each call builds a new dialog that a touch outside closes.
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

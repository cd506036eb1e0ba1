/*
 * Builds a list row in code rather than from a layout: a card holding a horizontal row, with a
 * column of three texts and an icon after it. The setters fill the texts and hide the description
 * or subtitle when it is empty. The icon starts hidden and appears only through setIconVisible.
 * The card and row are exposed through binding so that other code can restyle them.
 */
package app.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView

/**
 * A list row with a title, a description, an optional subtitle and an optional icon, on a card.
 */
class TestListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /** The card and the row inside it, restyled by lists that mark selected rows. */
    class Binding(val card: CardView, val content: LinearLayout)

    private val titleView = TextView(context)
    private val descriptionView = TextView(context)
    private val subtitleView = TextView(context)
    private val iconView = ImageView(context)
    /**
     * The card and the inner row are public through binding; the texts and the icon stay private.
     */
    val binding = Binding(CardView(context), LinearLayout(context))

    init {
        orientation = VERTICAL
        val padding = (16 * resources.displayMetrics.density).toInt()
        val texts = LinearLayout(context).apply {
            orientation = VERTICAL
            addView(titleView)
            addView(descriptionView)
            addView(subtitleView)
        }
        binding.content.apply {
            orientation = HORIZONTAL
            setPadding(padding, padding / 2, padding, padding / 2)
            // Width 0 with weight 1 gives the text column all the width the icon leaves, which
            // keeps the icon at the end of the row.
            addView(texts, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
            addView(iconView)
        }
        /**
         * The icon starts GONE. setIconDrawable alone does not show it, so setIconVisible(true)
         * must also be called.
         */
        iconView.visibility = View.GONE
        binding.card.addView(binding.content)
        addView(binding.card, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setTitle(title: String) {
        titleView.text = title
    }

    fun setDescription(description: String) {
        descriptionView.text = description
        // An empty description takes no space; for example, an empty string collapses the line and
        // moves the subtitle up under the title.
        descriptionView.visibility = if (description.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setSubtitle(subtitle: String?) {
        subtitleView.text = subtitle
        // A subtitle that is null or empty is hidden, just like an empty description.
        subtitleView.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setIconDrawable(resId: Int) {
        iconView.setImageResource(resId)
    }

    fun setIconDrawableColor(color: Int) {
        iconView.setColorFilter(color)
    }

    fun setIconVisible(visible: Boolean) {
        iconView.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Colours the title, description and subtitle alike. */
    fun setTextColor2(color: Int) {
        listOf(titleView, descriptionView, subtitleView).forEach { it.setTextColor(color) }
    }
}

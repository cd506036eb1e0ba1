/*
 * Shows a titled comment field that is either editable or a read-only label, with its title, hint
 * and input type read from XML attributes. After construction, `bind` switches between the
 * editable, hidden and read-only states, and `text` reads back whatever the user typed.
 * `setContentText` replaces the shown text without changing the state `bind` chose.
 */
package pl.edu.velvaro.mobilny.protocols.views

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import pl.edu.aps.mobilny.R
import app.ui2.RoutingClickListener

class CommentView : LinearLayout {
    val textView: EditText
    private val titleView: TextView
    var isEditable: Boolean = false
        private set

    /**
     * The child views must be inflated and looked up before the styled attributes are read,
     * because `setTitleAndHint` and the input-type switch write into them.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE) {
        LayoutInflater.from(context).inflate(R.layout.fragment_grade_comment, this)
        titleView = findViewById(R.id.commentTitle)
        textView = findViewById(R.id.commentText)

        val a = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CommentView, DEFAULT_STYLE, 0
        )
        try {
            // Styleable indices: 0 = hint, 1 = title, 2 = input type
            val title = a.getString(1) ?: ""
            setTitleAndHint(title, a.getString(0))
            if (a.hasValue(2)) {
                // Any input-type value other than 0 or 1 leaves the field's default input type
                // unchanged.
                when (a.getInt(2, -1)) {
                    0 ->
                        textView.inputType = InputType.TYPE_CLASS_TEXT
                    1 ->
                        textView.inputType = InputType.TYPE_CLASS_NUMBER or
                                InputType.TYPE_NUMBER_FLAG_DECIMAL or
                                InputType.TYPE_NUMBER_FLAG_SIGNED
                }
            }
        } finally {
            // Recycling inside `finally` returns the attribute array even if reading a value
            // throws.
            a.recycle()
        }

        setOnClickListener(RoutingClickListener(this, 3))
    }

    /**
     * Picks one of three states. Editable always shows the field, with null treated as empty.
     * Read-only with null or blank text hides the whole view. Read-only with text shows it on a
     * transparent background.
     */
    fun bind(comment: String?, isEditable: Boolean): CommentView {
        textView.isEnabled = isEditable
        this.isEditable = isEditable
        if (isEditable) {
            textView.setText(comment ?: "", TextView.BufferType.EDITABLE)
            textView.background = context.resources.getDrawable(
                    R.drawable.appcompat_edit_text_holo_light,
                    context.theme
            )
            textView.isEnabled = true
            visibility = View.VISIBLE
        } else if (comment == null || comment.isBlank()) {
            textView.setText("", TextView.BufferType.EDITABLE)
            textView.background = ColorDrawable(
                    ContextCompat.getColor(context, android.R.color.transparent)
            )
            textView.isEnabled = false
            visibility = View.GONE
        } else {
            textView.setText(comment, TextView.BufferType.EDITABLE)
            textView.background = ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent))
            textView.isEnabled = false
            visibility = View.VISIBLE
        }
        return this
    }

    /**
     * A null hint keeps the hint that is already set, so callers can change only the title.
     */
    fun setTitleAndHint(title: String, newHint: String?) {
        titleView.text = title
        if (newHint != null) {
            textView.hint = newHint
        }
    }

    val text: String
        get() = textView.text.toString()

    /**
     * A null value is ignored and the current text stays in place, unlike `bind`, which turns null
     * into an empty field.
     */
    fun setContentText(value: String?) {
        if (value == null) return
        textView.setText(value, TextView.BufferType.EDITABLE)
    }

    companion object {
        private val DEFAULT_STYLE = 0
    }
}

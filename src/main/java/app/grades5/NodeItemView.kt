/*
 * Base list item view for a test node. It inflates the given layout and binds the title, term,
 * course id and info lines, and it adds visibility controls when a node type is passed. bindNode
 * must run before updateContent, which subclasses implement and which reads currentNode. bindNode
 * calls it right away only while the extended container is visible. Subclasses reach outside code
 * through onStatisticsLoadRequested and visibilityChangedListener, which default to no-op objects.
 */
package app.grades5

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.brimelio.view.ToggleClickListener
import welranor.adapters.TestNodeInfo
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView

/**
 * Common class for all adapter objects that are present as one item.
 */
abstract class NodeItemView(
        layoutId: Int,
        context: Context
) : RelativeLayout(context, null, DEFAULT_TYPE) {

    companion object {
        const val DEFAULT_TYPE = 0
    }

    // The layout has to be inflated before the views below are looked up.
    init {
        // layoutId must contain every id looked up below, because a null from findViewById
        // assigned to these non-null properties throws during construction.
        LayoutInflater.from(context).inflate(layoutId, this)
    }

    val titleContainer: ViewGroup = findViewById(R.id.titleContainer)
    val extendedContainer: LinearLayout = findViewById(R.id.extendedContainer)

    val informationContainer: LinearLayout = extendedContainer.findViewById(R.id.informationContainer)

    val titleTextView: TextView = titleContainer.findViewById(R.id.title)
    val termTextView: TextView = titleContainer.findViewById(R.id.termId)
    val courseIdTextView: TextView = titleContainer.findViewById(R.id.courseId)
    val visibilityImageView: ImageView = titleContainer.findViewById(R.id.visibilityImageView)
    val btnMoreInfo: ImageView = titleContainer.findViewById(R.id.btnShowMoreInfo)

    val buttonVisibilityFlip: Button = extendedContainer.findViewById(R.id.buttonVisibilityFlip)

    /**
     * Set by bindNode and null before the first bind, so updateContent must handle null.
     */
    var currentNode: TestNodeInfo? = null

    /**
     * Receives a node id and a callback for the loaded stats. The owner replaces it to perform the
     * actual load.
     */
    var onStatisticsLoadRequested: (String, ((List<TestNodeStats>) -> Unit)) -> Unit = EmptyStatsRequestHandler
    var visibilityChangedListener: () -> Unit = EmptyVisibilityAction

    fun bindNode(item: TestNodeInfo, isEmployee: TestNodeType?): NodeItemView {
        currentNode = item

        // Resets the more-info button rotation so state from a previous binding does not carry
        // over.
        btnMoreInfo.rotation = 0f
        titleTextView.text = item.title

        val courseId = item.courseId
        if (courseId == null) {
            courseIdTextView.visibility = View.GONE
        } else {
            courseIdTextView.setText(courseId)
            courseIdTextView.visibility = View.VISIBLE
        }

        val term = item.term
        if (term == null) {
            termTextView.visibility = View.GONE
        } else {
            termTextView.setText(term)
            termTextView.visibility = View.VISIBLE
        }

        // Keeps only element pairs whose second value is non-null, which is what makes the !!
        // below hold.
        val list = item.elements
                .filter {
                    it.second != null
                }
                .filter {
                    it.second != null
                }

        // Drops the lines from any previous binding before adding the new ones.
        informationContainer.removeAllViews()

        list.forEach {
            InfoLineView(context).apply {
                bind(it.first, it.second!!)
            }.let {
                informationContainer.addView(it)
            }
        }

        if (list.isEmpty()) {
            informationContainer.visibility = View.GONE
        } else {
            informationContainer.visibility = View.VISIBLE
        }

        // Visibility controls are set only for a non-null isEmployee. Otherwise the button, its
        // click listener and the small icon keep whatever they had before.
        if (isEmployee != null) {
            val isVisible = item.isVisible

            // The text and small icon reflect the current state, and the button icon shows the
            // opposite. For example, a visible node gets the hide text, the visibility icon and a
            // visibility_off button icon.
            val visibilityText = if (isVisible) {
                R.string.fragment_employee_tests_hide_test
            } else {
                R.string.fragment_employee_tests_show_test
            }

            buttonVisibilityFlip.text = context.getString(visibilityText)

            val visibilitySmallImage = if (isVisible) {
                R.drawable.ic_visibility_grey600_24dp
            } else {
                R.drawable.ic_visibility_off_grey600_24dp
            }

            visibilityImageView.setImageResource(visibilitySmallImage)

            val visibilityImage = if (isVisible) {
                R.drawable.ic_visibility_off_white_24dp
            } else {
                R.drawable.ic_visibility_white_24dp
            }

            val primaryBackground = ContextCompat.getDrawable(context, R.drawable.button_primary_background)
            buttonVisibilityFlip.background = primaryBackground
            buttonVisibilityFlip.setTextColor(Color.WHITE)
            buttonVisibilityFlip.isEnabled = true
            buttonVisibilityFlip.setCompoundDrawablesWithIntrinsicBounds(visibilityImage, 0, 0, 0)
            // The listener receives the visibility value captured at bind time, together with this
            // view.
            buttonVisibilityFlip.setOnClickListener(
                    VisibilityToggleListener(isVisible, this)
            )
        }

        // A collapsed item is not refreshed at bind time.
        if (extendedContainer.visibility == VISIBLE) {
            updateContent()
        }

        titleContainer.setOnClickListener(ToggleClickListener(this, 3))
        return this
    }

    abstract fun updateContent()

    fun setVisibilityListener(listener: () -> Unit) {
        visibilityChangedListener = listener
    }
}

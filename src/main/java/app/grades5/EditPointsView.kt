/*
 * Shows one student's points card, the points-based counterpart of the grade card: its expandable
 * section holds a points field, a comment and the automatic points. Construction inflates the
 * layout, resolves children inside their containers, wires save and installs keyboard-hiding touch
 * listeners over the tree. Saving normalizes the entered points, copies them and the comment into
 * currentState and passes that same object to onPointsUpdated.
 */
package app.grades5

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import welranor.adapters.StudentPointsItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView

class EditPointsView(context: Context) : RelativeLayout(context) {
    /**
     * A no-op default, so saving before a callback is assigned has no effect.
     */
    var onPointsUpdated: (StudentPointsItem) -> Unit = IgnorePointsListener

    /**
     * Needs a value before save or collectState runs; otherwise an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var currentState: StudentPointsItem

    val cardContainer: CardView
    val basicContainer: LinearLayout
    val extendedContainer: LinearLayout
    val expandButton: ImageView
    val studentName: TextView
    val summaryPoints: TextView
    val automaticPointsContainer: LinearLayout
    val currentGradeInfo: InfoLineView
    val taskPoints: CommentView
    val comment: CommentView
    val automaticPoints: TextView
    val saveGrade: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_points, this)

        cardContainer = findViewById(R.id.cardContainer)
        basicContainer = findViewById(R.id.gradeContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        studentName = basicContainer.findViewById(R.id.studentName)
        summaryPoints = basicContainer.findViewById(R.id.summaryPoints)

        automaticPointsContainer = extendedContainer.findViewById(R.id.automaticPointsContainer)
        currentGradeInfo = extendedContainer.findViewById(R.id.currentGradeInfo)
        taskPoints = extendedContainer.findViewById(R.id.taskPoints)
        comment = extendedContainer.findViewById(R.id.comment)
        automaticPoints = extendedContainer.findViewById(R.id.automaticPoints)
        saveGrade = extendedContainer.findViewById(R.id.saveGrade)

        setupBasicAccessibility()
        subscribeToEvents()
        // Called after inflation so the recursive pass covers the full inflated tree.
        setupHideKeyboard(this)
    }

    private fun setupBasicAccessibility() {
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    fun setEditable(isEditable: Boolean) {
        saveGrade.isEnabled = !isEditable

        if (isEditable) {
            saveGrade.setBackgroundColor(Color.GRAY)
            saveGrade.setTextColor(Color.BLACK)
        } else {
            saveGrade.background = ContextCompat.getDrawable(context, R.drawable.button_primary_background)
            saveGrade.setTextColor(Color.WHITE)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupHideKeyboard(layout: View) {
        // Set up touch listener for non-text box views to hide keyboard.
        if (layout !is EditText && layout !is CommentView) {
            layout.setOnTouchListener(HideKeyboardTouchListener)
        }

        if (layout is ViewGroup) {
            for (i in 0 until layout.childCount) {
                val innerView = layout.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }


    private fun subscribeToEvents() {
        saveGrade.setOnClickListener {
            onPointsUpdated(collectState())
        }
    }

    fun collectState(): StudentPointsItem {
        // Every comma becomes a dot, so an entry of "4,5" is stored as "4.5". The text stays a
        // string and is not checked to be a number here.
        currentState.newPoints = taskPoints.text.replace(',', '.')
        currentState.newComment = comment.text

        return currentState
    }
}

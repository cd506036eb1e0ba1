/*
 * Shows one student's grade card with an expandable section for choosing a grade and writing a
 * public and a private comment. The constructor inflates the layout, looks up each child within
 * its own container, labels the expand button and wires the save button. It also installs
 * keyboard-hiding touch listeners across the whole tree. Pressing save copies the selected grade
 * and both comment texts into currentState and hands that same object to onGradeUpdated.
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
import welranor.adapters.StudentGradeItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import pl.edu.velvaro.mobilny.protocols.views.SelectGradeView

class EditGradesView(context: Context) : RelativeLayout(context) {
    /**
     * Defaults to a listener that does nothing, so a save press before the owner assigns a
     * callback is ignored.
     */
    var onGradeUpdated: (StudentGradeItem) -> Unit = IgnoreStateListener

    /**
     * Must be assigned before save is pressed or collectState is called; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentState: StudentGradeItem

    val cardContainer: CardView
    val basicContainer: LinearLayout
    val extendedContainer: LinearLayout
    val automaticGradeContainer: LinearLayout
    val expandButton: ImageView
    val studentName: TextView
    val summaryPoints: TextView
    val automaticGrade: TextView
    val currentGradeInfo: InfoLineView
    val gradeSelect: SelectGradeView
    val comment: CommentView
    val privateComment: CommentView
    val saveGrade: Button

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_employee_tests_edit_grades, this)

        cardContainer = findViewById(R.id.cardContainer)
        basicContainer = findViewById(R.id.gradeContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        automaticGradeContainer =
            extendedContainer.findViewById(R.id.automaticGradeContainer)
        expandButton = basicContainer.findViewById(R.id.btnShowMoreInfo)
        studentName = basicContainer.findViewById(R.id.studentName)
        summaryPoints = basicContainer.findViewById(R.id.summaryPoints)

        automaticGrade = extendedContainer.findViewById(R.id.automaticGrade)
        currentGradeInfo = extendedContainer.findViewById(R.id.currentGradeInfo)
        gradeSelect = extendedContainer.findViewById(R.id.gradeSelect)
        comment = extendedContainer.findViewById(R.id.comment)
        privateComment = extendedContainer.findViewById(R.id.privateComment)
        saveGrade = extendedContainer.findViewById(R.id.saveGrade)

        setupBasicAccessibility()
        subscribeToEvents()
        // Runs last so it reaches every view inflated above; views added to the tree later get no
        // listener.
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
            layout.setOnTouchListener(HideKeyboardOnTouchListener)
        }

        // Recursion also descends into the children of a CommentView, so only EditText and
        // CommentView nodes themselves are skipped.
        if (layout is ViewGroup) {
            for (i in 0 until layout.childCount) {
                val innerView = layout.getChildAt(i)
                setupHideKeyboard(innerView)
            }
        }
    }


    private fun subscribeToEvents() {
        saveGrade.setOnClickListener {
            onGradeUpdated(collectState())
        }
    }

    fun collectState(): StudentGradeItem {
        // Writes into the held item instead of building a new one, so onGradeUpdated and anything
        // holding currentState see the same updated instance.
        currentState.newGrade = gradeSelect.selection
        currentState.newComment = comment.text
        currentState.newPrivateComment = privateComment.text

        return currentState
    }
}

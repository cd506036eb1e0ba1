/*
 * Builds a vertical survey stepper in which each question becomes three stacked views: a headers
 * block, a title row with a numbered circle, and a collapsible content area holding radio buttons
 * or a text field. addQuestion appends these views and records a StepViews holder, so the holder
 * indices follow the order of addQuestion calls. showStep indexes both that list and questions
 * with one step number, so both must hold the same questions in the same order. Clicks on titles,
 * Continue and Cancel come through onClick, which drives showStep or surveyStepperListener.
 */
package pl.edu.velvaro.mobilny.surveys.views

import android.content.Context
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import kotlin.jvm.JvmOverloads

import pl.edu.aps.mobilny.R

import app.attendance.ClickHandler2 as SurveySendListener
import app.calendar2.CalendarTypeUtils
import app.calendar4.AppUiUtils
import app.calendar4.ViewAnimator
import app.models.ChoiceQuestion
import app.models.Question
import app.models.QuestionsView
import app.models.TextQuestion
import app.models.TitleQuestion

import inputlisteners.EditFocusListener
import inputlisteners.RadioCheckedListener

class SurveyStepperLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0), View.OnClickListener {
    /**
     * Filled from outside this class; showStep bounds newStep by its size and reads isComplete
     * from it, so it must run parallel to stepViews.
     */
    val questions = ArrayList<Question>()
    private val stepViews = ArrayList<StepViews>()
    private var inflater = LayoutInflater.from(context)
    /**
     * -1 means no step is expanded yet, so the first showStep call skips the collapse branch.
     */
    private var currentStep = -1
    /**
     * Must be assigned before the first text edit or Cancel click, otherwise the lateinit access
     * throws.
     */
    lateinit var surveyStepperListener: QuestionsView
    /**
     * Must be non-null whenever showStep runs with scroll set to true, or whenever scrollToStep
     * runs, because both dereference it with !!.
     */
    var scrollView: NestedScrollView? = null
    /**
     * Inserts the field at index 0 of layoutStepContent, ahead of any children that layout already
     * holds, and mirrors every edit into the question's answer.
     */
    fun addEditText(question: Question, view: View, maxLength: Int?) {
        val content = view.findViewById<LinearLayout>(R.id.layoutStepContent)
        val editText = inflater.inflate(R.layout.fragment_survey_edit_text, content, false) as EditText
        editText.onFocusChangeListener = EditFocusListener(this)
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Runs on every keystroke, before the text changes.
                surveyStepperListener.showEmpty()
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Stores the whole current text as the answer; question types other than TextQuestion
            // and TitleQuestion are left untouched.
            override fun afterTextChanged(s: Editable) {
                if (question is TextQuestion)
                    question.answer = s.toString()
                else if (question is TitleQuestion)
                    question.answer = s.toString()
            }
        })
        // A null maxLength leaves the field unlimited; for example, a maxLength of 200 stops both
        // typing and pasting at 200 characters.
        if (maxLength != null)
            editText.filters = arrayOf(InputFilter.LengthFilter(maxLength))
        content.addView(editText, 0)
    }

    /**
     * number is zero-based and shown as number + 1. totalQuestionsCount acts as a code: 0 or 3
     * hides the line above the headers, and 2 or 3 turns Continue into a send button.
     */
    fun addQuestion(question: Question, number: Int, totalQuestionsCount: Int) {
        val questionView: View = inflater.inflate(R.layout.fragment_survey_question, this, false)
        val questionContentView: View = inflater.inflate(R.layout.fragment_survey_question_content, this, false)
        val headersView: View = inflater.inflate(R.layout.fragment_survey_question_headers, this, false)
        val stepViews = StepViews(questionView, questionContentView, headersView)
        val continueButton = questionContentView.findViewById<Button>(R.id.buttonContinue)
        // Each header HTML string becomes one TextView, appended in list order.
        for (h in question.headers) {
            val headerTextView = TextView(context)
            headerTextView.text = AppUiUtils.fromHtml2(h)
            headerTextView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
            headerTextView.setTextColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor))
            // The size is given in pixels because getDimension already converts to pixels; using
            // sp here would scale the value twice.
            headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.sp14))
            stepViews.headersContainer.findViewById<LinearLayout>(R.id.layoutHeaders).addView(headerTextView)
        }
        if (totalQuestionsCount == 0 || totalQuestionsCount == 3)
            headersView.findViewById<View>(R.id.viewStepLine).visibility = View.INVISIBLE
        val titleText = AppUiUtils.fromHtml2(question.title).toString()
        stepViews.stepCircle.text = (number + 1).toString()
        // The title is flattened to plain text here so the spoken description holds no markup
        // spans.
        stepViews.titleView.contentDescription =
                context.getString(R.string.fragment_survey_step_description,
                        number + 1,
                        context.getString(R.string.fragment_survey_question_collapsed),
                        titleText)
        stepViews.titleView.text = AppUiUtils.fromHtml2(question.title)
        stepViews.titleView.setOnClickListener(this)
        // onClick reads this tag back to learn which step a tapped title belongs to.
        stepViews.titleView.tag = number
        stepViews.setActive(false)
        when (question) {
            is ChoiceQuestion -> {
                val contentLayout = questionContentView.findViewById<LinearLayout>(R.id.layoutStepContent)
                val radioGroup = RadioGroup(context)
                radioGroup.setPadding(0, resources.getDimensionPixelOffset(R.dimen.dp8), 0,
                        resources.getDimensionPixelOffset(R.dimen.dp20))
                radioGroup.orientation = LinearLayout.VERTICAL
                // One shared listener instance serves all groups, so the question on the group and
                // the key on each button are the per-question data it can reach.
                radioGroup.tag = question
                radioGroup.setOnCheckedChangeListener(RadioCheckedListener.instance)
                val noAnswerRadioButton = inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                noAnswerRadioButton.text = context.getString(R.string.fragment_survey_no_answer)
                // Unique ids are needed so that RadioGroup can track which button is checked and
                // keep only one selected.
                noAnswerRadioButton.id = View.generateViewId()
                radioGroup.addView(noAnswerRadioButton)
                // The listener is already attached, so this initial check of "no answer" is
                // reported to it like a user's choice.
                noAnswerRadioButton.toggle()
                for ((key, value) in question.answers) {
                    val radioButton = inflater.inflate(R.layout.fragment_survey_radio_button, radioGroup, false) as RadioButton
                    // An empty answer text leaves the button with the text its layout defines.
                    if (value.isNotEmpty())
                        radioButton.text = AppUiUtils.fromHtml2(value)
                    radioButton.id = View.generateViewId()
                    radioButton.tag = key
                    radioGroup.addView(radioButton)
                }
                contentLayout.addView(radioGroup, 0)
            }
            is TextQuestion -> {
                addEditText(question, questionContentView, question.maxLength)
            }
            is TitleQuestion -> {
                addEditText(question, questionContentView, null)
            }
        }
        // Send clicks go to SurveySendListener instead of onClick, so this step never advances the
        // stepper itself.
        if (totalQuestionsCount == 2 || totalQuestionsCount == 3) {
            questionContentView.findViewById<View>(R.id.viewStepLine).visibility = View.INVISIBLE
            continueButton.setText(R.string.fragment_survey_send)
            continueButton.setOnClickListener(SurveySendListener(this, 2))
        } else {
            continueButton.setOnClickListener(this)
        }
        questionContentView.findViewById<View>(R.id.buttonCancel).setOnClickListener(this)
        // Content starts hidden; showStep expands it with an animation.
        questionContentView.findViewById<View>(R.id.layoutStepContent).visibility = View.GONE
        // The views of each step are appended after those of earlier steps, in the order headers,
        // title, content.
        addView(headersView)
        addView(questionView)
        addView(questionContentView)
        this.stepViews.add(stepViews)
    }

    /**
     * Does nothing when newStep is already current or is not below questions.size, which also
     * makes Continue on the last step a no-op. Otherwise it collapses the previous step, marks it
     * answered or inactive, and then expands and announces the new one.
     */
    fun showStep(newStep: Int, triggerNextStep: Boolean, scroll: Boolean) {
        if (newStep != currentStep && newStep < questions.size) {
            if (currentStep >= 0) {
                val previousStepViews = stepViews[currentStep]
                // A complete step swaps its number for stepImage. An incomplete step goes back to
                // the inactive colour.
                if (questions[currentStep].isComplete) {
                    previousStepViews.stepCircle.visibility = INVISIBLE
                    previousStepViews.stepImage.visibility = VISIBLE
                    previousStepViews.titleView.contentDescription = context.getString(
                            R.string.fragment_survey_step_description_answered,
                            currentStep + 1,
                            previousStepViews.titleView.text)
                } else {
                    previousStepViews.setActive(false)
                    previousStepViews.titleView.contentDescription = context.getString(
                            R.string.fragment_survey_step_description,
                            currentStep + 1,
                            context.getString(R.string.fragment_survey_question_collapsed),
                            previousStepViews.titleView.text)
                }
                ViewAnimator.collapse(previousStepViews.contentLayout, 600)
                ViewAnimator.collapse(previousStepViews.headersLayout, 600)
                // Scrolls to the collapsed step only when moving forward.
                if (currentStep < newStep)
                    scrollToStep(previousStepViews)
            }
            val stepViews = stepViews[newStep]
            stepViews.setActive(true)
            stepViews.titleView.setTypeface(Typeface.SANS_SERIF, Typeface.BOLD)
            ViewAnimator.expand(stepViews.contentLayout, stepViews.questionView, 600)
            ViewAnimator.expand(stepViews.headersLayout, stepViews.questionView, 600)
            if (scroll) {
                // The 600 ms delay matches the expand duration, so the scroll target is measured
                // after the step has finished growing.
                scrollView!!.postDelayed({ scrollToStep(stepViews) }, 600)
            }
            stepViews.titleView.contentDescription = context.getString(
                    R.string.fragment_survey_step_description,
                    newStep + 1,
                    context.getString(R.string.fragment_survey_question_expanded),
                    stepViews.titleView.text)
            if (triggerNextStep)
                // Only Continue passes true here, so keyboard or screen-reader focus follows
                // Continue clicks but not title taps.
                stepViews.stepCircle!!.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // Updated last, because the code above still needs the old index to find the previous
            // step.
            currentStep = newStep
        }
    }

    // Scrolls the enclosing scroll view so that the headers of the given step come into view
    fun scrollToStep(stepView: StepViews) {
        // The layout's hit rect gives its offset inside the scroll view's content, and the
        // headers' hit rect gives their offset inside this layout. Their sum minus the current
        // scroll is the delta. For example, top 40 + headers 500 − scrollY 300 scrolls by 240,
        // leaving scrollY at 540.
        val scrollBounds = Rect()
        val stepViewBounds = Rect()
        getHitRect(scrollBounds)
        stepView.headersContainer.getHitRect(stepViewBounds)
        scrollView!!.smoothScrollBy(scrollBounds.left + stepViewBounds.left - scrollView!!.scrollX,
                scrollBounds.top + stepViewBounds.top - scrollView!!.scrollY)
    }

    /**
     * Dispatches by view id, so only the Continue and Cancel buttons and the title views react.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.buttonContinue -> {
                showStep(currentStep + 1, true, true)
            }
            R.id.buttonCancel -> {
                // Only notifies the listener; the expanded step stays as it is.
                surveyStepperListener.hideProgress()
            }
            R.id.textViewTitle -> {
                val pos = view.tag as Int
                showStep(pos, false, true)
            }
        }
    }

    // Views that make up a single question step
    inner class StepViews constructor(val questionView: View, questionContentView: View, val headersContainer: View) {
        val stepCircle: TextView = questionView.findViewById(R.id.textViewStepCircle)
        val stepImage: ImageView = questionView.findViewById(R.id.imageViewStepCircle)
        val titleView: TextView = questionView.findViewById(R.id.textViewTitle)
        val contentLayout: LinearLayout = questionContentView.findViewById(R.id.layoutStepContent)
        /**
         * The cast requires the circle's layout background to be a GradientDrawable, otherwise
         * building StepViews throws.
         */
        val circleBackground: GradientDrawable = stepCircle.background as GradientDrawable
        val headersLayout: LinearLayout = headersContainer.findViewById(R.id.layoutHeaders)
        /**
         * Always shows the numbered circle and hides stepImage, so showStep must switch these back
         * after setActive to mark a step as answered.
         */
        fun setActive(isActive: Boolean) {
            circleBackground.setColor(CalendarTypeUtils.resolveThemeAttr(context,
                    if (isActive) R.attr.blueAccent else R.attr.textColorHint))
            stepImage.visibility = INVISIBLE
            stepCircle.visibility = VISIBLE
        }

    }

    companion object {
        /**
         * Zero-based index of the first step, matching the numbering used by showStep.
         */
        const val DEFAULT_STEP = 0
    }
}

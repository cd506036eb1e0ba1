package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import app.calendar4.AppUiUtils
import app.calendar4.MultiActionClickListener
import app.contracts.sharedViewModelNoArgs
import app.models.ChoiceQuestion
import app.models.Question
import app.models.QuestionsView
import app.models.TextQuestion
import app.models.TitleQuestion
import app.survey2.SurveyModel
import app.ui.common.ActionClickListener
import com.google.android.material.snackbar.Snackbar
import listeners.ViewClickDispatcher
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.entities.surveys.SurveyUserAnswer
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout
import pl.edu.velvaro.mobilny.usosapi.fillSurvey

/**
 * The survey form: one step per question, sent with fillSurvey from the last step.
 */
internal class SurveyFragment : UsosFragment<SurveyViewModel, SurveyModel>(SurveyViewModel::class), QuestionsView {

    override val titleResId = R.string.fragment_survey_status_title
    override val navigationItemId = R.id.nav_none

    private lateinit var surveyId: String
    private lateinit var textViewSurveyName: TextView
    private lateinit var textViewCourseName: TextView
    private lateinit var textViewClassType: TextView
    private lateinit var personViewLecturer: PersonView
    private lateinit var textViewHeadline: TextView
    private lateinit var textViewInfo: TextView
    private lateinit var surveyStepper: SurveyStepperLayout

    // Set once an answer is typed, so cancelling asks before the answers are dropped.
    private var answersChanged = false

    // A reload would rebuild the steps and lose the answers given so far.
    override fun isRefreshEnabled() = false

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        surveyId = requireNotNull(arguments?.getString("SURVEY_ID"))
        val root = inflater.inflate(R.layout.fragment_survey, container, false) as NestedScrollView
        textViewSurveyName = root.findViewById(R.id.textViewSurveyName)
        textViewCourseName = root.findViewById(R.id.textViewCourseName)
        textViewClassType = root.findViewById(R.id.textViewClassType)
        personViewLecturer = root.findViewById(R.id.personViewLecturer)
        textViewHeadline = root.findViewById(R.id.textViewHeadline)
        textViewInfo = root.findViewById(R.id.textViewInfo)
        surveyStepper = root.findViewById(R.id.surveyStepper)
        surveyStepper.surveyStepperListener = this
        surveyStepper.scrollView = root
        return root
    }

    override fun bindModel(model: SurveyModel) {
        textViewSurveyName.text = AppUiUtils.fromHtml2(model.name.localized())
        val group = model.group
        textViewCourseName.isVisible = group != null
        textViewClassType.isVisible = group != null
        if (group != null) {
            textViewCourseName.text = AppUiUtils.fromHtml2(group.courseName.localized())
            textViewClassType.text = listOfNotNull(group.classType.localized(), group.groupNumber)
                .filter { it.isNotEmpty() }.joinToString(", ")
            // The course opens its course screen, the class type its group screen.
            textViewCourseName.setOnClickListener(ActionClickListener(model, this, 5))
            textViewClassType.setOnClickListener(ViewClickDispatcher(model, this, 6))
        }
        personViewLecturer.isVisible = model.lecturer != null
        model.lecturer?.let {
            personViewLecturer.bind(it)
            personViewLecturer.isUserMailVisible = false
        }
        textViewHeadline.isVisible = !model.headline_html.isNullOrEmpty()
        textViewHeadline.text = AppUiUtils.fromHtml2(model.headline_html.orEmpty())

        // A survey already filled out, or closed, shows why instead of the questions.
        val canFillOut = model.canIFillOut && !model.didIFillOut
        textViewInfo.isVisible = !canFillOut
        surveyStepper.isVisible = canFillOut
        if (!canFillOut) {
            textViewInfo.setText(
                if (model.didIFillOut) R.string.fragment_survey_filled_out else R.string.fragment_survey_cannot_fill_out
            )
            return
        }

        // Questions without answers and without a comment field are headings, shown above the
        // next question; a final comment, when the survey has one, is the last step.
        val questions = mutableListOf<Question>()
        val headers = mutableListOf<String>()
        for (question in model.questions.orEmpty()) {
            val title = question.text.localized()
            val answers = question.answers.orEmpty()
            when {
                answers.isNotEmpty() -> questions += ChoiceQuestion(
                    question.id.orEmpty(), title,
                    answers.associate { it.id.orEmpty() to it.text.localized() }, headers.toList()
                )
                question.allowComment -> questions += TextQuestion(
                    question.id.orEmpty(), title, headers.toList(), question.maxCommentLength.takeIf { it > 0 }
                )
                else -> {
                    headers += title
                    continue
                }
            }
            headers.clear()
        }
        if (model.hasFinalComment) {
            questions += TitleQuestion(getString(R.string.fragment_survey_final_comment))
        }

        surveyStepper.questions.addAll(questions)
        // The position code tells the stepper which step is first (0), last (2), both (3) or
        // neither (1).
        questions.forEachIndexed { index, question ->
            val position = when {
                questions.size == 1 -> 3
                index == 0 -> 0
                index == questions.lastIndex -> 2
                else -> 1
            }
            surveyStepper.addQuestion(question, index, position)
        }
        surveyStepper.showStep(0, false, false)
    }

    /**
     * Sends the answers of the given questions; called from the send button of the last step.
     */
    override fun showItems(questions: List<Question>) {
        val answers = mutableMapOf<String, SurveyUserAnswer>()
        var comment = ""
        for (question in questions) {
            when (question) {
                is ChoiceQuestion -> question.selectedAnswer?.let {
                    answers[question.id.orEmpty()] = SurveyUserAnswer(answers = listOf(it))
                }
                is TextQuestion -> question.answer?.takeIf { it.isNotEmpty() }?.let {
                    answers[question.id.orEmpty()] = SurveyUserAnswer(comment = it)
                }
                is TitleQuestion -> comment = question.answer.orEmpty()
            }
        }
        AppUiUtils.hideKeyboard(surveyStepper)
        lifecycleScope.launchWhenStarted {
            try {
                fillSurvey(surveyId, comment, answers)
                // Reloaded, the survey shows as filled out, and the list of surveys to fill out no
                // longer holds it.
                viewModel.invalidateAndLoad()
                sharedViewModelNoArgs(SurveysListViewModel::class).resetAndReload()
                AlertDialog.Builder(requireContext())
                    .setMessage(R.string.fragment_survey_sent)
                    .setPositiveButton(android.R.string.ok, MultiActionClickListener(this@SurveyFragment, 2))
                    .setCancelable(false)
                    .show()
            } catch (e: Exception) {
                AppUiUtils.showSnackbar(mainView, R.string.fragment_survey_send_error, Snackbar.LENGTH_SHORT)
            }
        }
    }

    /**
     * Cancel on a step: leaves the survey, first asking when answers were given.
     */
    override fun hideProgress() {
        if (!answersChanged && surveyStepper.questions.none { it.isComplete }) {
            AppUiUtils.popFragment(this)
            return
        }
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.fragment_survey_cancel_question)
            .setPositiveButton(android.R.string.ok, MultiActionClickListener(this, 2))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    /**
     * An answer is being typed.
     */
    override fun showEmpty() {
        answersChanged = true
    }
}

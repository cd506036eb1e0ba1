/*
 * Shows the completion status of one survey: course, class type, end date, a "progress /
 * maxProgress" counter and a progress bar. createMainView builds the binding that bindModel fills
 * from the SurveyMapperHolder the view model delivers, so it must run before any bindModel. While
 * the fragment is resumed, a timer asks the view model to reload every five seconds, and each
 * result comes back through bindModel.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import bindings.SurveyStatusBinding
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.R.id as ViewIds
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.survey2.SurveyMapperHolder
import logging.StringUtils
import java.util.Timer
import java.util.TimerTask

internal class SurveyStatusFragment : UsosFragment<SurveyStatusViewModel, SurveyMapperHolder>(SurveyStatusViewModel::class) {

	companion object {
		const val DEFAULT_INDEX = 0
	}

	override val titleResId = R.string.fragment_survey_status_title
	override val navigationItemId = ViewIds.nav_none
	private lateinit var binding: SurveyStatusBinding

	override fun bindModel(model: SurveyMapperHolder) {
		binding.textViewCourseName.text = StringUtils.fromHtml(model.courseName)
		// listOfNotNull drops a null class period, so type "Lecture" with no period shows just
		// "Lecture".
		binding.textViewClassType.text = TextUtils.join(", ", listOfNotNull(
			StringUtils.fromHtml(model.classType),
			model.classPeriod,
		))

		// The view named for the class period holds the survey's end date.
		binding.textViewClassPeriod.text = StringUtils.formatDate(model.endDate)
		binding.textViewStatus.text = "${model.progress} / ${model.maxProgress}"
		binding.progressBarSurvey.max = model.maxProgress

		// More than half filled out: the bar shows the count as secondary progress
		if (model.progress.toFloat() / model.maxProgress > 0.5f) {
			binding.progressBarSurvey.secondaryProgress = model.progress
			// The other value is zeroed because a previous reload may have taken the other branch.
			binding.progressBarSurvey.progress = 0
		}
		else {
			binding.progressBarSurvey.secondaryProgress = 0
			binding.progressBarSurvey.progress = model.progress
		}
	}

	/**
	 * A cancelled Timer cannot schedule again, so onResume makes a new one each time and onPause
	 * cancels it.
	 */
	private lateinit var timer: Timer

	override fun onResume() {
		super.onResume()
		// Non-daemon thread. The first run starts at once, then repeats every 5000 ms, calling the
		// view model off the main thread.
		timer = Timer("refresh", false)
		timer.scheduleAtFixedRate(object : TimerTask() {
			override fun run() {
				viewModel.invalidateAndLoad()
			}
		}, 0, 5000)
	}

	override fun onPause() {
		super.onPause()
		timer.cancel()
	}

	override fun createMainView(
		layoutInflater: LayoutInflater,
		viewGroup: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		val root =
			layoutInflater.inflate(R.layout.fragment_survey_status, viewGroup, false)

		// A missing view throws with its resource name, so a layout mismatch fails here rather
		// than later in bindModel.
		val imageViewView = root.findViewById<ImageView?>(ViewIds.imageView)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.imageView)}")

		val layoutStatusView = root.findViewById<FrameLayout?>(ViewIds.layoutStatus)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.layoutStatus)}")

		val progressBarSurveyView = root.findViewById<ProgressBar?>(ViewIds.progressBarSurvey)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.progressBarSurvey)}")

		val rootView = root as NestedScrollView

		val textViewClassPeriodView = root.findViewById<TextView?>(ViewIds.textViewClassPeriod)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.textViewClassPeriod)}")

		val textViewClassTypeView = root.findViewById<TextView?>(ViewIds.textViewClassType)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.textViewClassType)}")

		val textViewCourseNameView = root.findViewById<TextView?>(ViewIds.textViewCourseName)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.textViewCourseName)}")

		val textViewProgressTextView = root.findViewById<TextView?>(ViewIds.textViewProgressText)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.textViewProgressText)}")

		val textViewStatusView = root.findViewById<TextView?>(ViewIds.textViewStatus)
			?: throw NullPointerException("Missing required view with ID: ${root.resources.getResourceName(ViewIds.textViewStatus)}")

		// rootView fills both the root and scrollView slots, so hiding scrollView below hides the
		// whole screen.
		binding = SurveyStatusBinding(
			rootView, progressBarSurveyView, rootView, textViewClassPeriodView,
			textViewClassTypeView, textViewCourseNameView, textViewStatusView
		)

		rootView.setSmoothScrollingEnabled(true)
		binding.scrollView.visibility = View.GONE
		return binding.root
	}

}

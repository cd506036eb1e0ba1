/*
 * Lists the surveys of an AboutMeModel grouped by term, with a section header per term, and opens
 * the status screen of a survey when its row is tapped. buildElements turns the model into items
 * for SurveyListAdapter. Each item carries a bundle whose SURVEY_ID is what onListItemClick reads.
 * While the fragment is resumed, a timer asks the view model to refresh every five seconds.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import app.calendar2.BundleBuilder
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.R.id as ViewIds
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.survey2.AboutMeModel
import surveys.SurveyListAdapter
import app.calendar4.AppUiUtils
import logging.StringUtils
import java.util.Timer
import java.util.TimerTask

internal class SurveysAboutMeListFragment : UsosListFragment<SurveysAboutMeListViewModel, AboutMeModel>(SurveysAboutMeListViewModel::class) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val titleResId = R.string.fragment_surveys_list_about_me_title
    override val noItemsStringId = R.string.fragment_surveys_employee_list_empty_list
    override val navigationItemId = ViewIds.nav_surveys_about_me
    override val searchHintStringId = R.string.fragment_groups_search_hint

    override fun buildElements(model: AboutMeModel): List<GenericListItem> =
        model.surveysByTerm.flatMap { (term, surveys) ->
            val header = GenericListItemSection(StringUtils.fromHtml(term.name))

            // Each row links to its term's header. The description joins class type and period
            // with ", " and skips blank parts, so type "Lab" with a null period gives "Lab".
            val explodedItems = surveys.map { surveyMapperHolder ->
                ContentItem(
                    title = StringUtils.fromHtml(surveyMapperHolder.courseName),
                    description = listOf(
                        StringUtils.fromHtml(surveyMapperHolder.classType),
                        surveyMapperHolder.classPeriod ?: ""
                    ).filter { !it.isBlank() }.joinToString(),
                    keywords = listOfNotNull(surveyMapperHolder.classPeriod),
                    arguments = BundleBuilder.bundleOf(
                        "SURVEY_ID" to surveyMapperHolder.id,
                        "SURVEY_NAME" to StringUtils.fromHtml(surveyMapperHolder.name),
                        "SURVEY_PROGRESS" to surveyMapperHolder.progress,
                        "SURVEY_MAX_PROGRESS" to surveyMapperHolder.maxProgress,
                    ),
                    header = header,
                )
            }

            // A term with no surveys yields nothing, its header included, since the header only
            // enters the list through its items.
            if (surveys.isNotEmpty())
                explodedItems
            else
                emptyList()
        }

    override fun createAdapter(listItems: List<GenericListItem>) =
        SurveyListAdapter(listItems, ::onListItemClick)

    override fun onListItemClick(itemArguments: Bundle) {
        // Only the survey ID is passed on; the name and progress in the bundle are not used here.
        itemArguments.getString("SURVEY_ID").let { surveyId ->
            if (AppUiUtils.isNotEmpty(surveyId)) {
                SurveyStatusFragment().apply {
                    arguments = BundleBuilder.bundleOf("SURVEY_ID" to surveyId)
                }.also { fragment ->
                    AppUiUtils.showFragment(fragment, parentFragmentManager)
                }
            }
        }
    }

	private lateinit var timer: Timer

	/**
	 * A new non-daemon timer is made on each resume because onPause cancels the old one. refresh
	 * runs on the timer thread at once and then every 5000 ms.
	 */
	override fun onResume() {
		super.onResume()
		timer = Timer("refresh", false)
		timer.scheduleAtFixedRate(object : TimerTask() {
			override fun run() {
				viewModel.refresh()
			}
		}, 0, 5000)
	}

	override fun onPause() {
		super.onPause()
		timer.cancel()
	}

}

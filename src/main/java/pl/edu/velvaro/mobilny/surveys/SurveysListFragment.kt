/*
 * Turns a surveys list model into searchable list rows split into two headed sections, and opens
 * the survey screen for a tapped row. buildElements partitions the surveys by type and emits every
 * general survey before every course survey. Each row carries its survey id in a bundle, which
 * onListItemClick reads back and passes on to SurveyFragment.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.text.TextUtils
import androidx.core.os.bundleOf
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.calendar4.showFragment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.survey2.SurveysListModel
import localization.localized as toLocalizedString
import logging.StringUtils

class SurveysListFragment : UsosListFragment<SurveysListViewModel, Timestamped>(SurveysListViewModel::class) {

    override fun buildElements(model: Timestamped): MutableList<GenericListItem> {
        // Any model that is not a SurveysListModel throws a ClassCastException here.
        model as SurveysListModel

        val itemsR: MutableList<GenericListItem> = mutableListOf()
        // Survey type 2 is listed under the course section, the rest under the general one.
        val (requiredSurveys, notRequiredSurveys) = model.surveys.partition {
            it.surveyType == 2
        }
        val texts = arrayOf(
                getString(R.string.fragment_surveys_list_general_text),
                getString(R.string.fragment_surveys_list_course_text)
        )
        // Index 0 of texts is the general heading and index 1 the course heading, so the order of
        // texts decides which header each loop below uses.
        val sections = texts.map { t -> GenericListItemSection(t) }
        val notRequiredHeader = sections[0]
        val requiredHeader = sections[1]

        // Rows for general surveys show the survey name and faculty, and the term id and course
        // id, where present, serve as keywords.
        for (it in notRequiredSurveys) {
            itemsR.add(
                    ContentItem(
                            title = it.name.toLocalizedString(),
                            description = it.facultyName.toLocalizedString(),
                            keywords = listOfNotNull(it.group?.termId, it.group?.courseId),
                            arguments = bundleOf("SURVEY_ID" to it.id),
                            header = notRequiredHeader
                    )
            )
        }
        for (it in requiredSurveys) {
            // The description joins class type, course id, lecturer and, only when there is no
            // group, faculty with ", " after dropping nulls and empty strings. A survey with a
            // group but no lecturer therefore reads as class type then course id, with no stray
            // separator.
            itemsR.add(
                    ContentItem(
                            title = it.group?.courseName.toLocalizedString(),
                            description = TextUtils.join(", ", listOf(
                                    StringUtils.localize(it.group?.classType, it.name.toLocalizedString()),
                                    it.group?.courseId ?: "",
                                    it.lecturer?.fullName,
                                    if (it.group == null) it.facultyName.toLocalizedString() else null
                            ).filterNotNull().filter(String::isNotEmpty)),
                            keywords = listOfNotNull(it.group?.termId, it.group?.courseId),
                            arguments = bundleOf("SURVEY_ID" to it.id),
                            header = requiredHeader
                    )
            )
        }
        return itemsR
    }

    override fun onListItemClick(arguments: Bundle) {
        val id = arguments.getString("SURVEY_ID")
        // A null or empty id opens nothing.
        if (!id.isNullOrEmpty()) {
            val fragment = SurveyFragment()
            fragment.arguments = bundleOf("SURVEY_ID" to id)
            showFragment(fragment, parentFragmentManager)
        }
    }

    override val noItemsStringId: Int
        get() = R.string.fragment_surveys_list_empty_list
    override val searchHintStringId: Int
        get() = R.string.fragment_groups_search_hint
    override val navigationItemId: Int
        get() = R.id.nav_surveys
    override val titleResId: Int
        get() = R.string.fragment_surveys_list_title
}

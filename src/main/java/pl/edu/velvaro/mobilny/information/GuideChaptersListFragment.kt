/*
 * Lists guide chapters from a GuideViewModel as one-line rows and opens the chosen chapter's
 * collage screen when a row is tapped. Each row's bundle carries the chapter ID and title, and
 * onListItemClick reads them back to navigate.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle

import app.model.academic.LocalizedName
import app.calendar2.BundleBuilder
import app.guide.ChapterListModel
import app.list.items.GenericListItem
import app.list.items.GenericListItemOnelineContent
import app.calendar4.GuideNavigator
import logging.StringUtils

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class GuideChaptersListFragment : UsosListFragment<GuideViewModel, ChapterListModel>(GuideViewModel::class) {

    override val navigationItemId: Int = R.id.nav_about
    override val titleResId: Int = R.string.navigation_university_guide_informations
    /**
     * A search hint id of 0 means the search field shows no hint.
     */
    override val searchHintStringId: Int get() = 0
    override val noItemsStringId: Int = R.string.fragment_articles_list_empty_list

    /**
     * The row text is the HTML-rendered title, while the bundle keeps the raw title value for
     * navigation.
     */
    override fun buildElements(model: ChapterListModel): List<GenericListItem> {
        return model.values.map { chapter ->
            GenericListItemOnelineContent(StringUtils.fromHtml(chapter.title), arguments = BundleBuilder.build(
                    CHAPTER_ID to chapter.id,
                    CHAPTER_NAME to chapter.title
            ))
        }
    }

    override fun onListItemClick(arguments: Bundle) {
        val fragmentManager = parentFragmentManager
        // The name is read with getSerializable and cast to LocalizedName?, so the value stored
        // under CHAPTER_NAME has to be of that type.
        GuideNavigator.openCollage(fragmentManager, arguments.getString(CHAPTER_ID), arguments.getSerializable(CHAPTER_NAME) as LocalizedName?)
    }

    companion object {
        const val CHAPTER_NAME: String = "CHAPTER_NAME"
        const val CHAPTER_ID: String = "CHAPTER_ID"
    }
}

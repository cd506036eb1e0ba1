package app.guide

import app.contracts.Timestamped
import app.model.academic.LocalizedName
import pl.edu.velvaro.mobilny.entities.guide.Chapter

/**
 * A guide chapter with its pages, as shown by the collage screen.
 */
data class ChapterModel(
    val id: String? = null,
    val title: LocalizedName? = null,
    val pageList: List<PageModel> = emptyList(),
    override var lastUpdateTimestampMs: Long = 0
) : Timestamped {

    companion object Factory {
        fun fromChapter(chapter: Chapter) = ChapterModel(
            id = chapter.id,
            title = LocalizedName.create(chapter.title),
            pageList = chapter.pages.orEmpty().map { page ->
                PageModel(
                    id = page.id,
                    title = LocalizedName.create(page.title),
                    entriesList = page.entries.orEmpty().map { entry ->
                        Entry(
                            id = entry.id,
                            title = LocalizedName.create(entry.title),
                            content = LocalizedName.create(entry.content),
                            // The chapter is fetched with one image size, so the map holds one URL.
                            imgUrl = entry.imageURLs?.values?.firstOrNull()
                        )
                    }
                )
            }
        )
    }
}

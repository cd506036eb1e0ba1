/*
 * Builds a map of ChapterModel values keyed by chapter id, with an update timestamp.
 */
package app.guide

import app.contracts.StringKeyedModelMap
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.guide.Chapter

/**
 * The university guide: its chapters by id.
 */
class ChapterListModel : StringKeyedModelMap<ChapterModel>(), Timestamped {
    override var lastUpdateTimestampMs: Long = 0

    companion object {
        fun fromChapters(chapters: List<Chapter>) = ChapterListModel().apply {
            // A chapter with a null id is stored under the empty-string key.
            chapters.forEach { put(it.id ?: "", ChapterModel.fromChapter(it)) }
        }
    }
}

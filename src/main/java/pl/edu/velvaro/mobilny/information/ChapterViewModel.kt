/*
 * Loads one university guide chapter for the ID given in the arguments and caches it under that
 * ID. The image size it requests is chosen from the screen density.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle

import app.guide.ChapterListModel
import app.guide.ChapterModel

import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getUniversityGuideChapter

class ChapterViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, ChapterModel, ChapterListModel>(arguments, ChapterListModel::class) {

    /**
     * The "CollageFragmentID" argument is required; if it is absent, construction throws through
     * !!.
     */
    private val collageId: String = arguments.getString("CollageFragmentID")!!

    override suspend fun createModel(): ChapterModel {
        val dpi = MusosApplication.application().resources.displayMetrics.densityDpi
        // Maps densityDpi to a size by the first bucket it fits. Example: 400 fails the 320 check,
        // passes the 480 check and gets "1080x608"; anything above 480 gets "1440x810".
        val imageSize = when {
            dpi <= 120 -> "270x152"
            dpi <= 160 -> "360x203"
            dpi <= 240 -> "540x304"
            dpi <= 320 -> "720x405"
            dpi <= 480 -> "1080x608"
            else -> "1440x810"
        }
        return ChapterModel.Factory.fromChapter(getUniversityGuideChapter(collageId, imageSize))
    }

    /**
     * The chapter ID also serves as the cache key.
     */
    override val modelKey: String get() = collageId
}

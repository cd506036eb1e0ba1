/*
 * Describes a news article in a flat, serializable form and builds it from an Article entity. The
 * companion lazily picks image size keys from the screen density once per process. fromArticle
 * uses those keys to select image URLs, copies the localized texts into LocalizedName pairs and
 * maps the event. It also flags faculty relevance against the supplied programmes, units and
 * faculty id, and stamps each result with Clock.now().
 */
package news.article

import app.contracts.Timestamped
import app.model.academic.LocalizedName
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.news.Article
import pl.edu.velvaro.mobilny.entities.progs.Programme

data class ArticleModel(
        var id: String? = null,
        var publicationDate: String = "",
        var title: LocalizedName? = null,
        var headline: LocalizedName? = null,
        var content: LocalizedName? = null,
        var facultyId: String? = null,
        var imageSmall: String = "",
        var imageMedium: String = "",
        var imageBig: String = "",
        var event: EventModel? = null,
        var isFromMyFaculty: Boolean = false,
        var isFromUniversity: Boolean = false,
        var htmlContent: Boolean = false,
        override var lastUpdateTimestampMs: Long = 0
) : Serializable, Timestamped {

    companion object Factory {

        /**
         * Lazy, so density is read on first access and then reused; the !! holds because every
         * branch of imageSizesForDensity defines small, medium and big.
         */
        val smallImageSize: String by lazy {
            imageSizesForDensity()["small"]!!
        }

        val mediumImageSize: String by lazy {
            imageSizesForDensity()["medium"]!!
        }

        val bigImageSize: String by lazy {
            imageSizesForDensity()["big"]!!
        }

        /**
         * Takes the width part of the small size; for example, "80x80" at 320 dpi gives 80.
         */
        val columnCount: Int by lazy {
            smallImageSize.split('x')[0].toInt()
        }

        private fun imageSizesForDensity(): Map<String, String> {

            // Missing resources or display metrics fall back to 320 dpi, which selects the 80x80 /
            // 360x360 / 720x405 row.
            val densityDpi = MusosApplication.application().resources?.displayMetrics?.densityDpi ?: 320
            // Thresholds are inclusive upper bounds checked in order: 300 dpi lands in the <=320
            // row, and 481 dpi falls through to else.
            return when {
                densityDpi <= 120 -> mapOf("small" to "30x30", "medium" to "135x135", "big" to "270x152")
                densityDpi <= 160 -> mapOf("small" to "40x40", "medium" to "180x180", "big" to "360x203")
                densityDpi <= 240 -> mapOf("small" to "60x60", "medium" to "270x270", "big" to "540x304")
                densityDpi <= 320 -> mapOf("small" to "80x80", "medium" to "360x360", "big" to "720x405")
                densityDpi <= 480 -> mapOf("small" to "120x120", "medium" to "540x540", "big" to "1080x608")
                else -> mapOf("small" to "160x160", "medium" to "720x720", "big" to "1440x810")
            }
        }

        @JvmOverloads
        fun fromArticle(article: Article?, programmes: Map<String, Programme>?,
                        units: Map<String, Unit?>?, myFacultyID: String?): ArticleModel? {
            // A null article yields a null model instead of an empty one.
            if (article === null) return null

            val facultyId = article.faculty?.id

            // A null units map is treated as empty, so only programmes can then mark the article
            // as from my faculty.
            val unitsFacultiesIDs = units ?: emptyMap()

            // True when any programme belongs to the faculty, or any unit is the faculty or lies below it
            val isFromMyFaculty: Boolean? = facultyId?.let {
                (programmes.orEmpty().map { entry -> entry.value.faculty?.id == facultyId } union
                        unitsFacultiesIDs.map { (unitId, unit) ->
                            unitId == facultyId || unit?.path?.any { pathUnit -> pathUnit?.id == facultyId } == true
                        })
                        .any { matches -> matches }
            }

            // A null or empty myFacultyID always gives false, so a null facultyId can never match
            // a missing id.
            val isFromUniversity = !myFacultyID.isNullOrEmpty() && facultyId == myFacultyID

            // A missing event gives null; missing event fields become empty strings and 0.0
            // coordinates.
            val eventModel = article.event?.run {
                EventModel(startDate ?: "", endDate ?: "", address ?: "", city
                        ?: "", geoLat ?: 0.0, geoLong ?: 0.0)
            }


            // URLs are looked up by size key, such as "720x405" at 320 dpi, so density decides
            // which image is taken; an absent key stores an empty string.
            val imageUrls = article.imageURLs

            // isFromMyFaculty is null when the article has no faculty, and it is stored as false.
            return ArticleModel(
                    id = article.id,
                    publicationDate = article.publicationDate ?: "",
                    title = LocalizedName(article.title?.pl, article.title?.en),
                    headline = LocalizedName(article.headline?.pl, article.headline?.en),
                    content = LocalizedName(article.content?.pl, article.content?.en),
                    facultyId = facultyId,
                    imageSmall = imageUrls?.get(ArticleModel.smallImageSize) ?: "",
                    imageMedium = imageUrls?.get(ArticleModel.mediumImageSize) ?: "",
                    imageBig = imageUrls?.get(ArticleModel.bigImageSize) ?: "",
                    event = eventModel,
                    isFromMyFaculty = isFromMyFaculty ?: false,
                    isFromUniversity = isFromUniversity,
                    htmlContent = false,
                    lastUpdateTimestampMs = Clock.now())
        }
    }
}

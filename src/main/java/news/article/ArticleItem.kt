/*
 * Wraps an ArticleModel as a list item, copying its fields with null-safe defaults and deriving
 * display dates. The title passes through StringUtils.localize. The publication timestamp is
 * parsed from the API pattern into both a dd.MM.yyyy string and a Date, and each becomes null when
 * parsing fails.
 */
package news.article

import items.BaseItem
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import articleui.ItemSource
import logging.StringUtils

class ArticleItem @JvmOverloads constructor(sI: ItemSource? = null,
                                            model: ArticleModel? = null
) : BaseItem(sI), Serializable {
    val articleId = model?.id
    val title = StringUtils.localize(model?.title)
    val imageBig = model?.imageBig
    val imageSmall = model?.imageSmall
    val isFromMyFaculty = model?.isFromMyFaculty ?: false
    val model = model
    val isFromUniversity = model?.isFromUniversity ?: false
    val htmlContent = model?.htmlContent ?: false

    val publishedDateText: String?

    val publicationDate: Date?

    init {
        // A value in yyyy-MM-dd HH:mm:ss form is re-rendered as dd.MM.yyyy, which drops the time
        // of day; both formatters are built anew for each item.
        val dateFormatApi = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val dateFormatRecyclerView = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)

        // An empty or malformed publicationDate makes parse throw, so the catch yields null rather
        // than failing construction of the item.
        publishedDateText = try {
            dateFormatApi.parse(model?.publicationDate.orEmpty())?.let { date ->
                dateFormatRecyclerView.format(date)
            }
        } catch (e: Throwable) {
            null
        }


        // Runs only when the event has both a non-empty start and a non-empty end date; a null
        // model or event skips the block.
        if (!model?.event?.startDate.isNullOrEmpty() && !model?.event?.endDate.isNullOrEmpty()) {
            val startDate = model?.event?.startDate
            val endDate = model?.event?.endDate

            // The formatted event date range is computed but not kept
            val eventDateText = try {
                val start = dateFormatApi.parse(startDate.orEmpty())?.let { date ->
                    dateFormatRecyclerView.format(date)
                }
                val end = dateFormatApi.parse(endDate.orEmpty())?.let { date ->
                    dateFormatRecyclerView.format(date)
                }
                "$start - $end"
            } catch (e: Throwable) {
                null
            }
        }

        // Unlike publishedDateText, this keeps the full parsed Date, including time; a null model
        // maps to an empty string, whose parse throws and gives null.
        publicationDate = try {
            dateFormatApi.parse(model?.publicationDate ?: "")
        } catch (e: Throwable) {
            null
        }
    }
}

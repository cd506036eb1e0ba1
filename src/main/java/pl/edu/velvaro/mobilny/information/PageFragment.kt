/*
 * Renders the entries of one guide page, taken from its view model's deserialized argument, as a
 * vertical list of title, optional image and linkified HTML text. createMainView must run before
 * bindModel, because it sets the renderer and inflates the layout that bindModel then fills. A
 * second path builds one themed HTML document for a WebView from the same entries. Images go
 * through one loader kept in the companion object and shared by every instance of the fragment.
 */
package pl.edu.velvaro.mobilny.information

import android.os.Bundle
import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.guide.PageModel
import app.calendar4.GuideNavigator
import app.calendar4.NoUnderlineUrlSpan
import com.squareup.picasso.Picasso
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import logging.StringUtils
import app.calendar2.CalendarTypeUtils.resolveThemeAttr

class PageFragment : UsosFragment<PageViewModel, PageModel>(PageViewModel::class) {
  override val titleResId: Int = 0
  override val navigationItemId: Int = 0

  private lateinit var fragmentView: View
  private lateinit var renderer: RendererType

  override fun createMainView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View {

    // The renderer set here decides both the layout inflated below and the branch bindModel takes
    // later; both layouts expose their container under the same id.
    renderer = RendererType.TEXT_VIEW
    fragmentView = when (renderer) {
      RendererType.WEB_VIEW -> inflater.inflate(
          R.layout.fragment_collage_content_item_container_webview, container, false)

      RendererType.TEXT_VIEW -> inflater.inflate(R.layout.fragment_collage_content_item_container,
          container, false)
    }

    return fragmentView
  }

  override fun bindModel(model: PageModel) {
    when (renderer) {
      RendererType.WEB_VIEW -> {
        val webView = fragmentView.findViewById<WebView>(R.id.itemGuideContainer)

        // toHexString of an opaque ARGB colour gives eight digits, and substring(2) drops the
        // alpha pair, so 0xFF202124 becomes "ff202124" and then "202124" for the CSS.
        val backgroundColor = Integer
            .toHexString(resolveThemeAttr(context, R.attr.backgroundColor))
            .substring(2)

        val textColor = Integer
            .toHexString(resolveThemeAttr(context, R.attr.textColor))
            .substring(2)

        val linkColor = Integer
            .toHexString(resolveThemeAttr(context, R.attr.linkColor))
            .substring(2)

        val sb = StringBuilder()
        sb.appendLine("<html>")
        sb.appendLine("<head><style>")
        sb.appendLine("body { background-color: #${backgroundColor}; color: #${textColor}; }")
        sb.appendLine("a { color: #${linkColor}; }")
        sb.appendLine("</style></head>")
        sb.appendLine("<body>")
        model.entriesList?.forEach {
          val name = StringUtils.localize(it.title)
          val img = it.imgUrl
          val desc = StringUtils.localize(it.content)

          sb.appendLine("<h3>${name}</h3>")
          if (!img.isNullOrBlank()) {
            sb.appendLine("<img src=${img} width=100%>")
          }
          sb.appendLine("<p>${desc}</p>")
        }

        sb.appendLine("</body></html>")
        webView.loadData(sb.toString(), "text/html", "UTF-8")
      }
      RendererType.TEXT_VIEW -> {
        val inflater = LayoutInflater.from(context)
        val container = fragmentView.findViewById<LinearLayout>(R.id.itemGuideContainer)
        // Clearing first keeps entries from doubling when bindModel runs again on the same view.
        container.removeAllViews()
        model.entriesList?.forEach { entry ->
          val name = entry.title
          val desc = entry.content
          val img = entry.imgUrl

          // Inflating with attachToRoot false gives the item the container's layout parameters,
          // and addView at the end of the loop attaches it.
          val view = inflater.inflate(R.layout.fragment_collage_content_item, container, false)
          val imgGuide = view.findViewById<ImageView>(R.id.itemGuideImage)
          val nameTextView = view.findViewById<TextView>(R.id.guideItemTitle)
          val descTextView = view.findViewById<TextView>(R.id.itemGuideContent)

          if (img?.isNotEmpty() == true) {
            val imgUrl = img
            // Reuse one image loader built on the application context and load the entry image into the view.
            val imageContext = context ?: throw IllegalArgumentException("Context must not be null.")
            // The application context lets the loader stay in the companion without holding on to
            // this fragment's activity.
            val applicationContext = imageContext.applicationContext
            (sharedPicasso ?: Picasso.Builder(applicationContext).build().also { sharedPicasso = it })
                .load(imgUrl)
                .into(imgGuide, null)
          }

          nameTextView.text = StringUtils.localize(name)

          val html = GuideNavigator.fromHtml2(StringUtils.localize(desc))
          descTextView.text = html

          // Linkify.ALL adds URLSpans for patterns such as web addresses, email addresses and
          // phone numbers.
          Linkify.addLinks(descTextView, Linkify.ALL)
          // Replace the URL spans added by Linkify with the app's own link spans.
          val spannableString = SpannableString(descTextView.text)
          // getSpans over the whole length returns every URLSpan in the copied text.
          val urls = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
          for (urlSpan in urls) {
            val start = spannableString.getSpanStart(urlSpan)
            val end = spannableString.getSpanEnd(urlSpan)
            spannableString.removeSpan(urlSpan)
            // Each replacement covers exactly the old span's range and keeps its URL, so only the
            // link styling changes.
            spannableString.setSpan(NoUnderlineUrlSpan(urlSpan.url), start, end, 0)
          }
          descTextView.text = spannableString
          container.addView(view)
        }
      }
    }
  }

  private companion object {
    /**
     * One loader is shared by all instances; it is created on the first image load and is not
     * cleared afterwards.
     */
    private var sharedPicasso: Picasso? = null
  }

  enum class RendererType {
    TEXT_VIEW,
    WEB_VIEW
  }
}

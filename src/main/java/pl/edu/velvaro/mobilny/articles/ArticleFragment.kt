/*
 * Shows one article passed in the fragment arguments: its title, headline, body, publication date,
 * large image and an optional event block with dates, address and a map. onCreateView keeps the
 * inflated view across view recreations, and onViewCreated fills it only the first time, reading
 * the model from the arguments. The map arrives asynchronously through getMapAsync and onMapReady.
 * Both onViewCreated and onMapReady call updateMapLocation, which does nothing until the map
 * exists. LocationClickListener opens the event's place in a map app, and images load through one
 * Picasso instance held in the companion object.
 */
package pl.edu.velvaro.mobilny.articles

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Base64
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat.startActivity
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.squareup.picasso.Picasso
import localization.localized
import pl.edu.aps.mobilny.R
import news.article.ArticleModel
import strings.fromHtml
import java.text.SimpleDateFormat
import java.util.Locale

class ArticleFragment : Fragment(), OnMapReadyCallback {
    /**
     * Kept after the view is destroyed, so coming back to the fragment shows the same filled
     * layout without building it again.
     */
    private lateinit var fragmentView: View
    /**
     * Set from the "ARTICLE_OBJECT" argument on the first onViewCreated. LocationClickListener
     * reads the event address through this field.
     */
    lateinit var model: ArticleModel
    /**
     * Null until onMapReady runs, and updateMapLocation returns early while it is null.
     */
    private var googleMap: GoogleMap? = null
    private lateinit var scrollView: NestedScrollView
    private lateinit var mapFragment: SupportMapFragment
    private lateinit var webViewLayout: ViewGroup
    private lateinit var webView: WebView
    /**
     * True when onCreateView found an existing view. onViewCreated then skips all setup, and it
     * sets this to true after the first fill.
     */
    private var initialized = false


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {
        // the view is inflated only once and reused when the fragment comes back
        initialized = this::fragmentView.isInitialized
        fragmentView = if (!initialized) {
            inflater.inflate(R.layout.fragment_article, container, false)
        } else {
            fragmentView
        }
        // Needed so that onPrepareOptionsMenu is called, which hides the search action.
        setHasOptionsMenu(true)
        return fragmentView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A reused view already holds the content, listeners and map from the first pass, so
        // nothing is bound again, including the map request.
        if (initialized) return

        mapFragment = childFragmentManager.findFragmentById(R.id.mapView) as SupportMapFragment
        scrollView = fragmentView.findViewById(R.id.scrollView)


        webViewLayout = fragmentView.findViewById(R.id.webViewLayout)
        webView = fragmentView.findViewById(R.id.webView)

        // Hidden while the views are filled and shown again at the end of this method, so the
        // layout never appears half-filled.
        scrollView.visibility = View.GONE

        val toolbar = requireActivity().findViewById<Toolbar>(R.id.toolbar)
        toolbar.setTitle(R.string.fragment_article_title)

        if (!initialized) {
            // Throws if the fragment has no arguments, or if the key is missing or holds another
            // type.
            model = requireArguments().getSerializable("ARTICLE_OBJECT") as ArticleModel
        }

        // onMapReady may run after this method returns, which is why updateMapLocation is also
        // called from the event branch below.
        mapFragment.getMapAsync(this)

        if (initialized) return
        initialized = true


        // Reads timestamps with a time part and shows only day, month and year, so the time is
        // dropped.
        val formatterOutput = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
        val formatterInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

        /*start frontend*/
        val textViewTitle: TextView = fragmentView.findViewById(R.id.textViewTitle)
        val textViewHeadline = fragmentView.findViewById<TextView>(R.id.textViewHeadline)
        val textViewContent = fragmentView.findViewById<TextView>(R.id.textViewContent)
        val textViewPublicationDate = fragmentView.findViewById<TextView>(R.id.textViewPublicationDate)
        val imageViewPhoto : ImageView = fragmentView.findViewById(R.id.imageViewPhoto)
        /*end frontend*/

        //message with html tags
        val title = model.title.localized()
        // The headline is always parsed as HTML, while the title is parsed only when htmlContent
        // is set.
        val headline = model.headline.localized().fromHtml()
        //message with html tags
        val content = model.content.localized()

        if (model.htmlContent) {
            textViewTitle.text = title.fromHtml()
        } else {
            textViewTitle.text = title
        }
        // A blank title or headline hides its view entirely, so no empty row takes space.
        textViewTitle.visibility = if (title.isNotBlank()) View.VISIBLE else View.GONE



        textViewHeadline.text = headline
        textViewHeadline.visibility = if (headline.isNotBlank()) View.VISIBLE else View.GONE


        if (model.htmlContent) {
            // Each CSS entry gets its own style tag, joined with no separator. For example,
            // entries a and b give "<style>a</style><style>b</style>". Without a context, no
            // styles are added.
            val cssStyles = (context?.resources?.getStringArray(R.array.wordpress_css_styles)
                    ?: arrayOf<String>())
                    .joinToString("", transform = { style -> "<style>$style</style>" })

            val sb = StringBuilder()
            // The body comes from a string resource format that takes the article content as its
            // argument. Without a context, the body is left empty.
            sb.append(
                """
            <html>
                <head>
                    ${cssStyles}
                </head>
                <body>
                    ${context?.resources?.getString(R.string.wordpress_article_html_wrap, content) ?: ""}
                </body>
            </html>
        """.trimIndent()
            )

            // The page is sent as Base64 of its UTF-8 bytes with the "base64" encoding, so
            // characters such as # or % in the HTML are not read as URL syntax by loadData.
            val encodedHtml = Base64.encodeToString(sb.toString().encodeToByteArray(), Base64.NO_PADDING)
            webView.loadData(encodedHtml, "text/html; charset=utf-8", "base64")

            // Exactly one of the web view and the plain text view shows the body; the else branch
            // does the reverse.
            webViewLayout.visibility = View.VISIBLE
            textViewContent.visibility = View.GONE
        } else {
            val html: Spanned = content.fromHtml()
            // The spans must be collected before Linkify runs, because addLinks removes existing
            // URLSpans from the spannable it is given.
            val spans = html.getSpans(0, html.length, URLSpan::class.java)
            val spannableString = SpannableString(html)
            Linkify.addLinks(spannableString, Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES)
            // keep the links that came with the html next to the detected ones
            for (span in spans) {
                // Each saved span goes back at its original start and end, so links from the HTML
                // and detected web or email links both stay.
                spannableString.setSpan(span, html.getSpanStart(span), html.getSpanEnd(span), 0)
            }

            textViewContent.text = spannableString
            textViewContent.setLinksClickable(true)
            // Without LinkMovementMethod, the spans would be drawn but taps would not open them.
            textViewContent.movementMethod = LinkMovementMethod.getInstance()


            webViewLayout.visibility = View.GONE
            textViewContent.visibility = View.VISIBLE
        }


        // Any parse failure leaves the date blank instead of crashing the screen.
        try {
            val publicationDate = formatterInput.parse(model.publicationDate)
            textViewPublicationDate.text = formatterOutput.format(publicationDate!!)
        } catch (e: Exception) {
            textViewPublicationDate.text = ""
        }

        // A blank URL hides the image view. Otherwise Picasso loads the image asynchronously, with
        // no callback.
        if(!model.imageBig.isBlank()){
            val appContext = requireContext().applicationContext
            // Built from the application context, so the shared loader does not keep this
            // fragment's activity alive.
            val loader = sharedImageLoader(appContext)
            val req = loader.load(model.imageBig)
            req.into(imageViewPhoto, null)

            imageViewPhoto.visibility = View.VISIBLE;
        } else {
            imageViewPhoto.visibility = View.GONE
        }

        /*-------------------------------------------------------*/


        /*start variables*/
        val layoutEvent_layoutEventContainer = fragmentView.findViewById<View>(R.id.layoutEventContainer)
        val imageButtonCalendar: View = fragmentView.findViewById(R.id.imageButtonCalendar)

        val tableLayout = fragmentView.findViewById<View>(R.id.tableLayout)
        val textViewEventStart = fragmentView.findViewById<TextView>(R.id.textViewEventStart)
        val textViewEventEnd = fragmentView.findViewById<TextView>(R.id.textViewEventEnd)
        val viewSeparator = fragmentView.findViewById<View>(R.id.viewSeparator)

        val imageButtonLocation = fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)
        val textViewPlaceText = fragmentView.findViewById<TextView>(R.id.textViewPlaceText)
        val textViewAddress = fragmentView.findViewById<TextView>(R.id.textViewAddress)
        val textViewTown = fragmentView.findViewById<TextView>(R.id.textViewTown)


        // Without an event, the whole event container is hidden and the map is never updated from
        // here.
        val event = model.event
        if (event != null) {
            val formatterOutputPlace = SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.ENGLISH)
            val formatterInputPlace = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)

            layoutEvent_layoutEventContainer.visibility = View.VISIBLE
            // Either date being present shows the date table. Both dates must parse, because one
            // failure blanks both fields.
            if (!event.startDate.isNullOrBlank() || !event.endDate.isNullOrBlank()) {




                imageButtonCalendar.visibility = View.VISIBLE

                tableLayout.visibility = View.VISIBLE
                viewSeparator.visibility = View.VISIBLE

                try {
                    textViewEventStart.text = formatterOutputPlace.format(formatterInputPlace.parse(event.startDate)!!)
                    textViewEventEnd.text = formatterOutputPlace.format(formatterInputPlace.parse(event.endDate)!!)
                } catch(e: Exception) {
                    textViewEventStart.text = ""
                    textViewEventEnd.text = ""
                }

                imageButtonCalendar.setOnClickListener({ view ->

                })
            } else {
                imageButtonCalendar.visibility = View.GONE

                tableLayout.visibility = View.GONE
                viewSeparator.visibility = View.GONE
            }

            // The address decides whether the place rows show; the city is shown alongside it as
            // it is.
            if (!event.address.isNullOrBlank()) {
                textViewPlaceText.visibility = View.VISIBLE

                imageButtonLocation.visibility = View.VISIBLE

                textViewAddress.text = event.address
                textViewAddress.visibility = View.VISIBLE

                textViewTown.text = event.city
                textViewTown.visibility = View.VISIBLE
            } else {
                // With no address the separator is hidden, even when the date branch above showed
                // it.
                viewSeparator.visibility = View.GONE
                textViewPlaceText.visibility = View.GONE

                imageButtonLocation.visibility = View.GONE

                textViewAddress.visibility = View.GONE

                textViewTown.visibility = View.GONE
            }

            // If the map is already ready, the marker is placed now. Otherwise, onMapReady places
            // it.
            updateMapLocation()
        } else {
            layoutEvent_layoutEventContainer.visibility = View.GONE
        }

        // Shown only after every view above has its content and visibility set.
        scrollView.visibility = View.VISIBLE
    }

    /*----------------------------------------------------------------------------------------*/
    class LocationClickListener(private val articleFragment: ArticleFragment, private val latitude: Double, private val longitude: Double, private val address: String) : View.OnClickListener {
        /**
         * With both coordinates non-zero, the URI pins the point and labels it with the encoded
         * address. For example, 52.1, 21.0 and "Main St 1" give
         * "geo:0,0?q=52.1,21.0(Main%20St%201)". Otherwise, the query is the address alone.
         */
        override fun onClick(v: View) {
            val intentString: String = if(latitude != 0.toDouble() && longitude != 0.toDouble()) {
                "geo:0,0?q=$latitude,$longitude(${Uri.encode(articleFragment.model.event!!.address)})"
            } else {
                "geo:0,0?q=${Uri.encode(articleFragment.model.event!!.address)};"
            }

            try {
                startActivity(articleFragment.requireContext(), Intent(Intent.ACTION_VIEW, Uri.parse(intentString)), null)
            } catch (ex: ActivityNotFoundException) {
                // If no app handles the first URI, a coordinates-only query is tried. If that also
                // fails, a toast reports that no map app is available.
                try {
                    val unrestrictedIntent = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=$latitude,$longitude"))
                    startActivity(articleFragment.requireContext(), unrestrictedIntent, null)
                } catch (innerEx: ActivityNotFoundException) {
                    Toast.makeText(articleFragment.requireContext(), articleFragment.getString(R.string.error_no_map_application), Toast.LENGTH_LONG).show()
                }

            }

        }
    }

    /*----------------------------------------------------------------------------------------*/
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        // Turning the toolbar off stops the map's own buttons from appearing when the marker is
        // tapped.
        googleMap.uiSettings.isMapToolbarEnabled = false

        // Gives the map a fixed starting view at zoom 6 before updateMapLocation moves it to the
        // event, if the event has a position.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6f))
        this.updateMapLocation()
    }

    /*----------------------------------------------------------------------------------------*/
    fun updateMapLocation() {
        // This runs from both onViewCreated and onMapReady. Whichever of the two comes second finds both
        // the map and the model ready, so the earlier call simply returns.
        if(googleMap == null) return

        // Without an event, neither the map nor the location button is changed.
        val event = model.event ?: return


        val buttonMapCurrentLocationFrame = fragmentView.findViewById<ImageView>(R.id.imageButtonLocation)

        val map = googleMap!!
        val mapFrame = mapFragment.view

        val latitude: Double = event.latitude
        val longitude: Double = event.longitude
        val address: String = event.address ?: ""

        // The button starts hidden and is shown by one of the branches below: when there are
        // coordinates, or when there is a non-blank address. Its listener is attached in every
        // case.
        buttonMapCurrentLocationFrame.visibility = View.GONE
        buttonMapCurrentLocationFrame.setOnClickListener(LocationClickListener(this, latitude, longitude, address))

        // A coordinate equal to exactly 0 counts as no position, which hides the map frame.
        if(latitude != 0.toDouble() && longitude != 0.toDouble()){
            buttonMapCurrentLocationFrame.visibility = View.VISIBLE

            // Clearing first means a repeated call leaves a single marker rather than adding
            // another.
            map.clear()

            mapFrame?.visibility = View.VISIBLE

            val markerOptions = MarkerOptions()
            markerOptions.position(LatLng(latitude, longitude))
            map.addMarker(markerOptions)
            // The zoom of 15 on the event's position replaces the wider starting view set in onMapReady.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude, longitude), 15f))
        } else {
            if (!address.isBlank()) {
                buttonMapCurrentLocationFrame.visibility = View.VISIBLE
            }

            mapFrame?.visibility = View.GONE
        };
    }

    /**
     * Hides the activity's search action while this article is shown; this only runs because
     * setHasOptionsMenu(true) was called.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        val searchItem = menu.findItem(R.id.action_search)
        searchItem.isVisible = false
    }

    /**
     * Holds one Picasso instance shared by every ArticleFragment.
     */
    private companion object {
        private var imageLoader: Picasso? = null

        /**
         * Built on the first call with the given application context and reused after that.
         */
        private fun sharedImageLoader(appContext: Context): Picasso =
            imageLoader ?: Picasso.Builder(appContext).build().also { imageLoader = it }
    }

}

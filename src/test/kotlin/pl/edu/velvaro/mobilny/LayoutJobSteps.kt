package pl.edu.velvaro.mobilny

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import pl.edu.aps.mobilny.R

/** Steps the layout jobs' tests share: open a drawer item, find what the screen shows, tap it. */
object LayoutJobSteps {
    /** Opens drawer item [id] the way a tap on it does and waits until the screen shows [until]. */
    fun open(app: AppDriver, main: MainActivity, id: Int, until: (String) -> Boolean = { it.isNotBlank() }): String {
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(id))
        return app.waitForTexts(main.window.decorView, until = until)
    }

    fun current(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Every view under [root] (depth first) that is shown. */
    fun shown(root: View): List<View> = if (!root.isShown) emptyList() else
        listOf(root) + if (root is ViewGroup) (0 until root.childCount).flatMap { shown(root.getChildAt(it)) } else emptyList()

    /** The shown view of type [T] under [root] whose text is [text]. */
    inline fun <reified T : TextView> withText(root: View, text: String): T =
        shown(root).filterIsInstance<T>().first { it.text.toString() == text }

    /** The shown view under [root] with id [id] (the first, depth first) that passes [where]. */
    inline fun <reified T : View> byId(root: View, id: Int, where: (T) -> Boolean = { true }): T =
        shown(root).filterIsInstance<T>().first { it.id == id && where(it) }

    /** Taps the text [text] under [root] the way a finger does: the nearest view that takes the tap gets it. */
    fun tap(root: View, text: String) {
        var view: View? = withText<TextView>(root, text)
        while (view != null && !view.isClickable) view = view.parent as? View
        checkNotNull(view) { "nothing takes a tap on $text" }.performClick()
    }

    /** The first shown list under [root] with rows. */
    fun list(root: View): RecyclerView = shown(root).filterIsInstance<RecyclerView>().first { (it.adapter?.itemCount ?: 0) > 0 }
}

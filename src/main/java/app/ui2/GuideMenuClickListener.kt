/*
 * Handles the guide drawer entry: a guide with exactly one chapter opens that chapter at once, and
 * any other count shows a chapter list fragment. Either way the drawer closes and the click counts
 * as handled.
 */
package app.ui2

import android.os.Bundle
import android.view.MenuItem
import androidx.drawerlayout.widget.DrawerLayout
import app.calendar4.AppUiUtils
import app.guide.ChapterModel
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.information.GuideChaptersListFragment

class GuideMenuClickListener(
    private val guideList: List<ChapterModel>,
    private val activity: MainActivity,
    private val drawerLayout: DrawerLayout
): MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Zero chapters also take the list branch, since only a size of exactly one opens a
        // chapter directly.
        if (guideList.size == 1) {
            val chapter = guideList.first()
            AppUiUtils.openCollage(
                    activity.supportFragmentManager, 
                    chapter.id, 
                    chapter.title
            )
        } else {
            // Create a new GuideChaptersListFragment and attach all guide chapters to it, so that
            // the user can choose a chapter.
            val chaptersListFragment = GuideChaptersListFragment()
            val bundle = Bundle()
            // The list fragment reads the activity's guide from its arguments under this key, so
            // both sides must use the same key.
            bundle.putSerializable("CHAPTERS_LIST", activity.guide)
            chaptersListFragment.arguments = bundle

            AppUiUtils.replaceFragment(activity.supportFragmentManager,
                    chaptersListFragment)
        }

        drawerLayout.closeDrawers()

        // Returning true tells the menu the click was consumed.
        return true
    }
}

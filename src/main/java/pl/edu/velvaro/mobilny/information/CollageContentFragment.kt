/*
 * Shows a guide chapter as swipeable pages, with one tab for each page that has entries.
 * createMainView inflates a container, looks up the ViewPager and TabLayout and keeps them in a
 * binding. bindModel later rebuilds the tabs and the pager adapter from the ChapterModel and links
 * the two both ways. The toolbar's elevation is held at zero for this screen.
 */
package pl.edu.velvaro.mobilny.information

import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import databinding.CollageContentBinding
import app.guide.ChapterModel
import app.pager.PageFragmentAdapter
import app.pager.ViewPagerTabListener
import logging.StringUtils
import app.view.ViewHelper

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.UsosFragment

class CollageContentFragment : UsosFragment<ChapterViewModel, ChapterModel>(ChapterViewModel::class) {

    /**
     * Uses no navigation entry and no title resource; the title comes from the
     * "CollageFragmentTITLE" argument instead.
     */
    override val navigationItemId: Int get() = 0
    override val titleResId: Int get() = 0
    override fun isRefreshEnabled(): Boolean = false

    private lateinit var binding: CollageContentBinding

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val title = arguments?.getString("CollageFragmentTITLE")
        setToolbarTitle(title ?: "")

        // Disable toolbar "shadow" (elevation)
        val mainActivity = activity as MainActivity?
        if (mainActivity != null) {
            val generatedAnimator = StateListAnimator()
            // An animator for an empty state set matches every state, so the app bar elevation
            // stays at 0.
            generatedAnimator.addState(IntArray(0), ObjectAnimator.ofFloat(mainActivity.appBarLayout, "elevation", 0f))
            mainActivity.appBarLayout!!.stateListAnimator = generatedAnimator
        }

        val rawBinding = inflater.inflate(R.layout.fragment_collage_content_container, parent, false)
        // The layout is inflated unattached and then added to parent by hand; the same view is
        // returned as the root.
        parent!!.addView(rawBinding)
        val rootView = rawBinding as RelativeLayout
        val pagerId = R.id.pager
        val tabLayoutId = R.id.tab_layout
        // The TabLayout is looked up only when the pager was found.
        val viewPager = ViewHelper.findChildView(rawBinding, pagerId) as ViewPager?
        val tabLayout = if (viewPager != null) ViewHelper.findChildView(rawBinding, tabLayoutId) as TabLayout? else null

        if (viewPager != null && tabLayout != null) {
            binding = CollageContentBinding(rootView, viewPager, tabLayout)
            tabLayout.tabGravity = TabLayout.GRAVITY_CENTER
            return binding.root
        }

        // Names the first missing view in the error; since this throws, binding is never assigned.
        val missingId = if (viewPager == null) pagerId else tabLayoutId
        throw NullPointerException("Missing required view with ID: ".plus(rawBinding.resources.getResourceName(missingId)))
    }

    override fun bindModel(model: ChapterModel) {
        // Returns before binding when there is no view or the chapter has no pages.
        if (view == null || model.pageList.isEmpty()) {
            return
        }

        // Old tabs are cleared so that binding again does not duplicate them.
        binding.tabLayout.removeAllTabs()
        // Pages whose entries are null or empty get no tab and no pager page.
        val filteredPages = model.pageList.filter { page ->
            !page.entriesList.isNullOrEmpty()
        }

        filteredPages.forEach { page ->
            val tab = binding.tabLayout.newTab()
            tab.text = StringUtils.fromHtml(page.title)
            binding.tabLayout.addTab(tab)
        }

        // The adapter gets the non-empty pages only, and its count is the number of tabs.
        binding.pager.adapter = PageFragmentAdapter(childFragmentManager, filteredPages, binding.tabLayout.tabCount)
        val tabLayout = binding.tabLayout
        // Listeners are cleared before they are added, so repeated binding does not stack them.
        // Swiping the pager selects the matching tab, and tapping a tab moves the pager.
        binding.pager.clearOnPageChangeListeners()
        binding.pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
        tabLayout.clearOnTabSelectedListeners()
        tabLayout.addOnTabSelectedListener(ViewPagerTabListener(binding.pager))
    }
}

package pager

import androidx.viewpager.widget.ViewPager

/**
 * Page changes of the article pager need no handling beyond the pager's own.
 */
class PageChangeListener : ViewPager.SimpleOnPageChangeListener()

/*
 * Renders paged search results in a RecyclerView as six row kinds: placeholder, category header,
 * student, employee, course and unit. getItemViewType maps each result class to a number, and
 * onCreateViewHolder builds the matching view for that number. onBindViewHolder then dispatches on
 * the holder class and casts the item, so these three mappings must stay in step. Student,
 * employee, course and unit rows get the shared fragmentManager for their click handling. Unit
 * thumbnails load through one lazily created Picasso held in the companion object.
 */
package search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.attendance.AddParticipantClickListener
import app.attendance.MultiActionClickListener
import app.calendar4.GuideNavigator
import androidx.paging.PagingDataAdapter
import app.views.NoElementsView
import com.squareup.picasso.Picasso
import pl.edu.aps.mobilny.R
import search2.CategoryItemView
import search2.CourseClickListener
import search2.CourseItemView
import search2.EmployeeCardView
import search2.LecturerCardView
import search2.UnitItemView
import strings.cleanText

/**
 * emptyText is shown on the placeholder row. onMoreClick is handed, with the header item, to the
 * listener on each header's more text.
 */
class SearchAdapter(val emptyText: String, val fragmentManager: FragmentManager, val onMoreClick: (SearchType) -> Unit) : PagingDataAdapter<SearchResult<*>, RecyclerView.ViewHolder>(SearchDiffCallback.instance) {

    /**
     * Both checks use plain equality, so "same item" and "same contents" always agree. Data class
     * results compare their fields, and the LoadingSearchResult object matches only itself.
     */
    class SearchDiffCallback : DiffUtil.ItemCallback<SearchResult<*>>() {
        override fun areItemsTheSame(oldItem: SearchResult<*>, newItem: SearchResult<*>): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: SearchResult<*>, newItem: SearchResult<*>): Boolean {
            return oldItem == newItem
        }

        companion object {
            /**
             * A single stateless callback instance is passed to the adapter constructor.
             */
            val instance = SearchDiffCallback()
        }
    }

    /**
     * These numbers must match the cases in onCreateViewHolder, and any other kind of SearchResult
     * throws. For example, a UnitSearchResult yields 5, which creates a UnitItemView and later a
     * UnitViewHolder bind.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)

        return when (item) {
            is LoadingSearchResult -> 0
            is HeaderSearchResult -> 1
            is StudentSearchResult -> 2
            is EmployeeSearchResult -> 3
            is CoursesSearchResult -> 4
            is UnitSearchResult -> 5
            else -> throw Exception("Invalid item type")
        }
    }

    /**
     * The holder class was chosen from this position's view type, so each cast matches the item's
     * class. EmptyViewHolder rows ignore the item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        when (holder) {
            is EmptyViewHolder -> {
                bindEmptyViewHolder(holder)
            }
            is HeaderViewHolder -> {
                bindHeaderViewHolder(holder, item as HeaderSearchResult)
            }
            is StudentViewHolder -> {
                bindStudentViewHolder(holder, item as StudentSearchResult)
            }
            is EmployeeViewHolder -> {
                bindEmployeeViewHolder(holder, item as EmployeeSearchResult)
            }
            is CourseViewHolder -> {
                bindCourseViewHolder(holder, item as CoursesSearchResult)
            }
            is UnitViewHolder -> {
                bindUnitViewHolder(holder, item as UnitSearchResult)
            }
            else -> {
                throw Exception("Invalid bind item type")
            }
        }
    }

    /**
     * Every placeholder row shows the same adapter-wide emptyText, whatever its position.
     */
    private fun bindEmptyViewHolder(holder: EmptyViewHolder) {
        holder.view.setTerm(emptyText)
    }

    /**
     * For ALL_USERS and SEARCH_ALL the title is set to null, which also clears any title left on a
     * recycled row. The more-text listener is rebuilt on every bind so that it refers to this
     * header.
     */
    private fun bindHeaderViewHolder(holder: HeaderViewHolder, item: HeaderSearchResult) {
        val view = holder.view

        // Only the specific filter types have a header title
        view.textViewCategory.text = when (item.referencedFilterType) {
            SearchType.STUDENTS -> view.context.getString(R.string.fragment_search_students)
            SearchType.EMPLOYEES -> view.context.getString(R.string.fragment_search_employees)
            SearchType.COURSES -> view.context.getString(R.string.fragment_search_courses)
            SearchType.UNITS -> view.context.getString(R.string.fragment_search_units)
            else -> null
        }

        view.textViewMoreText.setOnClickListener(AddParticipantClickListener(onMoreClick, item))
    }

    private fun bindStudentViewHolder(holder: StudentViewHolder, item: StudentSearchResult) {
        val view = holder.view

        // Student results are drawn by the LecturerCardView created for view type 2.
        view.bindStudent(item, fragmentManager, false)
    }

    private fun bindEmployeeViewHolder(holder: EmployeeViewHolder, item: EmployeeSearchResult) {
        val view = holder.view

        view.bindEmployee(item, fragmentManager, false)
    }

    private fun bindCourseViewHolder(holder: CourseViewHolder, item: CoursesSearchResult) {
        val view = holder.view
        // Only the first conducted term is used. When termsConducted is empty, the term passed to
        // CourseClickListener falls back to an empty string.
        val referencedTerm = item.model.termsConducted.firstOrNull()
        val term = referencedTerm?.id ?: ""

        // The name passes through cleanText, while the id is shown unchanged.
        view.textViewCourseName.text = cleanText(item.model.name)
        view.textViewCourseId.text = item.model.id

        view.setOnClickListener(CourseClickListener(item, term, fragmentManager))

        GuideNavigator.setSelectableBackground(view, view.context, true)
    }

    /**
     * Companion state is shared by every SearchAdapter instance, so the cached Picasso lives on
     * after any single adapter.
     */
    private companion object {
        private var unitPicasso: Picasso? = null

        /**
         * Builds Picasso on first use from the application context rather than the row's context.
         * Every later call returns the cached instance.
         */
        private fun picassoFor(context: Context): Picasso {
            return unitPicasso ?: Picasso.Builder(context.applicationContext).build().also { unitPicasso = it }
        }
    }

    /**
     * Shows the unit name and address, hides the address when it is blank, and loads the thumbnail
     * only when its URL is not blank.
     */
    private fun bindUnitViewHolder(holder: UnitViewHolder, item: UnitSearchResult) {
        val view = holder.view
        val imageUrl = item.model.getThumbnailUrl()

        view.textViewUnitName.text = cleanText(item.model.name)
        view.textViewUnitAddress.text = item.model.postalAddress.orEmpty()
        // A null postalAddress becomes empty text, and a null or blank address, such as "  ",
        // hides the line with GONE so it takes no space.
        view.textViewUnitAddress.visibility = if (item.model.postalAddress.isNullOrBlank()) View.GONE else View.VISIBLE

        // The image is hidden and any pending load into this view is cancelled first, so a
        // recycled row neither shows nor later receives the previous unit's thumbnail. INVISIBLE
        // keeps the image's space in the layout. If no Picasso has been built yet, there can be no
        // pending request.
        view.circleImageViewUnit.visibility = View.INVISIBLE
        unitPicasso?.cancelRequest(view.circleImageViewUnit)

        // With a null or blank URL no load starts and the image stays invisible.
        if (imageUrl.orEmpty().isNotBlank()) {
            // One Picasso instance is shared by all unit rows.
            picassoFor(view.context).load(imageUrl.orEmpty()).into(view.circleImageViewUnit, null)

            view.circleImageViewUnit.visibility = View.VISIBLE
        }

        view.setOnClickListener(MultiActionClickListener(item, fragmentManager, 7))

        GuideNavigator.setSelectableBackground(view, view.context, true)
    }

    /**
     * Each view type number from getItemViewType gets a view built in code, and unknown numbers
     * throw. Type 0 uses NoElementsView, which bindEmptyViewHolder fills with emptyText.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder = when (viewType) {
            0 -> {
                val view = NoElementsView(parent.context)

                EmptyViewHolder(view)
            }
            1 -> {
                val view = CategoryItemView(parent.context)

                HeaderViewHolder(view)
            }
            2 -> {
                val view = LecturerCardView(parent.context)

                StudentViewHolder(view)
            }
            3 -> {
                val view = EmployeeCardView(parent.context)

                EmployeeViewHolder(view)
            }
            4 -> {
                val view = CourseItemView(parent.context)

                CourseViewHolder(view)
            }
            5 -> {
                val view = UnitItemView(parent.context)

                UnitViewHolder(view)
            }
            else -> throw Exception("Invalid create item type")
        }

        // Views built in code have no layout params, so every row is given the parent's full width
        // and a height that wraps its content.
        viewHolder.itemView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return viewHolder
    }

    /**
     * Each holder exposes its view with its exact type, so the bind methods reach view fields
     * without casting.
     */
    class EmptyViewHolder(val view: NoElementsView) : RecyclerView.ViewHolder(view)

    class HeaderViewHolder(val view: CategoryItemView) : RecyclerView.ViewHolder(view)

    class StudentViewHolder(val view: LecturerCardView) : RecyclerView.ViewHolder(view)

    class EmployeeViewHolder(val view: EmployeeCardView) : RecyclerView.ViewHolder(view)

    class CourseViewHolder(val view: CourseItemView) : RecyclerView.ViewHolder(view)

    class UnitViewHolder(val view: UnitItemView) : RecyclerView.ViewHolder(view)

}

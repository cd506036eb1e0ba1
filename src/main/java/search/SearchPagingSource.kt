package search

import androidx.paging.PagingSource
import androidx.paging.PagingSource.LoadParams
import androidx.paging.PagingSource.LoadResult
import androidx.paging.PagingState
import app.model.CourseModel
import app.model.academic.UserModel
import app.model.organization.UnitModel
import app.prefs.LocaleSettings
import pl.edu.velvaro.mobilny.usosapi.searchCourses
import pl.edu.velvaro.mobilny.usosapi.searchUnits
import pl.edu.velvaro.mobilny.usosapi.searchUsers as searchUsersApi

class SearchPagingSource(
    private val query: String,
    private val among: SearchType,
    private val terms: List<String> = emptyList()
) : PagingSource<SearchKey, SearchResult<*>>() {
    override fun getRefreshKey(state: PagingState<SearchKey, SearchResult<*>>): SearchKey? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // The anchor page starts at its previous key, or at item 0 when only a next key exists;
            // with neither (the single ALL page) refresh starts from scratch.
            anchorPage?.prevKey?.page ?: anchorPage?.nextKey?.let { 0 }
        }?.let { page ->
            SearchKey(page)
        }
    }

    override suspend fun load(params: LoadParams<SearchKey>): LoadResult<SearchKey, SearchResult<*>> =
        try {
            // A null key is the initial load, which starts at item 0.
            val key = (params.key as? SearchKey)?.page ?: 0
            // A prepend key is where the earlier page ends, so that page is read backwards from it.
            val pageSize = if (params is LoadParams.Prepend) minOf(params.loadSize, key) else params.loadSize
            val currentPage = if (params is LoadParams.Prepend) key - pageSize else key
            val results: LoadResult<SearchKey, SearchResult<*>> = when (among) {
                SearchType.STUDENTS, SearchType.EMPLOYEES, SearchType.ALL_USERS,
                SearchType.COURSES, SearchType.UNITS -> {
                    val (searchResults, hasNextPage) = searchByCategory(among, currentPage, pageSize)
                    // an empty category gets a single placeholder item on its first page
                    val finalResults = if (currentPage == 0 && searchResults.isEmpty())
                        listOf(LoadingSearchResult) else searchResults

                    // The page at offset 0 has no previous key; the next key exists only while the
                    // API reports more results.
                    LoadResult.Page(finalResults,
                        if (currentPage > 0) SearchKey(currentPage) else null,
                        if (hasNextPage) SearchKey(currentPage + pageSize) else null
                    )
                }

                SearchType.SEARCH_ALL -> {
                    val allResults = mutableListOf<SearchResult<*>>()
                    // fetch the first two results of every category, each preceded by its header
                    for (testGroup in listOf(SearchType.STUDENTS, SearchType.EMPLOYEES,
                            SearchType.COURSES, SearchType.UNITS)) {

                        // Each category is asked for 2 items from offset 0, so each section holds at
                        // most two items and has no next page.
                        val (searchResults, _) = searchByCategory(testGroup, 0, 2)
                        // an empty category gets a single placeholder item
                        val finalResults = if (searchResults.isEmpty())
                            listOf(LoadingSearchResult) else searchResults

                        allResults.addAll(
                            listOf(HeaderSearchResult(testGroup)) + finalResults
                        )
                    }

                    // The combined overview is one page with no neighbours, so paging stops after
                    // it.
                    LoadResult.Page(allResults, null, null)
                }
            }
            results
        } catch (e: Exception) {
            LoadResult.Error(e)
        }

    private suspend fun searchByCategory(category: SearchType, page: Int, pageSize: Int):
            Pair<List<SearchResult<*>>, Boolean> = if (query.isBlank()) Pair(listOf(), false) else when (category) {
        SearchType.STUDENTS, SearchType.EMPLOYEES, SearchType.ALL_USERS ->
            searchUsers(category, pageSize, page)

        SearchType.COURSES -> {
            val courses = searchCourses(lang = LocaleSettings.languageCode, name = query,
                    num = pageSize.toString(), start = page.toString())

            val foundCourses = courses.items?.map {
                CoursesSearchResult(CourseModel.builder.build(it, null, null, null, null, null, null))
            } ?: listOf()

            Pair(foundCourses, courses.nextPage)
        }

        SearchType.UNITS -> {
            val units = searchUnits(lang = LocaleSettings.languageCode, query = query,
                    num = pageSize.toString(), start = page.toString(),
                    additionalFields = listOf("logo_urls[50x50]"))

            val foundUnits = units.items?.map {
                UnitSearchResult(UnitModel.create(it, listOf()))
            } ?: listOf()

            Pair(foundUnits, units.nextPage)
        }

        // Only single-category groups reach this function; load handles ALL by looping over the
        // others.
        SearchType.SEARCH_ALL ->
            throw IllegalStateException("Should not branch into this case")
    }

    private suspend fun searchUsers(category: SearchType, size: Int, page: Int):
            Pair<List<SearchResult<*>>, Boolean> {
        // Several user types are joined with "|" in one parameter.
        val categoryStrings = when (category) {
            SearchType.STUDENTS -> "current_students"
            SearchType.EMPLOYEES -> "current_staff|current_teachers"
            SearchType.ALL_USERS -> "current_students|current_staff|current_teachers"
            else -> throw IllegalStateException("Should not branch into this case")
        }

        val usersSearchResults = searchUsersApi(lang = LocaleSettings.languageCode,
                query = query, num = size, start = page,
                among = categoryStrings, fields = userFields)

        // unwrap nullable items from UserSearchResult's if such are present
        val users = usersSearchResults.items?.mapNotNull { item ->
            item.user?.let { UserModel.factory.create(it) }
        } ?: listOf()

        // Users whose studentStatus is 2 appear as students; every other user appears as an
        // employee.
        val searchResults = users.map { user ->
            if (user.studentStatus == 2) {
                StudentSearchResult(user)
            } else {
                EmployeeSearchResult(user)
            }
        }

        return Pair(searchResults, usersSearchResults.nextPage)
    }

    companion object {
        /**
         * Fields requested for every user search, including a 50x50 photo.
         */
        val userFields = listOf("id", "first_name", "last_name", "email", "has_email", "titles",
                "sex", "employment_positions", "photo_urls[50x50]")
    }
}

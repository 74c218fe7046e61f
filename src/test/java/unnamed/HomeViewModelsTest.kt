/*
 * Loads each home section of HomeViewModel and checks sizes, order and flags against the server
 * data. It checks that a failing section reports to the one errors LiveData shared by all
 * sections. It also pages through MovieViewModel and SearchMoviesViewModel.
 */
package unnamed

import com.dalrivik.standin.StandInApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class HomeViewModelsTest : StandInTest() {

    @Test
    fun homeLoadsItsFiveSections() {
        val vm = resolve<HomeViewModel>()
        // Asking for 3 banners yields exactly 3.
        assertEquals(3, next(vm.banners) { vm.loadBanners(3) }.size)
        val categories = next(vm.categories) { vm.loadCategories() }.dataCategories!!
        // Each category is mapped to whether it has movies; only the last of the six has none.
        assertEquals(listOf(true, true, true, true, true, false), categories.map { !it.movies.isNullOrEmpty() })
        val top = next(vm.topMovies) { vm.loadTopMovies(1, 5) }.movies!!
        // Sorting by viewCount, highest first, must leave the list unchanged, so it arrives
        // already in that order.
        assertEquals(top.sortedByDescending { it.viewCount }, top)
        val singles = next(vm.latestSingles) { vm.loadLatestSingles(1, 20) }
        assertEquals(16, singles.movies!!.size)
        val series = next(vm.latestSeries) { vm.loadLatestSeries(1, 20) }
        // Latest series come newest id first: 20, 19, 18, 17.
        assertEquals(listOf(20, 19, 18, 17), series.movies!!.map { it.id })
    }

    @Test
    fun everyHomeSectionReportsToTheSharedErrors() {
        StandInApiServer.stop()
        val vm = resolve<HomeViewModel>()
        assertEquals(9999, next(vm.errors) { vm.loadBanners(3) }.errorCode)
        // Keeps the first error object so the next failure can be told apart from it.
        val first = vm.errors.value
        next(vm.errors) { vm.loadLatestSeries(1, 20) }
        // A second section failing while the server is down puts a new error object into the same
        // LiveData.
        assertTrue(first !== vm.errors.value)
    }

    @Test
    fun moviesTabPagesAndMarksTheAdSlotOnTheFirstPage() {
        val vm = resolve<MovieViewModel>()
        val first = next(vm.movieData) { vm.fetchMovies(1, 6) }
        // Page 1 of size 6 out of 3 pages holds 6 items; with 4 on the last page that makes 6 + 6
        // + 4 = 16 in all.
        assertEquals(listOf(1, 3, 6), listOf(first.data!!.currentPage, first.data!!.totalPages, first.data!!.list!!.size))
        // between is set to 3 on the first page only; later pages leave it null.
        assertEquals(3, first.between)
        val last = next(vm.movieData) { vm.fetchMovies(3, 6) }
        assertEquals(4, last.data!!.list!!.size)
        assertNull(last.between)
    }

    @Test
    fun searchPagesSeriesAndFindsTitles() {
        val vm = resolve<SearchMoviesViewModel>()
        val series = next(vm.searchResults) { vm.searchSeries(2, 3) }
        // Page 2 with page size 3 is the last of 2 pages and holds 1 series, so there are 3 + 1 =
        // 4 series in all.
        assertEquals(listOf(2, 2, 1), listOf(series.meta!!.currentPage, series.meta!!.totalPage, series.movies!!.size))
        // The lowercase query matches the capitalised titles, so matching ignores case; sorting
        // the titles removes any dependence on result order.
        assertEquals(listOf("Harbor Lights", "Iron Harbor"), next(vm.searchResults) { vm.searchMovies("harbor", 1, 20) }.movies!!.mapNotNull { it.title }.sorted())
        assertEquals(0, next(vm.searchResults) { vm.searchMovies("zzz", 1, 20) }.movies!!.size)
    }
}

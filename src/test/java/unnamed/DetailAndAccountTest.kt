/*
 * Exercises MovieDetailViewModel, MovieViewModel and AccountViewModel against the server data. It
 * covers movie detail, adding and removing a favourite together with its messaging topic, seasons,
 * episodes and suggestions. It also covers error reports, announcements, the error for an unknown
 * id and login. The last test binds MovieSeasonAdapter rows directly to check the placeholder
 * image.
 */
package unnamed

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.FrameLayout
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.MovieSeason
import com.dalrivik.base.api.models.responses.Parent
import com.google.firebase.messaging.FirebaseMessaging
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

class DetailAndAccountTest : StandInTest() {

    @Test
    fun favouriteAddedAndRemovedWithTheirTopics() {
        val vm = resolve<MovieDetailViewModel>()
        val detail = next(vm.getMovieDetail()) { vm.loadMovieDetail(6) }
        assertEquals("Quiet Orbit", detail.title)
        // Servers are compared as a set of languages, so their order and any repeats do not
        // matter.
        assertEquals(setOf("en", "es"), detail.servers!!.map { it.language }.toSet())
        // Waits until the server has seen a request carrying the app version header before the
        // favourite state is read.
        waitUntil { server.lastAppVersion() != null }
        // A movie that has not been saved starts out as not favourite.
        assertFalse(vm.getFavoriteState().value!!)
        vm.addFavorite()
        waitUntil { vm.getFavoriteState().value == true }
        // Adding a favourite also subscribes to a topic made of "movie-" and the id, here movie-6.
        assertTrue(FirebaseMessaging.getInstance().topics.contains("movie-6"))
        val favorites = resolve<MovieViewModel>()
        // The favourites are loaded through a separately resolved MovieViewModel, so the saved
        // favourite must be readable outside vm.
        assertEquals(listOf(6), next(favorites.favoritesLiveData) { favorites.loadFavorites() }.map { it.id })
        // A fresh MovieDetailViewModel loading the same id also reaches true, so the state comes
        // from the saved favourites and not from vm's own fields.
        val again = resolve<MovieDetailViewModel>()
        next(again.getMovieDetail()) { again.loadMovieDetail(6) }
        waitUntil { again.getFavoriteState().value == true }
        vm.removeFavorite()
        waitUntil { vm.getFavoriteState().value == false }
        // Removing drops both the topic subscription and the saved entry, leaving an empty
        // favourites list.
        assertFalse(FirebaseMessaging.getInstance().topics.contains("movie-6"))
        assertEquals(emptyList<Favorite>(), next(favorites.favoritesLiveData) { favorites.loadFavorites() })
    }

    @Test
    fun seasonSuggestionsReportAndAnnouncements() {
        val vm = resolve<MovieDetailViewModel>()
        val series = next(vm.getMovieDetail()) { vm.loadMovieDetail(17) }
        // The season id comes from the series' first season, and the first episode of that season
        // is loaded next.
        val season = next(vm.getSeason()) { vm.loadSeason(series.season!![0].id!!) }
        assertEquals(2, season.moviesSeason!!.size)
        val episode = next(vm.getEpisodeDetail()) { vm.loadEpisodeDetail(season.moviesSeason!![0].id!!) }
        // The episode's parent id leads back to series 17.
        assertEquals(17, episode.parent!!.id)
        val suggestions = next(vm.getSuggestions()) { vm.loadSuggestions(6, 1, 20) }
        // Suggestions for movie 6 share the id of 6's first category and leave out movie 6 itself.
        assertEquals(detailCategory(vm, 6), suggestions.category!!.id)
        assertFalse(suggestions.movies!!.any { it.id == 6 })
        vm.reportError(3)
        waitUntil { server.reports().isNotEmpty() }
        // The report map holds server_id as the number 3.0, not the integer 3.
        assertEquals(3.0, server.reports()[0]["server_id"])
        assertEquals("Welcome to Dalrivik Movies.", next(vm.getAnnounces()) { vm.loadPublicAnnounces() }.value)
    }

    /**
     * Loads the movie's detail again and returns the id of its first category; this replaces vm's
     * current detail value.
     */
    private fun detailCategory(vm: MovieDetailViewModel, id: Int) =
        next(vm.getMovieDetail()) { vm.loadMovieDetail(id) }.categories!![0].id

    @Test
    fun anUnknownIdGivesAnHttpError() {
        val vm = resolve<MovieDetailViewModel>()
        // Id 999 is missing from the data and yields error code 9998, while a stopped server gave
        // 9999.
        assertEquals(9998, next(vm.getErrors()) { vm.loadMovieDetail(999) }.errorCode)
        // The failed load leaves the detail LiveData with no value.
        assertNull(vm.getMovieDetail().value)
    }

    @Test
    fun loginIsCheckedAgainstTheAccounts() {
        val vm = resolve<AccountViewModel>()
        // The same user name succeeds with the right password and fails with a wrong one.
        assertEquals(true, next(vm.loginResponse) { vm.login("demo", "demo123") }.success)
        assertEquals(false, next(vm.loginResponse) { vm.login("demo", "wrong") }.success)
        assertTrue(next(vm.linkGetAccountResponse) { vm.fetchLinkGetAccount() }.value!!.endsWith("/get-account"))
    }

    @Test
    fun aRecycledSeasonRowWithNoThumbnailShowsThePlaceholder() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = MovieSeasonAdapter(context)
        // The FrameLayout only serves as the parent for inflating the row; view type 0 is used.
        val holder = adapter.onCreateViewHolder(FrameLayout(context), 0) as MovieSeasonAdapter.MovieSeasonViewHolder
        // The row is parsed from JSON holding only a title, so every other field keeps its
        // default.
        adapter.movieSeasons = mutableListOf(Moshi.Builder().build().adapter(MovieSeason::class.java).fromJson("""{"title":"S1E1"}""")!!)
        // The row is bound twice: once with no parents and once with one parent, id 17, whose last
        // three fields are null.
        for (parents in listOf(mutableListOf(), mutableListOf(Parent(17, 17, "Harbor Lights", null, null, null)))) {
            adapter.parents = parents
            // A red ColorDrawable is set first, as a recycled row would still hold from an earlier
            // bind, so the check shows that binding replaces it.
            holder.poster.setImageDrawable(ColorDrawable(Color.RED))
            adapter.onBindViewHolder(holder, 0)
            // createdFromResId is the resource id Robolectric records for a drawable, so the
            // poster must now be the placeholder resource.
            assertEquals(R.drawable.placeholder, shadowOf(holder.poster.drawable).createdFromResId)
        }
    }
}

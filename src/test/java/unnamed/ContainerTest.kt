/*
 * Runs against the StandInApiServer started by StandInTest and the container it sets up. View
 * models come from resolve, and their LiveData is read through next and waitUntil. The tests check
 * that each view model can be built and that requests carry the app version header. They also
 * check that a login config loaded by splash affects main, that a stopped server gives error 9999,
 * and that the player becomes ready.
 */
package unnamed

import com.dalrivik.base.api.models.responses.MenuItem
import com.dalrivik.standin.StandInApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ContainerTest : StandInTest() {

    @Test
    fun containerResolvesEveryViewModel() {
        // Each resolve throws if the container cannot build that type, so the test passes only
        // when all nine resolve.
        resolve<MainViewModel>(); resolve<SplashViewModel>(); resolve<MovieViewModel>(); resolve<HomeViewModel>()
        resolve<MovieDetailViewModel>(); resolve<AccountViewModel>(); resolve<SearchMoviesViewModel>()
        resolve<MenuItemViewModel>(); resolve<PlayerViewModel>()
    }

    @Test
    fun everyRequestCarriesTheAppVersionHeader() {
        val vm = resolve<MenuItemViewModel>()
        // next calls fetchMenuItem and waits for a value different from the one before; data is
        // expected to be set on success.
        val items = next(vm.getMenuItem()) { vm.fetchMenuItem() }.data!!
        // lastAppVersion is read back from the server, so the header value the app sent is checked
        // end to end.
        assertEquals("1.0.3", server.lastAppVersion())
        assertEquals(listOf(MenuItem.MENU_TYPE_URL, MenuItem.MENU_TYPE_SHARE, MenuItem.MENU_TYPE_IFRAME, MenuItem.MENU_TYPE_URL), items.map { it.type })
        // Of the four items, only the fourth, the second URL item, is expected to be hidden.
        assertEquals(listOf(true, true, true, false), items.map { it.visible })
    }

    @Test
    fun splashSavesTheLoginConfigThatMainReads() {
        val main = resolve<MainViewModel>()
        val splash = resolve<SplashViewModel>()
        val config = next(splash.loginConfigLiveData) { splash.load() }
        assertEquals("1", config.value)
        assertFalse(main.canSkipLogin())
        // Overwriting login_config with "0" in main's preferences is enough to turn canSkipLogin
        // to true.
        main.preferences.sharedPreferences.edit().putString("login_config", "0").apply()
        assertTrue(main.canSkipLogin())
    }

    @Test
    fun splashReportsAnErrorWhenTheServerIsDown() {
        // The server is stopped before the view model is resolved, so load has nothing to connect
        // to.
        StandInApiServer.stop()
        val splash = resolve<SplashViewModel>()
        assertEquals(9999, next(splash.errorLiveData) { splash.load() }.errorCode)
    }

    @Test
    fun playerIsReadyOnceAdSettingsCame() {
        val player = resolve<PlayerViewModel>()
        player.start()
        // waitUntil fails the test if isReady does not turn true within five seconds.
        waitUntil { player.isReady() }
    }
}

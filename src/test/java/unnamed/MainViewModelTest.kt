/*
 * Checks how MainViewModel loads ad settings, time control and force update from the server. It
 * checks the force-update rule and versionCompare. It also checks how a saved login, the login
 * config and the rate-app flag decide canSkipLogin and isUserEligible.
 */
package unnamed

import com.dalrivik.base.api.models.responses.ForceUpdateResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainViewModelTest : StandInTest() {

    @Test
    fun loadsAdSettingsTimeControlAndForceUpdate() {
        val vm = resolve<MainViewModel>()
        val ads = next(vm.adSettingLiveData) { vm.loadAdSetting() }
        assertEquals("admob", ads.adType)
        // An empty observer is attached before value is read so the LiveData is active; the
        // settings give 12 ad units.
        assertEquals(12, vm.adUnitsLiveData().also { it.observeForever { } }.value!!.size)
        vm.loadTimeControl()
        // The server's time control of 300 ends up as 300 × 1000 = 300_000 ms.
        waitUntil { vm.timeControlMillis == 300_000L && server.lastAppVersion() != null }
        val update = next(vm.forceUpdateLiveData) { vm.checkForceUpdate() }
        // The server's force-update answer does not require an update for this app version.
        assertFalse(vm.isUpdateRequired(update))
    }

    @Test
    fun aTimeControlThatIsNoNumberKeepsTheInterval() {
        // Restarts the server with the time control's "300" replaced by text that is no number.
        restartServerWith("\"time_control\":\"300\"", "\"time_control\":\"soon\"")
        val vm = resolve<MainViewModel>()
        vm.timeControlMillis = 1234L
        val adsBefore = vm.adSettingLiveData.value
        vm.loadTimeControl()
        vm.loadAdSetting() // answered after the time control: once it is here, the time control was handled
        waitUntil { vm.adSettingLiveData.value !== adsBefore }
        // The unparsable value leaves the preset 1234 ms as it was.
        assertEquals(1234L, vm.timeControlMillis)
    }

    @Test
    fun forceUpdateRuleComparesVersions() {
        val vm = resolve<MainViewModel>()
        // Builds a response from the given latest version, force flag and URL, with the message
        // fixed to "m"; the app's own version is 1.0.3.
        fun rule(latest: String?, force: Boolean?, url: String? = "u") = vm.isUpdateRequired(ForceUpdateResponse(latest, force, url, "m"))
        // 1.0.10 counts as newer than 1.0.3 because parts compare as numbers, 10 > 3, where a text
        // comparison would put "1" before "3".
        assertTrue(rule("1.0.10", true))
        assertTrue(rule("2.0", true))
        // The same version or an older one needs no update even when force is set.
        assertFalse(rule("1.0.3", true))
        assertFalse(rule("1.0.2", true))
        // No update is required when force is false, when the URL is blank, or when latest is
        // null.
        assertFalse(rule("1.1.0", false))
        assertFalse(rule("1.1.0", true, url = " "))
        assertFalse(rule(null, true))
        assertTrue("1.0.10".versionCompare("1.0.9") > 0)
        // Missing trailing parts count as zero, so 1.0 equals 1.0.0.
        assertEquals(0, "1.0".versionCompare("1.0.0"))
    }

    @Test
    fun canSkipLoginWithASavedLoginOrAConfigThatHidesIt() {
        val vm = resolve<MainViewModel>()
        assertFalse(vm.canSkipLogin())
        vm.setLoginStatus(true)
        assertTrue(vm.canSkipLogin())
        vm.setLoginStatus(false)
        // With login status back to false, login_config "0" alone lets login be skipped.
        vm.preferences.sharedPreferences.edit().putString("login_config", "0").apply()
        assertTrue(vm.canSkipLogin())
        assertTrue(vm.isUserEligible())
        vm.setRateAppShown(true)
        // Once the rate-app prompt is marked shown, the user is no longer eligible.
        assertFalse(vm.isUserEligible())
    }
}

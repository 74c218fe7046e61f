package unnamed

import android.content.SharedPreferences
import android.preference.PreferenceManager
import org.koin.android.ext.koin.androidContext
import org.koin.core.scope.Scope

/** The app's settings. */
class PreferencesManager(val sharedPreferences: SharedPreferences) {
    /** True until the rate prompt has been shown. */
    fun isEligible(): Boolean = !sharedPreferences.getBoolean("is_showed_rate_app", false)
}

fun provideSharedPreferences(scope: Scope): SharedPreferences =
    PreferenceManager.getDefaultSharedPreferences(scope.androidContext())

/** Compares dotted versions part by part as numbers: negative when this is older than other. */
fun String.versionCompare(other: String): Int {
    // Missing parts and parts that are not numbers count as 0: "1.2" equals "1.2.0", and "1.10" is
    // newer than "1.9".
    val mine = split('.').map { it.trim().toIntOrNull() ?: 0 }
    val theirs = other.split('.').map { it.trim().toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(mine.size, theirs.size)) {
        val diff = mine.getOrElse(i) { 0 } - theirs.getOrElse(i) { 0 }
        // The raw difference of the first unequal part is returned, not just -1 or 1.
        if (diff != 0) return diff
    }
    return 0
}

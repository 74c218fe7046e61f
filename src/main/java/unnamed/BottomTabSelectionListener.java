/*
 * Switches MainActivity's visible fragment when a bottom-navigation tab is picked, passing each
 * fragment class's companion-exposed name to showFragment. Tab positions outside the five listed
 * cases do nothing.
 */
package unnamed;

import com.dalrivik.base.ui.BottomNavigation;
import com.dalrivik.mainapp.activity.MainActivity;
import com.dalrivik.mainapp.fragments.favorite.FavoriteFragment;
import com.dalrivik.mainapp.fragments.home.HomeFragment;
import com.dalrivik.mainapp.fragments.movie.MovieFragment;
import com.dalrivik.mainapp.fragments.series.SeriesFragment;
import com.dalrivik.mainapp.fragments.setting.SettingFragment;

public final class BottomTabSelectionListener implements BottomNavigation.OnTabSelectedListener {

    /**
     * The activity whose showFragment is called; it is held for the listener's lifetime.
     */
    public final MainActivity activity;

    public BottomTabSelectionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(BottomNavigation.TabPosition tabIndex) {
        // Every tab uses the same call shape: the fragment tag and null. Only the tag differs.
        switch (tabIndex) {
            case HOME_TAB:
                activity.showFragment(HomeFragment.Companion.getTag(), null);
                break;
            case MOVIES_TAB:
                // The name getter differs between fragments (getTag, getTAG, getClassName), so
                // each case must use whatever its fragment's companion exposes.
                activity.showFragment(MovieFragment.Companion.getTAG(), null);
                break;
            case SERIES_TAB:
                activity.showFragment(SeriesFragment.Companion.getClassName(), null);
                break;
            case FAVORITE_TAB:
                activity.showFragment(FavoriteFragment.Companion.getTAG(), null);
                break;
            case SETTING_TAB:
                activity.showFragment(SettingFragment.Companion.getTAG(), null);
                break;
            default:
                break;
        }
    }
}

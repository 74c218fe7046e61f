/*
 * Observes season data for a detail fragment and pushes the new season list into that fragment's
 * season adapter.
 */
package unnamed;

import androidx.lifecycle.Observer;

import com.dalrivik.base.api.models.responses.MovieSeason;
import com.dalrivik.base.api.models.responses.SeasonResponse;
import com.dalrivik.mainapp.fragments.detail.DetailFragment;

import java.util.List;

public final class DetailSeasonObserver<T> implements Observer<T> {
    public final DetailFragment fragment;

    public DetailSeasonObserver(DetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(T t) {
        // Values are cast to SeasonResponse, so any other type fails here with a
        // ClassCastException.
        List<MovieSeason> data = ((SeasonResponse) t).getMoviesSeason();
        if (data != null) {
            // A null season list or a missing adapter skips the update, leaving the previous list
            // shown; otherwise the whole list is refreshed.
            MovieSeasonAdapter adapter = fragment.getSeasonListAdapter();
            if (adapter != null) {
                adapter.setMovieSeasons(data);
                adapter.notifyDataSetChanged();
            }
        }
    }
}

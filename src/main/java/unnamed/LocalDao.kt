package unnamed

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalrivik.base.datahandling.Result
import io.reactivex.Observable

/** The favourites table. */
@Dao
interface LocalDao {
    /**
     * Adding an id that already exists overwrites that row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun addFavorite(favorite: Favorite): Long

    @Delete
    fun removeFavorite(favorite: Favorite): Int

    @Query("SELECT * FROM Favorite WHERE id = :id")
    fun getFavoriteById(id: Int): Favorite?

    @Query("SELECT * FROM Favorite ORDER BY update_at DESC")
    fun getFavorites(): List<Favorite>
}

/**
 * Rx streams over the favourites table: each call runs on io and delivers a Result on the main
 * thread; an id with no favourite gives a Result with neither data nor error.
 */
class FavoriteRepository(private val dao: LocalDao, private val schedulers: SchedulerProvider) {

    /**
     * An error thrown by the DAO becomes a Result carrying it, instead of ending the stream with
     * an error.
     */
    private fun <T> stream(call: () -> T?): Observable<Result<T>> =
        Observable.fromCallable<Result<T>> { Result(call(), null) }
            .onErrorReturn { Result(null, it) }
            .subscribeOn(schedulers.ioScheduler())
            .observeOn(schedulers.mainThreadScheduler())

    /**
     * A row id of zero or more counts as added.
     */
    fun addFavorite(favorite: Favorite) = stream { dao.addFavorite(favorite) >= 0 }

    /**
     * True only when a row was deleted, so an unknown favourite gives false.
     */
    fun removeFavorite(favorite: Favorite) = stream { dao.removeFavorite(favorite) > 0 }

    fun getFavoriteById(id: Int) = stream { dao.getFavoriteById(id) }

    fun getFavorites() = stream { dao.getFavorites() }
}

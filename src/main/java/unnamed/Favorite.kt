/*
 * Room entity for a favorite item, keyed by id, with its last update time stored as a Long in
 * update_at.
 */
package unnamed

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Favorite(
    @PrimaryKey  val id :Int,
    @ColumnInfo(name = "title") var title :String?,
    @ColumnInfo(name = "thumbnail")  val thumbnail :String?,
    @ColumnInfo(name = "release_year") val releaseYear :Int?,
    @ColumnInfo(name = "update_at") val updateAt :Long
)

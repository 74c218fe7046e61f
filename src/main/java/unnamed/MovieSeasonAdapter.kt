/*
 * Shows poster-and-title rows from one of two lists: when parents has any items it supplies every
 * row, and only when it is empty does movieSeasons. getItemCount and onBindViewHolder make that
 * same choice, so every bound position indexes the list that was counted. Each bound poster gets a
 * new ItemClickListener holding a kind flag, this adapter and the row's item. Both lists are
 * public and mutable, and the adapter never calls a notify method, so replacing their contents
 * does not refresh the rows by itself.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.MovieSeason
import com.dalrivik.base.api.models.responses.Parent

class MovieSeasonAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnItemClickListener

    /** Told of a tapped poster, whose tag is the episode's id. */
    interface Listener : OnItemClickListener {
        fun onClick(btn: View)
    }

    /**
     * Typed as the bare marker interface, so a Listener or any other implementer fits; it stays
     * null until a caller assigns it.
     */
    var listener: OnItemClickListener? = null

    var movieSeasons: MutableList<MovieSeason> = mutableListOf()
    /**
     * Takes precedence over movieSeasons: with 2 parents and 5 seasons, only 2 parent rows appear.
     */
    var parents: MutableList<Parent> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever returns a MovieSeasonViewHolder.
        holder as MovieSeasonViewHolder

        if (parents.size > 0){
            // A position past the list's end returns early, leaving the row with whatever poster,
            // title and click listener it last had.
            if (position < parents.size) {
                val parent = parents[position]
                // A null thumbnail is loaded too: Glide then clears a recycled row's previous
                // poster and shows the placeholder.
                Glide.with(context)
                    .load(parent.thumbnail)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder))
                    .error(ContextCompat.getDrawable(context, R.drawable.placeholder))
                    .into(holder.poster)
                holder.title.text = parent.title ?: ""

                // The 0 goes with a Parent here and the 1 with a MovieSeason below, so the first
                // argument tells which list the item came from.
                holder.poster.setOnClickListener(
                    ItemClickListener(
                        0,
                        this,
                        parent
                    )
                )
            } else {
                return
            }
        } else{
            if (position < movieSeasons.size) {
                val movieSeason = movieSeasons[position]
                // Same as above: a null thumbnail replaces any earlier poster with the placeholder.
                Glide.with(context)
                    .load(movieSeason.thumbnail)
                    .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder))
                    .error(ContextCompat.getDrawable(context, R.drawable.placeholder))
                    .into(holder.poster)
                holder.title.text = movieSeason.title ?: ""

                holder.poster.setOnClickListener(
                    ItemClickListener(
                        1,
                        this,
                        movieSeason
                    )
                )
            } else {
                return
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Passing the parent with attachToRoot false applies its layout params, while RecyclerView
        // attaches the row itself.
        val itemView: View = LayoutInflater.from(context).inflate(R.layout.item_season, parent, false)
        return MovieSeasonViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        // Mirrors the branch in onBindViewHolder, so the counted list and the bound list are
        // always the same one.
        return if (parents.size > 0) parents.size else movieSeasons.size
    }

    class MovieSeasonViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: ImageView = itemView.findViewById(R.id.image_movie_season)
        val title: TextView = itemView.findViewById(R.id.tv_movie_season)
    }
}

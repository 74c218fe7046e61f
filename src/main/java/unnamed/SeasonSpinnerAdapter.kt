/*
 * Spinner adapter over seasons: the closed spinner and its drop-down rows use different layouts,
 * and both show the season name, or an empty string when it is null.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.Season

class SeasonSpinnerAdapter(private val context: Context) : BaseAdapter() {

    /**
     * Replacing this list does not refresh the spinner by itself, since the adapter calls no
     * notify method.
     */
    var seasons: MutableList<Season> = ArrayList()

    override fun getCount(): Int {
        return seasons.size
    }

    override fun getItem(position: Int): Any {
        return seasons[position]
    }

    override fun getItemId(position: Int): Long {
        // Ids are positions, so an id names a different season once the list is reordered.
        return position.toLong()
    }

    /**
     * Inflates a new row on every call; convertView is not used.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewItem = LayoutInflater.from(context).inflate(
            R.layout.item_spinner_season,
            parent,
            false
        )
        val textView = viewItem.findViewById<TextView>(R.id.tv_season_name)
        textView.text = seasons[position].seasonName ?: ""

        return viewItem
    }

    /**
     * Drop-down rows come from their own layout but are looked up by the same text view id.
     */
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val viewItem = LayoutInflater.from(context).inflate(
            R.layout.item_spinner_season_drop,
            parent,
            false
        )
        val textView = viewItem.findViewById<TextView>(R.id.tv_season_name)
        textView.text = seasons[position].seasonName ?: ""

        return viewItem
    }


}

/*
 * Lists menu items as tappable labels. Each bound row gets a new SettingClickListener holding this
 * adapter, its position and its MenuItem. The item count is the list size, and a null label shows
 * as empty text.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.MenuItem

class SettingsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnSettingClickListener

    /**
     * Null until set; typed by a marker interface that declares no methods.
     */
    var listener: OnSettingClickListener? = null

    /**
     * Changing this list does not redraw the rows, because no notify method is called here.
     */
    var items: MutableList<MenuItem> = mutableListOf()

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as SettingViewHolder

        // A position beyond the list returns early, so the row keeps its previous label and click
        // listener.
        if (position < items.size) {
            val item = items[position]
            holder.label.text = item.label ?: ""

            // The position is captured at bind time, so it can be stale if items shift without a
            // rebind.
            holder.root.setOnClickListener(SettingClickListener(this, position, item))
        } else {
            return
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView: View =
            LayoutInflater.from(context).inflate(R.layout.item_setting, parent, false)
        return SettingViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class SettingViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Kept so the whole row, not just the label, receives the click listener.
         */
        val root = view

        val label: TextView = root.findViewById(R.id.option_setting)
    }
}

/*
 * Shows a list of servers, each row with a watch button labelled with the server name and a report
 * button. Clicks go to an optional ServerListener. Callers fill servers directly, and each row
 * captures its server and position when it is bound.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalrivik.R
import com.dalrivik.base.api.models.responses.Server

class ServerAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Assigning or changing this list does not notify the adapter, so the caller has to trigger a
     * refresh.
     */
    var servers = mutableListOf<Server>()

    var listener: ServerListener? = null

    interface ServerListener {
        fun onServerClick(server: Server, position: Int)

        fun onServerReport(server: Server)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_choose_server, parent, false)
        return ServerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return servers.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates a ServerViewHolder.
        val serverViewHolder = holder as ServerViewHolder
        try {
            val server = servers[position]
            serverViewHolder.watchButton.text = server.name ?: ""
            serverViewHolder.watchButton.setOnClickListener {
                // The position passed is the one captured at bind time. When no listener is set,
                // clicks do nothing.
                listener?.onServerClick(server, position)
            }
            serverViewHolder.reportButton.setOnClickListener {
                listener?.onServerReport(server)
            }
        } catch (e: IndexOutOfBoundsException) {
            // A position past the end of the list is only logged, and the row keeps its previous
            // bindings.
            e.printStackTrace()
        }
    }

    class ServerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            // Only checks that the layout has its root view
            @Suppress("UNUSED_VARIABLE")
            val root: RelativeLayout = itemView.findViewById(R.id.root)
        }

        val watchButton: TextView = itemView.findViewById(R.id.btn_watch)

        val reportButton: ImageView = itemView.findViewById(R.id.btn_report)
    }
}

package com.dratavo.signnownew.screen_history

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratavo.signnownew.network.response.HistoryEvent
import com.dratavo.signnownew.utils.DateUtils
import com.dratavo.signnownew.utils.helpers.capWordsDividedByUnderscore

/**
 * The history list: a header row (email and client app) before each run of events of one sender,
 * then one row per event with its name and time.
 */
class HistoryAdapter(
    private val events: List<HistoryEventBase>
) : RecyclerView.Adapter<HistoryAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(events[position])

    override fun getItemCount(): Int = events.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val text1 = itemView.findViewById<TextView>(android.R.id.text1)
        private val text2 = itemView.findViewById<TextView>(android.R.id.text2)

        fun bind(event: HistoryEventBase) {
            if (event is HistoryEvent) {
                text1.text = event.event.capWordsDividedByUnderscore()
                // created is in seconds; a value that is not a number is shown as it is.
                text2.text = event.created.toLongOrNull()?.let { DateUtils.formatDateTimeAt(it) } ?: event.created
            } else {
                text1.text = event.email
                text2.text = event.clientAppName
            }
        }
    }
}

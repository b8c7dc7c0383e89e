/*
 * Lists country names in a RecyclerView, filtered by a typed prefix. setCountries stores the full
 * list, and the filter from getFilter keeps names that start with the query, ignoring case. When
 * results arrive, the filter stores the query and the matches, then rebinds every row. An empty
 * query shows no rows, and a query with no match shows one not-found row that does nothing when
 * clicked. Rows pass their text, the query and a bold span to MarkupUtils.highlight, and a click
 * sends the displayed name and its position to the listener.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class CountryListAdapter(context: Context, private val listener: CountryListener) :
    RecyclerView.Adapter<CountryViewHolder>(), Filterable {
    /**
     * Replaced only by setCountries, which does not refilter, so the visible rows change only
     * after the filter runs again.
     */
    private var allCountries = listOf<String>()
    private var displayedItems = listOf<String>()
    /**
     * Stays null until publishResults first runs.
     */
    private var searchQuery: String? = null

    // In case we couldn't found a match
    private val notFoundText: String = context.getString(R.string.country_option_not_found)
    /**
     * The single-row result that the filter publishes when the query matches no country.
     */
    private val notFoundList = listOf(notFoundText)

    /**
     * The check compares text, so any row whose text equals the not-found string is ignored. The
     * listener gets the name read from displayedItems at that position.
     */
    fun onItemClick(countryName: String, position: Int, itemView: View) {
        if (notFoundText != countryName) {
            listener.onItemSelected(displayedItems[position], position)
        }
    }

    /**
     * Returns the index of a country from the original list
     */
    fun indexOfCountry(countryName: String): Int {
        // Scans the full list, not the filtered one, and returns the first case-insensitive match
        // or -1. For example, "france" finds "France".
        val iterator = this.allCountries.iterator()
        var index = 0
        while (iterator.hasNext()) {
            val element = iterator.next()
            if (element.equals(countryName, true)) {
                return index
            }
            index++
        }
        return -1
    }

    override fun onBindViewHolder(holder: CountryViewHolder, position: Int) {
        val dataItem = displayedItems[position]

        val searchQuery = this.searchQuery;
        // Local copy so the null check smart-casts
        if (searchQuery == null || searchQuery.isBlank() || notFoundText == dataItem) {
            holder.label.text = dataItem
            // The colour is set only on wide screens; elsewhere the row keeps whatever colour it
            // already has.
            if (LocaleManager.isWideScreen()) {
                holder.label.setTextColor(
                    ContextCompat.getColor(
                        holder.itemView.context,
                        R.color.country_option_text
                    )
                )
            }
        } else {
            holder.label.text = MarkupUtils.highlight(dataItem, searchQuery, StyleSpan(Typeface.BOLD))
        }
        // Keeping the captured position works because displayedItems only changes in
        // publishResults, which rebinds every row.
        holder.itemView.setOnClickListener { onItemClick(dataItem, position, it) }
        // A lone row (such as the not-found entry) uses its own height.
        holder.itemView.layoutParams =
            if (itemCount == 1) {
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    holder.itemView.resources.getDimension(R.dimen.country_option_single_height).toInt()
                )
            } else {
                LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    holder.itemView.resources.getDimension(R.dimen.country_option_height).toInt()
                )
            }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CountryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.country_option_item, parent, false)
        return CountryViewHolder(view)
    }

    fun setCountries(list: List<String>) {
        allCountries = list
    }

    /**
     * Android runs performFiltering on a worker thread and publishResults on the main thread, so
     * displayedItems is replaced only on the main thread.
     */
    private val filter: Filter = object : Filter() {
        override fun performFiltering(charSequence: CharSequence): FilterResults {
            val searchQuery = charSequence.toString()
            // Example: "" gives no rows, "ge" gives the names starting with "Ge" in list order,
            // and "zzq" gives notFoundList.
            val items = if (searchQuery.length == 0) {
                emptyList()
            } else {
                val isoCountries = searchCountries(searchQuery)
                isoCountries.ifEmpty {
                    notFoundList
                }
            }
            val filterResults = FilterResults()
            filterResults.values = items
            return filterResults
        }

        override fun publishResults(charSequence: CharSequence, filterResults: FilterResults) {
            this@CountryListAdapter.searchQuery = charSequence.toString()
            // Any result that is not a List clears the rows.
            displayedItems = if (filterResults.values is List<*>) {
                filterResults.values as List<String>
            } else {
                emptyList()
            }
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return displayedItems.size
    }

    override fun getFilter(): Filter {
        return filter
    }

    private fun searchCountries(query: String): List<String> {
        val countries = allCountries
        val resultList : MutableList<String> = mutableListOf()
        val length = countries.size
        var i = 0
        while (i < length) {
            val country = countries[i]
            // Matching is by prefix only, so "ma" finds "Mali" but not "Guatemala".
            if (country.startsWith(query, true)) {
                resultList.add(country)
            }
            ++i
        }
        return resultList
    }
}

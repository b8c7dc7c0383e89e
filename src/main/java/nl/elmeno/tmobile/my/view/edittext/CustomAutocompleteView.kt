/*
 * Builds a search field with a dropdown list of string options that is filtered as the user types.
 * A text watcher drives the state: blank text hides the list, divider and clear button and shows
 * the search icon, while other text shows them and hides the icon, and every change is passed to
 * the adapter's filter. The adapter calls back into onItemSelected, which writes the chosen text
 * into the field and then notifies the registered AutocompleteListener. The measured height is
 * capped at 208dp.
 */
package nl.elmeno.tmobile.my.view.edittext

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.util.AttributeSet
import android.util.StateSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import unnamed.AnimatorRes
import unnamed.AttributeIdTable
import unnamed.AutocompleteListener
import androidx.core.content.ContextCompat
import unnamed.CountryListAdapter
import unnamed.Dimension
import unnamed.IdRes
import unnamed.LayoutIds
import unnamed.OptionSelectedListener
import unnamed.SimpleTextWatcher

class CustomAutocompleteView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attr), OptionSelectedListener, View.OnClickListener {

    /**
     * Read from the showDivider attribute with a default of true; when false, this class never
     * changes the divider's visibility.
     */
    private var showDivider: Boolean
    private val divider: View
    private val clearButton: ImageView
    private val searchEditText: EditText
    private val optionList: RecyclerView
    private val searchContainer: LinearLayout
    private val adapter: CountryListAdapter
    private var itemSelectedListener: AutocompleteListener? = null

    init {
        // Inflating with attachToRoot true must come first, because the findViewById lookups below
        // only find children that are already attached.
        LayoutInflater.from(context).inflate(LayoutIds.view_custom_autocomplete, this, true)
        val typedArray = context.theme
            .obtainStyledAttributes(attr, AttributeIdTable.CustomAutocompleteView, defStyleAttr, 0)
        showDivider = typedArray.getBoolean(AttributeIdTable.CustomAutocompleteView_showDivider, true)
        // The typed array is recycled right after its one value is read, so it must not be used
        // again below this point.
        typedArray.recycle()
        orientation = VERTICAL

        divider = findViewById(IdRes.divider)
        clearButton = findViewById(IdRes.clear_button)
        searchEditText = findViewById(IdRes.search_edit_text)
        optionList = findViewById(IdRes.option_list)
        searchContainer = findViewById(IdRes.search_container)

        clearButton.setOnClickListener(this)
        adapter = CountryListAdapter(context, this)
        optionList.layoutManager = LinearLayoutManager(context)
        optionList.adapter = adapter
        // Shows the search icon before any text has been typed, matching the blank branch of the
        // text watcher.
        searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(), null)
        setFocusListener()
    }

    private fun setFocusListener() {
        // Only gaining focus changes the background; losing focus leaves whichever background was
        // last applied.
        searchEditText.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    applyFocusState(FocusState.FOCUSED)
                }
            }
        searchEditText.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                // Blank covers null, empty and whitespace-only text, so typing "  " collapses the
                // list just like deleting everything.
                when (editable.isNullOrBlank()) {
                    true -> {
                        if (showDivider) divider.visibility = View.GONE
                        applyFocusState(FocusState.FOCUSED)
                        optionList.visibility = View.GONE
                        clearButton.visibility = View.GONE
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            getDrawable(),
                            null
                        )
                        // This fires on every change that leaves the field blank, including the
                        // clear done by clearSearch.
                        itemSelectedListener?.onCleared()
                    }
                    else -> {
                        if (showDivider) divider.visibility = View.VISIBLE
                        applyFocusState(FocusState.FOCUSED_WITH_RESULT)
                        optionList.visibility = View.VISIBLE
                        clearButton.visibility = View.VISIBLE
                        searchEditText.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
                // Filtering runs in both branches, so a blank query is also passed to the adapter.
                adapter.filter.filter(editable)
            }
        })
    }

    /**
     * Both states get the same icon, so it looks the same whether or not the field is focused. The
     * wildcard state is added last because StateListDrawable uses the first state that matches.
     */
    private fun getDrawable(): Drawable {
        val colorStateList = StateListDrawable()

        colorStateList.addState(
            intArrayOf(android.R.attr.state_focused),
            ContextCompat.getDrawable(context, AnimatorRes.search_field_icon)
        )
        colorStateList.addState(
            StateSet.WILD_CARD,
            ContextCompat.getDrawable(context, AnimatorRes.search_field_icon)
        )
        return colorStateList
    }

    fun clearSearch() {
        // Read before clearing. Clearing non-empty text reaches onCleared through the text
        // watcher, so it is called here only when the field was already empty.
        val wasEmpty = searchEditText.text.isEmpty()
        searchEditText.text.clear()
        clearButton.visibility = View.GONE
        if (wasEmpty) itemSelectedListener?.onCleared()
    }

    override fun onClick(v: View?) {
        clearSearch()
    }

    override fun onItemSelected(item: Any, position: Int) {
        // Throws ClassCastException if the adapter passes anything other than a String.
        val country = item as String
        // setText fires the watcher, which shows the list and sets FOCUSED_WITH_RESULT. The lines
        // after it then override those effects, so they must stay after this call.
        searchEditText.setText(country)
        searchEditText.setSelection(searchEditText.text.length)
        optionList.visibility = View.GONE
        applyFocusState(FocusState.FOCUSED)
        if (showDivider) divider.visibility = View.GONE
        itemSelectedListener?.onItemSelected(country)
    }

    fun selectOption(option: String) {
        // A result of -1 means the option is not in the list. A known option is handled as if it
        // were tapped, and unknown text is typed in as free text with the list left open.
        adapter.indexOfCountry(option).let { index ->
            when (index != -1) {
                true -> onItemSelected(option, index)
                else -> {
                    searchEditText.setText(option)
                    searchEditText.requestFocus()
                    // Runs after the watcher has already set a background. For blank option text
                    // it therefore replaces FOCUSED with FOCUSED_WITH_RESULT.
                    applyFocusState(FocusState.FOCUSED_WITH_RESULT)
                }
            }
        }
    }

    fun applyFocusState(state: FocusState) {
        // Only FOCUSED gets the focused background; every other state uses the with-result
        // background.
        searchContainer.background = when (state) {
            FocusState.FOCUSED -> ContextCompat.getDrawable(context, AnimatorRes.search_container_focused)
            else -> ContextCompat.getDrawable(context, AnimatorRes.search_container_with_result)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Height is capped at 208dp
        val maxHeight = Dimension.DimensionDp.dpToPx(context, 208)
        // An UNSPECIFIED parent gives AT_MOST 208dp. An EXACTLY 300dp spec becomes AT_MOST 208dp,
        // and EXACTLY 100dp becomes AT_MOST 100dp, so content can end up shorter than the parent
        // asked for.
        val advancedHeightMeasureSpec = MeasureSpec.makeMeasureSpec(
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) maxHeight
            else minOf(MeasureSpec.getSize(heightMeasureSpec), maxHeight),
            MeasureSpec.AT_MOST
        )
        super.onMeasure(widthMeasureSpec, advancedHeightMeasureSpec)
    }

    fun setData(list: List<String>) {
        // Replaces the adapter's options; the current text is not filtered again here.
        adapter.setCountries(list)
    }

    fun setItemSelectedListener(listener: AutocompleteListener) {
        // Only one listener is kept, so setting a new one replaces the old one. Events that happen
        // before any listener is set are dropped.
        itemSelectedListener = listener
    }

    enum class FocusState {
        FOCUSED, FOCUSED_WITH_RESULT
    }
}

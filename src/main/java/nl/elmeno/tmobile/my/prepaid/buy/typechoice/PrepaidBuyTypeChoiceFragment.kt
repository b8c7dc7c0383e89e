/*
 * Shows a choice between three ways to buy prepaid credit, as a header image followed by three
 * link rows in a RecyclerView. Tapping a row navigates to the top, center or bottom choice
 * destination. `onCreateView` connects the toolbar back button, the adapter and a vertical layout
 * manager, then fills the list. `onResume` logs a page view. The adapter listener relies on the
 * order that `buildItems` produces, so the list and the listener must change together.
 */
package nl.elmeno.tmobile.my.prepaid.buy.typechoice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.recyclerview.widget.LinearLayoutManager
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.DutchLocale
import unnamed.BindingItem
import unnamed.BottomChoiceDestination
import unnamed.CenterChoiceDestination
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp
import unnamed.ErrorResult
import unnamed.FragmentPrepaidBuyTypeChoiceBinding
import unnamed.HeaderImageItem
import unnamed.ItemAdapter
import unnamed.LayoutIds
import unnamed.LinkItem
import unnamed.LinkTextStyle
import unnamed.ListItemPosition
import unnamed.LocaleManager
import unnamed.NavigationItem
import unnamed.Strings
import unnamed.TopChoiceDestination
import unnamed.DI

class PrepaidBuyTypeChoiceFragment : BaseMainFragment<FragmentPrepaidBuyTypeChoiceBinding>() {

  /**
   * One page logger is created per fragment instance and reused on every resume.
   */
  private val tracker = DI.injector().createPageLogger(PrepaidBuyTypeChoiceFragment::class.java)

  override val layoutId get() = LayoutIds.fragmentPrepaidBuyTypeChoice

  override fun getTrackingCategory(): NavigationItem = NavigationItem.PREPAID_BUY

  override val screenName get() = "opwaarderen_bundel_type_keuze"

  /**
   * The listener reads `navigator` only when a row is tapped, not when the adapter is created.
   */
  private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
    // Position 0 is the header, positions 1 to 3 are the three options
    listener = { _, _, which ->
      when (which) {
        // A tap on the header (position 0) matches no branch and does nothing.
        1 -> navigator.navigate(TopChoiceDestination, false)
        2 -> navigator.navigate(CenterChoiceDestination, false)
        3 -> navigator.navigate(BottomChoiceDestination, false)
      }
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The super call comes first, and `binding` is only used after it returns.
    val view = super.onCreateView(inflater, container, savedInstanceState)
    binding.toolbar.setOnBackClickListener(backClickListener)
    binding.recyclerView.adapter = adapter
    binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    // The items are rebuilt from scratch each time the view is created, for example after
    // returning from the back stack.
    submitItems()
    return view
  }

  override fun onResume() {
    super.onResume()
    // A page view is logged on every resume, including on return from one of the choice
    // destinations.
    tracker.trackPageView()
  }

  /**
   * The header comes first and the options follow it, which gives positions 1, 2 and 3 to Top,
   * Center and Bottom. Reordering this list changes where each row navigates.
   */
  private fun buildItems(): List<BindingItem<*, *>> {
    return mutableListOf<BindingItem<*, *>>().also { items ->
      items.addAll(buildHeaderItems())
      buildOptionItems().let { optionItems ->
        items.addAll(optionItems)
      }
    }
  }

  /**
   * The image is sized 180dp with 20dp rounded corners, and the second modifier is 26dp. The last
   * argument is true only when the language setting equals DutchLocale.
   */
  private fun buildHeaderItems() = listOf(
      HeaderImageItem(
          Strings.prepaidBuyTypeChoiceHeader,
          Modifier.size(180f.dp).clip(
              RoundedCornerShape(20f.dp)),
          Modifier.size(26f.dp),
          LocaleManager.getLanguageSetting() == DutchLocale
      )
  )

  /**
   * Each row's ListItemPosition (Top, Center, Bottom) matches the destination its list position
   * triggers in the adapter listener.
   */
  private fun buildOptionItems() = mutableListOf<BindingItem<*, *>>(
      LinkItem(Strings.prepaidBuyTypeChoiceTopTitle, listPosition = ListItemPosition.Top,
          contentSubtitle = ErrorResult(Strings.prepaidBuyTypeChoiceTopSubtitle),
          titleStyle = LinkTextStyle.PrimaryWithGreenIcon,
          subTitleStyle = LinkTextStyle.Secondary),
      LinkItem(Strings.prepaidBuyTypeChoiceCenterTitle, listPosition = ListItemPosition.Center,
          contentSubtitle = ErrorResult(Strings.prepaidBuyTypeChoiceCenterSubtitle),
          titleStyle = LinkTextStyle.PrimaryWithGreenIcon,
          subTitleStyle = LinkTextStyle.Secondary),
      LinkItem(Strings.prepaidBuyTypeChoiceBottomTitle, listPosition = ListItemPosition.Bottom,
          contentSubtitle = ErrorResult(Strings.prepaidBuyTypeChoiceBottomSubtitle),
          titleStyle = LinkTextStyle.PrimaryWithGreenIcon,
          subTitleStyle = LinkTextStyle.Secondary)
  )

  private fun submitItems() {
    adapter.setItems(buildItems())
  }
}

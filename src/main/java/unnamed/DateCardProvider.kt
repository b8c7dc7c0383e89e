/*
 * Builds panel items for a shared card list: a top-position panel titled with the formatted date,
 * and a single-position placeholder panel holding an empty item.
 */
package unnamed

import java.util.Date

class DateCardProvider : SharedHolder {
	private val factory = DateFormatter.LongDateFormatter
	override fun buildDateCard(date: Date): BindingItem<*, *> {
			return PanelViewModel(
				TitleWithButtonViewModel(
					StringResource(SharedStrings.dateTitle),
					DateFormatUtil.format(date)
				),
				PanelViewModel.ListPosition.Top,
				false,
				colors = PanelColorScheme.theme().copy(panel = Colors.panel),
				cornerRadius = 24,
				padding = 16
			)
	}

	override fun buildDefaultCard(): BindingItem<*, *> {
		return PanelViewModel(
			EmptyItem,
			PanelViewModel.ListPosition.Only,
			false,
			Margins(20, 20, 24, 24),
			SegmentDetailsViewModel.spacing(),
			24,
			PanelDecoration.NONE,
			false
		)
	}

	/**
	 * Returns the same long-date formatter instance on every call.
	 */
	override fun getFactory() = factory
}

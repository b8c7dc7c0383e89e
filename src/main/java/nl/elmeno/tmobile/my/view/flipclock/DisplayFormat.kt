/*
 * Each constant maps remaining milliseconds to values for the clock's digit groups and decides
 * which groups and labels show. The clock's constructor runs setupLabels once, and updateValues
 * runs on each tick and on direct updateDisplay calls. The base setupLabels enables or disables
 * the labels, and each override calls it first before hiding groups and setting texts. fromIndex
 * picks a constant by its declaration order, so reordering the constants changes which format an
 * XML value selects.
 */
package nl.elmeno.tmobile.my.view.flipclock

import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeUtils
import org.joda.time.Months
import unnamed.ViewDigitalClockBinding
import unnamed.StringIds
import unnamed.hideFirstGroup
import unnamed.hideSecondGroup
import unnamed.changePrimaryDigits
import unnamed.setLabelsEnabled
import unnamed.changeSecondaryDigits
import unnamed.changeTertiaryDigits

enum class DisplayFormat {
	MonthDay {
		override fun setupLabels(binding: ViewDigitalClockBinding, animate: Boolean) {
			super.setupLabels(binding, animate)
			binding.hideFirstGroup()
			binding.secondGroupLabel.setText(StringIds.months)
			binding.thirdGroupLabel.setText(StringIds.days)
		}

		override fun updateValues(binding: ViewDigitalClockBinding, millis: Long, animate: Boolean) {
			val endDate = DateTime(DateTimeUtils.currentTimeMillis() + millis)

			// Whole calendar months between now and the end, counted by Joda.
			val monthsBetween = Months.monthsBetween(DateTime(), endDate).months

			// Days left after adding those months to now, truncated. Now 10 Jan and end 25 Mar
			// gives 2 months, then 15 days.
			val daysDiff = TimeUnit.MILLISECONDS.toDays(DateTimeUtils.currentTimeMillis() + millis - DateTime().plusMonths(monthsBetween).millis)

			// The month digits drop to half opacity when no whole month remains.
			binding.firstDigitSecondGroup.alpha = if (monthsBetween > 0) 1.0f else 0.5f
			binding.secondDigitSecondGroup.alpha = if (monthsBetween <= 0) 0.5f else 1.0f
			binding.changeSecondaryDigits("$monthsBetween", animate)
			binding.changeTertiaryDigits("$daysDiff", animate)
		}
	},
	Day {
		override fun setupLabels(binding: ViewDigitalClockBinding, animate: Boolean) {
			super.setupLabels(binding, animate)
			binding.hideFirstGroup()
			binding.hideSecondGroup()
			binding.secondGroupLabel.setText(StringIds.days)
		}

		override fun updateValues(binding: ViewDigitalClockBinding, millis: Long, animate: Boolean) {
			// Whole days, truncated: 36 hours shows 1.
			binding.changeSecondaryDigits("${(TimeUnit.MILLISECONDS.toDays(millis))}", animate)
		}
	},
	DayHourMinute {
		override fun setupLabels(binding: ViewDigitalClockBinding, animate: Boolean) {
			super.setupLabels(binding, animate)
			binding.firstGroupLabel.setText(StringIds.days)
			binding.secondGroupLabel.setText(StringIds.hours)
			binding.thirdGroupLabel.setText(StringIds.minutes)
		}

		override fun updateValues(binding: ViewDigitalClockBinding, millis: Long, animate: Boolean) {
			// Each unit takes what the larger units leave: 90,061,000 ms is 1 d 1 h 1 min 1 s and
			// shows 1, 1, 1; the seconds are dropped.
			val days = TimeUnit.MILLISECONDS.toDays(millis)
			val hours = TimeUnit.MILLISECONDS.toHours(millis - TimeUnit.DAYS.toMillis(days))
			val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours))
			binding.changePrimaryDigits("$days", animate)
			binding.changeSecondaryDigits("$hours", animate)
			binding.changeTertiaryDigits("$minutes", animate)
		}
	},
	HourMinute {
		override fun setupLabels(binding: ViewDigitalClockBinding, animate: Boolean) {
			super.setupLabels(binding, animate)
			binding.hideFirstGroup()
			binding.secondGroupLabel.setText(StringIds.hours)
			binding.thirdGroupLabel.setText(StringIds.minutes)
		}

		override fun updateValues(binding: ViewDigitalClockBinding, millis: Long, animate: Boolean) {
			// Hours are not capped at 24: 26 h 30 min shows 26 and 30.
			val hours = TimeUnit.MILLISECONDS.toHours(millis)
			val minutes = TimeUnit.MILLISECONDS.toMinutes(millis - TimeUnit.HOURS.toMillis(hours))
			binding.changeSecondaryDigits("$hours", animate)
			binding.changeTertiaryDigits("$minutes", animate)
		}
	};

	open fun setupLabels(binding: ViewDigitalClockBinding, animate: Boolean) {
		binding.setLabelsEnabled(animate)
	}

	abstract fun updateValues(binding: ViewDigitalClockBinding, millis: Long, animate: Boolean);

	companion object {
		fun fromIndex(index: Int): DisplayFormat {
			// Ordinals are MonthDay 0, Day 1, DayHourMinute 2 and HourMinute 3. An index outside
			// that range throws ArrayIndexOutOfBoundsException.
			return values()[index]
		}
	}
}

package unnamed

import android.view.View
import android.widget.TextView

fun DigitDisplayBinding.getLabels(): List<TextView> {
    return CollectionUtils.asList(arrayOf<TextView>(this.primaryLabel, this.secondaryLabel, this.tertiaryLabel))
}

fun DigitDisplayBinding.setLabelsColor(color: Int) {
    for (textView in getLabels()) {
        TextViewHelper.setTextColor(textView, color)
    }
}

/**
 * Chosen by length. Three digits shows hundreds. One or two digits hides hundreds, and a single
 * digit is padded with "0" tens. Longer strings show only the last three, e.g. "1234" shows 2, 3,
 * 4. An empty string reaches the last branch and throws on a negative index.
 */
fun DigitDisplayBinding.changePrimaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 3) {
        primaryDigitHundreds.visibility = View.VISIBLE
        primaryDigitHundreds.setDigit(digits.get(0).toString(), animate)
        primaryDigitTens.setDigit(digits.get(1).toString(), animate)
        primaryDigitOnes.setDigit(digits.get(2).toString(), animate)
    } else if (digits.length == 2) {
        primaryDigitHundreds.visibility = View.GONE
        primaryDigitTens.setDigit(digits.get(0).toString(), animate)
        primaryDigitOnes.setDigit(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        primaryDigitHundreds.visibility = View.GONE
        primaryDigitTens.setDigit("0", animate)
        primaryDigitOnes.setDigit(digits.get(0).toString(), animate)
    } else {
        primaryDigitHundreds.visibility = View.VISIBLE
        primaryDigitHundreds.setDigit(digits.get(digits.length - 3).toString(), animate)
        primaryDigitTens.setDigit(digits.get(digits.length - 2).toString(), animate)
        primaryDigitOnes.setDigit(digits.get(digits.length - 1).toString(), animate)
    }
}

/**
 * Two digits are shown as given and one is padded with "0". Longer strings keep the last two, e.g.
 * "123" shows 2, 3. An empty string throws.
 */
fun DigitDisplayBinding.changeSecondaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 2) {
        secondaryDigitTens.setDigit(digits.get(0).toString(), animate)
        secondaryDigitOnes.setDigit(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        secondaryDigitTens.setDigit("0", animate)
        secondaryDigitOnes.setDigit(digits.get(0).toString(), animate)
    } else {
        secondaryDigitTens.setDigit(digits.get(digits.length - 2).toString(), animate)
        secondaryDigitOnes.setDigit(digits.get(digits.length - 1).toString(), animate)
    }
}

/**
 * Unlike the other groups, any other length, including empty and longer strings, shows a fixed 5
 * and 9 instead of reading the digits.
 */
fun DigitDisplayBinding.changeTertiaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 2) {
        tertiaryDigitTens.setDigit(digits.get(0).toString(), animate)
        tertiaryDigitOnes.setDigit(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        tertiaryDigitTens.setDigit("0", animate)
        tertiaryDigitOnes.setDigit(digits.get(0).toString(), animate)
    } else {
        tertiaryDigitTens.setDigit("5", animate)
        tertiaryDigitOnes.setDigit("9", animate)
    }
}

fun DigitDisplayBinding.setLabelsEnabled(isEnabled: Boolean) {
    for (textView in getLabels()) {
        ViewUtils.setEnabled(textView, isEnabled)
    }
}

/**
 * The hundreds digit is hidden here too, even when changePrimaryDigits made it visible; a later
 * call with three digits shows it again.
 */
fun DigitDisplayBinding.hideFirstGroup() {
    primaryDigitHundreds.visibility = View.GONE;
    primaryDigitTens.visibility = View.GONE;
    primaryDigitOnes.visibility = View.GONE;
    primarySeparator.visibility = View.GONE;
    primaryLabel.visibility = View.GONE;
}

/**
 * Hides the tertiary views only; the secondary digits and label stay visible.
 */
fun DigitDisplayBinding.hideSecondGroup() {
    tertiaryDigitTens.visibility = View.GONE;
    tertiaryDigitOnes.visibility = View.GONE;
    tertiarySeparator.visibility = View.GONE;
    tertiaryLabel.visibility = View.GONE;
}

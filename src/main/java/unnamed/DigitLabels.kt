/*
 * Extension functions on ViewDigitalClockBinding drive a clock display of three digit groups, each
 * with a label. The primary group has three digit slots and the other two groups have two each.
 * Each change function takes a group's digits as a string and pushes every character through
 * setDigitText with the same animate flag. The hide helpers use GONE, so hidden views take no
 * space in the layout.
 */
package unnamed

import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat

/**
 * The order is first, second, third; setLabelsColor and setLabelsEnabled apply to all three
 * labels.
 */
fun ViewDigitalClockBinding.getLabels(): List<TextView> {
    return listOf<TextView>(this.firstGroupLabel, this.secondGroupLabel, this.thirdGroupLabel)
}

fun ViewDigitalClockBinding.setLabelsColor(color: Int) {
    for (textView in getLabels()) {
        // The int is passed to setTextAppearance, so it is applied to each label as a text
        // appearance style.
        TextViewCompat.setTextAppearance(textView, color)
    }
}

/**
 * Three digits fill every slot, two digits hide the leading slot, and one digit is padded, so "7"
 * shows as 07. Any other length shows its last three characters, so "1234" shows 234.
 */
fun ViewDigitalClockBinding.changePrimaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 3) {
        // Shows the leading slot again, since an earlier shorter value may have set it to GONE.
        firstDigitFirstGroup.visibility = View.VISIBLE
        firstDigitFirstGroup.setDigitText(digits.get(0).toString(), animate)
        secondDigitFirstGroup.setDigitText(digits.get(1).toString(), animate)
        thirdDigitFirstGroup.setDigitText(digits.get(2).toString(), animate)
    } else if (digits.length == 2) {
        firstDigitFirstGroup.visibility = View.GONE
        secondDigitFirstGroup.setDigitText(digits.get(0).toString(), animate)
        thirdDigitFirstGroup.setDigitText(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        firstDigitFirstGroup.visibility = View.GONE
        secondDigitFirstGroup.setDigitText("0", animate)
        thirdDigitFirstGroup.setDigitText(digits.get(0).toString(), animate)
    } else {
        firstDigitFirstGroup.visibility = View.VISIBLE
        firstDigitFirstGroup.setDigitText(digits.get(digits.length - 3).toString(), animate)
        secondDigitFirstGroup.setDigitText(digits.get(digits.length - 2).toString(), animate)
        thirdDigitFirstGroup.setDigitText(digits.get(digits.length - 1).toString(), animate)
    }
}

/**
 * A single digit gets a leading zero, so "5" shows 05; a longer string keeps its last two
 * characters, so "123" shows 23.
 */
fun ViewDigitalClockBinding.changeSecondaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 2) {
        firstDigitSecondGroup.setDigitText(digits.get(0).toString(), animate)
        secondDigitSecondGroup.setDigitText(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        firstDigitSecondGroup.setDigitText("0", animate)
        secondDigitSecondGroup.setDigitText(digits.get(0).toString(), animate)
    } else {
        firstDigitSecondGroup.setDigitText(digits.get(digits.length - 2).toString(), animate)
        secondDigitSecondGroup.setDigitText(digits.get(digits.length - 1).toString(), animate)
    }
}

fun ViewDigitalClockBinding.changeTertiaryDigits(digits: String, animate: Boolean) {
    if (digits.length == 2) {
        firstDigitThirdGroup.setDigitText(digits.get(0).toString(), animate)
        secondDigitThirdGroup.setDigitText(digits.get(1).toString(), animate)
    } else if (digits.length == 1) {
        firstDigitThirdGroup.setDigitText("0", animate)
        secondDigitThirdGroup.setDigitText(digits.get(0).toString(), animate)
    } else {
        // Any length other than one or two shows the fixed digits 5 and 9, so "100" displays as
        // 59.
        firstDigitThirdGroup.setDigitText("5", animate)
        secondDigitThirdGroup.setDigitText("9", animate)
    }
}

fun ViewDigitalClockBinding.setLabelsEnabled(isEnabled: Boolean) {
    for (textView in getLabels()) {
        ViewUtils.setEnabled(textView, isEnabled)
    }
}

fun ViewDigitalClockBinding.hideFirstGroup() {
    firstDigitFirstGroup.visibility = View.GONE;
    secondDigitFirstGroup.visibility = View.GONE;
    thirdDigitFirstGroup.visibility = View.GONE;
    firstSecondSplitter.visibility = View.GONE;
    firstGroupLabel.visibility = View.GONE;
}

/**
 * Hides the third group's digits, the splitter before them and the third label; the second group's
 * digits stay visible.
 */
fun ViewDigitalClockBinding.hideSecondGroup() {
    firstDigitThirdGroup.visibility = View.GONE;
    secondDigitThirdGroup.visibility = View.GONE;
    secondThirdSplitter.visibility = View.GONE;
    thirdGroupLabel.visibility = View.GONE;
}

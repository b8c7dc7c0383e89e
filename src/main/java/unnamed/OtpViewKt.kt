/*
 * Renders a one-time-code entry as a single text field whose decoration is replaced by a row of
 * per-character cells. The caller owns the text: OtpView shows the string it is given and reports
 * edits through the callback, so cells change only after the caller passes the new string back.
 * Each cell reads the shared string by its own index to pick its glyph, decide whether it is
 * focused, and draw one of three looks.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * charSize defaults to twice the font size in dp, so 16.sp gives 32.dp cells; both border colors
 * default to charColor, so focus shows no color change unless focusedBorderColor is set.
 */
@Composable
fun OtpView(
  otpText: String,
  modifier: Modifier = Modifier,
  charColor: Color = Color.Black,
  defaultBorderColor: Color = charColor,
  focusedBorderColor: Color = charColor,
  charBackground: Color = Color.Transparent,
  fontSize: TextUnit = 16.sp,
  charSize: Dp = fontSize.value.dp * 2,
  cornerRadius: Dp = Dimens.cornerRadius,
  charSpacing: Dp = Dimens.charSpacing,
  otpCount: Int = 4,
  charViewType: Int = 1,
  enabled: Boolean = true,
  password: Boolean = false,
  passwordChar: String = "",
  keyboardOptions: KeyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
  onOtpTextChange: (String) -> Unit
) {
  BasicTextField(
    value = otpText,
    onValueChange = {
      // Ignore input longer than the number of cells
      if (it.length <= otpCount) {
        // Reached only for lengths up to otpCount; pasting "123456" into 4 cells is dropped whole
        // rather than truncated, and the field keeps its old text.
        onOtpTextChange.invoke(it)
      }
    },
    modifier = modifier,
    enabled = enabled,
    keyboardOptions = keyboardOptions,
    decorationBox = {
      Row(horizontalArrangement = Arrangement.spacedBy(charSpacing), verticalAlignment = Alignment.CenterVertically) {
        // The inner text field passed to decorationBox is never invoked, so the editable text
        // itself is not drawn and only the cells show the value; all otpCount cells are drawn
        // whatever the text length.
        for (index in 0 until otpCount) {
          CharView(
            index = index,
            otpCount = otpCount,
            otpText = otpText,
            charColor = charColor,
            focusedBorderColor = focusedBorderColor,
            defaultBorderColor = defaultBorderColor,
            fontSize = fontSize,
            charSize = charSize,
            cornerRadius = cornerRadius,
            charViewType = charViewType,
            charBackground = charBackground,
            password = password,
            passwordChar = passwordChar
          )
        }
      }
    }
  )
}

/**
 * Draws one cell; with otpCount 4 and text "12", indices 0 and 1 show digits, index 2 is focused,
 * and indices 2 and 3 are blank.
 */
@Composable
private fun CharView(
  index: Int,
  otpCount: Int,
  otpText: String,
  charColor: Color,
  focusedBorderColor: Color,
  defaultBorderColor: Color,
  fontSize: TextUnit,
  charSize: Dp,
  cornerRadius: Dp,
  charViewType: Int = 1,
  charBackground: Color = Color.Transparent,
  password: Boolean = false,
  passwordChar: String = ""
) {
  // The next cell to fill, or the last cell once all are filled
  val isFocused = index == otpText.length || (index == otpCount - 1 && otpText.length == otpCount)
  // Only type 2 cells use borderColor; type 3 swaps drawables on focus and type 1 shows no focus
  // at all.
  val borderColor = if (isFocused) focusedBorderColor else defaultBorderColor
  // Password mode replaces fontSize with a fixed Dimens size, for filled and empty cells alike.
  val textSize = if (password) Dimens.passwordFontSize else fontSize
  // 1: underlined cell, 2: bordered box, 3: image background
  val cellModifier = when (charViewType) {
    // The border is drawn at the full charSize before padding, while clip and background come
    // after it, so the fill stops boxBottomPadding short of the bottom edge.
    2 -> Modifier.size(charSize)
      .border(Dimens.borderWidth, borderColor, RoundedCornerShape(cornerRadius))
      .padding(bottom = Dimens.boxBottomPadding)
      .clip(RoundedCornerShape(cornerRadius))
      .background(charBackground)
    // Type 3 ignores charSize and charBackground; any other charViewType, including 1, falls
    // through to the width-only cell below.
    3 -> Modifier.wrapContentSize()
      .paint(painterResource(if (isFocused) R.drawable.otp_char_focused else R.drawable.otp_char_unfocused))
      .padding(bottom = if (password) Dimens.passwordCharBottomPadding else Dimens.charBottomPadding)
    else -> Modifier.width(charSize).background(charBackground)
  }
  Column(verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
    // Cells past the text length are empty; with "12", index 1 shows "2" in plain mode or
    // passwordChar in password mode, and index 3 shows nothing.
    val char = if (index >= otpText.length) "" else if (password) passwordChar else otpText[index].toString()
    Text(
      text = char,
      modifier = cellModifier.wrapContentSize(),
      color = charColor,
      fontSize = textSize,
      textAlign = TextAlign.Center,
      style = MaterialTheme.typography.body1
    )
    // Only type 1 adds an underline: a bar in charColor, charSize wide, spaced below the text.
    if (charViewType == 1) {
      Spacer(Modifier.height(Dimens.underlineTopPadding))
      Box(Modifier.background(charColor).height(Dimens.underlineHeight).width(charSize))
    }
  }
}

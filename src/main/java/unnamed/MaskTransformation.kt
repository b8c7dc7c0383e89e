/*
 * Shows input text as one mask character per typed character, a bullet by default.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/** Transform a text into bullet characters. */
class MaskTransformation(
	private val mask: Char = '\u2022',
) : VisualTransformation {

	/**
	 * Output length equals input length, so cursor offsets map one to one without translation.
	 */
	override fun filter(text: AnnotatedString) = TransformedText(
		text = AnnotatedString(mask.toString().repeat(text.text.length)),
		offsetMapping = OffsetMapping.Identity,
	)

	/**
	 * Equality depends only on the mask character, matching hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is MaskTransformation) return false

		return mask == other.mask
	}

	override fun hashCode() = mask.hashCode()
}

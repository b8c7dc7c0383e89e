/*
 * Checks that texts built from resources and plain strings resolve against a context: joined with
 * a separator, round-tripped through a Parcel, and formatted with arguments.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Parcel
import androidx.test.core.app.ApplicationProvider
import nl.elmeno.tmobile.my.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** How the screens' texts resolve: from resources or plain text, joined and formatted. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextResolutionTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun `joined texts skip missing parts and read resources`() {
        // The null part is dropped along with its separator, so the result is the app name, a
        // comma and 2, not two commas.
        val joined = ConcatenatedText(listOf(StringResource(R.string.app_name), CharText(null), CharText("2")), CharText(", "))
        assertEquals(context.getString(R.string.app_name) + ", 2", joined.label(context).toString())
        // Without a context, a resource text has no label and gives null.
        assertNull(StringResource(R.string.app_name).label(null))
    }

    @Test
    fun `a joined text survives a parcel`() {
        val joined = ConcatenatedText(listOf(CharText("a"), CharText("b")), CharText("-"))
        val parcel = Parcel.obtain()
        parcel.writeParcelable(joined, 0)
        // Rewinds to the start, because reading from the end would find nothing written.
        parcel.setDataPosition(0)
        val read = parcel.readParcelable<ConcatenatedText>(ConcatenatedText::class.java.classLoader)!!
        assertEquals("a-b", read.label(context).toString())
    }

    @Test
    fun `a formatted text fills in its arguments, a missing one as empty`() {
        // The null second argument fills in as empty, so the text ends after "and ".
        assertEquals("a and ", FormattedText(CharText("%1\$s and %2\$s"), CharText("a"), CharText(null)).label(context).toString())
    }
}

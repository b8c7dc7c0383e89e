package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The deep-link keywords and the destinations they resolve to. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DestinationParserTest {

    @Test
    fun `keywords resolve to their destinations, unknown ones to the placeholder`() {
        val parser = DestinationParser()
        fun resolve(url: String?, internal: Boolean = false) = parser.resolve(url, internal)

        // The app's own scheme: the host is the keyword; web links: the path, "uni"/"my" leave the last segment.
        assertEquals(NullRoute, resolve("exampleapp://facturen"))
        assertEquals(DailyUsageDetails(DataUnit.DAYS), resolve("https://www.example.test/uni/my/verbruik-en-kosten"))
        // A code comes from the query first, else from the second segment.
        assertEquals(BundleChange(BundleChange.Selection.Preselect("abc", true)), resolve("exampleapp://bundles/abc?preselect=true"))
        assertEquals(BundleChange(BundleChange.Selection.Preselect("xyz", false)), resolve("exampleapp://abonnement-wijzigen/abc?code=xyz"))
        assertEquals(BundleChange(), resolve("exampleapp://wijzigen"))
        assertEquals(FeedbackDestination, resolve("exampleapp://service/feedback"))
        assertEquals(UnresolvedLinkDestination, resolve("exampleapp://service"))
        assertEquals(Browser("https://x.test/a", login = false, loadInApp = true), resolve("exampleapp://apptoweb?link=https://x.test/a"))
        assertEquals(UnresolvedLinkDestination, resolve("exampleapp://apptoweb"))
        // An internal link is one keyword as a whole, slash included.
        assertEquals(ContactEdit("wifi/wachtwoord"), resolve("wifi/wachtwoord", internal = true))
        assertEquals(UnresolvedLinkDestination, resolve("facturen?x=1", internal = true))
        // No host on an external link, no link, or an unknown keyword: the placeholder.
        assertEquals(UnresolvedLinkDestination, resolve("facturen"))
        assertEquals(UnresolvedLinkDestination, resolve(null))
        assertEquals(UnresolvedLinkDestination, resolve("exampleapp://onbekend"))
    }
}

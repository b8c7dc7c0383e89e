package mtm.feature.invoices

import android.content.Intent
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.widget.TextView
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.io.FileInputStream
import mtm.feature.invoices.invoice_summery.InvoiceSummeryFragment
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import unnamed.InvoiceSummeryDestination
import unnamed.PaymentPopFragment
import unnamed.RemoteConfigDefaults
import android.view.View
import android.widget.CalendarView
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import mtm.feature.invoices.ui.InvoiceGraph
import nl.elmeno.tmobile.my.activity.Launcher
import nl.elmeno.tmobile.my.activity.StandInJobs
import nl.elmeno.tmobile.my.activity.LoginActivity
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.app.ApplicationStartTest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.FileUtils
import unnamed.DI
import unnamed.InstallmentHeader
import unnamed.Invoice
import unnamed.LocaleManager
import unnamed.ProgressDialogFragment
import unnamed.InstallmentRow
import unnamed.PaymentAmountItem
import unnamed.ItemAdapter
import unnamed.PanelViewModel
import unnamed.PaymentPlanDestination
import unnamed.PlainText
import unnamed.R
import unnamed.RadioViewModel
import unnamed.SimpleInvoiceItem
import unnamed.StringIds
import unnamed.SuccessState
import unnamed.TextViewModel

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationStartTest.DeviceApplication::class, shadows = [PdfRendererShadow::class, PdfPageShadow::class])
class InvoicesJobsTest : StandInJobs() {
    private val line get() = data.line(data.findCustomer("anna@example.test")!!, "+31612345670")!!

    /** The support library's file provider keeps the folders it shares for the whole process; each test has its own app folders. */
    @Before
    fun forgetSharedFolders() {
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
    }

    private fun screen(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.contentFragment)

    private fun items(main: MainActivity): List<Any> =
        (screen(main)?.view?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter as? ItemAdapter<*>)?.items ?: emptyList()

    /** Opens the invoices tab from the bottom bar, as a person does, and waits for the invoice rows. */
    private fun openInvoices(main: MainActivity) {
        // The first screen (the usage) has read its data before the tab is tapped.
        Launcher.waitFor(main, 10) { items(main).size > 1 }
        Launcher.tap(main, app.getString(R.string.navigation_item_invoices))
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoicesFragment && items(main).any { it is SimpleInvoiceItem } })
    }

    /** Taps the row of the screen's list whose item (inside its panel, if any) matches. */
    private fun clickRow(main: MainActivity, match: (Any?) -> Boolean) {
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        val position = items(main).indexOfFirst { match((it as? PanelViewModel<*, *>)?.src ?: it) }
        assertTrue(position >= 0)
        list.scrollToPosition(position)
        Launcher.waitFor(main, 2) { list.findViewHolderForAdapterPosition(position) != null }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        Launcher.waitFor(main, 1) { false }
    }

    private fun click(main: MainActivity, id: Int) {
        screen(main)!!.requireView().findViewById<View>(id).performClick()
    }

    /** The choice of how to pay the open amount (the overdue pop-up's option), answered with [choice]. */
    private fun choosePaymentPlan(main: MainActivity, choice: PaymentType) {
        main.navigator.navigate(PaymentPlanDestination(PlainText("25,00")))
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentPlanChoiceFragment && items(main).isNotEmpty() })
        clickRow(main) { it is RadioViewModel && it.onSelected == PaymentPlanAction.PaymentSelectionChange(choice) }
        click(main, R.id.continue_button)
    }

    @Test
    fun invoiceListShowsTheOpenAmountAndTheInvoices() {
        val main = Launcher.signedInMain()
        openInvoices(main)
        // The top bar shows the screen's title.
        val bar = screen(main)!!.requireView().findViewById<View>(R.id.app_bar)
        assertTrue(Launcher.views(bar).any { it is TextView && it.isShown && it.text.toString() == app.getString(R.string.invoices_title) })
        // The account's name stands under it, with room to be read.
        val name = LocaleManager.model.session!!.displayName
        assertTrue(name.isNotEmpty() && Launcher.views(bar).any { it is TextView && it.isShown && it.width > 0 && it.text.toString() == name })
        // The open balance of the line, then its three invoices.
        assertEquals(2500, items(main).mapNotNull { ((it as? PanelViewModel<*, *>)?.src as? PaymentAmountItem)?.amount }.single())
        val invoices = items(main).filterIsInstance<SimpleInvoiceItem>().map { it.invoice.title.toString() + " " + it.invoice.amount }
        assertEquals(listOf("05 November 2026 € 25,00", "05 October 2026 € 25,00", "05 September 2026 € 26,62"), invoices.map { it.replace('\u00a0', ' ') })
    }

    @Test
    fun invoiceGraphDrawsThePointOfEachInvoiceThatATouchFinds() {
        val newest = Invoice("2", Invoice.Type.INVOICE, Date(), null, 2500, 2066, 434)
        val oldest = Invoice("1", Invoice.Type.INVOICE, Date(0), null, 1500, 1240, 260)
        val graph = InvoiceGraph(app, Robolectric.buildAttributeSet().build())
        graph.setInvoices(listOf(newest, oldest), false)
        graph.draw(Canvas(Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888)))
        // The first column, left of which the amounts are written, holds the oldest invoice.
        val x = graph.resources.getDimension(R.dimen.invoice_graph_point_radius).toInt() * 7
        assertEquals(oldest, (0 until 400).firstNotNullOfOrNull { graph.findBarAt(x, it) }?.invoice)
    }

    @Test
    fun invoiceShowsItsPdfPagesAndSavesThem() {
        val main = Launcher.signedInMain()
        openInvoices(main)
        clickRow(main) { it is SimpleInvoiceItem }
        // The stand-in's one-page PDF of the newest invoice shows as that page (under the e-bill's tabs), not as a notice.
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoicePdfFragment && items(main).size > 1 })
        assertEquals(listOf("SegmentedViewControl", "ImageItem"), items(main).map { it.javaClass.simpleName })
        // The toolbar's share icon saves the PDF in the document the person picks.
        val share = screen(main)!!.requireView().findViewById<View>(R.id.share_file_button)
        assertEquals(View.VISIBLE, share.visibility)
        share.performClick()
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        // The document picked: a stream of the picker's provider (a file here).
        val saved = File(app.cacheDir, "saved.pdf")
        val document = Uri.parse("content://documents/saved.pdf")
        shadowOf(app.contentResolver).registerOutputStream(document, saved.outputStream())
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(document))
        val pdf = File(FileUtils.filePath(app, "invoice.pdf", false))
        assertTrue(Launcher.waitFor(main) { saved.length() == pdf.length() })
        assertEquals(pdf.readText(), saved.readText())
    }

    @Test
    fun invoicesTabOpensAfterTheSessionHasEnded() {
        val main = Launcher.signedInMain()
        // The session ends (as when it expires) while the main screen stays; the tab then opens empty.
        LocaleManager.model.session = null
        Launcher.tap(main, app.getString(R.string.navigation_item_invoices))
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoicesFragment && screen(main)!!.isResumed })
    }

    @Test
    fun invoicesDownloadButtonOffersToSaveThePdf() {
        val main = Launcher.signedInMain()
        openInvoices(main)
        clickRow(main) { it is SimpleInvoiceItem }
        val download = app.getString(R.string.download_pdf)
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoicePdfFragment && Launcher.composed(main, download) != null })
        compose.onNodeWithText(download).performClick()
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, shadowOf(main).nextStartedActivityForResult?.intent?.action)
    }

    @Test
    fun eBillInvoiceRowShowsItsSpecificationOnThePdfScreensSecondTab() {
        // The line's payment settings send its invoices by e-bill: the newest invoice's row opens both its documents.
        data.lineDocument(line, "InvoicePaymentSettings")!!.put("EBill", true)
        val main = Launcher.signedInMain()
        openInvoices(main)
        clickRow(main) { it is SimpleInvoiceItem }
        val tab = app.getString(StringIds.secondSegmentTitle)
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoicePdfFragment && Launcher.composed(main, tab) != null })
        Launcher.tap(main, tab)
        // The specification is downloaded and shows as its page; the loading sign has gone.
        val specification = File(FileUtils.filePath(app, "invoice_specification.pdf", false))
        assertTrue(Launcher.waitFor(main) {
            specification.length() > 0 && items(main).any { it.javaClass.simpleName == "ImageItem" } &&
                main.supportFragmentManager.findFragmentByTag(ProgressDialogFragment.TAG) == null
        })
    }

    @Test
    fun invoiceSummaryShowsTheInvoicesNumberDateAndAmount() {
        val main = Launcher.signedInMain()
        main.navigator.navigate(InvoiceSummeryDestination("F-2026-11"))
        assertTrue(Launcher.waitFor(main) { screen(main) is InvoiceSummeryFragment && items(main).size == 4 })
        assertTrue(Launcher.waitFor(main) { Launcher.composed(main, "F-2026-11") != null })
        assertTrue(Launcher.composed(main, "05 November 2026") != null && Launcher.composed(main, "25,00") != null)
    }

    /** The overdue pop-up (switched on in the remote config) over the dashboard: Anna's invoice of 25,00 is 12
     * days overdue; the stand-in says whether she may [defer] and pay by [plan]. Taps its option. */
    private fun overduePopUpOption(defer: Boolean, plan: Boolean): MainActivity {
        data.lineDocument(line, "PaymentArrangement")!!.put("IsEligibleForDeferral", defer)
        data.lineDocument(line, "OpenBalance")!!.put("IsEligibleForPaymentPlan", plan)
        val switch = FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("show_invoice_payment_popup" to true))
        assertTrue(Launcher.waitFor { switch.isComplete })
        // It shows when the main screen first resumes.
        val main = mainAfterPin().get()
        assertTrue(Launcher.waitFor(main) { popUps(main).any { it.view != null } })
        val sheet = popUps(main).single().requireView()
        assertTrue("25,00" in sheet.findViewById<TextView>(R.id.label_text).text.toString().replace('\u00a0', ' '))
        sheet.findViewById<View>(R.id.payment_option_button).performClick()
        return main
    }

    /**
     * The app's later start: the account that the sign-in stored with its lines is unlocked with its PIN, and the
     * main screen that the launcher then starts opens.
     */
    private fun mainAfterPin(): ActivityController<MainActivity> {
        Launcher.signIn(pin = "12345")
        val accounts = DI.injector().createConfigProvider()
        assertTrue(Launcher.waitFor { Launcher.await(accounts.findByUsername("anna@example.test")).get()?.selectedLine != null })
        LocaleManager.model.session = null
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertTrue(Launcher.waitFor(login) { Launcher.composed(login, null) != null })
        Launcher.type(login, "12345")
        return Robolectric.buildActivity(MainActivity::class.java, Launcher.nextScreen(login)!!).setup()
    }

    /** Signed in, taps the payment plan's total row on the invoices screen. */
    private fun tapPaymentPlanTotal(): MainActivity {
        val main = Launcher.signedInMain()
        openInvoices(main)
        val total = app.getString(StringIds.installmentTotalTitle)
        val list = screen(main)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        list.scrollToPosition(items(main).indexOfFirst { it is InstallmentRow && it.isTotalRow })
        assertTrue(Launcher.waitFor(main) { Launcher.composed(main, total) != null })
        Launcher.tap(main, total)
        return main
    }

    private fun popUps(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<PaymentPopFragment>()

    /** Recreated while the overdue pop-up shows (as on a rotation), the main screen brings the pop-up back, once, with its amount. */
    @Test
    fun overduePopUpComesBackOnceWhenTheMainScreenIsRecreated() {
        val switch = FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("show_invoice_payment_popup" to true))
        assertTrue(Launcher.waitFor { switch.isComplete })
        val screen = mainAfterPin()
        assertTrue(Launcher.waitFor(screen.get()) { popUps(screen.get()).any { it.view != null } })
        val main = screen.recreate().get()
        assertTrue(Launcher.waitFor(main) { popUps(main).any { it.view != null } })
        Launcher.waitFor(main, 2) { false }
        assertTrue("25,00" in popUps(main).single().requireView().findViewById<TextView>(R.id.label_text).text.toString().replace('\u00a0', ' '))
    }

    @Test
    fun overduePopUpSettlesThroughThePaymentChoice() {
        val main = overduePopUpOption(defer = true, plan = true)
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentPlanChoiceFragment })
    }

    @Test
    fun overduePopUpOffersTheInstallments() {
        val main = overduePopUpOption(defer = false, plan = true)
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentTermFragment })
    }

    @Test
    fun overduePopUpOffersThePostponement() {
        val main = overduePopUpOption(defer = true, plan = false)
        assertTrue(Launcher.waitFor(main) { screen(main) is PostponePaymentFragment })
    }

    @Test
    fun paymentPlanTotalIsPaidOnThePaymentPage() {
        data.lineDocument(line, "PaymentPlan")!!.put("Installments", JSONArray()
            .put(JSONObject().put("DueDate", "/Date(1795042800000+0100)/").put("Amount", "12.5").put("RemainingAmount", 12.5))
            .put(JSONObject().put("DueDate", "/Date(1797721200000+0100)/").put("Amount", "12.5").put("RemainingAmount", 12.5)))
        val main = tapPaymentPlanTotal()
        val page = Launcher.nextScreen(main)
        assertEquals(Intent.ACTION_VIEW, page?.action)
        assertEquals(System.getProperty("capi_host") + "pay/P-1", page?.data.toString())
        assertEquals("MTM_BILL_PAYMENT", data.lineDocument(line, "PaymentStatus/P-1")?.optString("Scenario"))
    }

    @Test
    fun paymentPlanTotalThatCannotBePaidSaysSo() {
        data.lineDocument(line, "PaymentPlan")!!.put("Installments", JSONArray()
            .put(JSONObject().put("DueDate", "/Date(1795042800000+0100)/").put("Amount", "12.5").put("RemainingAmount", 12.5)))
        // The stand-in offers the line no payment to create.
        line.getJSONObject("documents").remove("PaymentCreate")
        val main = tapPaymentPlanTotal()
        Launcher.assertShows(main, app.getString(R.string.payment_error_message))
    }

    @Test
    fun paymentChoiceKeepsTheLatestOutstandingAmount() {
        val model = InvoiceAmountViewModel("25,00")
        model.inputs.onNext(PaymentPlanAction.OutstandingAmountChange("30,00"))
        model.inputs.onNext(PaymentPlanAction.PaymentSelectionChange(PaymentType.Installments))
        val amount = ((model.viewState.value as SuccessState).data.list.first() as PanelViewModel<*, *>).src as TextViewModel
        assertEquals("30,00", amount.value?.label(app).toString())
    }

    @Test
    fun paymentArrangementRequestsTheChosenInstallments() {
        val main = Launcher.signedInMain()
        choosePaymentPlan(main, PaymentType.Installments)
        // The stand-in offers 2 or 3 installments; 3 is chosen.
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentTermFragment && items(main).isNotEmpty() })
        clickRow(main) { it is RadioViewModel && (it.onSelected as? PaymentTermsState.PaymentSelection)?.select == "3" }
        click(main, R.id.button)
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentTermConfirmationFragment && items(main).isNotEmpty() })
        click(main, R.id.button)
        // The plan asked for is the line's plan, and the invoice list then shows its three installments.
        assertTrue(Launcher.waitFor(main) { data.lineDocument(line, "PaymentPlan")!!.has("Installments") })
        assertEquals(3, data.lineDocument(line, "PaymentPlan")!!.getJSONArray("Installments").length())
        openInvoices(main)
        assertTrue(Launcher.waitFor(main) { items(main).any { it is InstallmentHeader } })
        assertEquals(3, items(main).count { it is InstallmentRow && !it.isTotalRow })
    }

    @Test
    fun postponementMovesThePaymentToTheChosenDate() {
        val main = Launcher.signedInMain()
        choosePaymentPlan(main, PaymentType.PostPayments)
        assertTrue(Launcher.waitFor(main) { screen(main) is PostponePaymentFragment })
        val calendar = screen(main)!!.requireView().findViewById<CalendarView>(R.id.calendar_view)
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 5) }
        dateChangeListener(calendar).onSelectedDayChange(calendar, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        click(main, R.id.action_button)
        assertTrue(Launcher.waitFor(main) { screen(main) is PaymentPostponeConfirmationFragment })
        click(main, R.id.confirm_button)
        // The chosen day is what the stand-in keeps as the payment's new date.
        assertTrue(Launcher.waitFor(main) { data.lineDocument(line, "PaymentDeferral")!!.has("Date") })
        assertEquals(SimpleDateFormat("dd-MM-yyyy").format(day.time), data.lineDocument(line, "PaymentDeferral")!!.optString("Date"))
    }

    /** The listener the screen gave the calendar (the framework keeps it in the calendar's delegate). */
    private fun dateChangeListener(calendar: CalendarView): CalendarView.OnDateChangeListener {
        val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendar)
        var type: Class<*>? = delegate.javaClass
        while (type != null) {
            type.declaredFields.firstOrNull { it.name == "mOnDateChangeListener" }?.let {
                it.isAccessible = true
                return it.get(delegate) as CalendarView.OnDateChangeListener
            }
            type = type.superclass
        }
        throw AssertionError("no date listener")
    }
}

/**
 * Robolectric has no PDF engine (the platform draws pages with a native library): this stand-in for the
 * platform's renderer reads the page count from the document's page tree; its pages draw nothing.
 */
@Implements(PdfRenderer::class)
class PdfRendererShadow {
    @RealObject
    lateinit var renderer: PdfRenderer
    private var pages = 0

    @Implementation
    protected fun __constructor__(input: ParcelFileDescriptor) {
        val text = FileInputStream(input.fileDescriptor).readBytes().toString(Charsets.ISO_8859_1)
        pages = Regex("/Type /Pages .*?/Count (\\d+)").find(text)?.groupValues?.get(1)?.toInt() ?: 0
    }

    @Implementation
    protected fun getPageCount(): Int = pages

    @Implementation
    protected fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun finalize() {}
}

/** A page of [PdfRendererShadow]'s documents: a fixed size, drawn as nothing. */
@Implements(PdfRenderer.Page::class)
class PdfPageShadow {
    @Implementation
    protected fun __constructor__(renderer: PdfRenderer, index: Int) {}

    @Implementation
    protected fun getWidth(): Int = 60

    @Implementation
    protected fun getHeight(): Int = 80

    @Implementation
    protected fun render(destination: Bitmap, clip: Rect?, transform: Matrix?, mode: Int) {}

    @Implementation
    protected fun close() {}

    @Implementation
    protected fun finalize() {}
}

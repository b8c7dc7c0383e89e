/*
 * Shows an invoice PDF and, when there is one, its specification as a list of blocks that a view
 * model produces, and lets the user save the local copy of either as a new document. Everything
 * the screen needs is stored as Text parcelables in the arguments by newInstance. onResume
 * subscribes to the view model's state and pushes an InvoicePDF input through inputSubject.
 * Adapter clicks and a local "FileDownloadIntent" broadcast push further inputs later. The
 * usePdfFile flag records which tab is active and decides which local file the share and download
 * actions copy. onCreateView must run before onResume, since it creates the view model.
 */
package mtm.feature.invoices

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import unnamed.plusAssign
import io.reactivex.rxkotlin.subscribeBy
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.net.URI
import java.util.ArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import nl.elmeno.tmobile.my.activity.MainActivity
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import nl.elmeno.tmobile.my.view.loader.LottieProgressView
import unnamed.AppButtonProperties
import unnamed.AppTheme
import unnamed.BindingItem
import unnamed.BlockModelAdapter
import unnamed.ButtonComponent
import unnamed.CrashlyticsLogger
import unnamed.Destination
import unnamed.Dimens
import unnamed.SegmentValue
import unnamed.FileDownloadTask
import unnamed.FileUtils
import unnamed.InvoicePdfBinding
import unnamed.ItemAdapter
import unnamed.ItemSpacing
import unnamed.LoadedResult
import unnamed.Loading
import unnamed.LocalAppColors
import unnamed.InvoiceSpecificationDownload
import unnamed.PhoneNumber
import unnamed.ShowSegmentedViewFactory
import unnamed.SubscriptionLabel
import unnamed.Text
import unnamed.InvoiceMessages
import unnamed.InvoiceNotificationItem
import unnamed.SegmentedViewControl
import androidx.compose.ui.text.font.FontWeight
import androidx.core.content.FileProvider
import io.reactivex.subjects.PublishSubject
import unnamed.ViewUtils
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity
import nl.elmeno.tmobile.my.fragment.main.base.requireMainActivity

class InvoicePdfFragment : BaseMainFragment<InvoicePdfBinding>() {

    /**
     * Set by handleShareClick just before the create-document picker opens. The picker callback in
     * onAttach reads its bytes, so it must still point at the same file when the user returns.
     */
    private var downloadedFile: File? = null
    /**
     * Adapter clicks, the download broadcast and onResume all send inputs here. Because a
     * PublishSubject does not replay, only inputs sent after processInputs subscribes reach the
     * view model.
     */
    private val inputSubject = PublishSubject.create<InvoiceSource>()
    /**
     * Used by the toolbar share icon; it opens a system "create document" picker for a PDF with a
     * suggested name.
     */
    private lateinit var downloadRequest: ActivityResultLauncher<String>

    /**
     * Used by the download button, which builds its own ACTION_CREATE_DOCUMENT intent; writePdf
     * handles the result.
     */
    private lateinit var pdfDownloadResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var invoicePDFViewModel: PaymentPlanViewModel
    /**
     * True while the invoice tab is shown and false after the specification tab is chosen. Both
     * file lookups test it first, so when both URLs are present the invoice file wins while it is
     * true.
     */
    private var usePdfFile = true

    override val layoutId: Int
        get() = R.layout.fragment_invoice_pdf

    override val screenName: String
        get() = "invoice_pdf"

    override val headerMode: BaseMainFragment.HeaderMode
        get() = BaseMainFragment.HeaderMode.Neither

    override val resultType: BaseMainFragment.ResultType
        get() = BaseMainFragment.ResultType.INVOICE

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered in onAttach so the launcher exists before the fragment starts. A cancelled
        // picker gives a null uri, and then nothing is written.
        downloadRequest = registerForActivityResult(
            ActivityResultContracts.CreateDocument("application/pdf")
        ) { uri ->
            uri?.let {
                // The copy runs on the IO dispatcher inside the fragment's lifecycle scope.
                // readBytes loads the whole PDF into memory before writing it to the chosen
                // document.
                lifecycleScope.launch(Dispatchers.IO) {
                    // Copy the downloaded PDF into the document the user created
                    val outputStream: OutputStream? = requireContext()
                        .contentResolver.openOutputStream(it)
                    outputStream?.write(downloadedFile?.readBytes())
                    outputStream?.flush()
                    outputStream?.close()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only RESULT_OK is handled. The returned intent's data Uri is the document the user
        // created, and writePdf copies the local PDF into it.
        pdfDownloadResultLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                val intent = result.data
                writePdf(intent)
            }
        }
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Setup only runs when the base class returns a view; the binding used below comes from
        // that inflation.
        return super.onCreateView(inflater, container, savedInstanceState)?.also {
            // Defaults to showing the segmented control when there are no arguments or the key is
            // absent.
            val showSegmentedView =
                arguments?.getBoolean(ARG_SHOW_SEGMENTED_VIEW, true) ?: true
            // Scoped to this fragment, with the factory passing the segmented-view flag. onResume
            // dereferences this field, so it depends on the view having been created first.
            invoicePDFViewModel = ViewModelProvider(
                this@InvoicePdfFragment,
                ShowSegmentedViewFactory(showSegmentedView),
            )[PaymentPlanViewModel::class.java]
            binding.toolbar.setShareIcon(R.drawable.ic_share)
            binding.toolbar.setShareIconTint(R.color.share_icon_tint)
            // The title is placed on two lines: the title, then the msisdn in national format. If
            // PhoneNumber.parse returns null, the second line is empty.
            binding.setTitle(getTitle().toString() + "\n" +
                    PhoneNumber.parse(
                        getMsisdn().toString())?.format(PhoneNumber.NumberFormat.NATIONAL).orEmpty())
            binding.toolbar.setOnBackClickListener(backClickListener)

            binding.toolbar.setOnShareClickListener { handleShareClick(it) }
            binding.recyclerView.layoutManager = LinearLayoutManager(context)
            binding.recyclerView.adapter = adapter
            binding.recyclerView.addItemDecoration(itemDecoration)
            // The receiver is unregistered before registering, so a recreated view still leaves a
            // single registration. onDetach removes it again.
            context?.let {
                LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver)
                LocalBroadcastManager.getInstance(it).registerReceiver(
                    downloadReceiver,
                    IntentFilter("FileDownloadIntent"))
            }
        }
    }

    /**
     * Resolves the same local file as getPdfFileAndName, but reads the invoice name through the
     * "file_name" key directly. The picker opens only when that file already exists on disk;
     * otherwise the tap does nothing.
     */
    private fun handleShareClick(view: View?) {
        // Let the user choose where to save the already downloaded file
        val urlText = (getParcelableArg("pdf_url")?.resolve(context) ?: "").toString()
        val specificationUrlText = (getParcelableArg("specification_url")?.resolve(context) ?: "").toString()
        val fName: CharSequence? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable("file_name", Text::class.java)?.resolve(context)
        } else {
            arguments?.getParcelable<Text>("file_name")?.resolve(context)
        }

        // Example: with usePdfFile false and only a specification URL set, the second branch picks
        // the specification file, falling back to the "invoice_specification" default path.
        val file = when {
            usePdfFile && urlText.isNotEmpty() -> {
                resolveFile(fName, "invoice")
            }
            specificationUrlText.isNotEmpty() -> {
                resolveFile(getTextArg(ARG_SPECIFICATION_FILE_NAME), "invoice_specification")
            }
            else -> null
        }

        if (file != null && file.exists()) {
            downloadedFile = file
            downloadRequest.launch(file.name)
        }
    }

    override fun onDetach() {
        super.onDetach()
        context?.let {
            LocalBroadcastManager.getInstance(it).unregisterReceiver(downloadReceiver)
        }
    }

    override fun onResume() {
        super.onResume()

        if (activity == null) {
            return
        }

        // A new subscription and a new input are made on every resume, so returning to the screen
        // reloads its content. Errors and any unknown state only hide the loader.
        pauseDisposables += invoicePDFViewModel.viewState().subscribeBy(
            onError = {
                setLoading(false)
            },
            onNext = {
                when (it) {
                    is Loading -> {
                        setLoading(true)
                    }

                    is LoadedResult -> {
                        setLoading(false)
                        // A loaded result replaces all adapter items. showDownloadButton then
                        // decides whether the Compose button block is shown or removed.
                        adapter.setItems(it.data.items)
                        if (it.data.showDownloadButton) {
                            showDownloadPdfButton()
                        } else {
                            binding.blocks.visibility = View.GONE
                        }
                    }

                    else -> {
                        setLoading(false)
                    }
                }
            }
        )

        // Subscribed before the onNext below, so the view model receives the first input.
        pauseDisposables += invoicePDFViewModel.processInputs(inputSubject)
        context?.let {
            // The first input carries both URLs and both file names; missing URLs become empty
            // strings through the "" fallback.
            inputSubject.onNext(
                InvoiceSource.InvoicePDF(
                    context = it,
                    invoicePDF = (getTextArg(ARG_PDF_URL) ?: "").toString(),
                    specificationPDF = (getTextArg(ARG_SPECIFICATION_URL) ?: "").toString(),
                    fileName = getFileName(false),
                    specificationFileName = getFileName(true),
                    invoiceNotification = arguments?.getParcelableArrayList<Text>(ARG_BUTTON_ACTION) as ArrayList<Text>,
                )
            )
        }
    }

    override fun getMsisdn(): CharSequence? = getParcelableArg(ARG_MSISDN)?.resolve(context)

    /**
     * Handles the download button. It attaches the FileProvider Uri of the local PDF as data and
     * stream and suggests the file-name argument as the title; any exception is logged instead of
     * thrown.
     */
    private fun createPdfDocument() {
        try {
            val pdf: File? = getPdfFileAndName().first
            if (pdf != null && pdf.exists()) {
                val intent = Intent(Intent.ACTION_CREATE_DOCUMENT)
                intent.setDataAndType(getFileUri(pdf), "application/pdf")
                intent.putExtra(Intent.EXTRA_TITLE, getPdfFileAndName().second)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                intent.putExtra(Intent.EXTRA_STREAM, getFileUri(pdf))
                pdfDownloadResultLauncher.launch(intent)
            }
        } catch (e: Exception) {
            CrashlyticsLogger.logError("PDF_View", "", e)
        }
    }

    private val adapter = ItemAdapter<BindingItem<*, *>>().apply {
        // A Destination is navigated to, an InvoiceSource is forwarded as a new input, and a
        // SegmentValue switches tabs: id 0 is the invoice, and any other id is the specification.
        listener = { model, _, _ ->
            when (model) {
                is Destination -> mainActivity?.navigator?.navigate(model, false)
                is InvoiceSource -> inputSubject.onNext(model)
                is SegmentValue ->
                    if (model.id == 0) {
                        requestPdfPreview()
                    } else {
                        loadSpecificationFromUrl()
                    }
            }
        }
    }

    /**
     * 32 dp is the default spacing. The text blocks (notices and messages) use 16, the segmented
     * control none and the pages 0, 0.
     */
    private val itemDecoration = BlockModelAdapter { model: BindingItem<*, *>, _: Int, _: Int ->
        val default: ItemSpacing = ItemSpacing(32, 32)
        // ItemSpacing(32, 32).copy(16) changes only the first value, giving (16, 32) for the text
        // blocks.
        when (model) {
            is InvoiceNotificationItem, is InvoiceMessages -> default.copy(16)
            is SegmentedViewControl -> null
            else -> default.copy(0, 0)
        }
    }

    /**
     * Makes the Compose area visible and replaces its content on each call. The button then starts
     * createPdfDocument.
     */
    private fun showDownloadPdfButton() {
        binding.blocks.visibility = View.VISIBLE
        binding.blocks.setContent {
            AppTheme {
                val buttonTitle = stringResource(R.string.download_pdf)
                ButtonComponent(
                    buttonProp = AppButtonProperties(
                        buttonText = buttonTitle,
                        textStyle = AppTheme.typography.bodyMedium
                            .copy(color = AppTheme.colors.textPrimary, fontWeight = FontWeight.Bold),
                        isEnabled = true,
                        modifier = Modifier.padding(Dimens.spacingLarge).height(Dimens.spacingMedium),
                        isShowBorder = true,
                        buttonOutLineColor = LocalAppColors.current.primary,
                    ),
                    onClick = { createPdfDocument() }
                )
            }
        }
    }

    /**
     * On any matching broadcast, the main activity is asked to refresh, and a failure there is
     * logged so it cannot stop the rest. A non-empty "filename" extra then becomes a specification
     * input.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val fileName = intent?.getStringExtra("filename")
            try {
                mainActivity?.refreshData()
            } catch (e: Exception) {
                CrashlyticsLogger.logError("invoicePDF", "", e)
            }

            if (fileName.isNullOrEmpty().not()) {
                fileName?.let {
                    sendSpecificationInput(it)
                }
            }
        }
    }

    /**
     * Copies the whole local PDF into the Uri the document picker returned. The stream stays null
     * when there is no Uri or context, and IOExceptions are only printed.
     */
    private fun writePdf(intent: Intent?) {
        val pdf: File? = getPdfFileAndName().first
        if (pdf != null && pdf.exists()) {
            var out: OutputStream? = null
            try {
                val uri = intent?.data
                val contentResolver = context?.contentResolver
                if (uri != null && contentResolver != null) {
                    out = contentResolver.openOutputStream(uri)
                }
                out?.write(pdf.readBytes())
                out!!.close()

            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        val loader: LottieProgressView = binding.loader
        ViewUtils.setVisible(loader, isLoading)
    }

    companion object {

        private const val ARG_PDF_URL = "pdf_url"
        private const val ARG_PDF_FILE_NAME = "file_name"
        private const val ARG_SPECIFICATION_FILE_NAME = "specification_file_name"
        private const val ARG_TITLE = "title"
        private const val ARG_SPECIFICATION_URL = "specification_url"
        private const val ARG_BUTTON_ACTION = "invoice_notifications"
        private const val ARG_MSISDN = "msisdn"
        private const val ARG_SHOW_SEGMENTED_VIEW = "show_segmented_view"

        /**
         * Empty URLs are not stored, so getTextArg returns null for them and the "" fallbacks turn
         * that into an empty string. The URL checks elsewhere rely on this to tell an absent
         * document. Nullable title, names, notifications and msisdn are stored as given.
         */
        fun newInstance(
            url: String,
            specificationUrl: String,
            title: Text?,
            fileName: Text?,
            specificationFileName: Text?,
            invoiceNotification: ArrayList<Text>?, msisdn: Text?,
            showSegmentedView: Boolean,
        ) = InvoicePdfFragment().apply {
            val bundle = Bundle()
            if (url.isNotEmpty()) {
                bundle.putParcelable(ARG_PDF_URL, SubscriptionLabel(url))
            }
            if (specificationUrl.isNotEmpty()) {
                bundle.putParcelable(ARG_SPECIFICATION_URL, SubscriptionLabel(specificationUrl))
            }
            bundle.putParcelable(ARG_TITLE, title)
            bundle.putParcelable(ARG_PDF_FILE_NAME, fileName)
            bundle.putParcelable(ARG_SPECIFICATION_FILE_NAME, specificationFileName)
            bundle.putParcelableArrayList(ARG_BUTTON_ACTION, invoiceNotification)
            bundle.putParcelable(ARG_MSISDN, msisdn)
            bundle.putBoolean(ARG_SHOW_SEGMENTED_VIEW, showSegmentedView)
            arguments = bundle
        }
    }

    /**
     * The received name is stored as the specification file name argument, so getPdfFileAndName
     * can later find the downloaded file. The input then carries only the specification fields,
     * with isFactuur false.
     */
    private fun sendSpecificationInput(fileName: String) {
        context ?: return
        arguments?.putParcelable(ARG_SPECIFICATION_FILE_NAME, SubscriptionLabel(fileName))
        inputSubject.onNext(
            InvoiceSource.InvoicePDF(
                context = requireContext().applicationContext,
                isFactuur = false,
                specificationPDF = (getTextArg(ARG_SPECIFICATION_URL) ?: "").toString(),
                specificationFileName = fileName,
                invoiceNotification = arguments?.getParcelableArrayList<Text>(ARG_BUTTON_ACTION) as ArrayList<Text>,
            )
        )
    }

    private fun loadSpecificationFromUrl() {
        usePdfFile = false
        val documentUrl = (getTextArg(ARG_SPECIFICATION_URL) ?: "").toString()
        if (documentUrl.isNotEmpty()) {
            setLoading(true)
            if (URLUtil.isValidUrl(documentUrl)) {
                mainActivity?.showLoading()

                val downloadTask: FileDownloadTask = InvoiceSpecificationDownload(mainActivity)
                downloadTask.execute(
                    arrayOf(URI(documentUrl)),
                    true,
                    requireMainActivity().navigator,
                    (getTextArg(ARG_PDF_URL) ?: "").toString(), documentUrl,
                    SubscriptionLabel(getParcelableArg(ARG_TITLE)?.resolve(context)),
                    arguments?.getParcelableArrayList<Text>(ARG_BUTTON_ACTION) as ArrayList<Text?>,
                    SubscriptionLabel(getParcelableArg(ARG_MSISDN)?.resolve(context)), true,
                )
            } else {
                sendSpecificationInput(documentUrl)
            }
        } else {
            // With no specification URL, an input with an empty file name is still sent, and the
            // download block's visibility is then set from usePdfFile.
            sendSpecificationInput("")
            if (usePdfFile) {
                showDownloadPdfButton()
            } else {
                binding.blocks.visibility = View.GONE
            }
        }
    }

    /**
     * Switches back to the invoice tab and sends an invoice-only input with isFactuur true. It
     * does nothing without an attached context, though usePdfFile is still set.
     */
    private fun requestPdfPreview() {
        usePdfFile = true
        context ?: return
        inputSubject.onNext(
            InvoiceSource.InvoicePDF(
                context = requireContext().applicationContext,
                isFactuur = true,
                invoicePDF = (getTextArg(ARG_PDF_URL) ?: "").toString(),
                fileName = getFileName(false),
                invoiceNotification = arguments?.getParcelableArrayList<Text>(ARG_BUTTON_ACTION) as ArrayList<Text>,
            )
        )
    }

    /**
     * Maps the flag to either the specification or the invoice file-name key.
     */
    private fun getFileName(isSpecification: Boolean): String {
        val key = if (isSpecification) ARG_SPECIFICATION_FILE_NAME else ARG_PDF_FILE_NAME
        return getBundleString(key)
    }

    /**
     * Resolves a Text argument against the current context. On API 33 and later it uses the typed
     * getParcelable overload and otherwise the older one.
     */
    fun getBundleString(key: String): String {
        val parcelable: CharSequence? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(key, Text::class.java)?.resolve(context)
        } else {
            arguments?.getParcelable<Text>(key)?.resolve(context)
        }
        return parcelable.toString()
    }

    /**
     * Returns the local file together with the name argument used for it, following the same
     * precedence as handleShareClick. Example: usePdfFile false, a specification URL set and the
     * name "spec_1" give a file at FileUtils.filePath(context, "spec_1", false) paired with
     * "spec_1". With neither URL set it returns (null, null).
     */
    private fun getPdfFileAndName(): Pair<File?, CharSequence?> {
        val urlText = (getTextArg(ARG_PDF_URL) ?: "").toString()
        val specificationUrlText = (getTextArg(ARG_SPECIFICATION_URL) ?: "").toString()

        val pair = when {
            usePdfFile && urlText.isNotEmpty() -> {
                val fileName = getTextArg(ARG_PDF_FILE_NAME)
                resolveFile(fileName, "invoice") to fileName
            }
            specificationUrlText.isNotEmpty() -> {
                val fileName = getTextArg(ARG_SPECIFICATION_FILE_NAME)
                resolveFile(fileName, "invoice_specification") to fileName
            }
            else -> {
                (null to null)
            }
        }
        return pair
    }

    /**
     * A null or empty name falls back to the default path built from the given base name.
     * requireContext makes this throw when the fragment is detached.
     */
    private fun resolveFile(fileName: CharSequence?, invoiceFile: String): File {
        return if (fileName.isNullOrEmpty()) {
            File(FileUtils.defaultFilePath(requireContext(), invoiceFile))
        } else {
            File(FileUtils.filePath(requireContext(), fileName.toString(), false))
        }
    }

    private fun getParcelableArg(key: String): Text? {
        val parcelable: Text? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(key, Text::class.java)
        } else {
            arguments?.getParcelable(key)
        }
        return parcelable
    }

    override fun getTitle(): CharSequence? = getParcelableArg(ARG_TITLE)?.resolve(context)

    /**
     * Same lookup as getParcelableArg, then resolved to text with the current context; it returns
     * null when the key is absent.
     */
    private fun getTextArg(key: String): CharSequence? {
        val parcelable: Text? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(key, Text::class.java)
        } else {
            arguments?.getParcelable(key)
        }
        return parcelable?.resolve(context)
    }

    /**
     * Builds a content Uri through FileProvider, using the authority from resources. It returns
     * null when there is no activity or when getUriForFile throws, for example for a file outside
     * the provider's configured paths; that failure is logged as a warning.
     */
    fun getFileUri(file: File): Uri? {
        var fileUri: Uri? = null
        try {
            activity?.let {
                fileUri = FileProvider.getUriForFile(
                    it, requireActivity().getString(R.string.file_provider_authority), file)
            }
        } catch (e: Exception) {
            CrashlyticsLogger.warn("AbstractAsyncTask", "Exception reading File URI", e)
        }
        return fileUri
    }
}

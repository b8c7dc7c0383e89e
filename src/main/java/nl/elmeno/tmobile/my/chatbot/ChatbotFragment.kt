/*
 * Runs the chatbot screen. It shows the conversation in a RecyclerView, turns user actions into
 * ChatBotEvent values pushed through inputSubject, and applies the view states and effects that
 * ChatViewModel emits. onResume attaches both subscriptions, hands inputSubject to processInputs
 * and only then emits Initialize. Button taps are routed by itemBinder according to their event
 * string. Quick replies are appended to the list as a single ButtonsItem, and the text field is
 * capped at maxLength with a countdown. Camera, gallery and document picks go through result
 * launchers that onCreate registers.
 */
package nl.elmeno.tmobile.my.chatbot

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.provider.Settings
import android.text.Editable
import android.view.View
import android.webkit.URLUtil
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.perf.FirebasePerformance
import java.net.URI
import nl.elmeno.tmobile.my.chatbot.model.Button
import nl.elmeno.tmobile.my.chatbot.model.MessageType
import nl.elmeno.tmobile.my.chatbot.model.UserType
import nl.elmeno.tmobile.my.fragment.main.base.BaseMainFragment
import unnamed.AnalyticsTracker
import unnamed.DI
import unnamed.AttachmentDialog
import unnamed.BindingItem
import unnamed.Bindings
import unnamed.ButtonsItem
import unnamed.CapiLinkHandler
import unnamed.ChatInputField
import unnamed.ChatInputState
import unnamed.ChatInputStyle
import unnamed.ChatMessage
import unnamed.BotMessageItem
import unnamed.ChatbotColors
import unnamed.ChatbotHolder
import unnamed.ChatbotLayouts
import unnamed.ChatbotPageModule
import unnamed.ChatbotStrings
import unnamed.ChatbotSupportModule
import unnamed.ChatUiState
import unnamed.ChatbotViewModelFactory
import unnamed.CommonStrings
import unnamed.SchemeConfig
import unnamed.EventSubject
import unnamed.FragmentChatbotBinding
import unnamed.Injector
import unnamed.InputPlaceholder
import unnamed.InputTextWatcher
import unnamed.ItemAdapter
import unnamed.KeyboardVisibility
import unnamed.LoadedResult
import unnamed.CrashlyticsLogger
import unnamed.NavigationItem
import unnamed.PageAction
import unnamed.PageContext
import unnamed.PageModule
import unnamed.QueryText
import unnamed.RxUtils
import unnamed.SendImageDialog
import unnamed.StateHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.plusAssign
import nl.elmeno.tmobile.my.fragment.main.base.mainActivity

@Suppress("LateinitUsage")
class ChatbotFragment : BaseMainFragment<FragmentChatbotBinding>() {
    /**
     * Single stream for every user and lifecycle action. It is created in init, so it exists
     * before any listener or onResume pushes to it, and onResume passes it to
     * viewModel.processInputs.
     */
    private lateinit var inputSubject: EventSubject<ChatBotEvent>
    /**
     * Created in init for this fragment class; onResume calls trackPageView on it each time the
     * page resumes.
     */
    private lateinit var analytics: AnalyticsTracker.PageLogger
    /**
     * Assigned in onActivityCreated and first read in onResume, so that lifecycle order keeps this
     * lateinit from throwing.
     */
    private lateinit var viewModel: ChatViewModel
    /**
     * Keyboard flag kept by keyboardListener, true while the keyboard is open; it is the first
     * argument to InputState.resolve in updateInputState.
     */
    private var triggerPoint: Boolean = false
    private var hintText: CharSequence = ""

    /**
     * Registered in onResume and unregistered in onPause, so it only fires while resumed. Each
     * change stores the flag, re-resolves the input state and scrolls to the newest item. It hides
     * both headers (Neither) while the keyboard is open and restores them (Both) when it closes.
     */
    private val keyboardListener = object : KeyboardVisibility.Listener {
        override fun onVisibilityChanged(openOrClose: Boolean) {
            triggerPoint = openOrClose
            updateInputState()
            scrollHelper.scrollToBottom(binding)
            if (openOrClose) {
                BaseMainFragment.HeaderMode.Neither.applyTo(mainActivity)
            } else {
                BaseMainFragment.HeaderMode.Both.applyTo(mainActivity)
            }
        }
    }

    /**
     * Picks the field hint: the "other" hint when the offered quick replies include the escape
     * option, else the default hint. The false default lets link and button handlers reset the
     * hint with a bare call.
     */
    private fun updateHint(isOpenOrClose: Boolean = false) {
        try {
            // getString needs the fragment to be attached, so the hint is left unchanged
            // otherwise.
            if (!isAdded) {
                return
            }
            if (isOpenOrClose) {
                binding.messageInput.hint = getString(ChatbotStrings.chatbot_input_hint_other)
            } else {
                binding.messageInput.hint = getString(ChatbotStrings.chatbot_input_hint)
            }
        } catch (e: IllegalStateException) {
            inputSubject.onNext(ChatBotEvent.HandleUiError(e))
            CrashlyticsLogger.logError("error", "", e)
        }
    }

    override fun modules(): List<PageModule<PageContext, ViewDataBinding>> {
        return pageModules
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created. The empty
     * callback means the result of the push permission request is not acted on here.
     */
    private val pushPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { }

    /** Asks for the permission to show push messages. */
    private fun permissionRequester(): ActivityResultLauncher<String> = pushPermissionLauncher

    /**
     * The four launchers below are registered in onCreate; launching any of them earlier would hit
     * an uninitialised lateinit.
     */
    private lateinit var cameraRequestPermissionLauncher: ActivityResultLauncher<String>
    private lateinit var cameraLauncher: ActivityResultLauncher<Intent>
    private lateinit var galleryLauncher: ActivityResultLauncher<String>
    private lateinit var documentPickerLauncher: ActivityResultLauncher<Intent>

    /**
     * Attached to the AttachmentDialog opened by the attach button. The camera opens at once when
     * CAMERA is granted. Otherwise the permission is requested, and the callback registered in
     * onCreate opens the camera only on grant.
     */
    private val permissionListener = object : AttachmentDialog.Listener {
        override fun onCameraSelected() {
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                openCamera()
            } else {
                cameraRequestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }

        override fun onGallerySelected() {
            openGallery()
        }

        override fun onDocumentSelected() {
            startDocumentPicker()
        }
    }

    /**
     * Opens the system picker for any openable document of any MIME type; the result arrives in
     * documentPickerLauncher's callback.
     */
    private fun startDocumentPicker() {
        val intent =
            Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "*/*"
            }
        documentPickerLauncher.launch(intent)
    }

    private val dialogListener: SendImageDialog.SendListener =
        object : SendImageDialog.SendListener {
            override fun onSendClick() {
            }
        }

    /**
     * registerForActivityResult must be called before the fragment is started, which is why every
     * launcher is registered here and not when it is first used.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        cameraRequestPermissionLauncher =
            registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
                if (isGranted) {
                    openCamera()
                }
            }

        // An ACTION_IMAGE_CAPTURE intent sent without an output URI returns the picture as a
        // Bitmap extra under "data"; only a successful result with data reaches the dialog.
        cameraLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                    val data = result.data
                    // A missing extra, or one that is not a Bitmap, ends the callback without
                    // showing anything.
                    val imageBitmap = data?.extras?.get("data") as? Bitmap ?: return@registerForActivityResult
                    SendImageDialog(dialogListener, imageBitmap).show(childFragmentManager, "ImageDialog")
                }
            }

        documentPickerLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    result.data
                }
            }

        // GetContent delivers null when the user cancels, and the let skips that case.
        galleryLauncher =
            registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
                uri?.let {
                    val imageStream = context?.contentResolver?.openInputStream(it)
                    // use closes the stream once decoding is done; the decoded Bitmap is then
                    // offered in a SendImageDialog.
                    val imageBitmap = imageStream.use { stream -> BitmapFactory.decodeStream(stream) }
                    val dialog = SendImageDialog(dialogListener, imageBitmap)
                    dialog.show(childFragmentManager, "ImageDialog")
                }
            }
    }

    /**
     * Adapter listener for items. For a Button, the event string is tested in order: capi https
     * links, other http(s) links, the app scheme prefix, "{other}", "Ja"/"Nee", the enable_push
     * system link, and finally a generic ButtonClick. Most branches reset the hint afterwards.
     */
    private val itemBinder: (Any, ViewDataBinding, Int) -> Unit = { item, _, _ ->
        when (item) {
            is Button -> {
                when {
                    // Tested before the generic web branch because these links also pass
                    // isHttpsUrl; they reset navigation and are handled by CapiLinkHandler instead
                    // of being opened as web pages.
                    item.event.startsWith("https://capi") -> {
                        val link = URI(item.event)
                        mainActivity?.resetNavigation()
                        CapiLinkHandler(mainActivity).handle(arrayOf(link), replace = false)
                        updateHint()
                    }
                    URLUtil.isHttpUrl(item.event) || URLUtil.isHttpsUrl(item.event) -> {
                        inputSubject.onNext(ChatBotEvent.SendClickEventOfLink(item.event))
                        // The click is reported first, then the link is opened; the last argument
                        // is true only for links under the host prefix tested here.
                        scrollHelper.openLink(
                            mainActivity,
                            item.event,
                            false,
                            item.event.startsWith("https://www.provider.example/")
                        )
                        updateHint()
                    }
                    else -> {
                        when {
                            // In-app deep link. It is reported like a web link, and then opened
                            // only when the main activity and its navigator exist.
                            item.event.startsWith(appLinkPrefix) -> {
                                inputSubject.onNext(ChatBotEvent.SendClickEventOfLink(item.event))
                                val activity = mainActivity
                                val navigator = activity?.navigator()
                                if (navigator != null) {
                                    navigator.openDeepLink(item.event)
                                }
                                updateHint()
                            }
                            // "{other}" is the event that showChoices appends for the escape
                            // option; tapping it reveals the text input and sends nothing.
                            item.event == "{other}" -> {
                                showInputsAndFocus()
                            }
                            // These are the events of the buttons built in showYesNoButtons. The
                            // label, not the event, is sent as the chat message, so the
                            // conversation shows the text from the string resources.
                            item.event == "Ja" ||
                                item.event == "Nee" -> {
                                sendMessage(item.label)
                                updateHint()
                            }
                            item.event.startsWith("system_level://enable_push") -> {
                                // With true, openAppSettings never requests the permission; it
                                // opens the system settings page only when push permission is
                                // blocked, and otherwise the tap does nothing.
                                openAppSettings(true)
                            }
                            else -> {
                                // Any other button goes to the ViewModel as ButtonClick; the
                                // keyboard is hidden and the list scrolled so the reply lands in
                                // view.
                                inputSubject.onNext(ChatBotEvent.ButtonClick(item))
                                updateHint()
                                hideKeyboard()
                                scrollHelper.scrollToBottom(binding)
                            }
                        }
                    }
                }
            }
        }

        if (item is PageAction) {
            pageContext()
                .actionHandler()
                .handle(item, false, true)
        }
    }

    /**
     * Held in vars, but in this class they are only read through the overriding getters below.
     */
    private var pageModules: List<PageModule<PageContext, ViewDataBinding>> =
        listOf(
            ChatbotPageModule,
            ChatbotSupportModule
        )
    private var pageType: NavigationItem = NavigationItem.CHAT
    private var menuMode: BaseMainFragment.HeaderMode = BaseMainFragment.HeaderMode.Both
    private var layoutRes: Int = ChatbotLayouts.fragment_chatbot
    override val navigationItem: NavigationItem get() {
        return pageType
    }

    override val headerMode: BaseMainFragment.HeaderMode get() {
        return menuMode
    }

    override val resultType: BaseMainFragment.ResultType get() {
        return BaseMainFragment.ResultType.CHATBOT
    }

    override val screenName: String get() {
        return "chatbot"
    }

    override val layoutId: Int get() {
        return layoutRes
    }

    /**
     * Attached to the RecyclerView in onViewCreated. setItems always receives a full new list, and
     * the diff callbacks derive the changes; itemBinder is its listener.
     */
    private val adapter: ItemAdapter<BindingItem<*, *>> =
        ItemAdapter<BindingItem<*, *>>(ItemAdapter.DiffCallbacks()).apply {
            listener = itemBinder
        }

    /**
     * Set in init from ChatbotHolder.chatbot. Every scroll, link opening, input-state rendering,
     * refresh colouring and error rebind on this screen goes through it.
     */
    private lateinit var scrollHelper: ChatBotView

    /**
     * Runs at construction, before onCreate, so the event stream, page logger and helper exist for
     * every later callback.
     */
    init {
        inputSubject = EventSubject.create()
        analytics = DI.injector().createPageLogger(ChatbotFragment::class.java)
        hintText = context?.getString(CommonStrings.chatbot_placeholder) ?: ""
        scrollHelper = ChatbotHolder.chatbot
    }

    /**
     * The default reads the field at call time, while Yes/No buttons pass their label. Nothing is
     * sent when the send button is disabled or the text is blank or whitespace. Clearing the field
     * fires textWatcher, which hides the send button again.
     */
    private fun sendMessage(message: String = binding.messageInput.text.toString()) {
        if (binding.sendButton.isEnabled && !message.isBlank()) {
            inputSubject.onNext(ChatBotEvent.Send(message))
            binding.messageInput.text?.clear()
            hideKeyboard()
            scrollHelper.scrollToBottom(binding)
        }
    }

    /**
     * Two modes. With false, called on each loaded state, it requests push permission only when
     * notifications are off and the permission is not blocked. With true, from the enable_push
     * button, it opens this app's settings page only when the permission is blocked. Example:
     * false with notifications off and blocked matches neither branch and does nothing.
     */
    private fun openAppSettings(isCheckBox: Boolean) {
        val permissionUtils = DI.injector().pushPermissions()
        context?.let {
            val isPermissionRequired =
                !isCheckBox && !DI.injector().createAuthProvider().areNotificationsEnabled()
            if (isPermissionRequired && !permissionUtils.isBlocked(it)
            ) {
                permissionUtils.request(permissionRequester())
                return
            }
            if (isCheckBox &&
                permissionUtils.isBlocked(it)
            ) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                // The package: URI selects which app the details screen shows, here the app of
                // this context.
                val uri: Uri = Uri.parse("package:" + it.packageName)
                intent.data = uri

                it.startActivity(intent)
            }
        }
    }

    companion object {
        /**
         * Longest message allowed in the field; textWatcher cuts anything beyond it.
         */
        private var maxLength: Int = 125
        /**
         * The countdown appears once fewer than this many characters remain. With 125 and 51 that
         * is from 75 typed characters on, where remain is 50.
         */
        private var warningThreshold: Int = 51
        private val appLinkPrefix: String = SchemeConfig.schemePrefix
        /**
         * Builds the fragment with the argument keys that onActivityCreated reads. The vkfe
         * prefill is written only when it is non-empty, so readers get null otherwise.
         * trigger_point is always written, so the bundle is never empty.
         */
        fun newInstance(
            query: QueryText?,
            triggerViaNotification: Boolean,
            vkfe: String?
        ): ChatbotFragment {
            val args =
                Bundle().apply {
                    putParcelable("query", query)
                    putBoolean("trigger_point", triggerViaNotification)
                    if (!vkfe.isNullOrEmpty()) {
                        putString("prefill_request_subscription_vkfe", vkfe)
                    }
                }
            return ChatbotFragment().apply { arguments = args }
        }
    }

    /**
     * Drops every ButtonsItem, which is the quick-reply row, and keeps the message items in their
     * order.
     */
    internal fun clearInputs() {
        val items =
            adapter.items.filter {
                it !is ButtonsItem
            }
        adapter.setItems(items)
        scrollHelper.scrollToBottom(binding)
    }

    internal fun openCamera() {
        cameraLauncher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    internal fun openGallery() {
        galleryLauncher.launch("image/*")
    }

    /**
     * Used for BOOLEAN messages. Their events "Ja" and "Nee" come back through itemBinder, which
     * sends the button label.
     */
    internal fun showYesNoButtons() {
        showButtons(
            listOf(
                Button(
                    label = getString(ChatbotStrings.chatbot_button_yes),
                    event = "Ja"
                ),
                Button(
                    label = getString(ChatbotStrings.chatbot_button_no),
                    event = "Nee"
                )
            )
        )
    }

    /**
     * The buttons are copied into a new list so the escape button can be appended last without
     * touching choices.buttons; the flag also selects the "other" hint in showButtons.
     */
    internal fun showChoices(choices: ChatMessage) {
        val newChoices = mutableListOf<Button>()
        newChoices.addAll(choices.buttons)
        val hasOther = choices.escapeOption
        if (hasOther) {
            newChoices.add(
                Button(
                    label = getString(ChatbotStrings.chatbot_button_other),
                    event = "{other}"
                )
            )
        }
        showButtons(newChoices, hasOther)
    }

    /**
     * Replaces the whole list with the messages of a loaded state, then offers quick replies for
     * the last one. An empty list runs no handler and leaves the empty-state view as it was.
     */
    internal fun setInputButtons(buttons: List<BindingItem<*, *>>) {
        adapter.setItems(buttons)
        // The last item decides which quick-reply buttons are offered.
        buttons.lastOrNull()?.let { handleInput(it) }
        if (buttons.isNotEmpty()) binding.emptyState.visibility = View.GONE
    }

    /**
     * Undoes showButtons: it shows the text input, removes the quick replies and focuses the
     * field.
     */
    internal fun showInputsAndFocus() {
        binding.inputsContainer.isVisible = true
        clearInputs()
        binding.messageInput.requestFocus()
    }

    /**
     * Only bot messages lead to quick replies: BOOLEAN adds Yes/No buttons and CHOICE adds the
     * message's own buttons. Any other type, or any other item, leaves the list unchanged.
     */
    internal fun handleInput(item: BindingItem<*, *>) {
        if (item !is BotMessageItem) return
        val type = item.message.messageType
        if (type == MessageType.BOOLEAN) {
            showYesNoButtons()
        }
        if (type == MessageType.CHOICE) {
            showChoices(item.message)
        }
    }

    /**
     * The default reads the field at call time, while textWatcher passes the emptiness of the
     * edited text. resolve receives, in order, whether the keyboard is open, whether there is text
     * and whether sending is disabled.
     */
    private fun updateInputState(isTextEmpty: Boolean = binding.messageInput.text.isNullOrEmpty()) {
        val state = ChatBotView.InputState.resolve(triggerPoint, !isTextEmpty, !binding.sendButton.isEnabled)
        scrollHelper.updateInputState(binding, state)
    }

    /**
     * Reads the start arguments and builds the ViewModel through ChatbotViewModelFactory.
     * ViewModelProvider reuses an existing instance for this fragment, so the factory values only
     * count when none exists yet.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val query: QueryText? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable("query", QueryText::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable("query")
            }
        // The label is resolved with the nullable context; a missing query or label becomes empty
        // through orEmpty.
        val textQuery = query?.label(context)?.toString().orEmpty()
        val context = requireContext()
        // This local shadows the keyboard field of the same name; it only feeds the factory and
        // leaves keyboardListener's flag untouched.
        val triggerPoint: Boolean = arguments?.getBoolean("trigger_point") ?: false
        val prefillText: String? = arguments?.getString("prefill_request_subscription_vkfe")
        viewModel = ViewModelProvider(
            this,
            ChatbotViewModelFactory(
                context,
                textQuery,
                triggerPoint,
                prefillText
            )
        ).get(ChatViewModel::class.java)
    }

    /**
     * Keyboard callbacks stop while paused, and focus moves from the message field to the inputs
     * container.
     */
    override fun onPause() {
        super.onPause()
        KeyboardVisibility.unregister(keyboardListener)
        binding.inputsContainer.requestFocus()
    }

    /**
     * The trace spans the whole setup. Both subscriptions are added first, then processInputs
     * receives inputSubject, and Initialize is emitted last.
     */
    override fun onResume() {
        val trace = FirebasePerformance.startTrace("chatbot")
        super.onResume()
        hideKeyboard()
        analytics.trackPageView()
        KeyboardVisibility.register(requireActivity(), this.keyboardListener)
        // States are observed on the main thread because the handler changes views. On error the
        // failure is sent as HandleUiError, logged, and the view rebound through onBind.
        pauseDisposables.add(RxUtils.subscribe(viewModel.viewState().observeOn(AndroidSchedulers.mainThread()), {
                inputSubject.onNext(ChatBotEvent.HandleUiError(it))
                CrashlyticsLogger.logError("ChatBot", it.message, it)
                scrollHelper.onBind(binding)
            }) { result ->
                val chatBinding = binding
                // Each state stops both swipe indicators first, whatever its outcome.
                chatBinding.swipeRefresh.setRefreshing(false)
                chatBinding.swipeRefresh.setLoading(false)

                when (result) {
                    is LoadedResult -> {
                        openAppSettings(false)
                        val data = result.data
                        // The attach button is shown only while an agent is in the chat.
                        if (data.userType == UserType.AGENT) {
                            chatBinding.attachButton.visibility = View.VISIBLE
                        } else {
                            chatBinding.attachButton.visibility = View.GONE
                        }
                        // An empty history with no user type shows the empty state and asks for
                        // history with ChatHistory(true, true).
                        if (data.messages.isEmpty() &&
                            data.userType == UserType.NONE
                        ) {
                            chatBinding.emptyState.visibility = View.VISIBLE
                            inputSubject.onNext(ChatBotEvent.ChatHistory(true, true))
                        }
                        // A closed chat is only rebound. An open one emits Reload, sets the
                        // controls from the data, hides the classic input in favour of the compose
                        // input, and then loads the messages and their quick replies.
                        if (data.isClosed) {
                            scrollHelper.onBind(binding)
                        } else {
                            inputSubject.onNext(ChatBotEvent.Reload)
                            // Load-more is enabled only when no chat can be started and an agent
                            // is present: canStartChat false with AGENT enables it, and every
                            // other combination disables it.
                            chatBinding.swipeRefresh.setLoadEnable(!data.canStartChat && data.userType == UserType.AGENT)
                            chatBinding.startChat.isVisible = data.canStartChat
                            chatBinding.inputsContainer.visibility = View.GONE
                            chatBinding.inputCompose.isVisible = data.showInputCompose
                            chatBinding.sendButton.isEnabled = data.inputEnabled
                            hideKeyboard()
                            setupComposeInput(result)
                            setInputButtons(data.messages)
                        }
                    }
                    else -> {
                        CrashlyticsLogger.warn("ChatBot", "Error")
                    }
                }
            }
        )
        // Any effect consumes the start arguments. query and the prefill are removed and
        // StateHolder is reset, so later reads of those keys give null. Pending scrolls to the
        // bottom, Done stops the load indicator, and StateHolder.enabled ends false either way.
        pauseDisposables.add(RxUtils.subscribe(viewModel.viewEffects(), {
                inputSubject.onNext(ChatBotEvent.HandleUiError(it))
                CrashlyticsLogger.logError("ChatBot Effect", it.message, it)
            }) {
                val extra = arguments
                // trigger_point stays in the bundle, so for a fragment built by newInstance this
                // block runs on every effect, not just the first.
                if (extra != null && !extra.isEmpty) {
                    extra.remove("query")
                    extra.remove("prefill_request_subscription_vkfe")
                    StateHolder.reset()
                    StateHolder.text = null
                }
                if (it is ChatbotState.Pending) {
                    scrollHelper.scrollToBottom(binding)
                }
                if (it is ChatbotState.Done) {
                    binding.swipeRefresh.setLoading(false)
                }
                StateHolder.enabled = false
            }
        )
        // The disposable returned by processInputs is kept with the two subscriptions above.
        pauseDisposables += viewModel.processInputs(inputSubject)
        inputSubject.onNext(ChatBotEvent.Initialize)
        trace.stop()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        // The send button and the keyboard's editor action both go through sendMessage, so the
        // same enabled and blank checks apply to each.
        super.onViewCreated(view, savedInstanceState)
        binding.messagesRecyclerView.layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.messagesRecyclerView.adapter = adapter
        binding.sendButton.setOnClickListener { sendMessage() }
        binding.startChat.setOnClickListener {
            scrollHelper.scrollToBottom(binding)
            inputSubject.onNext(ChatBotEvent.Close)
        }
        binding.messageInput.setOnEditorActionListener { _, _, _ ->
            sendMessage()
            // Returning true marks every editor action as consumed, whatever its id.
            true
        }
        binding.messageInput.addTextChangedListener(this.textWatcher)
        scrollHelper.applyRefreshColors(binding.swipeRefresh)
        // Pull to refresh asks for history with ChatHistory(false), while the load listener sends
        // Initialize again.
        binding.swipeRefresh.setOnRefreshListener { inputSubject.onNext(ChatBotEvent.ChatHistory(false)) }
        binding.swipeRefresh.setLoading(false)
        binding.swipeRefresh.setOnLoadListener {
            inputSubject.onNext(ChatBotEvent.Initialize)
        }
        binding.swipeRefresh.setRefreshing(false)
        binding.swipeRefresh.setLoading(false)
        binding.attachButton.setOnClickListener {
            // The dialog's camera, gallery and document choices come back through
            // permissionListener.
            AttachmentDialog().apply { attachmentListener = permissionListener }.show(childFragmentManager, "Dialog")
        }
        binding.appBar.attachRecyclerView(binding.messagesRecyclerView, true)
    }

    /**
     * Runs after each edit. Text that is not editable is cleared; otherwise the input state is
     * refreshed. The send button follows emptiness, the text is cut to maxLength and the countdown
     * updated. Example: 120 characters leave remain 5, which is below 51, so "5" is shown, and
     * since 5 <= 10 the warning colour is used. At 30 characters remain is 95, the label is blank,
     * and the default colour is set.
     */
    private var textWatcher: InputTextWatcher =
        object : InputTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                if (!this.isEditable()) {
                    s?.clear()
                } else {
                    updateInputState(s.isNullOrEmpty())
                }
                if (s == null) return
                if (s.isNotEmpty()) {
                    binding.sendButton.visibility = View.VISIBLE
                } else {
                    binding.sendButton.visibility = View.GONE
                }
                if (s.length > maxLength) {
                    // Deleting from maxLength to the end keeps the first 125 characters, so a
                    // 130-character paste leaves 125 and remain 0.
                    s.delete(maxLength, s.length)
                }
                val remain = maxLength - s.length

                // The counter only shows once the remaining length drops below the threshold.
                if (remain < warningThreshold) {
                    binding.characterCount.text = remain.toString()
                } else {
                    binding.characterCount.text = ""
                }
                binding.characterCount.setTextColor(
                    ContextCompat.getColor(
                        Bindings.contextOf(binding),
                        if (remain <= 10) ChatbotColors.counter_warning else ChatbotColors.counter_default
                    )
                )
            }
        }

    private fun showButtons(
        choices: List<Button>,
        hasOther: Boolean = false
    ) {
        // Posted to the container's queue, so the work runs later on the main thread instead of
        // inside the caller. It hides both inputs, sets the hint and swaps any old quick-reply row
        // for one new ButtonsItem at the end of the list.
        binding.inputsContainer.post {
            binding.inputsContainer.isVisible = false
            updateHint(hasOther)
            val items =
                adapter.items.filter {
                    it !is ButtonsItem
                }
            val mergedItems = items + ButtonsItem(choices)
            adapter.setItems(mergedItems)
            binding.inputCompose.visibility = View.GONE
            hideKeyboard()
            scrollHelper.scrollToBottom(binding)
        }
    }

    /**
     * New Compose content is set on each open-chat loaded state. remember keeps the input state
     * and text across recompositions, while the enabled flag comes from the state passed here.
     * onSend pushes the held text as Send, clears the field, hides the keyboard and scrolls down.
     */
    private fun setupComposeInput(successState: LoadedResult<ChatUiState>) {
        binding.inputCompose.setContent {
            val inputState = remember { ChatInputState() }
            inputState.setStyle(ChatInputStyle.standard)
            var text by remember { mutableStateOf("") }
            val isEnabled = successState.data.inputEnabled
            ChatInputField(
                state = inputState,
                placeholder = InputPlaceholder(stringResource(ChatbotStrings.chatbot_input_hint)),
                onValueChange = { text = it },
                onSend = {
                    inputSubject.onNext(ChatBotEvent.Send(text))
                    inputState.setText("")
                    hideKeyboard()
                    scrollHelper.scrollToBottom(binding)
                },
                enabled = isEnabled
            )
        }
    }
}

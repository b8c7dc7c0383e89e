package unnamed

// Other names the web-page files use for the web page screen's binding.
typealias WebViewBinding = App2WebBinding
typealias MessageType = App2WebBinding

package unnamed

import java.net.URI

/** A row for a document such as an invoice specification; a click opens [Document.url]. */
class DocumentItemViewModel(val document: Document) {

    class Document(val url: URI?)
}

package unnamed

import java.net.URI

/**
 * The subscription's contract as a list item's click payload: the PDF at [uri] (none when the
 * contract has no document), its [title] and the [fileName] it is stored under.
 */
data class ContractDocument(
    val uri: URI?,
    val title: SubscriptionLabel?,
    val fileName: String = PdfDownloader.CONTRACT_FILE_NAME,
)

package nl.elmeno.tmobile.my.pdf

import androidx.core.content.FileProvider

/**
 * Adds nothing to FileProvider; it only gives PDF sharing its own provider class.
 */
class PdfProvider : FileProvider()

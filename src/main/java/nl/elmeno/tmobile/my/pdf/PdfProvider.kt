package nl.elmeno.tmobile.my.pdf

import unnamed.SharedFileProvider

/**
 * Adds nothing to SharedFileProvider; it only gives PDF sharing its own provider class.
 */
class PdfProvider : SharedFileProvider()

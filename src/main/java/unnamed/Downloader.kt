/*
 * Declares one method that loads an image for a request at a given size.
 */
package unnamed

interface Downloader<R> {
    fun load(request: R, size: Long): pk2<Image>
}

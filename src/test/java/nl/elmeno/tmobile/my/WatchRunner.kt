package nl.elmeno.tmobile.my

import java.util.Properties
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.internal.DefaultManifestFactory
import org.robolectric.internal.ManifestFactory

/**
 * Runs a test class in the watch program: Robolectric reads the watch's merged manifest and its resource apk
 * (watch/test_config.properties, written by build/android-res.sh) in place of the phone app's.
 */
class WatchRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getManifestFactory(config: Config): ManifestFactory = DefaultManifestFactory(Properties().apply {
        WatchRunner::class.java.classLoader!!.getResourceAsStream("watch/test_config.properties").use { load(it) }
    })
}

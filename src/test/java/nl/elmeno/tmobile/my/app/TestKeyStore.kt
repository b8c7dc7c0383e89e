/*
 * Registers a security provider under the Android key store's name with two services, a key store
 * and an AES key generator, which share one alias-to-key map. A key generated from a
 * KeyGenParameterSpec is stored under that spec's alias, so a later getKey on the key store
 * returns it. install must run before either service is requested from this provider.
 */
package nl.elmeno.tmobile.my.app

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test helper: Robolectric has no "AndroidKeyStore", which the app's encrypted preferences need. This
 * registers one that keeps AES keys in memory for the test run.
 */
object TestKeyStore {
    /**
     * Shared by both services and held by the object, so its entries last for the whole process,
     * across tests, until an alias is deleted.
     */
    private val keys = mutableMapOf<String, Key>()

    fun install() {
        // Repeated calls return early, so the provider is registered only once.
        if (Security.getProvider(NAME) != null) return
        Security.addProvider(object : Provider(NAME, 1.0, "in-memory key store for tests") {
            init {
                // Overriding newInstance hands each getInstance call a fresh engine, without the
                // reflective construction by class name.
                putService(object : Service(this, "KeyStore", NAME, KeyStoreSpi::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = KeyStoreSpi()
                })
                putService(object : Service(this, "KeyGenerator", "AES", AesKeyGenerator::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = AesKeyGenerator()
                })
            }
        })
    }

    private const val NAME = "AndroidKeyStore"

    class KeyStoreSpi : java.security.KeyStoreSpi() {
        /**
         * The password is ignored; any alias not in the map gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        /**
         * No date is stored, so a present alias reports the moment of the query.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (alias in keys) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * toList copies the aliases, so later map changes don't alter an enumeration already
         * handed out.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = alias in keys
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = alias in keys
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * Nothing is read; KeyStore only needs load called before its other operations work.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    class AesKeyGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null

        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than a non-null KeyGenParameterSpec fails here.
            spec = params as KeyGenParameterSpec
        }
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit

        override fun engineGenerateKey(): SecretKey {
            // generateKey before the spec init throws IllegalStateException.
            val spec = checkNotNull(spec)
            val key = KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
            // Replaces any key already held under the same alias.
            keys[spec.keystoreAlias] = key
            return key
        }
    }
}

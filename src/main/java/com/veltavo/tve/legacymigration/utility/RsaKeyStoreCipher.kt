/*
 * Protects short strings with an RSA key pair held in the Android key store under the alias
 * DscAuthSettings. getOrCreateKeyPair reuses that pair or generates it inside the store, with
 * KeyGenParameterSpec on Marshmallow and newer and KeyPairGeneratorSpec before that; because
 * generation stores the alias, later calls load the same pair. encrypt and decrypt pass the text
 * through RSA/ECB/PKCS1Padding cipher streams and Base64. The key store is loaded once and shared
 * through the companion object, and each method turns failures into null.
 */
package com.veltavo.tve.legacymigration.utility

import android.content.Context
import android.os.Build
import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import android.util.Base64
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.io.UnsupportedEncodingException
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.PrivateKey
import java.security.PublicKey
import java.util.Calendar
import javax.crypto.Cipher
import javax.crypto.CipherInputStream
import javax.crypto.CipherOutputStream
import javax.security.auth.x500.X500Principal

class RsaKeyStoreCipher {
    fun decrypt(
        encryptedString: String?,
        key: PrivateKey?,
    ): String? {
        // init sits inside the try, so a null or mismatched key yields null instead of throwing.
        val cipher = createRsaCipher() ?: return null

        return try {
            cipher.init(Cipher.DECRYPT_MODE, key)

            val inputStream = createCipherInputStream(encryptedString, cipher)

            val bytes = mutableListOf<Byte>()
            // Reads one byte at a time until the stream returns -1, which happens once the cipher
            // has processed all the decoded input.
            do {
                val nextByte = inputStream.read()

                if (nextByte != -1) {
                    bytes.add(nextByte.toByte())
                } else {
                    break
                }
            } while (true)

            bytesToString(bytes)
        } catch (ex: Exception) {
            null
        }
    }

    fun loadKeyStore(): KeyStore? {
        // A failed load leaves the cache null, so the next call tries again.
        if (keyStore == null) {
            keyStore =
                try {
                    KeyStore.getInstance("AndroidKeyStore").apply {
                        // load(null) must run before an AndroidKeyStore instance can be queried.
                        load(null)
                    }
                } catch (ex: Exception) {
                    null
                }
        }
        return keyStore
    }

    fun encrypt(
        unencryptedString: String,
        key: PublicKey?,
    ): String? {
        val cipher = createRsaCipher() ?: return null

        return try {
            cipher.init(Cipher.ENCRYPT_MODE, key)

            val outputStream = ByteArrayOutputStream()

            val cipherOutputStream = createCipherOutputStream(outputStream, cipher)

            cipherOutputStream.write(unencryptedString.toByteArray(charset("UTF-8")))

            // close finishes the cipher and flushes its final block; the output buffer holds the
            // ciphertext only after this.
            cipherOutputStream.close()

            val vals = outputStream.toByteArray()

            Base64.encodeToString(vals, Base64.DEFAULT)
        } catch (ex: Exception) {
            null
        }
    }

    fun getOrCreateKeyPair(context: Context?): KeyPair? {
        val keyStore = loadKeyStore() ?: return null

        return try {
            // An existing alias is always reused, so a new pair is made only when none is stored;
            // isLegacyKeyGenAllowed returns true, so devices before Marshmallow take the legacy
            // path.
            when {
                keyStore.containsAlias("DscAuthSettings") -> loadKeyPairFromStore(keyStore)

                isMarshmallowOrNewer() -> generateKeyPairM()

                isLegacyKeyGenAllowed() -> generateLegacyKeyPair(context)

                else -> null
            }
        } catch (ex: KeyStoreException) {
            null
        }
    }

    fun loadKeyPairFromStore(keyStore: KeyStore): KeyPair? {
        return try {
            val keyEntry = keyStore.getEntry("DscAuthSettings", null)

            // An entry of another type makes both keys null, which gives a KeyPair with null
            // halves rather than a null result.
            val privateKeyEntry = keyEntry as? KeyStore.PrivateKeyEntry

            val pubKey = privateKeyEntry?.certificate?.publicKey

            val privateKey = privateKeyEntry?.privateKey

            KeyPair(pubKey, privateKey)
        } catch (ex: Exception) {
            null
        }
    }

    fun isMarshmallowOrNewer(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
    }

    fun isLegacyKeyGenAllowed(): Boolean {
        return true
    }

    fun createRsaCipher(): Cipher? {
        return try {
            Cipher.getInstance("RSA/ECB/PKCS1Padding")
        } catch (ex: Exception) {
            null
        }
    }

    private fun createCipherOutputStream(
        outputStream: OutputStream,
        it: Cipher,
    ): CipherOutputStream {
        return CipherOutputStream(outputStream, it)
    }

    private fun createCipherInputStream(
        encryptedString: String?,
        it: Cipher,
    ): CipherInputStream {
        val input =
            ByteArrayInputStream(
                Base64.decode(
                    encryptedString,
                    Base64.DEFAULT,
                ),
            )
        return CipherInputStream(input, it)
    }

    fun generateKeyPairM(): KeyPair? {
        return try {
            if (isMarshmallowOrNewer()) {
                // The pair is made for decryption with PKCS1 encryption padding, matching the
                // cipher from createRsaCipher; encrypt uses the public half.
                val builder =
                    KeyGenParameterSpec
                        .Builder(
                            "DscAuthSettings",
                            KeyProperties.PURPOSE_DECRYPT,
                        )
                        .setDigests(KeyProperties.DIGEST_SHA256)
                        .setSignaturePaddings(KeyProperties.SIGNATURE_PADDING_RSA_PKCS1)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_PKCS1)

                val spec = builder.build()

                val keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, "AndroidKeyStore")

                keyGenerator.initialize(spec)

                keyGenerator.generateKeyPair()
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }
    }

    fun generateLegacyKeyPair(context: Context?): KeyPair? {
        return try {
            if (isLegacyKeyGenAllowed()) {
                // The self-signed certificate is valid from now until 20 years later, with subject
                // CN=DSC and serial number 1.
                val start = Calendar.getInstance()
                val end = Calendar.getInstance()
                end.add(Calendar.YEAR, 20)
                val spec =
                    context?.let {
                        KeyPairGeneratorSpec.Builder(it)
                            .setAlias("DscAuthSettings")
                            .setSubject(X500Principal("CN=DSC"))
                            .setSerialNumber(BigInteger.ONE)
                            .setStartDate(start.time)
                            .setEndDate(end.time)
                            .build()
                    }

                val spec2 = spec

                // Generating through AndroidKeyStore with the alias in the spec stores the pair,
                // and getOrCreateKeyPair finds it on its next call.
                val keyGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")

                keyGenerator.initialize(spec2)

                keyGenerator.generateKeyPair()
            } else {
                null
            }
        } catch (ex: Exception) {
            null
        }
    }

    @Throws(UnsupportedEncodingException::class)
    fun bytesToString(byteList: List<Byte>): String {
        val array = byteList.toByteArray()

        // The bytes are decoded as UTF-8, the same charset encrypt uses for its input.
        return String(array, 0, byteList.size, charset("UTF-8"))
    }

    companion object {
        // AndroidKeyStore instance shared by all instances, loaded on first use
        private var keyStore: KeyStore? = null
    }
}

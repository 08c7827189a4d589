/*
 * Encrypts strings with an RSA key pair kept in the Android keystore, returning Base64 text and
 * creating the pair when it is absent. encode runs prepare, which loads the keystore, obtains the
 * cipher and ensures the alias exists, then initCipher sets that shared cipher to encrypt mode
 * before doFinal. The keyStore, keyGenerator and cipher fields are filled by these steps and
 * reused across calls, so initCipher relies on prepare running first. When the key is permanently
 * invalidated, deleteInvalidKey removes it and the next encode generates a fresh pair.
 */
package com.dratavo.signnownew.fingerprint

import android.os.Build
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.security.keystore.KeyProperties
import android.util.Base64
import com.dratavo.signnownew.security.biometric.storage.BiometricDataStorage
import java.io.IOException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.ProviderException
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.security.spec.InvalidKeySpecException
import java.security.spec.MGF1ParameterSpec
import java.security.spec.X509EncodedKeySpec
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.OAEPParameterSpec
import javax.crypto.spec.PSource
import org.koin.core.KoinComponent

class BiometricCodder : KoinComponent {

    /**
     * Kept as a separate Lazy so BiometricDataStorage is fetched from Koin only when
     * deleteInvalidKey first needs it; NONE means no locking on that first access.
     */
    private val biometricDataStorageDelegate = lazy(LazyThreadSafetyMode.NONE) {
        getKoin().get<BiometricDataStorage>()
    }

    private val biometricDataStorage by biometricDataStorageDelegate

    private val keyName = "sdfskhjgv"
    private val androidKeystore = "AndroidKeyStore"
    private val transformation = "RSA/ECB/OAEPWithSHA-256AndMGF1Padding"

    private var keyStore: KeyStore? = null

    private var keyGenerator: KeyPairGenerator? = null

    /**
     * Created by getCipher and initialized by initCipher within the same encode call before
     * doFinal uses it.
     */
    private var cipher: Cipher? = null

    private fun getCipher(): Boolean {
        try {
            cipher = Cipher.getInstance(transformation)
            return true
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        }

        return false
    }

    private fun initKeyPairGenerator(): Boolean {
        try {
            keyGenerator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_RSA, androidKeystore)
            return true
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchProviderException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * The AndroidKeyStore must be loaded before it can be queried; a KeyStoreException is
     * rethrown, so unlike the other steps this one never returns false.
     */
    private fun initKeystore(): Boolean {
        try {
            keyStore = KeyStore.getInstance(androidKeystore)
            keyStore?.load(null)
            return true
        } catch (e: KeyStoreException) {
            throw RuntimeException("Failed to get an instance of KeyStore", e)
        }
    }

    /**
     * An existing alias is reused, and generateNewKey runs only when it is missing, so an existing
     * key pair is never replaced here.
     */
    private fun isKeyReady(): Boolean {
        try {
            if (keyStore?.containsAlias(keyName) == true || generateNewKey()) return true
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Order matters: the keystore must be loaded before isKeyReady checks the alias, and && stops
     * at the first step that fails.
     */
    private fun prepare(): Boolean {
        return initKeystore() && getCipher() && isKeyReady()
    }

    /**
     * The pair serves encryption and decryption with OAEP padding and SHA-256 or SHA-512 digests;
     * the keystore requires user authentication to use the private key, and from API 24 enrolling
     * new biometrics does not invalidate it.
     */
    private fun generateNewKey(): Boolean {
        try {
            initKeyPairGenerator()
            val builder = KeyGenParameterSpec
                .Builder(
                    keyName,
                    KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
                )
                .setDigests(KeyProperties.DIGEST_SHA256, KeyProperties.DIGEST_SHA512)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_RSA_OAEP)
                .setUserAuthenticationRequired(true)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                builder.setInvalidatedByBiometricEnrollment(false)
            }
            keyGenerator?.initialize(builder.build())
            keyGenerator?.generateKeyPair()
            return true
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        } catch (e: ProviderException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * Returns null when preparation or cipher setup fails or doFinal rejects the data, for example
     * input longer than RSA-OAEP allows for the key size; otherwise the UTF-8 bytes are encrypted
     * and Base64-encoded without line breaks.
     */
    fun encode(inputString: String): String? {
        return try {
            if (prepare() && initCipher(Cipher.ENCRYPT_MODE))
                Base64.encodeToString(
                    cipher?.doFinal(inputString.toByteArray()),
                    Base64.NO_WRAP
                )
            else
                null
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
            null
        } catch (e: BadPaddingException) {
            e.printStackTrace()
            null
        }
    }

    private fun initCipher(mode: Int): Boolean {
        // The public key is rebuilt from its X.509 encoding through a default-provider KeyFactory,
        // so encryption runs outside the keystore without user authentication; OAEP uses SHA-256
        // for the digest and SHA-1 for MGF1.
        fun encodeCipher(mode: Int) {
            val publicKey = keyStore?.getCertificate(keyName)
                ?.publicKey

            val publicKeySpec = X509EncodedKeySpec(publicKey?.encoded)
            val keyFactory = KeyFactory.getInstance(publicKey?.algorithm)
            val unrestrictedPublicKey = keyFactory.generatePublic(publicKeySpec)

            val mOaepParams = OAEPParameterSpec(
                KeyProperties.DIGEST_SHA256,
                "MGF1",
                MGF1ParameterSpec.SHA1,
                PSource.PSpecified.DEFAULT
            )

            cipher?.init(mode, unrestrictedPublicKey, mOaepParams)
        }

        // The private key comes straight from the keystore, so this mode is bound by the key's
        // user-authentication requirement.
        fun decodeCipher(mode: Int) {
            val key = keyStore?.getKey(keyName, null) as PrivateKey

            cipher?.init(mode, key)
        }
        return try {
            keyStore?.load(null)

            when (mode) {
                Cipher.ENCRYPT_MODE -> {
                    encodeCipher(mode)
                    true
                }
                Cipher.DECRYPT_MODE -> {
                    decodeCipher(mode)
                    true
                }
                else -> false
            }
        } catch (e: KeyPermanentlyInvalidatedException) {
            // An invalidated key cannot be used again, so it is deleted and false returned; the
            // next prepare then generates a new pair.
            deleteInvalidKey()
            false
        } catch (e: KeyStoreException) {
            e.printStackTrace()
            false
        } catch (e: CertificateException) {
            e.printStackTrace()
            false
        } catch (e: UnrecoverableKeyException) {
            e.printStackTrace()
            false
        } catch (e: IOException) {
            e.printStackTrace()
            false
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            false
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
            false
        } catch (e: InvalidKeySpecException) {
            e.printStackTrace()
            false
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Creates and loads the keystore itself when prepare has not run, then deletes the alias and
     * resets the stored pass through storePass.
     */
    fun deleteInvalidKey() {
        try {
            if (keyStore == null) keyStore = KeyStore.getInstance(androidKeystore).apply { load(null) }
            keyStore?.deleteEntry(keyName)
            biometricDataStorage.storePass("")
        } catch (e: KeyStoreException) {
            e.printStackTrace()
        }
    }

    companion object {

    }
}

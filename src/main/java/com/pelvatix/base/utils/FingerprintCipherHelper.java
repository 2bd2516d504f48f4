package com.pelvatix.base.utils;

import android.content.Context;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.security.keystore.KeyProperties;

import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Keeps one key in the Android key store that is bound to the enrolled fingerprints: when the
 * fingers change, the key is invalidated and isFingerprintChanged tells the screens so.
 */
public final class FingerprintCipherHelper {
    private static final String KEY_NAME = "pelvatix_fingerprint";
    private static final FingerprintCipherHelper INSTANCE = new FingerprintCipherHelper();

    public static FingerprintCipherHelper getInstance() {
        return INSTANCE;
    }

    /** A cipher for the fingerprint key, or null where the key store is not available. */
    public Cipher createCipher() {
        try {
            return Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/" + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
        } catch (Exception e) {
            return null;
        }
    }

    /** True when the key was invalidated by a change of the enrolled fingers. */
    public boolean isFingerprintChanged(Cipher cipher) {
        if (cipher == null) {
            return false;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
                generator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                        KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                        .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                        .setUserAuthenticationRequired(true)
                        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                        .build());
                generator.generateKey();
            }
            cipher.init(Cipher.ENCRYPT_MODE, (SecretKey) keyStore.getKey(KEY_NAME, null));
            return false;
        } catch (KeyPermanentlyInvalidatedException e) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Remembers whether the key was found invalidated. */
    public void setKeyInvalidated(Context context, boolean invalidated) {
        context.getSharedPreferences(KEY_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("keyInvalidated", invalidated).apply();
    }
}

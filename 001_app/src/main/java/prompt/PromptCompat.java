package prompt;

import android.hardware.biometrics.BiometricPrompt;

import androidx.biometric.BiometricPrompt.CryptoObject;

/** The platform's crypto object for an androidx one (the library's converter is not public). */
public final class PromptCompat {

    public static BiometricPrompt.CryptoObject wrap(CryptoObject crypto) {
        if (crypto == null) return null;
        if (crypto.getCipher() != null) return new BiometricPrompt.CryptoObject(crypto.getCipher());
        if (crypto.getSignature() != null) return new BiometricPrompt.CryptoObject(crypto.getSignature());
        if (crypto.getMac() != null) return new BiometricPrompt.CryptoObject(crypto.getMac());
        return null;
    }
}

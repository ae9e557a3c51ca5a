/*
 * Looks up, by reflection, BiometricManager's canAuthenticate that takes a CryptoObject.
 */
package biometric;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

import java.lang.reflect.Method;

/** Android 10's hidden {@code BiometricManager.canAuthenticate(CryptoObject)}, where the platform has it. */
public final class Api29 {

    public static Method getCanAuthenticateWithCrypto() {
        try {
            return BiometricManager.class.getMethod("canAuthenticate", BiometricPrompt.CryptoObject.class);
        } catch (NoSuchMethodException e) {
            // Null when the platform lacks that overload, so callers must check before invoking
            // it.
            return null;
        }
    }
}

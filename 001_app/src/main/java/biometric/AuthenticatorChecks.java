package biometric;

import android.os.Build;

/** The biometric authenticator checks that the build had outlined under a Glide package name (androidx.biometric's are not public). */
public final class AuthenticatorChecks {
    private static final int BIOMETRIC_STRONG = 15, BIOMETRIC_WEAK = 255, DEVICE_CREDENTIAL = 32768;

    /** Whether the authenticator combination is one that can be asked for. */
    public static boolean isSupportedCombination(int authenticators) {
        switch (authenticators) {
            case BIOMETRIC_STRONG:
            case BIOMETRIC_WEAK:
            case DEVICE_CREDENTIAL:
            case BIOMETRIC_STRONG | DEVICE_CREDENTIAL:
                return true;
            case BIOMETRIC_WEAK | DEVICE_CREDENTIAL:
                return Build.VERSION.SDK_INT < 28 || Build.VERSION.SDK_INT > 29;
            default:
                return authenticators == 0;
        }
    }

    /** Whether the device credential (PIN, pattern, password) is among the authenticators. */
    public static boolean isDeviceCredentialAllowed(int authenticators) {
        return (authenticators & DEVICE_CREDENTIAL) != 0;
    }
}

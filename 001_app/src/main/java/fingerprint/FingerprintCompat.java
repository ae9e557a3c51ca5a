package fingerprint;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

/** The fingerprint hardware of a context, for the biometric status (MultiHelper kind 22). */
public final class FingerprintCompat {
    public final Context context;

    public FingerprintCompat(Context context) {
        this.context = context;
    }

    /** The fingerprint manager, or null where the device has no fingerprint feature. */
    public static FingerprintManager getManager(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT) ? context.getSystemService(FingerprintManager.class) : null;
    }
}

/*
 * Builds the emoji-compat config for a downloadable emoji font. create looks for providers of the
 * LOAD_EMOJI_FONT action and takes the first one from a system app. It turns that provider's
 * authority, package and certificates into a font request, which the constructor pairs with a
 * FontMetadataLoader.
 */
package app.font;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.fontload.FontMetadataLoader;

/** The emoji font of the system's font provider, with the loader of its metadata. */
public final class FontSource extends FontRequestEmojiCompatConfig {

    public final EmojiCompat.MetadataRepoLoader loader;

    private FontSource(Context context, FontRequest request) {
        super(context, request);
        loader = new FontMetadataLoader(context, request);
    }

    /** The emoji font of the first system package that provides one, or null. */
    public static FontSource create(Context context) {
        PackageManager manager = context.getPackageManager();
        for (ResolveInfo info : manager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo provider = info.providerInfo;
            // Providers that are not system apps are skipped, so only a preinstalled package can
            // supply the font.
            if (provider == null || provider.applicationInfo == null || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) continue;
            try {
                List<byte[]> certificates = new ArrayList<>();
                // All of the provider package's signatures form one certificate set, which the
                // font request checks the provider against.
                for (Signature signature : manager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) certificates.add(signature.toByteArray());
                return new FontSource(context, new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(certificates)));
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        // Reached when there is no system provider, or when each provider's package could not be
        // found.
        return null;
    }
}

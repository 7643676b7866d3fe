// Stand-in for the consent SDK's debug check (the SDK is not available here): an emulator
// counts as a debug environment when that is allowed.
package app.internal;

import android.os.Build;

public final class DebugChecks {
    public static boolean isDebugEnvironment(boolean allowEmulator) {
        return allowEmulator && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator"));
    }
}

package nl.teltevex.topogps.location.record;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import nl.teltevex.topogps.tools.functional.FList;

/**
 * The screens of Android and of device makers where the user lets the app run in the background,
 * so that recording goes on while the screen is off.
 */
public class BackgroundBatteryDialogLoader {

    private final Context context;

    public BackgroundBatteryDialogLoader(Context context) {
        this.context = context;
    }

    /**
     * This app's page in Android's settings.
     */
    public Intent getSettingsIntent() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        return intent;
    }

    /**
     * The power manager screens: those of device makers first, then Android's own list of battery
     * optimisations.
     */
    private FList<Intent> powerManagerIntents() {
        FList<Intent> intents = new FList<>();
        intents.add(componentIntent("com.miui.securitycenter", "com.miui.permcenter.autostart.AutoStartManagementActivity"));
        intents.add(componentIntent("com.huawei.systemmanager", "com.huawei.systemmanager.optimize.process.ProtectActivity"));
        intents.add(componentIntent("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity"));
        intents.add(componentIntent("com.coloros.safecenter", "com.coloros.safecenter.permission.startup.StartupAppListActivity"));
        intents.add(componentIntent("com.iqoo.secure", "com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"));
        intents.add(componentIntent("com.asus.mobilemanager", "com.asus.mobilemanager.MainActivity"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intents.add(new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS));
        }
        return intents;
    }

    private static Intent componentIntent(String packageName, String className) {
        return new Intent().setComponent(new ComponentName(packageName, className));
    }

    /**
     * The first power manager screen that an activity on this device answers; null when none does.
     */
    public Intent firstCallablePowerManagerIntent() {
        PackageManager packageManager = context.getPackageManager();
        for (Intent intent : powerManagerIntents()) {
            if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                return intent;
            }
        }
        return null;
    }
}

/*
 * Reads and writes vault preferences through the PrefsStore singleton, each under a fixed string
 * key that a getter and its setter share. It also builds vault directory paths from the
 * application's storage locations and reads the installed version code from PackageManager.
 */
package vault;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;

import com.galrifen.seccalculator.SecCalculatorApplication;
import common.PrefsStore;

public abstract class VaultSettings {

	/**
	 * Only ever writes false, so isAlbumFirstLaunch returns true until the first call here, and
	 * nothing in this class sets it back.
	 */
	public static void markAlbumLaunched() {
		PrefsStore.getInstance().putBoolean("PREF_VAULT_ALBUM_FIRST_LAUNCH", false);
	}

	public static boolean isAutoLockOn() {
		// Defaults to true when nothing has been stored under this key.
		return PrefsStore.getInstance().getBoolean("PREF_AUTO_LOCK_ON", true);
	}

	public static boolean isBackFromCamera() {
		return PrefsStore.getInstance().getBoolean("PREF_BACK_FROM_CAMERA", true);
	}

	/**
	 * Returns 0 when the package lookup fails. Example: on a fresh install with versionCode 12 and
	 * nothing stored, getLastVersionCode returns 0, so the two differ until setLastVersionCode(12)
	 * runs.
	 */
	public static int getAppVersionCode() {
		Context context = SecCalculatorApplication.getInstance();
	    PackageManager manager = context.getPackageManager();
	    int versionCode = 0;
	    try {
	        PackageInfo info = manager.getPackageInfo(SecCalculatorApplication.getInstance().getPackageName(), 0);
	        versionCode = info.versionCode;
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	  
	    return versionCode;
	}
	
	public static int getLastVersionCode(){
		return PrefsStore.getInstance().getInt("PREF_LAST_VERSION_CODE", 0);
	}

	public static String getVaultExternalDir() {
		// The path sits under the app-specific external files directory, unlike getLegacyVaultDir,
		// which uses the root of shared external storage.
		return SecCalculatorApplication.getInstance().getExternalFilesDir(null) + "/.secvault";
	}

	public static String getLegacyVaultDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.secvault";
	}
	
	/**
	 * Builds on getVaultExternalDir, so the data folder is .secvault/data inside the app's
	 * external files directory.
	 */
	public static String getVaultDataDir() {
		return getVaultExternalDir()+"/data";
	}

	public static String getVaultPassword() {
		return PrefsStore.getInstance().getString("PREF_VAULT_PASSWORD", "");
	}

	public static boolean isAlbumFirstLaunch() {
		// Reads the same key that markAlbumLaunched writes; with no stored value it returns true.
		return PrefsStore.getInstance().getBoolean("PREF_VAULT_ALBUM_FIRST_LAUNCH", true);
	}

	public static boolean isBrowserFirstLaunch() {
		// Nothing in this class writes this key, so the stored value comes from elsewhere, and
		// true is returned until then.
		return PrefsStore.getInstance().getBoolean("PREF_VAULT_BROWSER_FIRST_LAUNCH", true);
	}

	public static void setAutoLockOn(boolean autoLockOn) {
		PrefsStore.getInstance().putBoolean("PREF_AUTO_LOCK_ON", autoLockOn);
	}

	public static void setBackFromCamera(boolean value) {
		PrefsStore.getInstance().putBoolean("PREF_BACK_FROM_CAMERA", value);
	}

	public static void setLastVersionCode(int versionCode) {
		// Pairs with getLastVersionCode under the same key, which returns 0 until this is called.
		PrefsStore.getInstance().putInt("PREF_LAST_VERSION_CODE", versionCode);		
	}

	public static void setVaultPassword(String password) {
		// The value is stored as given under the same key getVaultPassword reads.
		PrefsStore.getInstance().putString("PREF_VAULT_PASSWORD", password);
	}
}

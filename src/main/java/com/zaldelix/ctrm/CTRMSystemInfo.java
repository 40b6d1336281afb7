/*
 * Adds three device checks to ZSystemInfo. The first checks whether the installer package name
 * starts with the store prefix. The second checks whether an su file exists in common system
 * directories. The third checks whether the app's single signing certificate hashes to an expected
 * Base64 string. isSignatureMatches catches any exception and reports false.
 */
package com.zaldelix.ctrm;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.zf.ZSystemInfo;

import java.io.File;
import java.security.MessageDigest;

public class CTRMSystemInfo extends ZSystemInfo {    
    public CTRMSystemInfo(Activity activity) {
        super(activity);
    }
    
	public boolean isInstalledFromStore() {
        final String installerPackageName = activity.getPackageManager().getInstallerPackageName(
            activity.getPackageName());
        // A null installer name gives false.
        return installerPackageName != null && installerPackageName.startsWith("com.android.vending");
    }

	public boolean isRooted() {
		String[] dirs = new String[] { "/sbin/", "/system/bin/", "/system/xbin/",
				"/data/local/xbin/", "/data/local/bin/", "/system/sd/xbin/",
				"/system/bin/failsafe/", "/data/local/" };
		// Returns true at the first directory holding a file named su; only existence is checked,
		// not whether it can run.
		for (String dir : dirs)
			if ((new File(dir + "su")).exists())
				return true;
		return false;
	}
	
	public boolean isSignatureMatches(final String targetHash) {
        boolean signature = false;
        try {
            final PackageInfo packageInfo = activity.getPackageManager()
                .getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            // Apps signed with zero or several certificates never match.
            if (packageInfo.signatures.length == 1) {
                final MessageDigest digest = MessageDigest.getInstance("SHA");
                digest.update(packageInfo.signatures[0].toByteArray());
                // SHA is the SHA-1 alias, so the 20-byte digest encodes to 28 characters.
                // Base64.DEFAULT then appends a newline, so targetHash must end with one to
                // compare equal.
                signature = targetHash.equals(Base64.encodeToString(digest.digest(), Base64.DEFAULT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signature;
    }
}

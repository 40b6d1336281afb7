/*
 * Handles game saves. The save file sits in a per-user directory on external storage, and backups
 * run on the parent's executor exe through BackupRunnable. restore returns a slot's entries only
 * when the marker entry matches the current user id. writeToSlot and readFromSlot come from
 * CloudSaveManagerImpl, and both backup and restore are keyed by slot number.
 */
package com.zaldelix.ctrm;

import android.opengl.GLSurfaceView;
import android.os.Environment;

import com.zf.billing.talrator.ZTalratorHelper;
import com.zf.cloudstorage.CloudSaveManagerImpl;
import com.zf.cloudstorage.CloudStorageDelegate;
import com.zf.util.Logger;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CTRMFileStorage extends CloudSaveManagerImpl {

    public CTRMFileStorage(GLSurfaceView view, CloudStorageDelegate delegate) {
        super(view, delegate);
    }

    @Override
    public File getSaveFile() {
        // Stays null when external storage is not mounted, so callers get no file in that case.
        File result = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File exSdCard = new File(Environment.getExternalStorageDirectory(),
                                     "ExampleStudio/Cut the Rope Magic/" + ZTalratorHelper.getUserId());
            // The mkdirs result is not checked; an existing directory leaves it false without
            // harm.
            exSdCard.mkdirs();
            result = new File(exSdCard, "ctrm.zsf");
        }
        return result;
    }

    @Override
    public void backup(final Map<String, Object> data, final int slot) {
        Logger.debug("CTRMFileStorage", "Backup called " + slot);
        // Returns at once; the map is not copied, and it is read and changed later on the executor
        // thread.
        exe.execute(new BackupRunnable(this, slot, data));
    }

    @Override
    public Iterator<Map.Entry<String, Object>> restore(final int slot) {
        Logger.debug("CTRMFileStorage", "Restore called " + slot);
        Map<String, Object> oldData = readFromSlot(slot);
        if (oldData == null) {
            return null;
        }
        // Copied so that removing the marker leaves the map from readFromSlot untouched.
        oldData = new HashMap<String, Object>(oldData);
        // A missing marker, or one written under a different user id, makes restore return null,
        // the same as an unreadable slot.
        if (oldData.containsKey("CUTTHEROPEMAGIC") &&
            oldData.get("CUTTHEROPEMAGIC").equals("????/" + ZTalratorHelper.getUserId())) {
            Logger.debug("CTRMFileStorage", "Restore done " + slot);
            oldData.remove("CUTTHEROPEMAGIC");
            return oldData.entrySet().iterator();
        } else {
            Logger.debug("CTRMFileStorage", "Restore broken " + slot);
            return null;
        }
    }
}

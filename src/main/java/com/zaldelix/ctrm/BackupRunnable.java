/*
 * Performs one slot backup off the caller's thread. CTRMFileStorage.backup hands it the storage,
 * the slot number and the data map. run adds a marker entry made of a fixed prefix and the current
 * user id, then writes through writeToSlot and logs the result.
 */
package com.zaldelix.ctrm;

import com.zf.billing.talrator.ZTalratorHelper;
import com.zf.util.Logger;

import java.util.Map;

class BackupRunnable implements Runnable
{
    final CTRMFileStorage storage;

    final int slot;

    final Map<String, Object> data;

    BackupRunnable(final CTRMFileStorage storage, final int slot, final Map<String, Object> data)
    {
        this.storage = storage;
        this.slot = slot;
        this.data = data;
    }

    @Override
    public void run()
    {
        Logger.debug("CTRMFileStorage", "Real backup called" + slot);
        // Changes the caller's map in place; restore later accepts a slot only if this same value
        // is present for the current user id.
        data.put("CUTTHEROPEMAGIC", "????/" + ZTalratorHelper.getUserId());
        if (storage.writeToSlot(slot, data))
        {
            Logger.debug("CTRMFileStorage", "Backup done " + slot);
        }
        else
        {
            Logger.debug("CTRMFileStorage", "Backup failed " + slot);
        }
    }
}

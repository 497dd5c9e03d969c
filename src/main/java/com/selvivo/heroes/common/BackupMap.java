package com.selvivo.heroes.common;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A map that can put its contents aside and bring them back, so a failed reload can restore what
 * was there before it started.
 */
public class BackupMap<K, V> extends LinkedHashMap<K, V>
{
    /**
     * Null when nothing is set aside. A restore uses it up.
     */
    private Map<K, V> backup;

    /**
     * Copies the current contents aside without clearing them.
     */
    public void backup()
    {
        // A separate copy, so later changes to the map leave the backup, and its order, untouched.
        backup = new LinkedHashMap<>(this);
    }

    /**
     * Copies the current contents aside, then clears the map.
     */
    public void reset()
    {
        backup();
        clearInternal();
    }

    /**
     * Puts back what the last backup or reset set aside. False when there was nothing to restore.
     */
    public boolean restore()
    {
        if (backup == null)
        {
            return false;
        }

        Map<K, V> map = backup;
        // Dropped before restoring, so each backup can be restored only once; a second call
        // returns false.
        backup = null;

        clearInternal();
        putAll(map);
        return true;
    }

    protected void clearInternal()
    {
        super.clear();
    }
}

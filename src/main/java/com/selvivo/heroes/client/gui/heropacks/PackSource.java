/*
 * Tracks the pack files in one directory and turns them into list entries for either the selected
 * or the available list. Each update drops entries for deleted files, queues a background read for
 * each new file that passes the filter, and runs queued callbacks once no reads are pending. A
 * read stores a full HeroPackInfo or an info type that describes the failure. Every read ends by
 * marking the caller dirty, so the lists are rebuilt.
 */
package com.selvivo.heroes.client.gui.heropacks;

import com.selvivo.heroes.pack.AbstractHeroPackInfo;
import com.selvivo.heroes.pack.HeroPackInfo;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.exception.HeroPackMinVersionException;
import com.selvivo.heroes.pack.exception.HeroPackVersionException;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.function.BiFunction;

public class PackSource
{
    /**
     * Maps each file to the info read for it. The map is synchronized because worker threads write
     * to it while update and addToList read it.
     */
    private final Map<File, AbstractHeroPackInfo> packs = Collections.synchronizedMap(new HashMap<>());
    private final BiFunction<GuiScreenHeroPacks, AbstractHeroPackInfo, HeroPackListEntry> factory;
    private final File directory;
    private final boolean selected;

    /**
     * Holds the files whose reads are still running. A file stays here until its read finishes,
     * and queued callbacks wait until this set is empty.
     */
    private final Set<File> threads = Collections.synchronizedSet(new HashSet<>());
    /**
     * Holds callbacks to run once, after all pending reads are done.
     */
    private final List<Runnable> updates = new ArrayList<>();
    private final GuiScreenHeroPacks parent;

    public PackSource(GuiScreenHeroPacks parent, File dir, boolean selected, BiFunction<GuiScreenHeroPacks, AbstractHeroPackInfo, HeroPackListEntry> factory)
    {
        this.parent = parent;
        directory = dir;
        this.selected = selected;
        this.factory = factory;
    }

    /**
     * Returns this, so callbacks can be queued in a chain when the source is built.
     */
    public PackSource updateAndThen(Runnable execute)
    {
        synchronized (updates)
        {
            updates.add(execute);
        }

        return this;
    }

    public Map<File, AbstractHeroPackInfo> packs()
    {
        return packs;
    }

    public Set<File> keySet()
    {
        return packs.keySet();
    }

    public Collection<AbstractHeroPackInfo> values()
    {
        return packs.values();
    }

    public List<HeroPackListEntry> getList(GuiScreenHeroPacks screen)
    {
        return selected ? screen.selectedList : screen.availableList;
    }

    public void addToList(GuiScreenHeroPacks screen)
    {
        List<HeroPackListEntry> list = getList(screen);
        // Entries from this source are sorted by name among themselves and then appended after
        // whatever the list already holds.
        values().stream().map(t -> factory.apply(screen, t)).sorted().forEach(list::add);
    }

    public void update(ExecutorService executor, Runnable markDirty)
    {
        synchronized (HeroPackLoader.FILE_LOCK)
        {
            synchronized (packs)
            {
                // Any removal of a deleted file counts as a change and marks the caller dirty.
                if (packs.entrySet().removeIf(t -> !t.getKey().exists()))
                {
                    markDirty.run();
                }
            }

            discover(executor, markDirty);

            if (threads.size() == 0)
            {
                synchronized (updates)
                {
                    // Each callback is removed after it runs, so it fires at most once.
                    Iterator<Runnable> iter = updates.iterator();
                    Runnable r;

                    while (iter.hasNext() && (r = iter.next()) != null)
                    {
                        r.run();
                        iter.remove();
                    }
                }
            }
        }
    }

    private void discover(ExecutorService executor, Runnable markDirty)
    {
        if (directory.isDirectory() || directory.mkdirs())
        {
            File[] files = directory.listFiles(HeroPackInfo.PACK_FILTER);

            if (files != null)
            {
                List<File> list = new ArrayList<>(Arrays.asList(files));
                list.sort(null);

                for (File file : files)
                {
                    HeroPackInfo pack = new HeroPackInfo(file, true);

                    // A file that is already stored or still being read is skipped, so each file
                    // is read once until it is deleted.
                    if (pack.isValid() && !packs.containsKey(file) && !threads.contains(file))
                    {
                        // The file is recorded before the read is submitted, so the next loop pass
                        // cannot queue it again.
                        threads.add(file);
                        executor.submit(() -> readPack(pack, file, markDirty));
                    }
                }
            }
        }
    }

    private void readPack(HeroPackInfo pack, File file, Runnable markDirty)
    {
        try
        {
            synchronized (HeroPackLoader.FILE_LOCK)
            {
                // A false result from discover is stored as an invalid pack instead of being
                // dropped, so the file still shows in the list.
                if (pack.discover(null))
                {
                    packs.put(file, pack);
                }
                else
                {
                    packs.put(file, new HeroPackInvalid(file));
                }
            }
        }
        catch (HeroPackVersionException e)
        {
            packs.put(file, new HeroPackOutdated(file, e));
        }
        catch (HeroPackMinVersionException e)
        {
            packs.put(file, new HeroPackTooNew(file, e));
        }
        catch (Exception e)
        {
            packs.put(file, new HeroPackInvalid(file));
            GuiScreenHeroPacks.LOGGER.error("Unable to read HeroPack " + file.getName(), e);
        }
        finally
        {
            // This runs after success or failure, so every read triggers a rebuild and frees its
            // file from the pending set.
            markDirty.run();
            threads.remove(file);
        }
    }
}

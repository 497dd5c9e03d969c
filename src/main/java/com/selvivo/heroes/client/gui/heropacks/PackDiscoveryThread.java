package com.selvivo.heroes.client.gui.heropacks;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runs a background loop that asks each registered PackSource to scan its directory, sending pack
 * reads to a two-thread daemon pool. When anything is marked dirty, it rebuilds the parent
 * screen's available and selected lists and then the selected domain set. Sources and callers
 * report changes through markDirty. The loop repeats until halt is called, and then it shuts the
 * pool down.
 */
public class PackDiscoveryThread extends Thread
{
    private final ExecutorService executor = Executors.newFixedThreadPool(2, new ThreadFactoryBuilder().setNameFormat("fiskheroes-heropack-discovery").setDaemon(true).build());
    private final GuiScreenHeroPacks parent;

    private final List<PackSource> sources = new ArrayList<>();
    /**
     * getAndSet collects any number of markDirty calls into a single rebuild on the next pass.
     */
    private final AtomicBoolean needsUpdate = new AtomicBoolean();
    private boolean halted;

    public PackDiscoveryThread(GuiScreenHeroPacks parent)
    {
        super("heropack-discovery");
        this.parent = parent;
    }

    public void addSource(PackSource source)
    {
        synchronized (sources)
        {
            sources.add(source);
        }
    }

    public void halt()
    {
        halted = true;
    }

    public void markDirty()
    {
        needsUpdate.set(true);
    }

    @Override
    public void run()
    {
        while (!halted)
        {
            synchronized (sources)
            {
                sources.forEach(t -> t.update(executor, this::markDirty));
            }

            if (needsUpdate.getAndSet(false))
            {
                updatePacks();
                updateDomains();
            }
        }

        // shutdown lets reads already submitted finish but accepts no new ones.
        executor.shutdown();
    }

    private void updatePacks()
    {
        // Both lists are rebuilt from scratch. Only the available list is sorted as a whole, and
        // the default entry is always appended last to the selected list.
        parent.availableList.clear();
        parent.selectedList.clear();

        synchronized (sources)
        {
            sources.forEach(t -> t.addToList(parent));
        }

        parent.availableList.sort(null);
        parent.selectedList.add(new HeroPackListEntryDefault(parent));
    }

    private void updateDomains()
    {
        // Locks are taken in this order: the domain set first, then the selected list. Entries
        // that are disabled or have no domain are skipped.
        synchronized (parent.selectedDomains)
        {
            parent.selectedDomains.clear();

            synchronized (parent.selectedList)
            {
                for (HeroPackListEntry e : parent.selectedList)
                {
                    String domain = e.packInfo.getDomain();

                    if (domain != null && !e.isDisabled())
                    {
                        parent.selectedDomains.add(domain);
                    }
                }
            }
        }
    }
}

/*
 * Holds one player's fabricator progress: a map from node name to NodeEntry, holding per-condition
 * success counts and an unlocked flag, plus the set of suit names unlocked through those nodes.
 * put, remove, clear and setUnlocks change that set and raise needsUpdate. onUpdate then sends the
 * set to the client, auto-unlocks nodes marked autoUnlock, and recomputes the highest unlocked
 * suit tier, firing the suit_tier criteria and tier achievements when it changes. NodeEntry
 * decides whether a node is open and can be unlocked, and unlock spends the prices. State is saved
 * to NBT and mirrored over a ByteBuf, and both readers rebuild through clear and put so the suit
 * set follows the entries.
 */
package com.selvivo.heroes.common.fabricator;

import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.data.SHPlayerData;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.network.MessageUpdateUnlockedSuits;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.pack.HeroPackLoader;
import com.selvivo.heroes.pack.accessor.entity.JSPlayer;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;

public class FabricatorData implements Iterable<Entry<String, FabricatorData.NodeEntry>> {
    /**
     * Keyed by node name, the same value as each entry's nodeName.
     */
    private final Map<String, NodeEntry> data = new HashMap<>();
    private final Set<String> unlocked = new HashSet<>();
    private boolean needsUpdate;
    /**
     * 0 means no unlocked suit tier has been computed yet.
     */
    private int maxTier;

    public static FabricatorData get(EntityPlayer player) {
        return SHPlayerData.getData(player).fabricator;
    }

    public void onUpdate(EntityPlayer player) {
        if (HeroPackLoader.isReloading()) {
            return;
        }

        // Records whether a change was pending before this call. Auto-unlocks found below raise
        // needsUpdate again, so their sync happens on the next call.
        boolean flag = needsUpdate;

        if (needsUpdate) {
            if (!player.field_70170_p.field_72995_K) {
                SHNetworkManager.wrapper.sendTo(new MessageUpdateUnlockedSuits(unlocked), (EntityPlayerMP) player);
            }

            needsUpdate = false;
        }

        for (NodeEntry e : data.values()) {
            FabricatorNode node = FabricatorRegistry.get(e.nodeName);

            // Auto-unlock sets the entry's flag directly instead of going through put, so the suit
            // name is added here.
            if (node != null && node.autoUnlock && !e.unlocked) {
                e.unlocked = true;

                if (node.getSuit() != null) {
                    unlocked.add(node.getSuit().getName());
                    needsUpdate = true;
                }
            }
        }

        // The tier is recomputed after any flagged change, or while maxTier is still 0 although
        // suits are unlocked.
        if (flag || maxTier == 0 && unlocked.size() > 0) {
            int i = maxTier;
            // Unknown suit names are filtered out by getUnlockedSuits. With suits of tier 3 and 7
            // the result is 7, and with none it is 0.
            maxTier = getUnlockedSuits().mapToInt(t -> t.getTier().tier).max().orElse(0);

            if (i != maxTier) {
                // Fires only when the maximum changes, passing the new tier as MAX_TIER_UNLOCKED.
                FabricatorCriteria.suit_tier.trigger(player, JSPlayer.wrap(player), maxTier);
            }

            if (!player.field_70170_p.field_72995_K) {
                // Achievements are granted only when the tier crosses a threshold: from 0 to above
                // 0, and from below 10 to 10 or more.
                if (i == 0 && maxTier > 0) {
                    player.func_71029_a(SHAchievements.TIER1);
                }

                if (i < 10 && maxTier >= 10) {
                    player.func_71029_a(SHAchievements.TIER10);
                }

                flag = true;

                // ALL_SUITS needs every non-hidden hero in the "fiskheroes" domain to be in the
                // unlocked set.
                for (Hero hero : Hero.REGISTRY) {
                    if (!hero.isHidden() && hero.getDomain().equals("fiskheroes") && !unlocked.contains(hero.getName())) {
                        flag = false;
                        break;
                    }
                }

                if (flag) {
                    player.func_71029_a(SHAchievements.ALL_SUITS);
                }
            }
        }
    }

    /**
     * Creates and stores a locked, empty entry the first time a node name is asked for.
     */
    public NodeEntry get(String key) {
        return data.computeIfAbsent(key, NodeEntry::new);
    }

    /**
     * Only an unlocked entry adds its suit. Putting a locked entry does not remove a suit name
     * already in the set.
     */
    public void put(String key, NodeEntry e) {
        data.put(key, e);

        if (e.isUnlocked()) {
            FabricatorNode node = FabricatorRegistry.get(key);

            if (node != null && node.getSuit() != null) {
                unlocked.add(node.getSuit().getName());
                needsUpdate = true;
            }
        }
    }

    /**
     * The suit name is dropped only when the player had an entry for that node.
     */
    public void remove(FabricatorNode node) {
        NodeEntry e = data.get(node.getName());

        if (e != null) {
            data.remove(node.getName());

            if (node.getSuit() != null) {
                unlocked.remove(node.getSuit().getName());
                needsUpdate = true;
            }
        }
    }

    /**
     * Raises needsUpdate so the next onUpdate sends the emptied or rebuilt set.
     */
    public void clear() {
        data.clear();
        unlocked.clear();
        needsUpdate = true;
    }

    public boolean isUnlocked(Hero hero) {
        return unlocked.contains(hero.getName());
    }

    /**
     * Replaces the suit set without touching the node entries.
     */
    public void setUnlocks(Set<String> set) {
        unlocked.clear();
        unlocked.addAll(set);
        needsUpdate = true;
    }

    /**
     * Returns the live set, so changes made through it skip needsUpdate.
     */
    public Set<String> getUnlocks() {
        return unlocked;
    }

    public Stream<Hero> getUnlockedSuits() {
        return unlocked.stream().map(Hero::getHeroFromName).filter(Objects::nonNull);
    }

    public int getMaxTier() {
        return maxTier;
    }

    public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
        NBTTagCompound nodes = new NBTTagCompound();

        for (NodeEntry e : data.values()) {
            NBTTagCompound node = new NBTTagCompound();
            NBTTagCompound criteria = new NBTTagCompound();
            // Counts are written as shorts. Stored counts are capped at the conditions'
            // minSuccessCount, so they normally stay small.
            e.criteria.forEach((k, v) -> criteria.func_74777_a(k, v.shortValue()));
            node.func_74782_a("Criteria", criteria);
            node.func_74757_a("Unlocked", e.isUnlocked());

            nodes.func_74782_a(e.nodeName, node);
        }

        nbt.func_74782_a("Nodes", nodes);
        return nbt;
    }

    public void readFromNBT(NBTTagCompound nbt) {
        clear();

        NBTTagCompound nodes = nbt.func_74775_l("Nodes");

        for (String key : nodes.func_150296_c()) {
            NBTTagCompound node = nodes.func_74775_l(key);
            NodeEntry e = new NodeEntry(key, node.func_74767_n("Unlocked"));

            if (node.func_150297_b("Criteria", 10)) {
                NBTTagCompound criteria = node.func_74775_l("Criteria");

                for (String s : criteria.func_150296_c()) {
                    // Masking with 0xFFFF reads a short back as 0 to 65535, so a stored 40000
                    // returns as 40000 and not as a negative number.
                    e.criteria.put(s, criteria.func_74765_d(s) & 0xFFFF);
                }
            }

            // Going through put rebuilds the unlocked suit set from the saved flags.
            put(key, e);
        }
    }

    /**
     * Layout: a short entry count, then for each entry its name, unlocked flag, a one-byte
     * criteria count and (key, short count) pairs. fromBytes must read in exactly this order.
     */
    public void toBytes(ByteBuf buf) {
        buf.writeShort(data.size());

        for (NodeEntry e : data.values()) {
            ByteBufUtils.writeUTF8String(buf, e.nodeName);
            buf.writeBoolean(e.isUnlocked());
            buf.writeByte(e.criteria.size() & 0xFF);

            for (Entry<String, Integer> e1 : e.criteria.entrySet()) {
                ByteBufUtils.writeUTF8String(buf, e1.getKey());
                buf.writeShort(e1.getValue());
            }
        }
    }

    public void fromBytes(ByteBuf buf) {
        clear();

        int size = buf.readShort();

        for (int i = 0; i < size; i++) {
            NodeEntry e = new NodeEntry(ByteBufUtils.readUTF8String(buf), buf.readBoolean());
            // The criteria count is read as unsigned, 0 to 255.
            int j = buf.readByte() & 0xFF;

            for (int k = 0; k < j; k++) {
                e.criteria.put(ByteBufUtils.readUTF8String(buf), buf.readShort() & 0xFFFF);
            }

            put(e.nodeName, e);
        }
    }

    @Override
    public Iterator<Entry<String, NodeEntry>> iterator() {
        return data.entrySet().iterator();
    }

    public static class NodeEntry {
        public final String nodeName;
        public final Map<String, Integer> criteria = new HashMap<>();
        private boolean unlocked;

        public NodeEntry(String nodeName, boolean unlocked) {
            this.nodeName = nodeName;
            this.unlocked = unlocked;
        }

        public NodeEntry(String nodeName) {
            this(nodeName, false);
        }

        public int getSuccessCount(String key) {
            return criteria.getOrDefault(key, 0);
        }

        /**
         * Returns false for a node that is not registered. A node with no requirements is open,
         * since allMatch on an empty stream is true. Every required node must be registered and
         * unlocked for this player.
         */
        public boolean isOpen(EntityPlayer player) {
            FabricatorNode node = FabricatorRegistry.get(nodeName);

            if (node != null) {
                return node.requirements.stream().map(FabricatorRegistry::get).allMatch(t -> t != null && t.get(player).unlocked);
            }

            return false;
        }

        /**
         * An already unlocked or closed node cannot be unlocked. Each price type with a positive
         * requirement must be covered, so a price of 5 fails with 4 available. Every condition
         * must also have reached its target.
         */
        public boolean canUnlock(EntityPlayer player) {
            if (!unlocked && isOpen(player)) {
                FabricatorNode node = FabricatorRegistry.get(nodeName);

                for (PriceType type : PriceType.values()) {
                    int max = node.getPriceRequirement(type);

                    if (max > 0 && type.get(player) < max) {
                        return false;
                    }
                }

                return node.getConditions().stream().allMatch(t -> getSuccessCount(t.key) >= t.minSuccessCount);
            }

            return false;
        }

        /**
         * Prices are consumed only after canUnlock has confirmed all of them. Re-putting the entry
         * into the player's data adds its suit and raises needsUpdate.
         */
        public boolean unlock(EntityPlayer player) {
            if (canUnlock(player)) {
                FabricatorNode node = FabricatorRegistry.get(nodeName);

                for (PriceType type : PriceType.values()) {
                    int max = node.getPriceRequirement(type);

                    if (max > 0) {
                        type.consume(player, max);
                    }
                }

                unlocked = true;
                FabricatorData.get(player).put(nodeName, this);
                return true;
            }

            return false;
        }

        public boolean isUnlocked() {
            return unlocked;
        }
    }
}

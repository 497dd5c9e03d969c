/*
 * Counts down a pending teleport and carries it out on the server when the count reaches zero.
 * TELEPORT_DELAY is read as an unsigned byte and decremented each END tick. On the tick it reaches
 * 0, the entity is dismounted, released from any telekinetic grab, and its TELEPORT_DEST is read
 * and cleared. A player whose destination dimension differs from their own is sent from the moon
 * to dimension 0, or from anywhere else to the moon; everything else is moved to the destination
 * coordinates in its current world.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.common.DimensionalCoords;
import com.selvivo.heroes.common.achievement.SHAchievements;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.world.ModDimensions;
import com.selvivo.heroes.common.world.TeleporterMoon;
import com.selvivo.heroes.util.SHHelper;

import cpw.mods.fml.common.gameevent.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ChunkCoordinates;
import net.minecraft.world.WorldServer;

public class ModifierTeleportation extends Modifier {
    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled) {
        if (phase == TickEvent.Phase.END && enabled) {
            // Masking with 255 reads the stored byte as 0 to 255, so values above 127 still count
            // down instead of reading as negative.
            int delay = Vars.TELEPORT_DELAY.get(entity) & 255;
            // The timer helper is given a step of 5 and whether a delay is still pending.
            SHHelper.incr(Vars.TELEPORT_TIMER, entity, 5, delay > 0);

            // The teleport fires only on the tick when the decremented value is written
            // successfully and reaches 0, and only on the server; a delay of 3 fires on the third
            // tick.
            if (delay > 0 && Vars.TELEPORT_DELAY.set(entity, (byte) --delay).success() && delay == 0 && !entity.field_70170_p.field_72995_K) {
                DimensionalCoords coords = Vars.TELEPORT_DEST.get(entity);

                if (coords != null) {
                    if (entity.func_70115_ae()) {
                        entity.func_70078_a(null);
                    }

                    int id = Vars.GRABBED_BY.get(entity);
                    Entity grabber;

                    // Clears both sides of the grab, so the holder no longer holds this entity
                    // after the move.
                    if (id > -1 && (grabber = entity.field_70170_p.func_73045_a(id)) != null) {
                        Vars.GRAB_ID.set(grabber, -1).sync();
                        Vars.GRABBED_BY.set(entity, -1).sync();
                    }

                    // The destination is cleared before moving, so each one is used once.
                    Vars.TELEPORT_DEST.set(entity, null);

                    if (coords.dimension != entity.field_71093_bK && entity instanceof EntityPlayerMP) {
                        EntityPlayerMP playerMP = (EntityPlayerMP) entity;

                        // Coming from the moon, the player goes to its bed spot if
                        // EntityPlayer.func_71056_a accepts it, otherwise to the world's spawn;
                        // the destination's own dimension and coordinates are not used on this
                        // path.
                        if (entity.field_71093_bK == ModDimensions.MOON_ID) {
                            WorldServer world = playerMP.field_71133_b.func_71218_a(0);
                            ChunkCoordinates spawn = playerMP.getBedLocation(0);

                            if (spawn != null) {
                                spawn = EntityPlayer.func_71056_a(world, spawn, true);
                            }

                            if (spawn == null) {
                                spawn = world.func_72861_E();
                            }

                            if (spawn != null) {
                                playerMP.field_71133_b.func_71203_ab().transferPlayerToDimension(playerMP, 0, new TeleporterMoon(world));
                                playerMP.field_71135_a.func_147364_a(spawn.field_71574_a + 0.5, spawn.field_71572_b + 0.5, spawn.field_71573_c + 0.5, 0, 0);
                            }
                        } else {
                            playerMP.field_71133_b.func_71203_ab().transferPlayerToDimension(playerMP, ModDimensions.MOON_ID, new TeleporterMoon(playerMP.field_71133_b.func_71218_a(ModDimensions.MOON_ID)));
                            playerMP.func_71029_a(SHAchievements.MOON);
                        }
                    } else {
                        // Lands centred on the block column, at the top of the box returned for
                        // the block below coords, or at y - 1 when that box is null.
                        Block block = entity.field_70170_p.func_147439_a(coords.field_71574_a, coords.field_71572_b - 1, coords.field_71573_c);
                        AxisAlignedBB aabb = block.func_149668_a(entity.field_70170_p, coords.field_71574_a, coords.field_71572_b - 1, coords.field_71573_c);

                        entity.func_70634_a(coords.field_71574_a + 0.5, aabb == null ? coords.field_71572_b - 1 : aabb.field_72337_e, coords.field_71573_c + 0.5);
                        entity.field_70143_R = 0;
                    }
                }
            }
        }
    }
}

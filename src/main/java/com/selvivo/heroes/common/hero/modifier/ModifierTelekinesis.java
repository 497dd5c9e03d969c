/*
 * Gives a hero a telekinetic grab. While the TELEKINESIS var is on, onUpdate does one of two
 * things. If GRAB_ID names an entity, it steers that entity toward a point in front of the holder.
 * If nothing is held, it ray-traces on the server along the look vector, picks a target and stores
 * its id, a GRAB_DISTANCE fraction and a GRABBED_BY back-reference. When entity.func_70093_af() is
 * true while holding, one type-specific effect runs, as allowed by the Telekinesis permissions.
 * The scroll wheel shifts GRAB_DISTANCE, and on the client doParticles draws aura and chain
 * particles from the hero's render props.
 */
package com.selvivo.heroes.common.hero.modifier;

import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.SHReflection;
import com.selvivo.heroes.client.model.ModelHelper;
import com.selvivo.heroes.client.pack.js.hero.HolderAccess;
import com.selvivo.heroes.client.pack.json.cloud.JsonCloud;
import com.selvivo.heroes.client.particle.EntitySHChainFX;
import com.selvivo.heroes.client.particle.EntitySHTelekinesisFX;
import com.selvivo.heroes.client.particle.SHParticlesClient;
import com.selvivo.heroes.client.render.hero.HeroRenderer;
import com.selvivo.heroes.client.render.hero.property.PropAccess;
import com.selvivo.heroes.client.render.hero.property.RenderPropParticles;
import com.selvivo.heroes.client.render.hero.property.RenderPropTelekinesis;
import com.selvivo.heroes.client.render.hero.property.RenderPropTelekinesisChain;
import com.selvivo.heroes.common.Matrix;
import com.selvivo.heroes.common.damage.ModDamageSources;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.hero.Hero;
import com.selvivo.heroes.common.hero.HeroIteration;
import com.selvivo.heroes.common.hero.HeroTracker;
import com.selvivo.heroes.common.hero.power.ModifierEntry;
import com.selvivo.heroes.common.hero.power.PowerProperty;
import com.selvivo.heroes.common.hero.power.prop.Grabbables;
import com.selvivo.heroes.common.hero.power.prop.Telekinesis;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.Vectors;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;
import java.util.Random;
import java.util.function.IntConsumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.model.ModelBiped;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.monster.EntityCreeper;
import net.minecraft.entity.passive.EntityChicken;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

public class ModifierTelekinesis extends Modifier {
    /**
     * Key name passed to hero.isKeyPressed; while it is pressed, the local client keeps the
     * TELEKINESIS var on.
     */
    public static final String KEY_TELEKINESIS = "TELEKINESIS";

    /**
     * Hands back a scroll handler only while telekinesis is active; returning null leaves the
     * wheel unclaimed by this modifier.
     */
    @Override
    public IntConsumer onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry) {
        if (Vars.TELEKINESIS.get(player)) {
            return scroll -> onScrollWheel(player, hero, entry, scroll);
        }

        return null;
    }

    /**
     * Moves the hold fraction by scroll / range * 2, so at range 10 one notch changes it by 0.2.
     * The result passes through MathHelper with bounds 0 and 1 and is synced. Range is not
     * multiplied by SCALE here, unlike in onUpdate.
     */
    public void onScrollWheel(EntityPlayer player, Hero hero, ModifierEntry entry, int scroll) {
        float range = entry.get(PowerProperty.RANGE);
        Vars.GRAB_DISTANCE.set(player, MathHelper.func_76131_a(Vars.GRAB_DISTANCE.get(player) + scroll / range * 2, 0, 1)).sync();
    }

    @Override
    public void onUpdate(EntityLivingBase entity, Hero hero, ModifierEntry entry, TickEvent.Phase phase, boolean enabled) {
        if (phase == TickEvent.Phase.END && enabled) {
            if (Vars.TELEKINESIS.get(entity)) {
                // GRAB_ID is -1 when nothing is held. If the lookup returns null, either because
                // nothing is held or because no entity has that id, control drops to the target
                // search below.
                Entity grabbed = entity.field_70170_p.func_73045_a(Vars.GRAB_ID.get(entity));
                float scale = Vars.SCALE.get(entity);
                // Reach grows with the holder's SCALE, as does the minimum hold distance of 2 *
                // scale used below.
                float range = entry.get(PowerProperty.RANGE) * scale;

                if (grabbed != null) {
                    // Turns the stored 0..1 fraction into a distance between 2 * scale and range;
                    // with scale 1, range 10 and fraction 0.5, the hold point is 6 blocks out.
                    double dist = FiskMath.lerp(2 * scale, range, Vars.GRAB_DISTANCE.get(entity));
                    Vec3 v = Vectors.getOffsetCoords(entity, 0, 0, dist).func_72444_a(Vectors.centerOf(grabbed));

                    // Each axis keeps 0.2 of its old motion and adds -0.2 of v, so the held entity
                    // is steered by its offset from the hold point with heavy damping rather than
                    // moved there directly.
                    grabbed.field_70159_w = grabbed.field_70159_w * .2 - v.field_72450_a * .2;
                    grabbed.field_70181_x = grabbed.field_70181_x * .2 - v.field_72448_b * .2;
                    grabbed.field_70179_y = grabbed.field_70179_y * .2 - v.field_72449_c * .2;

                    // At most one effect runs per tick: the first permission whose entity type
                    // matches wins.
                    if (entity.func_70093_af()) {
                        Telekinesis perms = entry.get(PowerProperty.TELEKINESIS);

                        if (perms.throwables && grabbed instanceof EntityThrowable) {
                            // Forces the throwable's impact handling with a hit on itself at its
                            // own centre.
                            SHReflection.onImpact((EntityThrowable) grabbed, new MovingObjectPosition(grabbed, Vectors.centerOf(grabbed)));
                        } else if (perms.creepers && grabbed instanceof EntityCreeper) {
                            // Jitters each axis by up to ±0.35, with a 10% chance each tick of
                            // calling creeperExplode.
                            grabbed.field_70159_w += (Math.random() - .5) * .7;
                            grabbed.field_70181_x += (Math.random() - .5) * .7;
                            grabbed.field_70179_y += (Math.random() - .5) * .7;

                            if (Math.random() < .1) {
                                SHReflection.creeperExplode((EntityCreeper) grabbed);
                            }
                        } else if (perms.chickens && grabbed instanceof EntityChicken) {
                            grabbed.field_70159_w += (Math.random() - .5) * .2;
                            grabbed.field_70181_x += (Math.random() - .5) * .2;
                            grabbed.field_70179_y += (Math.random() - .5) * .2;

                            // Takes 400 off the chicken's field_70887_j every tick and deals 1
                            // SUFFOCATE damage once it is at or below zero.
                            if ((((EntityChicken) grabbed).field_70887_j -= 400) <= 0) {
                                grabbed.func_70097_a(ModDamageSources.SUFFOCATE, 1);
                            }
                        } else if (perms.melons && grabbed instanceof EntityItem) {
                            ItemStack stack = ((EntityItem) grabbed).func_92059_d();

                            // Only a stack of the melon block qualifies, and only on the server,
                            // so the dropped items are spawned once rather than on both sides.
                            if (stack != null && stack.func_77973_b() == Item.func_150898_a(Blocks.field_150440_ba) && !entity.field_70170_p.field_72995_K) {
                                // Each block in the stack yields 9 of Items.field_151127_ba,
                                // spread at one random offset per block.
                                for (int i = 0; i < stack.field_77994_a; ++i) {
                                    ItemStack leftover = new ItemStack(Items.field_151127_ba, 9);
                                    float offsetX = RAND.nextFloat() * 1.6F - 0.8F;
                                    float offsetY = RAND.nextFloat() * 1.6F - 0.8F;
                                    float offsetZ = RAND.nextFloat() * 0.8F + 0.1F;

                                    while (leftover.field_77994_a > 0) {
                                        // Chunk size is 10 to 30, capped at what remains; since 9
                                        // is below 10, each block produces a single item entity of
                                        // 9.
                                        int amount = RAND.nextInt(21) + 10;

                                        if (amount > leftover.field_77994_a) {
                                            amount = leftover.field_77994_a;
                                        }

                                        leftover.field_77994_a -= amount;
                                        EntityItem item = new EntityItem(entity.field_70170_p, (float) grabbed.field_70165_t + offsetX, (float) grabbed.field_70163_u + offsetY, (float) grabbed.field_70161_v + offsetZ, new ItemStack(leftover.func_77973_b(), amount, leftover.func_77960_j()));
                                        float speed = 0.05F;
                                        item.field_70159_w = (float) RAND.nextGaussian() * speed;
                                        item.field_70181_x = (float) RAND.nextGaussian() * speed + 0.2F;
                                        item.field_70179_y = (float) RAND.nextGaussian() * speed;

                                        if (leftover.func_77942_o()) {
                                            item.func_92059_d().func_77982_d((NBTTagCompound) leftover.func_77978_p().func_74737_b());
                                        }

                                        entity.field_70170_p.func_72838_d(item);
                                    }
                                }

                                // The grabbed stack entity is removed after all its drops are
                                // spawned.
                                grabbed.func_70106_y();
                            }
                        } else if (perms.inanimates && !(grabbed instanceof EntityLivingBase) && !(grabbed instanceof EntityItem)) {
                            grabbed.func_70097_a(ModDamageSources.SUFFOCATE, 1);
                        }
                    }

                    grabbed.field_70143_R = 0;

                    // Particles are only made where field_72995_K is set, matching the client-only
                    // doParticles.
                    if (entity.field_70170_p.field_72995_K) {
                        doParticles(entity, grabbed);
                    }
                } else if (!entity.field_70170_p.field_72995_K) {
                    // Each candidate's box is grown by this margin, so small entities are easier
                    // to hit.
                    float border = 0.2f;
                    int id = -1;

                    Vec3 look = entity.func_70676_i(1);
                    Vec3 src = Vectors.getPosition(entity, 1).func_72441_c(0, Vectors.getOffset(entity), 0);
                    Vec3 dest = Vectors.add(src, Vectors.multiply(look, range));

                    Grabbables canGrab = entry.get(PowerProperty.CAN_GRAB);
                    // The block trace runs first; its hit distance caps how far away an entity may
                    // be and still be picked, and with no block hit the cap is the full range.
                    MovingObjectPosition trace = entity.field_70170_p.func_147447_a(Vectors.copy(src), Vectors.copy(dest), false, true, true);
                    Entity pointedEntity = null;
                    Vec3 hitVec = null;
                    double length = trace != null ? trace.field_72307_f.func_72438_d(src) : range;
                    double newLength = length;

                    // Candidates come from the holder's box stretched along the look vector by
                    // range and grown by 1, then filtered by the CAN_GRAB rules.
                    for (Entity target : entity.field_70170_p.func_72839_b(entity, entity.field_70121_D.func_72321_a(look.field_72450_a * range, look.field_72448_b * range, look.field_72449_c * range).func_72314_b(1, 1, 1))) {
                        if (canGrab.canGrab(target)) {
                            AxisAlignedBB aabb = target.field_70121_D.func_72314_b(border, border, border);
                            MovingObjectPosition aabbHit = aabb.func_72327_a(src, dest);

                            // If the eye point is already inside a box, that entity is picked at
                            // distance 0. While newLength is 0, a later outside hit also passes
                            // the test below and, outside the riding case, replaces the pick with
                            // its real distance.
                            if (aabb.func_72318_a(src)) {
                                if (newLength >= 0) {
                                    pointedEntity = target;
                                    hitVec = aabbHit == null ? src : aabbHit.field_72307_f;
                                    newLength = 0;
                                }
                            } else if (aabbHit != null) {
                                double distance = src.func_72438_d(aabbHit.field_72307_f);

                                if (distance < newLength || newLength == 0) {
                                    // When the target is entity.field_70154_o and
                                    // canRiderInteract() returns false, it is only taken while
                                    // newLength is 0, and newLength is left unchanged.
                                    if (target == entity.field_70154_o && !target.canRiderInteract()) {
                                        if (newLength == 0) {
                                            pointedEntity = target;
                                            hitVec = aabbHit.field_72307_f;
                                        }
                                    } else {
                                        pointedEntity = target;
                                        hitVec = aabbHit.field_72307_f;
                                        newLength = distance;
                                    }
                                }
                            }
                        }
                    }

                    // The entity hit replaces the block hit only if it is nearer, or if the block
                    // trace missed.
                    if (pointedEntity != null && (newLength < length || trace == null)) {
                        trace = new MovingObjectPosition(pointedEntity, hitVec);
                    }

                    if (trace != null && trace.field_72308_g != null) {
                        id = trace.field_72308_g.func_145782_y();
                        // Stores the start distance as (distance - 2) / range, floored at 0. At
                        // range 10, a target 7 blocks away gives 0.5, which the hold code at scale
                        // 1 turns into a 6 block hold distance.
                        Vars.GRAB_DISTANCE.set(entity, Math.max(entity.func_70032_d(trace.field_72308_g) - 2, 0) / range).sync();
                        // GRABBED_BY is the back-reference that teleportation reads to release
                        // both sides of the grab.
                        Vars.GRABBED_BY.set(trace.field_72308_g, entity.func_145782_y());
                    }

                    // Written on every search tick, so a search that finds nothing stores -1.
                    Vars.GRAB_ID.set(entity, id).sync();
                }
            }

            // Only the local player's own client reads the key and syncs TELEKINESIS. Because this
            // runs after the grab logic, a key change takes effect on the next tick.
            if (entity.field_70170_p.field_72995_K && FiskHeroes.proxy.isClientPlayer(entity)) {
                Vars.TELEKINESIS.set(entity, hero.isKeyPressed(entity, KEY_TELEKINESIS)).sync();
            }
        }
    }

    /**
     * Client-only; does nothing when HeroTracker has no iteration for the holder.
     */
    @SideOnly(Side.CLIENT)
    private void doParticles(EntityLivingBase entity, Entity grabbed) {
        HeroIteration iter = HeroTracker.iter(entity);

        if (iter != null) {
            HeroRenderer renderer = HeroRenderer.get(iter, entity);
            List<RenderPropTelekinesis> aura = renderer.getProps(RenderPropTelekinesis.class, entity);
            List<RenderPropTelekinesisChain> chain = renderer.getProps(RenderPropTelekinesisChain.class, entity);

            if (!aura.isEmpty()) {
                // Particle count grows with the held entity's two size fields: a product of 0.36
                // gives a square root of 0.6, so floor(1 + 6) = 7 particles per aura prop per
                // tick.
                int count = MathHelper.func_76128_c(1 + Math.sqrt(grabbed.field_70130_N * grabbed.field_70131_O) * 10);
                int index = 0;

                for (RenderPropTelekinesis prop : aura) {
                    JsonCloud cloud = PropAccess.getCloud(prop);

                    if (cloud != null) {
                        // The seed changes only every 6 ticks of grabbed.field_70173_aa, which
                        // keeps particle directions steady over that span. The pre-increment
                        // starts index at 1, so each prop with a cloud gets its own seed.
                        Random rand = new Random(253151369061L + (grabbed.field_70173_aa / 6) * ++index * 7694536L);

                        for (int j = 0; j < count; ++j) {
                            // Two random unit directions per particle, drawn in order from the
                            // seeded generator.
                            Vec3 dirA = Vec3.func_72443_a(rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1).func_72432_b();
                            Vec3 dirB = Vec3.func_72443_a(rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1, rand.nextDouble() * 2 - 1).func_72432_b();
                            SHParticlesClient.spawnParticleClient(new EntitySHTelekinesisFX(grabbed.field_70170_p, grabbed, cloud.color, dirA, dirB));
                        }
                    }
                }
            }

            if (!chain.isEmpty()) {
                // The chain runs from the holder's position, raised by Vectors.getOffset, to the
                // grabbed entity's centre.
                Vec3 pos = entity.func_70666_h(1).func_72441_c(0, Vectors.getOffset(entity), 0);
                Vec3 dest = Vectors.centerOf(grabbed);

                float length = (float) pos.func_72438_d(dest);
                boolean isClientPlayer = FiskHeroes.proxy.isClientPlayer(entity);
                boolean isFirstPerson = isClientPlayer && Minecraft.func_71410_x().field_71474_y.field_74320_O == 0;
                ModelBiped biped = null;
                Matrix m = null;

                // For any entity other than the client player, the start point is lowered by 1.62.
                if (!isClientPlayer) {
                    pos.field_72448_b -= 1.62F;
                }

                float scale = Vars.SCALE.get(entity);

                // In first person no model or matrix is set up; biped and m stay null and are read
                // only in the non-first-person branch below.
                if (!isFirstPerson) {
                    biped = ModelHelper.getModel(entity);
                    RenderPropParticles.setup(entity, m = new Matrix(), pos, scale);
                }

                for (RenderPropTelekinesisChain prop : chain) {
                    JsonCloud cloud = PropAccess.getCloud(prop);

                    if (cloud != null) {
                        float[] offset = PropAccess.getOffset(prop, isFirstPerson);
                        // The prop offset has its x negated and is scaled by scale / 16 before
                        // rotation.
                        Vec3 offsets = Vectors.multiply(Vec3.func_72443_a(-offset[0], offset[1], offset[2]), scale / 16F);
                        Vec3 v = null;

                        if (isFirstPerson) {
                            EntityPlayerSP player = (EntityPlayerSP) entity;
                            float pitch = entity.field_70125_A;
                            float yaw = entity.field_70177_z;

                            // Pitch and yaw move 10% of the way toward player.field_71155_g and
                            // player.field_71154_f before the offset is rotated by them.
                            pitch -= (pitch - player.field_71155_g) * .1f;
                            yaw -= (yaw - player.field_71154_f) * .1f;

                            v = Vectors.multiply(offsets, -1);
                            v.func_72440_a(-(float) Math.toRadians(pitch));
                            v.func_72442_b(-(float) Math.toRadians(yaw));
                        } else {
                            // The anchor is primed for this entity before orient reads it.
                            HolderAccess.primeAndApply(prop.anchor, entity);
                            v = RenderPropParticles.orient(entity, biped, prop.anchor, offsets, m, false, entity.field_70761_aq, scale, isClientPlayer);

                        }

                        v = Vectors.add(pos, v);

                        // Spawns one chain particle every 0.15 along the line, each given its
                        // fraction f / length; a length of 3 gives about 21 particles.
                        for (float f = 0; f <= length; f += .15f) {
                            SHParticlesClient.spawnParticleClient(new EntitySHChainFX(grabbed.field_70170_p, entity, grabbed, v, f / length, cloud.color));
                        }
                    }
                }
            }
        }
    }
}

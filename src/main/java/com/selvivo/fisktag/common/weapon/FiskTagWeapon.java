/*
 * Defines a FiskTag weapon loaded from pack JSON and the actions performed with it. The nested
 * Adapter parses a weapon object into an instance, and FiskTagWeaponRegistry later assigns its
 * name through register; compareTo, dispatchToBytes and fromBytes rely on that name. trigger
 * decides whether a use fires through the activation or only records the aim-sprint state. shoot
 * fires every projectile entry from eye height and applies recoil, effects and sound, and
 * calculateDamage combines base damage, scope bonuses and charge for ProjectileBehaviorFT hits.
 * onUpdate forwards ticks to the activation and, for a held weapon on a living entity whose
 * field_70170_p.field_72995_K is true, to its renderer.
 */
package com.selvivo.fisktag.common.weapon;

import com.selvivo.fisktag.client.gui.HudElementTutorial;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElement;
import com.selvivo.fisktag.client.gui.tutorial.TutorialElementShoot;
import com.selvivo.fisktag.client.render.weapon.WeaponRenderer;
import com.selvivo.fisktag.common.item.FTItems;
import com.selvivo.fisktag.common.item.ItemFTWeapon;
import com.selvivo.fisktag.common.projectile.behavior.ProjectileBehaviorFT;
import com.selvivo.fisktag.common.weapon.activation.Activation;
import com.selvivo.fisktag.common.weapon.activation.ActivationType;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.heroes.FiskHeroes;
import com.selvivo.heroes.client.pack.json.JsonTypeDeserializer;
import com.selvivo.heroes.client.pack.json.sound.DispatchTargetFormat;
import com.selvivo.heroes.client.pack.json.sound.IDispatchTarget;
import com.selvivo.heroes.client.pack.json.sound.SoundDispatcher;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.damage.DamageProfile;
import com.selvivo.heroes.common.data.type.SplitShort;
import com.selvivo.heroes.common.data.var.Vars;
import com.selvivo.heroes.common.world.sfx.SFXGunShoot;
import com.selvivo.heroes.pack.HeroPackEngine;
import com.selvivo.heroes.util.Vectors;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import cpw.mods.fml.common.gameevent.TickEvent;
import cpw.mods.fml.common.network.ByteBufUtils;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import io.netty.buffer.ByteBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;
import net.minecraft.util.Vec3;

public class FiskTagWeapon implements IDispatchTarget, Comparable<FiskTagWeapon>
{
    /**
     * Key of the stack flag that a DUAL weapon reads in shoot; when the flag is true the shot uses
     * the LEFT side.
     */
    public static final String SIDE_TAG = "ShootLeft";

    private final SoundDispatcher dispatcher;

    private final String unlocalizedName;

    private final List<ProjectileEntry> projectiles;

    public final String permission;
    public final HoldingPose holdingPose;
    public final boolean isHidden;
    public final int cooldown;
    public final int damage;

    public final Activation activation;
    public final FTWeaponSettings fisktag;
    public final Recoil recoil;
    private final Scope scope;
    public final Spread spread;

    public final DamageProfile damageProfile;

    /**
     * Stays null until register runs, so getName, compareTo and dispatchToBytes depend on the
     * registry having injected this weapon.
     */
    private String name;

    public FiskTagWeapon(String unlocalizedName, List<ProjectileEntry> projectiles, SoundDispatcher dispatcher, String permission, HoldingPose holdingPose, boolean isHidden, int cooldown, int damage, Activation activation, FTWeaponSettings sprint, Recoil recoil, Scope scope, Spread spread, DamageProfile damageProfile)
    {
        this.unlocalizedName = unlocalizedName;

        this.projectiles = projectiles;
        this.dispatcher = dispatcher;

        this.permission = permission;
        this.holdingPose = holdingPose;
        this.isHidden = isHidden;
        this.cooldown = cooldown;
        this.damage = damage;

        this.activation = activation;
        this.fisktag = sprint;
        this.recoil = recoil;
        this.scope = scope;
        this.spread = spread;

        this.damageProfile = damageProfile;
    }

    /**
     * Only the first id is kept; later calls with a different id leave the name unchanged.
     */
    void register(ResourceLocation id)
    {
        if (name == null)
        {
            name = id.toString();
        }
    }

    public String getName()
    {
        return name;
    }

    public String getUnlocalizedName()
    {
        return unlocalizedName;
    }

    public String getLocalizedName()
    {
        return StatCollector.func_74838_a(getUnlocalizedName());
    }

    @Nullable
    public Scope getScope()
    {
        return scope;
    }

    /**
     * Scope bonuses apply only when the weapon has a scope. A positive total is multiplied by
     * charge, passed through func_76141_d and never drops below 1, so even a tiny charge still
     * deals 1; a total of zero or less gives 0 whatever the charge. For example, damage 10 with a
     * scoped bonus of 5 and a headshot bonus of 5 gives 20 before charge is applied.
     */
    public int calculateDamage(float charge, boolean scoped, boolean headshot)
    {
        int i = damage;

        if (scope != null)
        {
            if (scoped)
            {
                i += scope.damageBonus;
            }
            if (headshot)
            {
                i += scope.headshotDamageBonus;
            }
        }

        return i > 0 ? Math.max(MathHelper.func_76141_d(i * charge), 1) : 0;
    }

    public int calculateDamage(ProjectileBehaviorFT behavior)
    {
        return calculateDamage(behavior.getCharge(), behavior.isScoped(), behavior.isHeadshot());
    }

    public void shoot(EntityLivingBase entity, ItemStack stack, float charge)
    {
        // Every projectile starts at the entity position raised by func_70047_e, and each entry
        // fires its own amount with the same charge.
        Vec3 src = Vectors.getPosition(entity).func_72441_c(0, entity.func_70047_e(), 0);
        projectiles.forEach(t -> t.shoot(entity, this, src, charge));

        SplitShort side = SplitShort.RIGHT;

        // Only DUAL weapons look at SIDE_TAG. flag is read before the stack is touched, so this
        // shot uses the stored value; when field_72995_K is false, the stack first gets a new
        // compound if it has none, and then has !flag written under SIDE_TAG for the next shot.
        if (holdingPose == HoldingPose.DUAL)
        {
            boolean flag = stack.func_77942_o() && stack.func_77978_p().func_74767_n(SIDE_TAG);

            if (!entity.field_70170_p.field_72995_K)
            {
                if (!stack.func_77942_o())
                {
                    stack.func_77982_d(new NBTTagCompound());
                }

                stack.func_77978_p().func_74757_a(SIDE_TAG, !flag);
            }

            if (flag)
            {
                side = SplitShort.LEFT;
            }
        }

        // Recoil and the shot effect both use the chosen side; every other pose uses RIGHT.
        recoil.apply(entity, side);

        SFXGunShoot.execute(entity.field_70170_p, entity, side, 1);

        // The shoot sound is dispatched only when field_72995_K is false; otherwise, if the entity
        // is the client player, an open shoot tutorial element is closed.
        if (!entity.field_70170_p.field_72995_K)
        {
            dispatchSoundAtEntity(entity, SoundTrigger.SHOOT);
        }
        else if (FiskHeroes.proxy.isClientPlayer(entity))
        {
            HudElementTutorial.get().get(TutorialElementShoot.class).ifPresent(TutorialElement::close);
        }
    }

    public ItemStack create()
    {
        // Binds this weapon to a stack of the shared FTItems.weapon item through ItemFTWeapon.set.
        return ItemFTWeapon.set(new ItemStack(FTItems.weapon), this);
    }

    public void trigger(EntityLivingBase entity, ItemStack stack)
    {
        boolean flag = FTHelper.hasNewWeaponControls(entity, stack);

        // With new weapon controls, a use while not aiming never fires. It records the sprint
        // state only if that state is still 0, 1 when func_70051_ag is true and -1 otherwise, sets
        // the cooldown to the negated sprintShootDelay, and returns.
        if (flag && !Vars.AIMING.get(entity))
        {
            // The state and cooldown are written and synced only when field_72995_K is false and
            // the state is still 0, so an existing state is kept.
            if (!entity.field_70170_p.field_72995_K && Vars.AIM_SPRINT_STATE.get(entity) == 0)
            {
                Vars.AIM_SPRINT_STATE.set(entity, (byte) (entity.func_70051_ag() ? 1 : -1)).sync();
                Vars.AIM_SPRINT_COOLDOWN.set(entity, (byte) -fisktag.sprintShootDelay).sync();
            }

            return;
        }

        // Use item
        activation.onItemRightClick(entity, stack, this);

        // After the activation has fired, when field_72995_K is false and new controls are on, an
        // unset sprint state is recorded and the cooldown is set to the positive sprintDelay, both
        // synced.
        if (!entity.field_70170_p.field_72995_K)
        {
            if (flag)
            {
                if (Vars.AIM_SPRINT_STATE.get(entity) == 0)
                {
                    Vars.AIM_SPRINT_STATE.set(entity, (byte) (entity.func_70051_ag() ? 1 : -1)).sync();
                }

                Vars.AIM_SPRINT_COOLDOWN.set(entity, (byte) fisktag.sprintDelay).sync();
            }
        }
    }

    public void onUpdate(Entity entity, ItemStack stack, boolean isHeld)
    {
        // The activation is ticked on every call, whether the weapon is held or not.
        activation.onUpdate(entity, stack, this, isHeld);

        if (isHeld && entity.field_70170_p.field_72995_K && entity instanceof EntityLivingBase)
        {
            onUpdateClient((EntityLivingBase) entity);
        }
    }

    @SideOnly(Side.CLIENT)
    private void onUpdateClient(EntityLivingBase entity)
    {
        // Runs the START and END renderer phases back to back in one call; nothing happens when
        // WeaponRenderer.get returns null.
        WeaponRenderer renderer = WeaponRenderer.get(this);

        if (renderer != null)
        {
            renderer.onClientTick(entity, this, TickEvent.Phase.START);
            renderer.onClientTick(entity, this, TickEvent.Phase.END);
        }
    }

    @Override
    public int compareTo(FiskTagWeapon o)
    {
        // Orders by name; both weapons must have been registered, otherwise name is null and the
        // call throws a NullPointerException.
        return name.compareTo(o.name);
    }

    @Override
    public SoundDispatcher getDispatcher()
    {
        return dispatcher;
    }

    @Override
    public DispatchTargetFormat getFormat()
    {
        return DispatchTargetFormat.WEAPON;
    }

    @Override
    public void dispatchToBytes(ByteBuf buf)
    {
        // Only the name is written; fromBytes looks the weapon up again on the receiving side, so
        // that side needs the same weapon registered.
        ByteBufUtils.writeUTF8String(buf, getName());
    }

    public static FiskTagWeapon fromBytes(ByteBuf buf)
    {
        // Returns whatever the registry holds for the name after it passes through
        // FiskHeroes.namespace.
        return FiskTagWeaponRegistry.get(ByteBufUtils.readUTF8String(buf));
    }

    public static Optional<FiskTagWeapon> get(ItemStack stack)
    {
        // Empty when ItemFTWeapon.get returns null for the stack.
        return Optional.ofNullable(ItemFTWeapon.get(stack));
    }

    /**
     * Parses one weapon JSON object. Keys that are checked must carry the expected token type, and
     * everything else is skipped. Absent keys keep the defaults set below: cooldown 20, damage 0,
     * pose DOUBLE, no scope, no damage profile and the NORMAL activation.
     */
    public static class Adapter extends JsonTypeDeserializer<FiskTagWeapon>
    {
        @Override
        public FiskTagWeapon deserialize(JsonReader in) throws IOException
        {
            List<ProjectileEntry> projectiles = new ArrayList<>();
            SoundDispatcher dispatcher = SoundDispatcher.EMPTY;

            String weaponName = null;

            Activation activation = ActivationType.NORMAL.activation.get();
            FTWeaponSettings sprint = FTWeaponSettings.DEFAULT;
            Recoil recoil = Recoil.DEFAULT;
            Spread spread = Spread.DEFAULT;
            Scope scope = null;
            DamageProfile damageProfile = null;
            String permission = null;

            HoldingPose pose = HoldingPose.DOUBLE;

            boolean isHidden = false;
            int cooldown = 20;
            int damage = 0;

            String name;

            ProjectileEntry e;
            in.beginObject();

            while (in.hasNext())
            {
                if (in.peek() == JsonToken.NAME)
                {
                    name = in.nextName();

                    if (name.equals("name") && in.peek() == JsonToken.STRING)
                    {
                        weaponName = in.nextString();
                        continue;
                    }
                    else if (name.equals("permission") && in.peek() == JsonToken.STRING)
                    {
                        permission = in.nextString();
                        continue;
                    }
                    else if (name.equals("holdingPose") && in.peek() == JsonToken.STRING)
                    {
                        try
                        {
                            // The string is stored in name so the warning can show the bad value;
                            // it is consumed before valueOf runs, so an unknown pose still
                            // advances the reader and leaves the current pose.
                            pose = HoldingPose.valueOf(name = in.nextString());
                            continue;
                        }
                        catch (IllegalArgumentException x)
                        {
                            HeroPackEngine.warnWithPath("Unknown Weapon Holding Pose '{}'", name);
                            continue;
                        }
                    }
                    else if (name.equals("isHidden") && in.peek() == JsonToken.BOOLEAN)
                    {
                        isHidden = in.nextBoolean();
                        continue;
                    }
                    else if (name.equals("cooldown") && in.peek() == JsonToken.NUMBER)
                    {
                        // Cast to int, so 20.9 becomes 20.
                        cooldown = (int) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("damage") && in.peek() == JsonToken.NUMBER)
                    {
                        damage = (int) in.nextDouble();
                        continue;
                    }
                    else if (name.equals("activation"))
                    {
                        activation = Activation.read(in);
                        continue;
                    }
                    else if (name.equals("fisktag"))
                    {
                        sprint = FTWeaponSettings.read(in);
                        continue;
                    }
                    else if (name.equals("recoil"))
                    {
                        recoil = Recoil.read(in);
                        continue;
                    }
                    else if (name.equals("scope"))
                    {
                        scope = Scope.read(in);
                        continue;
                    }
                    else if (name.equals("spread"))
                    {
                        spread = Spread.read(in);
                        continue;
                    }
                    else if (name.equals("damageProfile"))
                    {
                        // A null result is not followed by continue, so control reaches the
                        // skipValue call after the if chain.
                        if ((damageProfile = DamageProfile.read(in)) != null)
                        {
                            continue;
                        }
                    }
                    else if (name.equals("soundEvents"))
                    {
                        dispatcher = SoundDispatcher.read(in);
                        continue;
                    }
                    else if (name.equals("projectiles") && in.peek() == JsonToken.BEGIN_ARRAY)
                    {
                        // Entries for which ProjectileEntry.read returns null are dropped, so the
                        // list can end up empty; a projectiles value that is not an array goes to
                        // skipValue instead.
                        in.beginArray();

                        while (in.hasNext())
                        {
                            if ((e = ProjectileEntry.read(in)) != null)
                            {
                                projectiles.add(e);
                            }
                        }

                        in.endArray();
                        continue;
                    }
                }

                in.skipValue();
            }

            in.endObject();
            // weaponName is null when the object has no string name, and permission is null when
            // it has no string permission.
            return new FiskTagWeapon(weaponName, projectiles, dispatcher, permission, pose, isHidden, cooldown, damage, activation, sprint, recoil, scope, spread, damageProfile);
        }
    }
}

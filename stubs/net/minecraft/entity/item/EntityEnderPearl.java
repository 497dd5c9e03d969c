// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.entity.item;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityThrowable;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.EnderTeleportEvent;

/**
 * A thrown ender pearl: where it lands, Forge's EnderTeleportEvent decides whether (and where) its
 * player thrower goes, who then takes the fall damage the event names.
 */
public class EntityEnderPearl extends EntityThrowable
{
    public EntityEnderPearl(World world)
    {
        super(world);
    }

    public EntityEnderPearl(World world, EntityLivingBase thrower)
    {
        super(world, thrower);
    }

    @Override
    protected void func_70184_a(MovingObjectPosition hit)
    {
        if (hit.field_72308_g != null)
        {
            hit.field_72308_g.func_70097_a(DamageSource.func_76356_a(this, func_85052_h()), 0.0F);
        }

        if (!field_70170_p.field_72995_K)
        {
            if (func_85052_h() instanceof EntityPlayerMP)
            {
                EntityPlayerMP player = (EntityPlayerMP) func_85052_h();

                // The real pearl also needs the thrower's connection open; this stub checks only
                // that both share a world.
                if (player.field_70170_p == field_70170_p)
                {
                    EnderTeleportEvent event = new EnderTeleportEvent(player, field_70165_t, field_70163_u, field_70161_v, 5.0F);

                    if (!MinecraftForge.EVENT_BUS.post(event))
                    {
                        if (player.func_70115_ae())
                        {
                            player.func_70078_a(null);
                        }

                        player.func_70634_a(event.targetX, event.targetY, event.targetZ);
                        player.field_70143_R = 0.0F;
                        player.func_70097_a(DamageSource.field_76379_h, event.attackDamage);
                    }
                }
            }

            func_70106_y();
        }
    }
}

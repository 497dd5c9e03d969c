/*
 * Pairs each sound and particle effect with its client decoder. Both execute forms fill a fresh
 * buffer through the caller's writer, send its bytes in a MessageSFX, then run the same decoder at
 * once on the local world with that buffer. Decoders must therefore read fields in write order and
 * check the world side themselves.
 */
package com.selvivo.heroes.common.world.sfx;

import com.selvivo.fisktag.common.world.FiskTagExplosion;
import com.selvivo.heroes.common.network.MessageSFX;
import com.selvivo.heroes.common.network.SHNetworkManager;
import com.selvivo.heroes.common.world.GrenadeExplosion;

import cpw.mods.fml.common.network.NetworkRegistry;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

public enum SFXType
{
    DWARF_STAR_EXPLODE(DwarfStarExplosion::executeClient),
    SMOKE_EXPLOSION(SmokeExplosion::executeClient),
    BULLET_IMPACT_ENTITY(SFXBulletImpact::executeClientEntity),
    BULLET_IMPACT_BLOCK(SFXBulletImpact::executeClientBlock),
    GUN_SHOOT(SFXGunShoot::executeClient),
    GRENADE_EXPLODE(GrenadeExplosion::executeClient),
    FISKTAG_EXPLODE(FiskTagExplosion::executeClient);

    /**
     * Decoder that takes the world and a buffer positioned at its first written byte.
     */
    public final BiConsumer<World, ByteBuf> handler;

    SFXType(BiConsumer<World, ByteBuf> func)
    {
        handler = func;
    }

    /**
     * Sends to one player, then decodes on that player's own world.
     */
    public void execute(EntityPlayerMP player, Consumer<ByteBuf> writer)
    {
        ByteBuf buf = Unpooled.buffer();
        writer.accept(buf);
        SHNetworkManager.wrapper.sendTo(new MessageSFX(this, buf.array()), player);
        handler.accept(player.field_70170_p, buf);
    }

    public void execute(World world, double x, double y, double z, double range, Consumer<ByteBuf> writer)
    {
        ByteBuf buf = Unpooled.buffer();
        writer.accept(buf);
        // Targets players within range of the point in the world's dimension.
        SHNetworkManager.wrapper.sendToAllAround(new MessageSFX(this, buf.array()), new NetworkRegistry.TargetPoint(world.field_73011_w.field_76574_g, x, y, z, range));
        handler.accept(world, buf);
    }
}

/*
 * Client-only EntitySHSmokeFX variant that replaces its motion fields with the raw arguments and
 * sets a short random lifetime, a grey colour and a fixed-range size. Its tick runs the superclass
 * tick, then eases the grey toward 0.4. The nested Small subclass divides the size by 1.5.
 */
package com.selvivo.heroes.client.particle;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class EntitySHFlightSmokeFX extends EntitySHSmokeFX {

    public EntitySHFlightSmokeFX(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
        super(world, x, y, z, motionX, motionY, motionZ);

        field_70159_w = motionX;
        field_70181_x = motionY;
        field_70179_y = motionZ;
        // The divisor lies in [0.4, 1.0), giving 3/0.4 → 7 down to 3 ticks.
        field_70547_e = (int) ((3F) / (field_70146_Z.nextFloat() * 0.6D + 0.4D));
        // One shade in [0.2, 0.4) is used for all three channels.
        float f = field_70146_Z.nextFloat() * 0.2F + 0.2F;
        field_70551_j = field_70553_i = field_70552_h = f;
        field_70544_f = 1.75F + field_70146_Z.nextFloat() * field_70146_Z.nextFloat() * 0.1F;
        field_70145_X = false;
    }

    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        // Each tick closes 1/field_70547_e of the gap to 0.4; with field_70547_e 5, 0.2 becomes
        // 0.24. The other two channels copy the result so the particle stays grey.
        field_70552_h += (0.4D - field_70552_h) / field_70547_e;
        field_70553_i = field_70551_j = field_70552_h;
    }

    public static class Small extends EntitySHFlightSmokeFX {

        public Small(World world, double x, double y, double z, double motionX, double motionY, double motionZ) {
            super(world, x, y, z, motionX, motionY, motionZ);
            // For example, a size of 1.75 becomes about 1.17.
            field_70544_f /= 1.5F;
        }
    }
}

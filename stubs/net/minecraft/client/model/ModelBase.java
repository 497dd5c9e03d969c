// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.client.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;

public abstract class ModelBase
{
    public float field_78095_p;
    public boolean field_78093_q;
    public List field_78092_r = new ArrayList();
    public boolean field_78091_s = true;
    private Map field_78094_a = new HashMap();
    public int field_78090_t = 64;
    public int field_78089_u = 32;

    public void func_78088_a(Entity entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale)
    {
    }

    public void func_78087_a(float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch, float scale, Entity entity)
    {
    }

    public void func_78086_a(EntityLivingBase entity, float limbSwing, float limbSwingAmount, float partialTicks)
    {
    }

    public TextureOffset func_78084_a(String partName)
    {
        // This stub never fills the map, so this returns null; Minecraft's models fill it through
        // a protected setTextureOffset.
        return (TextureOffset) field_78094_a.get(partName);
    }
}

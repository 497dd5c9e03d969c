// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.potion;

import java.util.HashMap;

public class PotionHelper
{
    /**
     * Only the tables are kept; Minecraft's PotionHelper methods that parse these strings during
     * brewing are absent, so nothing here reads either map.
     */
    private static final HashMap field_77927_l = new HashMap();
    private static final HashMap field_77928_m = new HashMap();

    static
    {
        field_77927_l.put(Integer.valueOf(Potion.field_76428_l.func_76396_c()), "0 & !1 & !2 & !3 & 0+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76424_c.func_76396_c()), "!0 & 1 & !2 & !3 & 1+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76426_n.func_76396_c()), "0 & 1 & !2 & !3 & 0+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76432_h.func_76396_c()), "0 & !1 & 2 & !3");
        field_77927_l.put(Integer.valueOf(Potion.field_76436_u.func_76396_c()), "!0 & !1 & 2 & !3 & 2+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76437_t.func_76396_c()), "!0 & !1 & !2 & 3 & 3+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76433_i.func_76396_c()), "!0 & !1 & 2 & 3");
        field_77927_l.put(Integer.valueOf(Potion.field_76421_d.func_76396_c()), "!0 & 1 & !2 & 3 & 3+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76420_g.func_76396_c()), "0 & !1 & !2 & 3 & 3+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76439_r.func_76396_c()), "!0 & 1 & 2 & !3 & 2+6");
        field_77927_l.put(Integer.valueOf(Potion.field_76441_p.func_76396_c()), "!0 & 1 & 2 & 3 & 2+6");
        field_77928_m.put(Integer.valueOf(Potion.field_76424_c.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76422_e.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76420_g.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76428_l.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76433_i.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76432_h.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76429_m.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76436_u.func_76396_c()), "5");
        field_77928_m.put(Integer.valueOf(Potion.field_76430_j.func_76396_c()), "5");
    }
}

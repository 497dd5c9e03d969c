// Flies and heals; more health, a tick counter while the suit is worn, and the mask opens once
// the wearer holds a stick.
function init(hero) {
    hero.setName("Flyer");
    hero.setTier(3);

    hero.setHelmet("Flyer Helmet");
    hero.setChestpiece("Flyer Chestpiece");
    hero.setLeggings("Flyer Leggings");
    hero.setBoots("Flyer Boots");

    hero.addPowers("suits:flight", "suits:healing");
    hero.addAttribute("MAX_HEALTH", 10.0, 0);

    hero.setTickHandler(function (entity, manager) {
        manager.setData(entity, "suits:dyn/ticks_worn", entity.getData("suits:dyn/ticks_worn") + 1);

        if (entity.getHeldItem().name() == "minecraft:stick") {
            manager.setData(entity, "fiskheroes:mask_open", true);
        }
    });
}

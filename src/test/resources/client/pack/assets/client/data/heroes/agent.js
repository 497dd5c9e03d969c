// Draws from a script renderer; holsters a katana, disguises on suit key 1.
function init(hero) {
    hero.setName("Agent");
    hero.setTier(2);

    hero.setHelmet("Agent Mask");
    hero.setChestpiece("Agent Coat");
    hero.setLeggings("Agent Trousers");
    hero.setBoots("Agent Shoes");

    hero.addPowers("client:disguise");
    hero.addKeyBind("SHAPE_SHIFT", "Disguise", 1);
    hero.addEquipment("fiskheroes:katana", true);
    hero.addSoundEvent("WEAPON_EQUIP", "client:equip");
}

// Aims on suit key 1 and may use every weapon.
function init(hero) {
    hero.setName("Gunner");
    hero.setTier(1);

    hero.setHelmet("Gunner Helmet");
    hero.setChestpiece("Gunner Vest");
    hero.setLeggings("Gunner Pants");
    hero.setBoots("Gunner Boots");

    hero.addKeyBind("AIM", "Aim", 1);
    hero.supplyFunction("canAim", entity => true);
    hero.setHasPermission((entity, permission) => true);
}

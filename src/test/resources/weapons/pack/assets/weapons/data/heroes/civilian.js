// Aims on suit key 1 but may use no weapon.
function init(hero) {
    hero.setName("Civilian");
    hero.setTier(1);

    hero.setHelmet("Civilian Cap");
    hero.setChestpiece("Civilian Shirt");
    hero.setLeggings("Civilian Trousers");
    hero.setBoots("Civilian Shoes");

    hero.addKeyBind("AIM", "Aim", 1);
    hero.supplyFunction("canAim", entity => true);
}

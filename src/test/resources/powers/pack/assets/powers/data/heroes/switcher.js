// Key powers: transformation (suit key 1), super speed toggled on release (2), a web zip (3), a
// script key function (4) that the server passes on while the hand is empty, and cactus
// recruitment while aiming (5).
function init(hero) {
    hero.setName("Switcher");
    hero.setTier(3);

    hero.setHelmet("Switcher Mask");
    hero.setChestpiece("Switcher Suit");
    hero.setLeggings("Switcher Pants");
    hero.setBoots("Switcher Boots");

    hero.addPowers("powers:switches");
    hero.addKeyBind("TRANSFORM", "Transform", 1);
    hero.addKeyBind("SUPER_SPEED", "Super Speed", 2);
    hero.addKeyBind("WEB_ZIP", "Web Zip", 3);
    hero.addKeyBindFunc("SIGNAL", "Signal", 4, entity => entity.getHeldItem().isEmpty());
    hero.addKeyBind("AIM", "Aim", 5);
    hero.supplyFunction("canAim", entity => true);
}

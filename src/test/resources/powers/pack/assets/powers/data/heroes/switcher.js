// Key powers: transformation (suit key 1), super speed toggled on release (2), a web zip (3) and
// a script key function (4) that the server passes on unless the wearer sneaks.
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
    hero.addKeyBindFunc("SIGNAL", "Signal", 4, entity => !entity.isSneaking());
}

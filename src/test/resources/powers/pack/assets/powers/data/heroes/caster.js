// Spells, cast by movement key sequences while suit key 1 is held.
function init(hero) {
    hero.setName("Caster");
    hero.setTier(4);

    hero.setHelmet("Caster Hood");
    hero.setChestpiece("Caster Robe");
    hero.setLeggings("Caster Pants");
    hero.setBoots("Caster Boots");

    hero.addPowers("powers:spells");
    hero.addKeyBind("SPELL_MENU", "Spells", 1);
}

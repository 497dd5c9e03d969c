// Its renderer script names an effect that does not exist.
function init(hero) {
    hero.setName("Broken");
    hero.setTier(1);
    hero.setHelmet("Broken Mask");
}

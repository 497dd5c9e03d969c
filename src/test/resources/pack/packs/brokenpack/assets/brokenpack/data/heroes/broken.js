function init(hero) {
    hero.setName("Broken";
}

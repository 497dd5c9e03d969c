function init(renderer) {
    renderer.createEffect("fiskheroes:nothing");
}

function init(renderer) {
    renderer.setTexture((entity, renderLayer) => "agent");
    renderer.setLights((entity, renderLayer) => "agent_lights");
    renderer.showModel("CHESTPLATE", "body", "rightArm", "leftArm");

    var visor = renderer.createEffect("fiskheroes:model");
    visor.setModel(renderer.createResource("MODEL", "client:visor"));
    visor.anchor.set("head");

    renderer.addCustomAnimation("client.WAVE", renderer.createResource("ANIMATION", "client:wave"));
    renderer.addCustomAnimation("client.BOB", renderer.createResource("ANIMATION", "client:bob.anim.json"));
    renderer.bindProperty("fiskheroes:particles").setParticles(renderer.createResource("PARTICLE_EMITTER", "client:sparks"));
}

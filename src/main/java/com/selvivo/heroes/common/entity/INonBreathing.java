package com.selvivo.heroes.common.entity;

/**
 * Marks entities that need no air, so they neither drown nor suffocate where there is no air to
 * breathe, such as on the Moon.
 */
public interface INonBreathing
{
}

/*
 * Empty interface that BlockTeamSpawnMarker implements, adding no members.
 */
package com.selvivo.fisktag.common.block;

public interface IMarkerBlock {}

/*
 * Stores a team spawn point, with its team and facing direction, relative to the map schematic's
 * corner. It saves the point to NBT and turns it into world coordinates to teleport a player.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.schematic.Schematic;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.ChunkCoordinates;

public class SpawnLocation
{
	private final FTMap map;
	
	public final FTScoreTeam team;
	public final ChunkCoordinates spawnpoint;
	public final int direction;
	
	public SpawnLocation(FTMap map, FTScoreTeam team, ChunkCoordinates spawnpoint, int direction)
	{
		this.map = map;
		this.team = team;
		this.spawnpoint = spawnpoint;
		this.direction = direction;
	}
	
	public SpawnLocation(FTMap map, NBTTagCompound nbt)
	{
		this.map = map;
		
		team = FTScoreTeam.fromOrdinal(nbt.func_74771_c("Team"));
		spawnpoint = new ChunkCoordinates(nbt.func_74762_e("x"), nbt.func_74762_e("y"), nbt.func_74762_e("z"));
		// Masking keeps direction in the range 0 to 3.
		direction = nbt.func_74771_c("dir") & 3;
	}
	
	public NBTTagCompound writeToNBT(NBTTagCompound nbt)
	{
		nbt.func_74774_a("Team", (byte) team.ordinal());
		
		nbt.func_74768_a("x", spawnpoint.field_71574_a);
		nbt.func_74768_a("y", spawnpoint.field_71572_b);
		nbt.func_74768_a("z", spawnpoint.field_71573_c);
		nbt.func_74774_a("dir", (byte) direction);
		
		return nbt;
	}
	
	public float getYaw()
	{
		// Direction 0 gives 180, 1 gives 270, and 3 gives 450, which is not wrapped back into 0 to
		// 360.
		return 180 + direction * 90;
	}
	
	public void setToLocation(EntityPlayerMP player)
	{
		FTMapData data = FTMapData.get(player.field_70170_p);
		Schematic s = map.getSchematic();
		// The schematic is centred on mapCoords horizontally but not vertically. For example,
		// spawn x 10, map x 100 and width 64 give 78, and the added 0.5 below puts the player at
		// the block centre.
		int x = spawnpoint.field_71574_a + data.mapCoords.field_71574_a - s.width / 2;
		int y = spawnpoint.field_71572_b + data.mapCoords.field_71572_b;
		int z = spawnpoint.field_71573_c + data.mapCoords.field_71573_c - s.length / 2;
		
		player.field_71135_a.func_147364_a(x + 0.5D, y, z + 0.5D, getYaw(), 0);
	}
}

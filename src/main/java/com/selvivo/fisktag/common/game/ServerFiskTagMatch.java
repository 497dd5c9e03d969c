/*
 * Runs one match on the server. It loads the map schematic, ticks control points, keeps clients in
 * sync with time and score, and decides when play should end. At the end it announces the result,
 * clears the map and respawns players according to the game type. A match made by the static start
 * method counts as started only once the throttled schematic load runs its callback, and update
 * returns false until then. A match restored by readFromNBT gets back its control points and score
 * and is marked started at once.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.FTPlayerData;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreEvent;
import com.selvivo.fisktag.common.game.setup.FTScoreObjective;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.game.setup.FTScoreType;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageFTSession;
import com.selvivo.fisktag.common.network.MessageOverlayMessage;
import com.selvivo.fisktag.common.network.MessageReloadChunks;
import com.selvivo.fisktag.common.network.MessageSyncBiomes;
import com.selvivo.fisktag.common.network.MessageSyncMatchInfo;
import com.selvivo.fisktag.schematic.Schematic;
import com.selvivo.fisktag.schematic.SchematicAgent;
import com.selvivo.fisktag.schematic.SchematicOperation;
import com.selvivo.fisktag.schematic.ThrottledSchematicExecutor;
import com.selvivo.fisktag.util.FTHelper;
import com.selvivo.fisktag.util.ScoreboardHelper;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;
import com.selvivo.heroes.common.hero.HeroIteration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

public class ServerFiskTagMatch extends FiskTagMatch
{
	private final FTMap map;
	/**
	 * Set to true by the load callback in start(World) or by readFromNBT. Until it is set, update
	 * neither counts down nor scores.
	 */
	private final AtomicBoolean started = new AtomicBoolean();
	
	/**
	 * Forces a sync message on the first started tick even if time and score give no reason to
	 * send one.
	 */
	private boolean firstUpdate = true;
	
	private ServerFiskTagMatch(FiskTagSession session, FTMap map, FTGameType gameType, int time)
	{
		super(session, gameType, time);
		this.map = map;
	}
	
	/**
	 * Returns null when the saved map identifier has no entry in data.maps. Each control point
	 * takes the current list size as its index, so indices follow the saved order 0, 1, 2 and so
	 * on.
	 */
	public static ServerFiskTagMatch readFromNBT(FiskTagSession session, FTMapData data, NBTTagCompound nbt)
	{
		FTMap map = data.maps.get(nbt.func_74779_i("Map"));
		
		if (map == null)
		{
			return null;
		}
		
		FTGameType gameType = FTGameType.get(nbt.func_74771_c("GameType"));
		int time = nbt.func_74762_e("Time");
		
		ServerFiskTagMatch match = new ServerFiskTagMatch(session, map, gameType, time);
		
		// Type 9 is an NBT list and type 10 a compound. The key is missing when writeToNBT had no
		// control points.
		if (nbt.func_150297_b("ControlPoints", 9))
		{
			NBTTagList list = nbt.func_150295_c("ControlPoints", 10);
			
			for (int i = 0; i < list.func_74745_c(); ++i)
			{
				match.controlPoints.add(new ControlPoint(list.func_150305_b(i), match.controlPoints.size()));
			}
		}
		
		match.score.readFromNBT(nbt.func_150295_c("Score", 10));
		
		// A restored match skips the schematic load, so it is marked started here directly.
		match.started.set(true);
		return match;
	}
	
	@Override
	public NBTTagCompound writeToNBT(NBTTagCompound nbt)
	{
		nbt.func_74774_a("GameType", (byte) gameType.ordinal());
		nbt.func_74768_a("Time", timeRemaining);
		
		if (!controlPoints.isEmpty())
		{
			NBTTagList list = new NBTTagList();
			
			for (ControlPoint point : controlPoints)
			{
				list.func_74742_a(point.writeToNBT(new NBTTagCompound()));
			}
			
			nbt.func_74782_a("ControlPoints", list);
		}
		
		nbt.func_74778_a("Map", map.identifier);
		nbt.func_74782_a("Score", score.writeToNBT());
		
		return nbt;
	}
	
	@Override
	public FTMap getMap()
	{
		return map;
	}
	
	@Override
	public boolean update(World world)
	{
		if (!started.get())
		{
			return false;
		}
		
		// Time is counted down before anything else, so at 1 it becomes 0 and the method returns
		// true without evaluating scores.
		if (--timeRemaining <= 0)
		{
			return true;
		}
		
		int red = gameType.scoreType.eval(world, this, FTScoreTeam.RED);
		int blue = gameType.scoreType.eval(world, this, FTScoreTeam.BLUE);
		
		// Control points tick and sync messages go out only when the world is not client-side.
		if (!world.field_72995_K)
		{
			controlPoints.forEach(t -> t.tick(world));
			
			// Syncs on the first update, every 20 ticks, or whenever either score changed. The
			// cached redScore and blueScore change only here.
			if (firstUpdate || timeRemaining % 20 == 0 || red != redScore || blue != blueScore)
			{
				redScore = red;
				blueScore = blue;
				FTNetworkManager.wrapper.sendToDimension(new MessageSyncMatchInfo(timeRemaining, redScore, blueScore), world.field_73011_w.field_76574_g);
			}
		}
		
		firstUpdate = false;
		
		// A JOHNWICK match ends as soon as either side evaluates to 0 or less.
		if (gameType == FTGameType.JOHNWICK && (red <= 0 || blue <= 0))
		{
			return true;
		}
		
		// With 3 points, a CONTROLLER match ends when red or blue reaches 3. The empty check keeps
		// a map without points from ending at once, since 0 >= 0.
		if (gameType == FTGameType.CONTROLLER && !controlPoints.isEmpty() && (red >= controlPoints.size() || blue >= controlPoints.size()))
		{
			return true;
		}
		
		// On a dedicated server the match ends as soon as any team has no members.
		if (MinecraftServer.func_71276_C().func_71262_S())
		{
			for (FTScoreTeam team : FTScoreTeam.values())
			{
				if (team.getMembers(world).isEmpty())
				{
					return true;
				}
			}
		}
		
		return false;
	}
	
	/**
	 * Sets the world time from the map and projects the map data, then loads the schematic centred
	 * on mapCoords. Everything in the callback runs only after that load completes.
	 */
	private void start(World world)
	{
		FTMapData data = FTMapData.get(world);
		Schematic s = map.getSchematic();
		
		world.func_72877_b(map.getTime());
		data.projectMap(null);
		
		ThrottledSchematicExecutor.create(agent ->
		{
			// Chunk bounds of the loaded map area
			int minX = (data.mapCoords.field_71574_a - s.width / 2) >> 4;
			int maxX = (data.mapCoords.field_71574_a + s.width / 2) >> 4;
			int minZ = (data.mapCoords.field_71573_c - s.length / 2) >> 4;
			int maxZ = (data.mapCoords.field_71573_c + s.length / 2) >> 4;
			FTNetworkManager.wrapper.sendToDimension(new MessageSyncBiomes(minX, minZ, maxX, maxZ, map.getBiome().field_76756_M), world.field_73011_w.field_76574_g);
			MessageSyncBiomes.set(world, minX, minZ, maxX, maxZ, map.getBiome().field_76756_M);
			
			if (gameType == FTGameType.CONTROLLER)
			{
				// Control points are built only for CONTROLLER, from the map objectives placed
				// relative to mapCoords and the schematic.
				map.getObjectives().stream().map(t -> t.makeControlPoint(data.mapCoords, s)).forEach(controlPoints::add);
			}
			
			for (FTScoreTeam team : FTScoreTeam.values())
			{
				for (EntityPlayer player : team.getMembers(world))
				{
					// Every team member is respawned in START state and has kills and deaths
					// reset. Each is then told to reload chunks, because the map blocks have just
					// changed.
					session.handleRespawn(player, team, MatchState.START);
					FTScoreObjective.DEATHS.reset(player);
					FTScoreObjective.KILLS.reset(player);
					FTNetworkManager.wrapper.sendTo(new MessageReloadChunks(), (EntityPlayerMP) player);
				}
			}
			
			FTScoreObjective.KILLS.setDisplay(world, 0);
			FTNetworkManager.wrapper.sendToDimension(new MessageFTSession.SyncGame(gameType, timeRemaining, controlPoints), world.field_73011_w.field_76574_g);
			// Set last, so update never runs before players have spawned and control points exist.
			started.set(true);
		}).execute(s.agent(world, data.mapCoords).centered(), SchematicOperation.LOAD);
	}
	
	@Override
	void stop(World world, Consumer<SchematicAgent> onFinished)
	{
		IChatComponent message = null;
		FTScoreTeam winners = null;
		
		int red = gameType.scoreType.eval(world, this, FTScoreTeam.RED);
		int blue = gameType.scoreType.eval(world, this, FTScoreTeam.BLUE);
		
		// A tie under any score type other than KILLS is broken by team kills. With captures at 2
		// to 2 and kills at 5 to 3, red wins. If kills are also equal, the result is a draw.
		if (red == blue && gameType.scoreType != FTScoreType.KILLS)
		{
			red = FTScoreTeam.RED.getKills(world, this);
			blue = FTScoreTeam.BLUE.getKills(world, this);
		}
		
		if (red > blue)
		{
			winners = FTScoreTeam.RED;
		}
		else if (blue > red)
		{
			winners = FTScoreTeam.BLUE;
		}
		else
		{
			message = new ChatComponentTranslation("fisktag.ingame.win.draw");
		}
		
		if (winners != null)
		{
			IChatComponent c = new ChatComponentTranslation(winners.getUnlocalizedName());
			c.func_150256_b().func_150238_a(winners.formatting);
			message = new ChatComponentTranslation("fisktag.ingame.win", c);
		}
		
		// message is never null here, because either the draw branch or the winners branch has set
		// it.
		message.func_150255_a(new ChatStyle().func_150227_a(true).func_150238_a(EnumChatFormatting.GOLD));
		MinecraftServer.func_71276_C().func_71203_ab().func_148539_a(message);
		
		for (EntityPlayer player : world.field_73010_i)
		{
			FTScoreTeam team = FTScoreTeam.get(player);
			boolean victory = winners != null && team == winners;
			
			if (victory)
			{
				// Only members of the winning team get 100 points, and a draw gives none.
				FTScoreEvent.victory(gameType).add(player, 100);
			}
			
			session.handleRespawn(player, team, MatchState.END);
			// red and blue hold the kill counts if the fallback ran, so a draw sound plays only
			// when the tiebreak also tied.
			FiskTagConfig.dispatchSound(player, victory ? SoundTrigger.MATCH_VICTORY : (red == blue ? SoundTrigger.MATCH_DRAW : SoundTrigger.MATCH_DEFEAT));
			
			if (player instanceof EntityPlayerMP)
			{
				message = new ChatComponentTranslation("fisktag.ingame.win." + (victory ? "victory" : "defeat"));
				message.func_150256_b().func_150227_a(true).func_150238_a(victory ? EnumChatFormatting.GREEN : EnumChatFormatting.DARK_RED);
				FTNetworkManager.wrapper.sendTo(new MessageOverlayMessage(0, message, 80), (EntityPlayerMP) player);
			}
		}
		
		for (FTScoreTeam team : FTScoreTeam.values())
		{
			// The membership is copied first, so players can be removed from teams while the copy
			// is walked.
			Collection c = new ArrayList<>(team.get(world).func_96670_d());
			
			for (Iterator<String> iter = c.iterator(); iter.hasNext();)
			{
				ScoreboardHelper.removeFromTeams(world, iter.next());
			}
		}
		
		FTMapData data = FTMapData.get(world);
		// onFinished and the chunk reload run only after the throttled clear finishes. The lines
		// below it run right away.
		ThrottledSchematicExecutor.create(agent ->
		{
			onFinished.accept(agent);
			FTNetworkManager.wrapper.sendToDimension(new MessageReloadChunks(), world.field_73011_w.field_76574_g);
		}).execute(map.getSchematic().agent(world, data.mapCoords).centered(), SchematicOperation.CLEAR);
		
		world.func_72877_b(6000);
		// Clears scoreboard display slot 0, which start filled with the KILLS objective.
		world.func_96441_U().func_96530_a(0, null);
		FTNetworkManager.wrapper.sendToDimension(new MessageFTSession.StopGame(), world.field_73011_w.field_76574_g);
	}
	
	@Override
	public RespawnResult respawnPlayer(EntityPlayer player, FTScoreTeam team, MatchState state)
	{
		// A player with no team always spectates.
		if (team == null)
		{
			return RespawnResult.SPECTATE;
		}
		
		switch (gameType)
		{
			case TEAMSWAP:
				// In TEAMSWAP, an UNKNOWN-state respawn moves the player to the other team, and
				// the rest of the method then uses that new team.
				if (state == MatchState.UNKNOWN)
				{
					team = team.swap();
					team.join(player);
				}
				break;
			case ELIMINATION:
				// In ELIMINATION only the START respawn brings a player back, and every later one
				// makes them spectate.
				if (state != MatchState.START)
				{
					return RespawnResult.SPECTATE;
				}
		}
		
		FTHelper.prepareRespawn(player);
		
		if (player instanceof EntityPlayerMP)
		{
			map.getRandomSpawn(team).setToLocation((EntityPlayerMP) player);
		}
		
		FTPlayerData data = FTPlayerData.getData(player);
		HeroIteration iter = data.getSuitClass().getSuit(team, data.classAltIndex);
		
		// The weapon goes in hotbar slot 0, which is then selected.
		player.field_71071_by.func_70299_a(0, data.createWeapon(team));
		player.field_71071_by.field_70461_c = 0;
		player.field_71071_by.func_70296_d();
		
		if (iter != null)
		{
			for (int i = 0; i < 4; ++i)
			{
				// Armor piece i goes to equipment slot 4 - i, so i = 0 fills slot 4 and i = 3
				// fills slot 1.
				player.func_70062_b(4 - i, iter.createArmor(i));
			}
		}
		
		player.func_71053_j();
		player.func_70606_j(player.func_110138_aP());
		data.heal();
		
		return RespawnResult.RESPAWN;
	}
	
	/**
	 * Returns before the schematic load finishes, so the match is not started yet.
	 */
	public static ServerFiskTagMatch start(FiskTagSession session, World world, FTMap map, FTGameType gameType, int time)
	{
		ServerFiskTagMatch match = new ServerFiskTagMatch(session, map, gameType, time);
		match.start(world);
		return match;
	}
}

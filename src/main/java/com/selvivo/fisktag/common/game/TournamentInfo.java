/*
 * Runs a multi-round tournament between matches. A per-tick cooldown announces the next map and
 * game type, then splits the online players into teams and starts the match through the session. A
 * cumulative score tally is kept and printed as a ranking. Only rounds, cooldown and score are
 * saved, so after loading, continueTournament picks the map and type at random.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.FTMapData;
import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.setup.FTGameType;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageOverlayMessage;
import com.selvivo.fisktag.common.network.MessageRoundStart;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class TournamentInfo
{
	private final ScoreTally score = new ScoreTally();
	private final FiskTagSession session;
	
	private int roundsRemaining;
	private int cooldown;
	private FTMap nextMap;
	private FTGameType nextGameType;
	/**
	 * The JOHNWICK player still waiting for the briefing, which update shows once the match is
	 * under way.
	 */
	private EntityPlayerMP nextWick;
	
	public TournamentInfo(FiskTagSession session, int rounds)
	{
		this.session = session;
		roundsRemaining = rounds;
	}
	
	public TournamentInfo(FiskTagSession session, NBTTagCompound nbt)
	{
		this.session = session;
		roundsRemaining = nbt.func_74762_e("RoundsRemaining");
		cooldown = nbt.func_74762_e("Cooldown");
		score.readFromNBT(nbt.func_150295_c("Score", 10));
	}
	
	public NBTTagCompound writeToNBT(NBTTagCompound nbt)
	{
		nbt.func_74768_a("RoundsRemaining", roundsRemaining);
		nbt.func_74768_a("Cooldown", cooldown);
		nbt.func_74782_a("Score", score.writeToNBT());
		
		return nbt;
	}
	
	public ScoreTally getScore()
	{
		return score;
	}
	
	public int getRoundsRemaining()
	{
		return roundsRemaining;
	}
	
	public void decrementRounds()
	{
		--roundsRemaining;
	}
	
	public void resetCooldown(TournamentState state)
	{
		if (state == TournamentState.START)
		{
			// A START cooldown of 120 is announced on the very next update. A later round's 260
			// counts down through 120 and is announced then. With no rounds left, the cooldown is
			// unchanged.
			cooldown = 60 * 2;
		}
		else if (roundsRemaining > 0)
		{
			cooldown = (int) (6.5F * 40);
		}
	}
	
	public int getCooldown()
	{
		return cooldown;
	}
	
	public FTMap getNextMap()
	{
		return nextMap;
	}
	
	public FTGameType getNextGameType()
	{
		return nextGameType;
	}
	
	public void update(World world)
	{
		// With no players, nothing counts down.
		if (world.field_73010_i.isEmpty())
		{
			return;
		}
		
		if (nextWick != null)
		{
			// continueTournament leaves cooldown at 0, so it reaches -80 about 80 ticks into the
			// match. Until then, the round logic below is skipped.
			if (--cooldown == -4 * 20)
			{
				IChatComponent message = new ChatComponentTranslation("fisktag.ingame.gametype.johnwick.info");
				message.func_150256_b().func_150238_a(FTScoreTeam.get(nextWick).formatting);
				FTNetworkManager.wrapper.sendTo(new MessageOverlayMessage(0, message, 100), nextWick);
				FiskTagConfig.dispatchSound(nextWick, SoundTrigger.JOHN_WICK);
				nextWick = null;
			}
			
			return;
		}
		
		if (cooldown <= 0)
		{
			return;
		}
		
		// At 120 the next map and game type are picked, the map data is marked to be saved, and
		// the choice is sent to clients ahead of the round.
		if (cooldown == 60 * 2)
		{
			FTMapData data = FTMapData.get(world);
			nextMap = data.getRandomMap(world.field_73012_v);
			nextGameType = FTGameType.get(world.field_73012_v);
			data.func_76185_a();
			
			FTNetworkManager.wrapper.sendToDimension(new MessageRoundStart(nextMap, nextGameType), world.field_73011_w.field_76574_g);
		}
		
		if (--cooldown == 0)
		{
			continueTournament(world);
		}
	}
	
	public void continueTournament(World world)
	{
		List<EntityPlayer> list = new ArrayList<EntityPlayer>(world.field_73010_i);
		FTMapData data = FTMapData.get(world);
		
		FTGameType gameType = nextGameType;
		FTMap map = nextMap;
		
		// The fallbacks cover a round started without an announcement, such as after loading.
		if (map == null)
		{
			map = data.getRandomMap(world.field_73012_v);
		}
		
		if (gameType == null)
		{
			gameType = FTGameType.get(world.field_73012_v);
		}
		
		FTScoreTeam team = world.field_73012_v.nextBoolean() ? FTScoreTeam.RED : FTScoreTeam.BLUE;
		EntityPlayer wick = null;
		
		// The JOHNWICK player alone joins the side opposite everyone else.
		if (gameType == FTGameType.JOHNWICK)
		{
			int i = world.field_73012_v.nextInt(list.size());
			wick = list.get(i);
			list.remove(i);
			
			list.forEach(team::join);
			team = team.swap();
			team.join(wick);
		}
		else
		{
			// Players are drawn in random order and dealt to teams alternately, so 5 players split
			// 3 to 2 with the extra on the randomly chosen first team.
			while (!list.isEmpty())
			{
				team.join(list.remove(world.field_73012_v.nextInt(list.size())));
				team = team.swap();
			}
		}
		
		// Ticks are 20 × the configured round length (300 if none is set) × the map's factor,
		// rounded up. For example, 300 and 1.5 give 9000.
		int time = MathHelper.func_76123_f(20 * data.config().map(t -> t.roundLength).orElse(300) * map.getRoundLength());
		session.startGame(world, map, gameType, time);
		
		if (wick instanceof EntityPlayerMP)
		{
			nextWick = (EntityPlayerMP) wick;
		}
	}
	
	public void printScore(World world)
	{
		List<EntityPlayer> list = new ArrayList<EntityPlayer>(world.field_73010_i);
		// Sorts by score, reversed. The loop below prints from the end, so rank #1 appears last.
		list.sort(score.comparator().reversed());
		
		int maxLength = 0;
		
		for (EntityPlayer player : list)
		{
			maxLength = Math.max(String.valueOf(score.get(player)).length(), maxLength);
		}
		
		for (int i = list.size() - 1; i >= 0; --i)
		{
			EntityPlayer player = list.get(i);
			String p = String.valueOf(score.get(player));
			String s = "";
			
			// Pads with underscores to the widest score, so with scores 120 and 7 the 7 gets "__".
			for (int j = 0; j < maxLength - p.length(); ++j)
			{
				s += "_";
			}
			
			IChatComponent points = new ChatComponentText(p);
			IChatComponent line = new ChatComponentText(s);
			IChatComponent name = new ChatComponentText(player.func_70005_c_());
			IChatComponent c = new ChatComponentTranslation("#%s - %s%s - %s", i + 1, line, points, name);
			
			points.func_150256_b().func_150238_a(EnumChatFormatting.YELLOW);
			line.func_150256_b().func_150238_a(EnumChatFormatting.DARK_GRAY);
			name.func_150256_b().func_150238_a(EnumChatFormatting.GREEN);
			// Rank 1 is gold and bold, rank 2 gray, and the rest dark green.
			c.func_150256_b().func_150238_a(i == 0 ? EnumChatFormatting.GOLD : i == 1 ? EnumChatFormatting.GRAY : EnumChatFormatting.DARK_GREEN).func_150227_a(i == 0);
			
			MinecraftServer.func_71276_C().func_71203_ab().func_148539_a(c);
		}
	}
	
	public static enum TournamentState
	{
		START, CONTINUE;
	}
}

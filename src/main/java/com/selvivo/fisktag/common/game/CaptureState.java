/*
 * Tracks one control point's capture progress, owning team and current balance, and moves them
 * along each tick. Progress stays within -200..200. The owning ControlPoint sets the balance each
 * tick and then calls tick. Tick shifts progress by the balance, then calls capture to change the
 * owner. The state is saved to NBT without the balance and sent over the network with it. The
 * point field must be set, through ControlPoint.setState, before tick or capture runs.
 */
package com.selvivo.fisktag.common.game;

import com.selvivo.fisktag.common.configuration.FiskTagConfig;
import com.selvivo.fisktag.common.game.setup.FTScoreEvent;
import com.selvivo.fisktag.common.game.setup.FTScoreTeam;
import com.selvivo.fisktag.common.network.FTNetworkManager;
import com.selvivo.fisktag.common.network.MessageControlPoint;
import com.selvivo.heroes.client.pack.json.sound.SoundTrigger;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

public class CaptureState
{
    /**
     * Null while the point is neutral.
     */
    private FTScoreTeam captureTeam;

    private int progress;
    /**
     * Sum of the biases of the team players standing on the point, set by ControlPoint each server
     * tick; the NBT constructor leaves it at 0.
     */
    private int balance;
    
    ControlPoint point;
    
    public CaptureState() {}
    
    public CaptureState(NBTTagCompound nbt)
    {
        progress = nbt.func_74765_d("Progress");

        // Tag type 1 is a byte; without the tag the point loads as neutral.
        if (nbt.func_150297_b("CaptureTeam", 1))
        {
            captureTeam = FTScoreTeam.fromBias(nbt.func_74771_c("CaptureTeam"));
        }
    }
    
    public CaptureState(ByteBuf buf)
    {
        // Read order must match toBytes: team bias as a byte, progress as a short, balance as a
        // byte.
        captureTeam = FTScoreTeam.fromBias(buf.readByte());
        progress = buf.readShort();
        balance = buf.readByte();
    }
    
    public NBTTagCompound writeToNBT(NBTTagCompound nbt)
    {
        nbt.func_74777_a("Progress", (short) progress);

        if (captureTeam != null)
        {
            nbt.func_74774_a("CaptureTeam", (byte) captureTeam.getBias());
        }
        
        return nbt;
    }
    
    public void toBytes(ByteBuf buf)
    {
        // A neutral point is written as bias 0.
        buf.writeByte(captureTeam != null ? captureTeam.getBias() : 0);
        buf.writeShort(progress);
        buf.writeByte(balance);
    }
    
    public FTScoreTeam getCaptureTeam()
    {
        return captureTeam;
    }
    
    public Optional<FTScoreTeam> captured()
    {
        return Optional.ofNullable(captureTeam);
    }
    
    public int getBalance()
    {
        return balance;
    }
    
    public void setBalance(int value)
    {
        balance = value;
    }
    
    public int getProgress()
    {
        return progress;
    }
    
    public void setProgress(int value)
    {
        progress = value;
    }
    
    public void tick(World world)
    {
        if (balance == 0)
        {
            // Drift back towards the current owner's side while the point is unoccupied
            if (point.isEmpty())
            {
                // With no owner the target is 0, so progress 5 steps down to 4, 3 and so on, one
                // unit per tick.
                int target = captureTeam != null ? captureTeam.getBias() * 200 : 0;

                if (progress != target)
                {
                    progress += progress < target ? 1 : -1;
                }
            }
            
            return;
        }
        
        int prevProgress = progress;
        // Example: progress 195 with balance 10 becomes 200, not 205.
        progress = MathHelper.func_76125_a(progress + balance, -200, 200);
        
        if (!world.field_72995_K)
        {
            if (captureTeam != null)
            {
                // A product at or below zero means progress reached or crossed zero; for example 3
                // then -2 gives -6, so the owner is lost and the point turns neutral.
                if (prevProgress * progress <= 0)
                {
                    capture(world, null);
                }
            }
            else if (Math.abs(progress) == 200)
            {
                // A neutral point is only taken at full progress, and the sign of progress picks
                // the team.
                capture(world, FTScoreTeam.fromBias(progress));
            }
        }
    }
    
    public void capture(World world, FTScoreTeam team)
    {
        if (!world.field_72995_K)
        {
            FTNetworkManager.wrapper.sendToDimension(new MessageControlPoint.Capture(point.index, team), world.field_73011_w.field_76574_g);
            // Only players on the point whose team equals the new owner get the capture score.
            point.getPlayers().filter(t -> team == FTScoreTeam.get(t)).forEach(t -> FTScoreEvent.CAPTURE.add(t, 60));
        }
        else
        {
            // This runs before captureTeam is replaced, so the contest sound plays when the point
            // had an owner and the capture sound when it was neutral.
            FiskTagConfig.dispatchSound(world, point.coords.field_71574_a + 0.5, point.coords.field_71572_b + 0.5, point.coords.field_71573_c + 0.5, captureTeam != null ? SoundTrigger.POINT_CONTEST : SoundTrigger.POINT_CAPTURE);
        }
        
        captureTeam = team;
    }
}

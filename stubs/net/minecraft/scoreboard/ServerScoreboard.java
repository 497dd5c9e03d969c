// Stand-in for Minecraft 1.7.10 / Forge (not the real class): only what the mods use, written from their callers.
package net.minecraft.scoreboard;

import net.minecraft.server.MinecraftServer;

/**
 * The server's scoreboard: every change marks its saved data dirty, so the world save writes it.
 */
public class ServerScoreboard extends Scoreboard
{
    private ScoreboardSaveData field_96554_c;

    /**
     * No client is sent the board here, so the server is not kept.
     */
    public ServerScoreboard(MinecraftServer server)
    {
    }

    public void func_96547_a(ScoreboardSaveData data)
    {
        field_96554_c = data;
    }

    protected void func_96551_b()
    {
        if (field_96554_c != null)
        {
            field_96554_c.func_76185_a();
        }
    }

    @Override
    public void func_96536_a(Score score)
    {
        super.func_96536_a(score);
        func_96551_b();
    }

    @Override
    public void func_96530_a(int slot, ScoreObjective objective)
    {
        super.func_96530_a(slot, objective);
        func_96551_b();
    }

    @Override
    public boolean func_151392_a(String player, String teamName)
    {
        if (super.func_151392_a(player, teamName))
        {
            func_96551_b();
            return true;
        }

        return false;
    }

    @Override
    public void func_96512_b(String player, ScorePlayerTeam team)
    {
        super.func_96512_b(player, team);
        func_96551_b();
    }

    @Override
    public void func_96522_a(ScoreObjective objective)
    {
        super.func_96522_a(objective);
        func_96551_b();
    }

    @Override
    public void func_96532_b(ScoreObjective objective)
    {
        super.func_96532_b(objective);
        func_96551_b();
    }

    @Override
    public void func_96533_c(ScoreObjective objective)
    {
        super.func_96533_c(objective);
        func_96551_b();
    }

    @Override
    public void func_96523_a(ScorePlayerTeam team)
    {
        super.func_96523_a(team);
        func_96551_b();
    }

    @Override
    public void func_96538_b(ScorePlayerTeam team)
    {
        super.func_96538_b(team);
        func_96551_b();
    }
}

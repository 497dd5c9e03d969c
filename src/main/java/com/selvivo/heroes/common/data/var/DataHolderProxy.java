package com.selvivo.heroes.common.data.var;

/**
 * get and put bypass the inherited map, which therefore stays empty, so NBT and byte writing find
 * no values.
 */
public class DataHolderProxy extends DataContainer
{
    private Interface intf;

    public DataHolderProxy(DataSyncer syncer, Interface intf)
    {
        super(DataSyncer.NONE);
        this.intf = intf;
    }

    // Values are read from and written to the interface instead of the local map
    @Override
    public <T> T get(DataVar<T> type)
    {
        return intf.get(type);
    }

    @Override
    public <T> void put(DataVar<T> type, T value)
    {
        intf.set(type, value);
    }

    public static interface Interface
    {
        <T> void set(DataVar<T> type, T value);

        <T> T get(DataVar<T> type);
    }
}

/*
 * Holds one ServerMarketplaceHandler, created with the proxy, and returns that same instance on
 * every call.
 */
package com.selvivo.heroes.common.proxy;

import com.selvivo.heroes.marketplace.MarketplaceHandler;
import com.selvivo.heroes.marketplace.ServerMarketplaceHandler;

public class ServerProxy extends CommonProxy {
    private final MarketplaceHandler marketplaceHandler = new ServerMarketplaceHandler();

    @Override
    public MarketplaceHandler getMarketplaceHandler() {
        return marketplaceHandler;
    }
}

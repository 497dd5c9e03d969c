/*
 * Checked exception for marketplace failures; most messages here embed the cause's text as well as
 * chaining it.
 */
package com.selvivo.heroes.marketplace;

public class MarketplaceException extends Exception
{
    public MarketplaceException(String message, Throwable cause)
    {
        super(message, cause);
    }
    
    public MarketplaceException(String message)
    {
        super(message);
    }
    
    public MarketplaceException(Throwable cause)
    {
        super(cause);
    }
}

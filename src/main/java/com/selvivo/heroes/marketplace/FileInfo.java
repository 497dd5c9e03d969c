/*
 * Read-only view of an installed file's name, display name and size.
 */
package com.selvivo.heroes.marketplace;

public interface FileInfo
{
    String fileName();
    
    String displayName();
    
    int size();
}

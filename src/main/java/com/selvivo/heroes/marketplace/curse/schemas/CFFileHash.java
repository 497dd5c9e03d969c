/*
 * One checksum of a CurseForge file, with its algorithm decoded by Gson from the codes 1 and 2.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.google.gson.annotations.SerializedName;

public class CFFileHash
{
    public String value;
    public CFHashAlgorithm algo;

    public enum CFHashAlgorithm
    {
        @SerializedName("1") SHA1,
        @SerializedName("2") MD5;
    }
}

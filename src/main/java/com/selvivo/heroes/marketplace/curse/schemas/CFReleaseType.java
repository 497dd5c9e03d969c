/*
 * Release channel of a CurseForge file, decoded by Gson from the codes 1, 2 and 3.
 */
package com.selvivo.heroes.marketplace.curse.schemas;

import com.google.gson.annotations.SerializedName;

public enum CFReleaseType
{
    @SerializedName("1") RELEASE,
    @SerializedName("2") BETA,
    @SerializedName("3") ALPHA;
}

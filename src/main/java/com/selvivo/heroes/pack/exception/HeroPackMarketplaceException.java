/*
 * Wraps a failed marketplace installation together with a reason string. getInfo copies it into
 * MissingInfo, a small value holder that is written to and read from a Netty buffer as three UTF-8
 * strings in a fixed order.
 */
package com.selvivo.heroes.pack.exception;

import com.selvivo.heroes.marketplace.MarketplaceInstallation;

import cpw.mods.fml.common.network.ByteBufUtils;

import io.netty.buffer.ByteBuf;

public class HeroPackMarketplaceException extends HeroPackException
{
    public final MarketplaceInstallation installation;

    public HeroPackMarketplaceException(MarketplaceInstallation installation, String reason)
    {
        super(reason);
        this.installation = installation;
    }

    public MissingInfo getInfo()
    {
        // The installation's displayName is placed in the version field, and the exception message
        // becomes the reason.
        return new MissingInfo(installation.domain, installation.displayName, getMessage());
    }

    public static class MissingInfo
    {
        public final String domain;
        public final String version;
        public final String reason;

        public MissingInfo(String domain, String version, String reason)
        {
            this.domain = domain;
            this.version = version;
            // Null and empty reasons are both stored as null, so a null reason written as "" by
            // toBytes comes back as null from fromBytes.
            this.reason = reason == null || reason.isEmpty() ? null : reason;
        }

        public void toBytes(ByteBuf buf)
        {
            ByteBufUtils.writeUTF8String(buf, domain);
            ByteBufUtils.writeUTF8String(buf, version);
            // The buffer format has no null marker, so a missing reason travels as an empty
            // string.
            ByteBufUtils.writeUTF8String(buf, reason != null ? reason : "");
        }

        public static MissingInfo fromBytes(ByteBuf buf)
        {
            // The read order must match toBytes exactly: domain, version, reason.
            String domain = ByteBufUtils.readUTF8String(buf);
            String version = ByteBufUtils.readUTF8String(buf);
            String reason = ByteBufUtils.readUTF8String(buf);
            return new MissingInfo(domain, version, reason);
        }
    }
}

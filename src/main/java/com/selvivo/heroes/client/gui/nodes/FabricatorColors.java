/*
 * Shared 24-bit RGB colour constants with no alpha byte. Classes that implement this interface,
 * such as GuiHeroTree, use them unqualified. BUTTONH, BUTTON_LKD_0 and NODE_UNL2 alias BG1, so
 * changing BG1 changes all of them.
 */
package com.selvivo.heroes.client.gui.nodes;

public interface FabricatorColors
{
    int BG1 = 0x466B73;
    int BG2 = 0x20282A;

    int TEXT = 0xADF3FF;
    int TEXTBG = 0x466B73;
    int CRITCOMPLETE = 0x31E84A;

    int BUTTONHL = 0xADF3FF;
    int BUTTON = 0xADF3FF;
    int BUTTONH = BG1;

    int BUTTON_LKD_0 = BG1;
    int BUTTON_LKD_1 = BG2;

    int BUTTON_NAV = 0x466B73;
    int BUTTON_NAV_LKD = 0x2E484C;
    int BUTTON_NAVH = 0xADF3FF;

    int NODE_UNL1 = 0xADF3FF;
    int NODE_UNL2 = BG1;
    int NODE_UNL2H = 0x6BA3AD;

    int NODE_HL1 = 0xF6E287;
    int NODE_HL2 = 0x635C3E;

    int NODE_RDY1_0 = 0xA1D69A;
    int NODE_RDY1_1 = 0x477741;
    int NODE_RDY2 = 0x333F31;
    int NODE_RDY2H = 0x71896C;

    int NODE_LKD1 = 0x364447;
    int NODE_LKD2 = 0x20282A;
    int NODE_LKD2H = 0x516468;

    int LINE_LKD = 0x364447;
    int LINE_UNL = 0x73B0BC;
    int LINE_RDY_0 = 0xA1D69A;
    int LINE_RDY_1 = 0x477741;
}

/*
 * Lays out and draws an interactive graph of fabricator nodes inside a GuiHeroTree screen, in one
 * of three layouts. With nothing focused it shows a ring of levelable nodes. Under an OverviewType
 * it shows a staggered grid filtered by that type and the search box. With a focused node it
 * places that node's ancestors at positive y and its children at negative y. initNodes rebuilds
 * the node set, connecting lines and bounds. Navigation calls go through focus, which records
 * history and starts a timed transition, while update eases pan, zoom and that timer each tick and
 * rebuilds the layout once the timer reaches 1. drawTree renders with interpolated values and
 * handles hover and drag panning.
 */
package com.selvivo.heroes.client.gui.nodes;

import com.selvivo.heroes.common.Pair;
import com.selvivo.heroes.common.config.SHConfig;
import com.selvivo.heroes.common.fabricator.FabricatorData;
import com.selvivo.heroes.common.fabricator.FabricatorNode;
import com.selvivo.heroes.common.fabricator.FabricatorRegistry;
import com.selvivo.heroes.common.predicate.NodeSelector;
import com.selvivo.heroes.util.FiskMath;
import com.selvivo.heroes.util.SHRenderHelper;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Predicate;

import javax.vecmath.Point2f;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.entity.RenderItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.MathHelper;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StringUtils;

import org.lwjgl.input.Mouse;
import org.lwjgl.opengl.GL11;

public class NodeTree extends Gui implements FabricatorColors
{
    /**
     * Nodes currently laid out. Being a TreeSet, iteration follows the nodes' own ordering and
     * repeated adds are ignored, while each add during layout still appends another entry to that
     * node's positions.
     */
    private final Set<Node> nodes = new TreeSet<>();
    /**
     * Every registry node the player may see, filled only in the unfocused branch of initNodes,
     * and searched by getNode.
     */
    private final List<Node> allNodes = new ArrayList<>();
    private final List<NodeLine> lines = new ArrayList<>();
    /**
     * Stack of (focused node, overview) pairs pushed by focus when save is true and popped by
     * navigateBack.
     */
    private final LinkedList<Pair<Node, OverviewType>> navHistory = new LinkedList<>();

    private Node focused;
    private Node hovered;
    private Rectangle2D.Float bounds;
    private OverviewType overview;

    /**
     * panX/panY are the current offset from screen centre, the prev values are last tick's for
     * interpolation, and the target values are what update eases toward.
     */
    private float panX;
    private float prevPanX;
    private float panY;
    private float prevPanY;
    private float panTargetX;
    private float panTargetY;

    private float zoom = 1.0F;
    private float prevZoom;
    /**
     * Zoom level step, kept between -2 and 2 by scrollInput; update eases zoom toward 1 +
     * zoomTarget * 0.25, so the range of scales is 0.5 to 1.5.
     */
    private int zoomTarget;

    private boolean isNavigating;
    /**
     * Starts at 1 with isNavigating false, so the tree first fades in as update lowers it toward
     * 0.
     */
    private float navTimer = 1.0F;
    private float prevNavTimer;

    /**
     * clicked marks an active drag, and prevClicked is the mouse button state from the previous
     * drawTree call.
     */
    private boolean clicked;
    private boolean prevClicked;
    private int prevMouseX;
    private int prevMouseY;

    private final GuiHeroTree parent;

    public NodeTree(GuiHeroTree parent)
    {
        this.parent = parent;
    }

    /**
     * Keeps the vertical pan target inside a band around the centre. Example with field_146295_m
     * of 240: the limits are -80 and 80, then the floor check raises anything below -66, so
     * panTargetY ends between -66 and 80.
     */
    public void onResized()
    {
        if (bounds != null)
        {
            panTargetY = MathHelper.func_76131_a(panTargetY, -parent.field_146295_m / 3, parent.field_146295_m / 3);

            if (panTargetY < -parent.field_146295_m / 2 + 54)
            {
                panTargetY = -parent.field_146295_m / 2 + 54;
            }
        }
    }

    public void initNodes()
    {
        // Node::reset runs on the old set before it is cleared, so nodes from the previous layout
        // are reset before reuse.
        nodes.forEach(Node::reset);
        nodes.clear();
        lines.clear();

        float minX = 0, minY = 13.856406F;
        float maxX = 0, maxY = 0;

        bounds = null;

        // The focused layout is used only when no overview is active; an overview takes priority
        // even if a node is still focused.
        if (focused != null && overview == null)
        {
            Point2f p = new Point2f();
            // The focused node sits at the origin, and ancestors and children are placed relative
            // to it.
            nodes.add(focused);
            focused.positions.add(p);

            calculateParentPos(focused, p);
            calculateChildPos(focused);

            // Bounds come from every recorded position, so a node shown more than once contributes
            // each of its places.
            for (Node node : nodes)
            {
                for (Point2f p1 : node.positions)
                {
                    minX = Math.min(minX, p1.x + 12F);
                    minY = Math.min(minY, p1.y + 13.856406F);
                    maxX = Math.max(maxX, p1.x - 12F);
                    maxY = Math.max(maxY, p1.y - 13.856406F);
                }
            }
        }
        else
        {
            EntityPlayer player = Minecraft.func_71410_x().field_71439_g;
            Map<String, Node> map = new HashMap<>();
            allNodes.clear();

            for (Map.Entry<String, FabricatorNode> e : FabricatorRegistry.map().entrySet())
            {
                Node node = new Node(e.getValue());
                FabricatorData.NodeEntry entry;

                // entry is only assigned when the node is hidden until available; such nodes are
                // kept only if they are unlocked or can be unlocked by the player.
                if (!node.entry.hideUntilAvailable || (entry = node.entry.get(player)).isUnlocked() || entry.canUnlock(player))
                {
                    allNodes.add(node);
                    map.put(e.getKey(), node);
                }
            }

            // A null comparator sorts allNodes by the nodes' natural ordering.
            allNodes.sort(null);

            for (Node node : allNodes)
            {
                for (String key : node.entry.requirements)
                {
                    // This local parent shadows the field, but only inside this loop; the search
                    // box below is read from the GuiHeroTree field.
                    Node parent = map.get(key);

                    if (parent != null)
                    {
                        parent.addChild(node);
                    }
                }

                // Without an overview only levelable nodes enter the ring. With one, a node needs
                // the type's predicate and a match against the current search text.
                if (overview == null ? node.entry.isLevelable : overview.pred.test(node) && NodeSelector.matches(node.entry, parent.searchBox.getText()))
                {
                    nodes.add(node);
                }
            }

            if (overview != null)
            {
                float size = nodes.size(), y;
                int num = 1, i = 0;

                // Pick a column count that keeps the grid roughly three times wider than tall
                for (; num < 15 && Math.min(size / num * 3, size) > num; ++num);

                // Half the grid width plus a margin. With 6 columns maxW is 78, so the first row
                // runs from x = -66 to 54 in steps of 24, and the staggered second row from -54 to
                // 66.
                float maxW = num * 24F / 2 + 6;
                y = 0;

                boolean flag = false;
                minX = -maxW + 12F;
                minY = y + 13.856406F;
                maxX = maxW - 12F;

                for (Node node : nodes)
                {
                    // flag shifts every other row by half a column (12 units), so rows interlock.
                    node.positions.add(new Point2f((i + (flag ? 1 : 0.5F)) * 24F - maxW, y));

                    if (++i >= num)
                    {
                        i = 0;
                        y += 20.784609F;
                        flag = !flag;
                    }
                }

                maxY = y - 13.856406F;
            }
            else
            {
                float s = 30F;
                // The radius grows with the node count so neighbours stay about s apart along the
                // ring. For 10 nodes, 30 * 10 / 2 / PI is about 47.7; small counts fall back to a
                // radius of 30.
                float dist = Math.max((float) (s * nodes.size() / 2 / Math.PI), s);
                int i = 0;

                for (Node node : nodes)
                {
                    // Subtracting 90 degrees starts the first node straight up (negative y), and
                    // later nodes follow at equal angular steps.
                    float a = (float) Math.toRadians(i * 360F / nodes.size() - 90F);
                    float x = MathHelper.func_76134_b(a) * dist;
                    float y = MathHelper.func_76126_a(a) * dist;

                    node.positions.add(new Point2f(x, y));

                    minX = Math.min(minX, x + 12F);
                    minY = Math.min(minY, y + 13.856406F);
                    maxX = Math.max(maxX, x - 12F);
                    maxY = Math.max(maxY, y - 13.856406F);

                    i++;
                }
            }
        }

        bounds = new Rectangle2D.Float(minX, minY, maxX - minX, maxY - minY);

        if (bounds != null)
        {
            panTargetX = 0;
            // Centres the tree's vertical middle on screen within a third of the screen height,
            // then onResized applies the lower floor.
            panTargetY = MathHelper.func_76131_a(-bounds.y - bounds.height / 2, -parent.field_146295_m / 3, parent.field_146295_m / 3);

            onResized();
        }
    }

    /**
     * Places each parent of node on a row 43 units further along y than lastPos, centred as a
     * group under it, then recurses, so the ancestry spreads out level by level. With pruning on,
     * map holds a precomputed width and clipped list per ancestor, and clipped nodes of this level
     * are collapsed into one NodeBranch placed past the last parent slot.
     */
    private void calculateParentPos(Node node, Point2f lastPos, Map<Node, Pair<Integer, List<Node>>> map, List<Node> clipped)
    {
        if (!node.parents.isEmpty())
        {
            float s = 30F, y = 43F;
            float totalWidth = 0;
            List<Node> parents;
            boolean prune = SHConfig.databaseBranchPruning.getBoolean();

            if (prune)
            {
                // Works on a copy so that skipping ancestors here does not consume entries from
                // the shared map before the placement loop.
                Map<Node, Pair<Integer, List<Node>>> mapCopy = new HashMap<>(map);

                parents = new ArrayList<>();

                for (Node parent : node.parents)
                {
                    Pair<Integer, List<Node>> p = mapCopy.remove(parent);

                    if (p != null)
                    {
                        parents.add(parent);
                        // Dropping this parent's grandparents from the copy means a later parent
                        // that is also an ancestor of this one is not given its own column.
                        parent.forEachGrandparent(mapCopy::remove);
                        totalWidth += p.getKey() * s;
                    }
                }

                if (clipped != null && !clipped.isEmpty())
                {
                    // One extra slot of width s is reserved for the NodeBranch.
                    totalWidth += s;
                }
            }
            else
            {
                parents = node.parents;

                for (Node parent : parents)
                {
                    totalWidth += parent.getParentTreeWidth() * s;
                }
            }

            // Each parent gets a slot of its width and is placed at the slot's centre. Example:
            // widths 1 and 2 give totalWidth 90, so x starts at -45; the first parent lands at -30
            // and the second at 15, and x ends at 45.
            float x = -totalWidth / 2;

            for (Node parent : parents)
            {
                Pair<Integer, List<Node>> pair = null;
                // Removing the entry from the shared map also hands this parent's own clipped list
                // to the recursive call.
                float w = (prune ? (pair = map.remove(parent)).getKey() : parent.getParentTreeWidth()) * s / 2;

                x += w;

                Point2f p = new Point2f(lastPos.x + x, lastPos.y + y);

                lines.add(new NodeLine(parent, node, lastPos, p));
                nodes.add(parent);
                parent.positions.add(p);

                // Without pruning, pair stays null, so the recursion gets an empty clipped list
                // and draws no branch.
                calculateParentPos(parent, p, map, pair != null ? pair.getValue() : Collections.EMPTY_LIST);
                x += w;
            }

            if (clipped != null && !clipped.isEmpty())
            {
                Node branch = new NodeBranch(clipped);
                // The branch sits half a slot past the last parent, inside the slot reserved
                // above.
                Point2f p = new Point2f(lastPos.x + x + s / 2, lastPos.y + y);

                lines.add(new NodeLine(branch, node, lastPos, p));
                nodes.add(branch);
                branch.positions.add(p);
            }
        }
    }

    /**
     * With pruning enabled, the focused node's getParentTreeWidth fills the shared width map and
     * clipped list first; otherwise both stay null and widths are computed per parent.
     */
    private void calculateParentPos(Node node, Point2f lastPos)
    {
        Map<Node, Pair<Integer, List<Node>>> map = null;
        List<Node> clipped = null;

        if (SHConfig.databaseBranchPruning.getBoolean())
        {
            node.getParentTreeWidth(map = new HashMap<>(), clipped = new ArrayList<>());
        }

        calculateParentPos(node, lastPos, map, clipped);
    }

    /**
     * Places children at negative y, away from the parents' positive y. Large families go in a
     * staggered grid and smaller ones on an arc; each line runs from the child's point to the
     * origin where the focused node sits.
     */
    private void calculateChildPos(Node node)
    {
        if (!node.children.isEmpty())
        {
            // A node without parents can have up to 16 children on the arc; a node with parents
            // switches to the grid above 8.
            if (node.children.size() > (node.parents.isEmpty() ? 16 : 8))
            {
                float maxW = MathHelper.func_76141_d(MathHelper.func_76129_c(node.children.size())) * 24F / 2;
                float left = -maxW - 6;
                float x = left;
                float y = -43F;

                boolean flag = false;

                for (Node child : node.children)
                {
                    Point2f p = new Point2f(x + (flag ? 12F : 0), y);

                    child.positions.add(p);
                    lines.add(new NodeLine(node, child, p, new Point2f()));
                    nodes.add(child);

                    x += 24F;

                    // When x passes the right edge the row wraps back to left, moves a row further
                    // out, and toggles the half-column stagger.
                    if (x > maxW)
                    {
                        x = left;
                        y -= 20.784609F;
                        flag = !flag;
                    }
                }
            }
            else
            {
                float s = 30F;
                float maxAngle;

                if (node.parents.isEmpty() && node.children.size() > 4)
                {
                    maxAngle = 360;
                }
                else
                {
                    // The arc widens with up to four children and then stays at 150 degrees. Two
                    // children get 75 degrees.
                    maxAngle = 112.5F * Math.min(node.children.size(), 4) / 3;
                }

                float f = 90 + maxAngle / 2;
                // The radius keeps children about s apart along the arc. Example with two children
                // over 75 degrees: 30 * 2 / PI * 180 / 75 is about 45.8.
                float dist = Math.max((float) (s * node.children.size() / Math.PI * 180 / maxAngle), s);

                for (int i = 0; i < node.children.size(); ++i)
                {
                    Node child = node.children.get(i);

                    // f centres the arc on -90 degrees. With two children over 75 degrees the
                    // angles are -108.75 and -71.25.
                    float a = (float) Math.toRadians((i + 0.5F) * maxAngle / node.children.size() - f);
                    float x = MathHelper.func_76134_b(a) * dist;
                    float y = MathHelper.func_76126_a(a) * dist;

                    Point2f p = new Point2f(x, y);

                    child.positions.add(p);
                    lines.add(new NodeLine(node, child, p, new Point2f()));
                    nodes.add(child);
                }
            }
        }
    }

    /**
     * Runs once per tick, and each drawTree interpolates between the prev and current values saved
     * here.
     */
    public void update()
    {
        final float step = 1 / 6F;

        prevNavTimer = navTimer;
        prevPanX = panX;
        prevPanY = panY;
        prevZoom = zoom;

        if (isNavigating)
        {
            // The rebuild happens on the tick after the timer reaches 1, and only then does
            // isNavigating clear; the timer then falls back toward 0 in steps of one sixth.
            if (navTimer >= 1)
            {
                isNavigating = false;
                initNodes();
            }

            if (navTimer < 1)
            {
                navTimer += step;
            }
        }
        else if (navTimer > 0)
        {
            navTimer -= step;
        }

        // Zoom closes a quarter of the gap to its target each tick and pan closes a third, giving
        // an eased approach.
        zoom += (1 + zoomTarget * 0.25F - zoom) / 4;
        panX += (panTargetX - panX) / 3;
        panY += (panTargetY - panY) / 3;

        nodes.forEach(Node::update);
    }

    public void resetNavigation(OverviewType type)
    {
        // Acts when the overview changes, or when returning to the plain ring (null) from a
        // focused node. Otherwise, or while a transition runs, the call is ignored.
        if (!isNavigating && (overview != type || type == null && focused != null))
        {
            // Pushes the current state into history and starts a transition that clears the focus.
            focus(null, true);
            overview = type;

            parent.sidebar.select(null);
        }
    }

    public void resetNavigation(int type)
    {
        // A non-negative index picks an OverviewType by ordinal: 0 is NODES and 1 is SUITS.
        resetNavigation(type < 0 ? null : OverviewType.values()[type]);
    }

    /**
     * Returns true only when a new transition started, which lets the caller react, as
     * mouseClicked does with its click sound.
     */
    public boolean navigateTo(Node node)
    {
        if (!isNavigating && node != focused)
        {
            focus(node, true);
            overview = null;

            return true;
        }

        return false;
    }

    public boolean canGoBack()
    {
        return !navHistory.isEmpty();
    }

    public void navigateBack()
    {
        if (!navHistory.isEmpty())
        {
            Pair<Node, OverviewType> p = navHistory.pollLast();

            if (p != null)
            {
                // save is false so going back does not push onto the history it is popping from.
                focus(p.getKey(), false);

                if ((overview = p.getValue()) != null)
                {
                    parent.sidebar.select(null);
                }
            }
        }
    }

    /**
     * Only records state and starts the transition; the layout for the new focus is built later in
     * update, once navTimer reaches 1.
     */
    public void focus(Node node, boolean save)
    {
        if (save)
        {
            navHistory.add(Pair.of(focused, overview));
        }

        focused = node;
        isNavigating = true;
        zoomTarget = 0;
    }

    public Node getNode(String name)
    {
        // Linear search by entry name over allNodes; returns null when no node has that name.
        return allNodes.stream().filter(t -> name.equals(t.entry.getName())).findFirst().orElse(null);
    }

    public float getTimer()
    {
        return SHRenderHelper.interpolate(navTimer, prevNavTimer);
    }

    public float getZoomScale()
    {
        return SHRenderHelper.interpolate(zoom, prevZoom);
    }

    public float getX()
    {
        // Pan is relative to the centre of the parent screen, which becomes the tree's origin.
        return parent.field_146294_l / 2 + SHRenderHelper.interpolate(panX, prevPanX);
    }

    public float getY()
    {
        return parent.field_146295_m / 2 + SHRenderHelper.interpolate(panY, prevPanY);
    }

    public Node hovered()
    {
        return hovered;
    }

    public Node focused()
    {
        return focused;
    }

    public OverviewType getOverview()
    {
        return overview;
    }

    public void mouseClicked(int mouseX, int mouseY, int mouseButton, Minecraft mc)
    {
        // Button 2 resets the zoom target. A left click on an interactable hovered node navigates
        // to it, and the sound plays only when navigateTo accepts.
        if (mouseButton == 2)
        {
            zoomTarget = 0;
        }
        else if (mouseButton == 0 && hovered != null && hovered.canInteractWith() && navigateTo(hovered))
        {
            mc.func_147118_V().func_147682_a(PositionedSoundRecord.func_147674_a(new ResourceLocation("gui.button.press"), 1F));
        }
    }

    public void drawTree(int mouseX, int mouseY, float z, float partialTicks, RenderItem itemRender, Minecraft mc, FontRenderer fontRenderer)
    {
        float prevLineWidth = GL11.glGetFloat(GL11.GL_LINE_WIDTH);
        float ticks = mc.field_71439_g.field_70173_aa + partialTicks;
        // nav multiplies positions in drawLabel, and labels only draw when it equals 1.
        float nav = 1 - FiskMath.curve(SHRenderHelper.interpolate(navTimer, prevNavTimer));
        float x = getX(), y = getY();
        float scale = getZoomScale();

        // The mouse is mapped into tree space by undoing the translate and scale below. The first
        // node whose hover test passes becomes hovered, and none is hovered while the sidebar's
        // unlock control is.
        hovered = parent.sidebar.isUnlockHovered() ? null : nodes.stream().filter(t -> t.calculateHover((mouseX - x) / scale, (mouseY - y) / scale)).findFirst().orElse(null);
        field_73735_i = z;

        GL11.glPushMatrix();
        GL11.glTranslatef(x, y, 0);
        GL11.glScalef(scale, scale, 1);

        // Line width is global GL state, so it is scaled for drawing lines and restored before
        // nodes are drawn on top.
        GL11.glLineWidth(3 * scale);
        lines.forEach(t -> t.drawLine(field_73735_i, nav, ticks, mc));
        GL11.glLineWidth(prevLineWidth);

        nodes.forEach(t -> t.drawNode(parent, this, itemRender, field_73735_i, nav, ticks, partialTicks, mc, fontRenderer));

        drawLabel(x, y, nav, scale, fontRenderer);
        GL11.glPopMatrix();

        // Integer.MIN_VALUE serves as an unset marker: a previous coordinate equal to it is
        // replaced by the current one so the first drag step moves nothing.
        if (clicked && mouseX > Integer.MIN_VALUE)
        {
            if (prevMouseX == Integer.MIN_VALUE)
            {
                prevMouseX = mouseX;
            }

            if (prevMouseY == Integer.MIN_VALUE)
            {
                prevMouseY = mouseY;
            }

            // Panning follows the mouse delta since the last frame, then is limited so the tree
            // cannot be dragged away from the screen.
            panTargetX += mouseX - prevMouseX;
            panTargetY += mouseY - prevMouseY;
            prevMouseX = mouseX;
            prevMouseY = mouseY;

            limitEdgePanning(scale);
        }

        boolean flag = Mouse.isButtonDown(0);

        // Dragging only starts on a fresh press, not when the button was already held elsewhere
        if ((clicked || !prevClicked) && flag)
        {
            clicked = true;
            prevMouseX = mouseX;
            prevMouseY = mouseY;
        }
        else
        {
            clicked = false;
        }

        prevClicked = flag;
    }

    public void drawLabel(float x, float y, float nav, float scale, FontRenderer fontRenderer)
    {
        // A label is shown only once a transition has fully settled, at the hovered node's
        // position.
        if (hovered != null && nav == 1)
        {
            // hoverIndex selects which of the node's positions is under the mouse; an index
            // outside the list draws nothing.
            int i = hovered.hoverIndex();

            if (i > -1 && i < hovered.positions.size())
            {
                Point2f p = hovered.positions.get(i);
                float hl = hovered.getHoverTimer();

                if (hl > 0)
                {
                    String s = StringUtils.func_76338_a(hovered.entry.getLocalizedName());
                    int textWidth = fontRenderer.func_78256_a(s);

                    // The name is revealed in proportion to the hover timer. With 10 characters
                    // and hl of 0.5, the first 5 show.
                    s = s.substring(0, Math.round(s.length() * hl));

                    if (!s.isEmpty())
                    {
                        float xOffset = 12F;
                        // The check uses the full text width, so a label that would pass the
                        // screen's right edge flips to the left of the node from the start of its
                        // reveal.
                        boolean flag = x + (xOffset * 1.15F + p.x * nav + textWidth + 1) * scale >= parent.field_146294_l;

                        xOffset *= 1 + 0.15F * hl;

                        float maxY = fontRenderer.field_78288_b + 4;
                        // The background spans from the node outward by the revealed text width
                        // plus padding, to the left when flipped.
                        float x0 = 4 + textWidth * hl, minX = flag ? -x0 : 0, maxX = flag ? 0 : x0;
                        float extraWidth = (maxX - minX) / 3;
                        int startAlpha = 0, endAlpha = 128;

                        // When flipped, the offset mirrors and the alpha ends swap, so the opaque
                        // end stays next to the node and the quad fades outward.
                        if (flag)
                        {
                            xOffset = -xOffset;
                            startAlpha = endAlpha;
                            endAlpha = 0;
                        }

                        GL11.glDepthMask(false);
                        GL11.glEnable(GL11.GL_BLEND);
                        // The z offset of 1000 lifts the label above the nodes. The depth mask is
                        // off so the label writes no depth, and it is restored after the text.
                        GL11.glTranslatef(p.x * nav + xOffset, p.y * nav - fontRenderer.field_78288_b / 2 - 2, 1000);

                        DynamicButton.setupRender();

                        Tessellator tessellator = Tessellator.field_78398_a;

                        tessellator.func_78382_b();
                        tessellator.func_78384_a(0xADF3FF, startAlpha);
                        tessellator.func_78377_a(maxX, 0, field_73735_i);
                        tessellator.func_78384_a(0xADF3FF, endAlpha / 2);
                        tessellator.func_78377_a(minX, 0, field_73735_i);
                        tessellator.func_78377_a(minX, maxY, field_73735_i);
                        tessellator.func_78384_a(0xADF3FF, startAlpha);
                        tessellator.func_78377_a(maxX, maxY, field_73735_i);

                        // The second quad is one third wider and inset by one unit vertically,
                        // layering a longer fade over the first.
                        minX += flag ? -extraWidth : 0;
                        maxX += flag ? 0 : extraWidth;

                        tessellator.func_78384_a(0xADF3FF, startAlpha);
                        tessellator.func_78377_a(maxX, 1, field_73735_i);
                        tessellator.func_78384_a(0xADF3FF, endAlpha);
                        tessellator.func_78377_a(minX, 1, field_73735_i);
                        tessellator.func_78377_a(minX, maxY - 1, field_73735_i);
                        tessellator.func_78384_a(0xADF3FF, startAlpha);
                        tessellator.func_78377_a(maxX, maxY - 1, field_73735_i);
                        tessellator.func_78381_a();

                        DynamicButton.finishRender();

                        GL11.glTranslatef(flag ? -2 - textWidth * hl : 2, 0, 0);

                        // The text is drawn twice: a darker copy offset by one unit as a shadow,
                        // then the main text with -1, which sets every colour channel.
                        fontRenderer.func_78276_b(s, 1, 3, 0x466B73);
                        fontRenderer.func_78276_b(s, 0, 2, -1);
                        GL11.glDepthMask(true);
                    }
                }
            }
        }
    }

    public void scrollInput(int mouseX, int mouseY)
    {
        int wheel = Mouse.getDWheel();

        if (wheel != 0)
        {
            zoomTarget = MathHelper.func_76125_a(zoomTarget + MathHelper.func_76125_a(wheel, -1, 1), -2, 2);
            // Limits are applied with the scale the zoom will settle at, not the current one, so
            // panning is bounded for the final view.
            limitEdgePanning(1 + zoomTarget * 0.25F);
        }
    }

    private void limitEdgePanning(float scale)
    {
        if (bounds != null)
        {
            // The tree may be dragged until its far edge reaches the opposite screen edge. Example
            // with width 320, bounds x -66, width 132 and scale 1: panTargetX stays between -226
            // and 226.
            panTargetX = MathHelper.func_76131_a(panTargetX, -(bounds.x + bounds.width) * scale - parent.field_146294_l / 2, parent.field_146294_l / 2 - bounds.x * scale);
            panTargetY = MathHelper.func_76131_a(panTargetY, -(bounds.y + bounds.height) * scale - parent.field_146295_m / 2, parent.field_146295_m / 2 - bounds.y * scale);
        }
    }

    /**
     * Splits nodes for the overview grids: NODES keeps entries without a suit and SUITS those with
     * one. Ordinals are used by resetNavigation(int).
     */
    public enum OverviewType
    {
        NODES(t -> t.entry.getSuit() == null),
        SUITS(t -> t.entry.getSuit() != null);

        private final Predicate<Node> pred;

        OverviewType(Predicate<Node> p)
        {
            pred = p;
        }
    }
}

/*
 * Client screen that shows a Brain Node's state, all of it passed in through the constructor. It
 * shows either an upgrade grid with one row per level or, when toggled by a header button, a
 * reflex log. Layout is computed in init from the screen size and maxLevel. Render then draws the
 * panel and title, then the chosen view. In the upgrade view it adds a footer with progress,
 * counts and scaled help text, and draws the hovered icon's tooltip last. Upgrade rows come from
 * BrainNodeUpgrades.forLevel, and the values shown do not change while the screen stays open.
 */
package com.example.villagefightsback.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;

public class BrainNodeScreen extends Screen {
    /**
     * Panel geometry in GUI pixels; the panel height is not a constant but is derived from
     * maxLevel in init.
     */
    private static final int PANEL_W = 252;
    private static final int HEADER_H = 26;
    private static final int ROW_H = 28;
    private static final int FOOTER_H = 80;
    private static final int ICON = 16;
    private static final int ICON_GAP = 8;
    private static final int ICONS_X = 58;
    /** Scale passed to GuiEntityIcons when drawing entity icons. */
    private static final int ENTITY_ICON_SCALE = 14;

    /**
     * Fixed snapshot values. A negative costNext marks the maximum level in the footer.
     */
    private final int level, maxLevel, emeralds, costNext, villagers, guards, golems, fertilized;
    private final List<String> reflexLog;

    /**
     * Set in init, so render relies on init having run first.
     */
    private int leftPos, topPos, panelH;
    /**
     * Flipped by the header button; decides which view render draws.
     */
    private boolean showLogs;

    public BrainNodeScreen(int level, int maxLevel, int emeralds, int costNext, int villagers, int guards, int golems, int fertilized, List<String> reflexLog) {
        super(Component.m_237113_("Village Brain Node"));
        this.level = level;
        this.maxLevel = maxLevel;
        this.emeralds = emeralds;
        this.costNext = costNext;
        this.villagers = villagers;
        this.guards = guards;
        this.golems = golems;
        this.fertilized = fertilized;
        this.reflexLog = reflexLog;
    }

    @Override
    protected void m_7856_() {
        // Example: maxLevel 4 gives 26 + 4*28 + 80 = 218 pixels tall.
        this.panelH = HEADER_H + maxLevel * ROW_H + FOOTER_H;
        // Integer division centres the panel; on a 427-wide screen leftPos = (427 - 252) / 2 = 87.
        this.leftPos = (this.f_96543_ - PANEL_W) / 2;
        this.topPos = (this.f_96544_ - panelH) / 2;

        // Toggle button in the header: switch between Upgrades and Logs views.
        this.m_142416_(Button.m_253074_(Component.m_237113_("Logs"), b -> {
                    // The label names the view the button switches to, not the one currently
                    // shown.
                    showLogs = !showLogs;
                    b.m_93666_(Component.m_237113_(showLogs ? "Upgrades" : "Logs"));
                })
                .m_252987_(leftPos + PANEL_W - 62, topPos + 4, 56, 16)
                .m_253136_());
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        this.m_280273_(graphics);

        int trim = 0xFF1A1A1F;
        int bg = 0xFF2A2A33;
        int border = 0xFF55556A;

        // The trim rectangle is one pixel larger on each side; the background fill and the border
        // are drawn over it in that order.
        graphics.m_280509_(leftPos - 1, topPos - 1, leftPos + PANEL_W + 1, topPos + panelH + 1, trim);
        graphics.m_280509_(leftPos, topPos, leftPos + PANEL_W, topPos + panelH, bg);
        drawBorder(graphics, leftPos, topPos, PANEL_W, panelH, border);

        Component title = Component.m_237113_("Village Brain Node").m_130944_(ChatFormatting.GREEN, ChatFormatting.BOLD);
        graphics.m_280614_(this.f_96547_, title, leftPos + 8, topPos + 8, 0xFFFFFFFF, false);

        // Kept outside the loop so the tooltip can be drawn after the widgets, on top of
        // everything else.
        BrainNodeUpgrades.Upgrade hovered = null;

        if (showLogs) {
            // Logs view: reflex log panel in place of the upgrade rows.
            renderLog(graphics);
            // Draws the widgets, including the toggle button; the early return skips the rows, the
            // footer and the tooltip.
            super.m_88315_(graphics, mouseX, mouseY, partialTick);
            return;
        }

        // ── Upgrade rows ────────────────────────────────────────────────
        for (int lvl = 1; lvl <= maxLevel; lvl++) {
            // Rows stack under the header; for example, level 3 starts at topPos + 26 + 56.
            int rowY = topPos + HEADER_H + (lvl - 1) * ROW_H;
            // Levels up to and including the current level count as unlocked.
            boolean unlocked = lvl <= level;

            // Alternating row background for readability.
            if ((lvl & 1) == 0) {
                // Only even levels are shaded. The fill is inset 2 pixels from each side and stops
                // 2 pixels short of the next row.
                graphics.m_280509_(leftPos + 2, rowY, leftPos + PANEL_W - 2, rowY + ROW_H - 2, 0x22000000);
            }

            int labelColor = unlocked ? 0xFFFFE060 : 0xFF707070;
            graphics.m_280056_(this.f_96547_, "Lvl " + lvl, leftPos + 8, rowY + 10, labelColor, false);

            List<BrainNodeUpgrades.Upgrade> ups = BrainNodeUpgrades.forLevel(lvl);
            if (ups.isEmpty()) {
                Component todo = Component.m_237113_("(no upgrades defined yet)").m_130940_(ChatFormatting.DARK_GRAY);
                graphics.m_280614_(this.f_96547_, todo, leftPos + ICONS_X, rowY + 10, 0xFF555555, false);
                continue;
            }

            // Centres the 16-pixel icon in the 28-pixel row: (28 - 16) / 2 = 6.
            int iconY = rowY + (ROW_H - ICON) / 2;
            for (int i = 0; i < ups.size(); i++) {
                BrainNodeUpgrades.Upgrade u = ups.get(i);
                // Icons step 24 pixels apart; the third icon (i = 2) sits at leftPos + 58 + 48 =
                // leftPos + 106.
                int iconX = leftPos + ICONS_X + i * (ICON + ICON_GAP);

                // Prefer the entity icon, then the texture, then the item.
                if (u.entity() != null && GuiEntityIcons.render(graphics, iconX, iconY, u.entity(), ENTITY_ICON_SCALE)) {
                    // drawn
                } else if (u.texture() != null) {
                    // Draws the whole texture, treated as 16x16, at icon size.
                    graphics.m_280163_(u.texture(), iconX, iconY, 0.0f, 0.0f, ICON, ICON, 16, 16);
                } else {
                    // Also used when an entity icon fails to render and no texture is set;
                    // texture-only upgrades carry an empty stack here.
                    graphics.m_280480_(u.icon(), iconX, iconY);
                }
                if (!unlocked) {
                    // A dark, translucent square is drawn over a locked icon after the icon
                    // itself.
                    graphics.m_280509_(iconX, iconY, iconX + ICON, iconY + ICON, 0xB0101010);
                }

                // The half-open bounds make the hover box exactly 16 pixels wide, so the 8-pixel
                // gap between icons never triggers a tooltip.
                if (mouseX >= iconX && mouseX < iconX + ICON && mouseY >= iconY && mouseY < iconY + ICON) {
                    hovered = u;
                }
            }
        }

        // ── Footer: feed progress + ecosystem counts ────────────────────
        int footerY = topPos + HEADER_H + maxLevel * ROW_H + 8;

        Component progress;
        // A negative cost is read as "no next level".
        if (costNext < 0) {
            progress = Component.m_237113_("Max level reached  -  " + emeralds + " emeralds stored")
                    .m_130940_(ChatFormatting.AQUA);
        } else {
            // Example: 12 emeralds, cost 20, level 2 gives "12 / 20 emeralds to level 3".
            progress = Component.m_237113_(emeralds + " / " + costNext + " emeralds to level " + (level + 1))
                    .m_130940_(ChatFormatting.GREEN);
        }
        graphics.m_280614_(this.f_96547_, progress, leftPos + 8, footerY, 0xFFFFFFFF, false);

        Component counts = Component.m_237113_("Villagers: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(String.valueOf(villagers)).m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_("   Guards: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(String.valueOf(guards)).m_130940_(ChatFormatting.WHITE))
                .m_7220_(Component.m_237113_("   Golems: ").m_130940_(ChatFormatting.GRAY))
                .m_7220_(Component.m_237113_(String.valueOf(golems)).m_130940_(ChatFormatting.WHITE));
        graphics.m_280614_(this.f_96547_, counts, leftPos + 8, footerY + 12, 0xFFFFFFFF, false);

        Component fert = Component.m_237113_("Fertilized blocks: ").m_130940_(ChatFormatting.GRAY)
                .m_7220_(Component.m_237113_(String.valueOf(fertilized)).m_130940_(ChatFormatting.DARK_GREEN));
        graphics.m_280614_(this.f_96547_, fert, leftPos + 8, footerY + 24, 0xFFFFFFFF, false);

        // Flavor / quest hint (wrapped, small text so it fits the panel).
        float helpScale = 0.72f;
        Component help = Component.m_237113_("Feed the brain node with emeralds to get Hero of the Village and be allowed to open village chests!")
                .m_130940_(ChatFormatting.GRAY);
        // The wrap width is in unscaled text units, so lines fit the 236-pixel inner width after
        // scaling: 236 / 0.72 truncates to 327.
        int splitW = (int) ((PANEL_W - 16) / helpScale);
        int helpY = footerY + 40;
        // Pushing the pose keeps the 0.72 scale from reaching the widgets and the tooltip drawn
        // after the pop.
        graphics.m_280168_().m_85836_();
        graphics.m_280168_().m_85841_(helpScale, helpScale, 1.0f);
        for (FormattedCharSequence line : this.f_96547_.m_92923_(help, splitW)) {
            // Coordinates are divided by the scale because the pose multiplies them back; x / 0.72
            // lands at x on screen.
            graphics.m_280649_(this.f_96547_, line, (int) ((leftPos + 8) / helpScale), (int) (helpY / helpScale), 0xFFBBBBBB, false);
            // helpY is kept in screen space, so each line sits 8 screen pixels below the previous
            // one.
            helpY += 8;
        }
        graphics.m_280168_().m_85849_();

        // Widgets are drawn before the tooltip so the tooltip overlays them.
        super.m_88315_(graphics, mouseX, mouseY, partialTick);

        if (hovered != null) {
            List<Component> lines = new ArrayList<>();
            lines.add(hovered.name());
            lines.add(hovered.desc());
            // The tooltip has two lines: the upgrade's name, then its description.
            graphics.m_280666_(this.f_96547_, lines, mouseX, mouseY);
        }
    }

    /** Draws the list of recent reflex events (newest first). */
    private void renderLog(GuiGraphics graphics) {
        Component heading = Component.m_237113_("Reflex log (last 10)").m_130940_(ChatFormatting.AQUA);
        graphics.m_280614_(this.f_96547_, heading, leftPos + 8, topPos + HEADER_H, 0xFFFFFFFF, false);

        int y = topPos + HEADER_H + 14;
        // A null list and an empty list both show the placeholder text.
        if (reflexLog == null || reflexLog.isEmpty()) {
            graphics.m_280614_(this.f_96547_, Component.m_237113_("No reflexes yet.").m_130940_(ChatFormatting.DARK_GRAY),
                    leftPos + 8, y, 0xFF555555, false);
            return;
        }
        // Newest first.
        for (int i = reflexLog.size() - 1; i >= 0; i--) {
            graphics.m_280614_(this.f_96547_, Component.m_237113_(reflexLog.get(i)).m_130940_(ChatFormatting.GRAY),
                    leftPos + 8, y, 0xFFFFFFFF, false);
            y += 11;
        }
    }

    /**
     * Draws four 1-pixel strips inside the rectangle's bounds: top, bottom, left, right.
     */
    private static void drawBorder(GuiGraphics graphics, int x, int y, int w, int h, int color) {
        graphics.m_280509_(x, y, x + w, y + 1, color);
        graphics.m_280509_(x, y + h - 1, x + w, y + h, color);
        graphics.m_280509_(x, y, x + 1, y + h, color);
        graphics.m_280509_(x + w - 1, y, x + w, y + h, color);
    }

    @Override
    public boolean m_7043_() {
        // Returning false means the screen does not pause the game while it is open.
        return false;
    }
}

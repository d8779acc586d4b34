/*
 * Holds one palette of named Color values, each decoded from a hex literal when the set is
 * constructed. All fields are public and mutable, so any code holding an instance can read or
 * replace any entry. Only PRIMARY_ACTIVE_SELECTED_COLOR varies between instances. Its value is
 * chosen from Wealth.isWealth() at construction, so a later change in that result does not affect
 * an existing set.
 */
package com.melretix.module.updater.gui.components.ui;

import com.melretix.module.updater.wealth.Wealth;

import java.awt.Color;

public class ATLookAndFeelColorsSet {
    /**
     * This field is set by a field initializer, so it is assigned before the constructor body
     * runs; every other entry is assigned in the constructor.
     */
    public Color BLACK_COLOR = Color.decode("#000000");
    public Color BORDER_COLOR;
    public Color INACTIVE_BORDER_COLOR;
    public Color BUTTON_BACKGROUND_COLOR;
    public Color DARK_HEADER;
    public Color DARK_HEADER_ABOVE;
    public Color DARKGREY;
    public Color CONTRAST_COLOR;
    public Color DIVIDER_COLOR;
    public Color DIVIDER_BACKGROUND_START_COLOR;
    public Color DIVIDER_BACKGROUND_END_COLOR;
    public Color DIVIDER_GRIP_BORDER_COLOR;
    public Color GRAY_COLOR;
    public Color GREY_GB_COLOR;
    public Color INACTIVE_COLOR;
    public Color LIGHT_GRAY_COLOR;
    public Color LIGHTER_GRAY_COLOR;
    public Color PANEL_BACKGROUND_COLOR;
    public Color PRIMARY_ACTIVE_SELECTED_COLOR;
    public Color PRIMARY_GRAY_COLOR;
    public Color SECONDARY_GRAY_COLOR;
    public Color SPLIT_PANE_BACKGROUND_COLOR;
    public Color VARIANT_BLACK;
    public Color VARIANT_BLACK2;
    public Color WHITE_COLOR;

    public ATLookAndFeelColorsSet() {
        // Some entries share a literal: BORDER_COLOR and DARKGREY, DARK_HEADER_ABOVE and
        // CONTRAST_COLOR, and INACTIVE_COLOR and LIGHT_GRAY_COLOR. Each is decoded and assigned on
        // its own, so editing one leaves its twin unchanged.
        this.BORDER_COLOR = Color.decode("#bfbab4");
        this.BUTTON_BACKGROUND_COLOR = Color.decode("#d8d1cb");
        this.DARK_HEADER = Color.decode("#404040");
        this.DARK_HEADER_ABOVE = Color.decode("#464644");
        this.DARKGREY = Color.decode("#bfbab4");
        this.CONTRAST_COLOR = Color.decode("#464644");
        this.DIVIDER_COLOR = Color.decode("#363633");
        this.DIVIDER_BACKGROUND_START_COLOR = Color.decode("#f3efee");
        this.DIVIDER_BACKGROUND_END_COLOR = Color.decode("#efece7");
        this.DIVIDER_GRIP_BORDER_COLOR = Color.decode("#fbf6f0");
        this.GRAY_COLOR = Color.decode("#999999");
        this.GREY_GB_COLOR = Color.decode("#e4e0db");
        this.INACTIVE_COLOR = Color.decode("#f2f2f2");
        this.INACTIVE_BORDER_COLOR = Color.decode("#bfbfbf");
        this.LIGHT_GRAY_COLOR = Color.decode("#f2f2f2");
        this.LIGHTER_GRAY_COLOR = Color.decode("#e0e0e0");
        this.PANEL_BACKGROUND_COLOR = Color.decode("#f7f7f7");
        this.PRIMARY_GRAY_COLOR = Color.decode("#707070");
        this.SECONDARY_GRAY_COLOR = Color.decode("#aaaaaa");
        this.SPLIT_PANE_BACKGROUND_COLOR = Color.decode("#f8f7f5");
        this.VARIANT_BLACK = Color.decode("#262624");
        this.VARIANT_BLACK2 = Color.decode("#666666");
        this.WHITE_COLOR = Color.decode("#FFFFFF");
        if (Wealth.isWealth()) {
            this.PRIMARY_ACTIVE_SELECTED_COLOR = Color.decode("#00816d");
        } else {
            this.PRIMARY_ACTIVE_SELECTED_COLOR = Color.decode("#0080a6");
        }

    }
}

/*
 * Wraps fixed colours of one ATLookAndFeelColorsSet under role names for the UI delegates. Each
 * constant is created once at class load and only exposes its Color through getValue, and some
 * roles share a colour, such as focus and active selection.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;

/**
 * A colour of the AT scheme, taken from {@link ATLookAndFeelColorsSet}.
 */
public final class ATColorEntry {

    /**
     * Must stay above the entries: static fields are initialised in textual order, so below them
     * it would still be null and static initialisation would fail.
     */
    private static final ATLookAndFeelColorsSet colorsSet = new ATLookAndFeelColorsSet();

    public static final ATColorEntry primaryActiveBorderColorEntry = new ATColorEntry(colorsSet.BORDER_COLOR);
    public static final ATColorEntry primaryInactiveBorderColorEntry = new ATColorEntry(colorsSet.INACTIVE_BORDER_COLOR);
    public static final ATColorEntry primaryActiveSelectedColorEntry = new ATColorEntry(colorsSet.PRIMARY_ACTIVE_SELECTED_COLOR);
    public static final ATColorEntry primaryElementsColorEntry = new ATColorEntry(colorsSet.PRIMARY_GRAY_COLOR);
    public static final ATColorEntry primaryInactiveColorEntry = new ATColorEntry(colorsSet.LIGHTER_GRAY_COLOR);
    public static final ATColorEntry secondaryInactiveColorEntry = new ATColorEntry(colorsSet.INACTIVE_COLOR);
    public static final ATColorEntry checkBoxBackgroundEntry = new ATColorEntry(colorsSet.WHITE_COLOR);
    public static final ATColorEntry radioButtonShadowEntry = new ATColorEntry(colorsSet.LIGHT_GRAY_COLOR);
    public static final ATColorEntry scrollBarTrackEntry = new ATColorEntry(colorsSet.PANEL_BACKGROUND_COLOR);
    public static final ATColorEntry scrollBarThumbEntry = new ATColorEntry(colorsSet.BUTTON_BACKGROUND_COLOR);
    public static final ATColorEntry scrollBarButtonColorEntry = new ATColorEntry(colorsSet.GREY_GB_COLOR);
    public static final ATColorEntry focusColorEntry = new ATColorEntry(colorsSet.PRIMARY_ACTIVE_SELECTED_COLOR);

    private final Color value;

    /**
     * Private, so the constants above are the only instances.
     */
    private ATColorEntry(Color value) {
        this.value = value;
    }

    public Color getValue() {
        return value;
    }
}

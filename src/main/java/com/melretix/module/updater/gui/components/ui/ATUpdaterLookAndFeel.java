/*
 * Static helpers for the updater's look. init registers the AT UI delegate classes, borders, icons
 * and colours in the UIManager defaults of the current look and feel, and must run before the
 * dialogs are built, since Swing picks a component's delegate when the component is created. The
 * colour helpers blend colours for the delegates, and the mouse-over methods forward to one shared
 * MouseOverHandler.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;

import javax.swing.JComponent;
import javax.swing.UIManager;

/**
 * Installs the AT look of the updater's dialogs on top of the current look and feel
 * and offers the colour helpers used by the AT UI delegates.
 */
public final class ATUpdaterLookAndFeel {

    /**
     * Delegates are registered by class name, so they must live in this package, for example
     * "….ui.ATButtonUI".
     */
    private static final String UI_PACKAGE = ATUpdaterLookAndFeel.class.getPackage().getName() + ".";

    private static final MouseOverHandler mouseOverHandler = new MouseOverHandler();

    private ATUpdaterLookAndFeel() {
    }

    /**
     * Installs the AT UI delegates, borders, icons and colours.
     */
    public static void init() {
        final ATLookAndFeelColorsSet colors = new ATLookAndFeelColorsSet();
        // Keys and values alternate, as putDefaults expects; a missing entry would shift every
        // following pair.
        final Object[] defaults = {
            "ButtonUI", UI_PACKAGE + "ATButtonUI",
            "CheckBoxUI", UI_PACKAGE + "ATCheckBoxUI",
            "RadioButtonUI", UI_PACKAGE + "ATRadioButtonUI",
            "ScrollBarUI", UI_PACKAGE + "ATScrollBarUI",
            "ScrollPaneUI", UI_PACKAGE + "ATScrollPaneUI",
            "TextFieldUI", UI_PACKAGE + "ATTextFieldUI",
            "OptionPaneUI", UI_PACKAGE + "ATOptionPaneUI",

            "TextField.border", new ATFieldBorder(new Insets(2, 3, 2, 3)),
            "Button.border", new ATButtonBorder(new Insets(4, 12, 4, 12)),
            "CheckBox.icon", ATIconFactory.checkButtonIcon,
            "RadioButton.icon", ATIconFactory.radioButtonIcon,

            /* Text-Fields */
            "TextField.selectionBackground", colors.PRIMARY_ACTIVE_SELECTED_COLOR,
            "TextField.selectionForeground", colors.WHITE_COLOR,
            "TextField.inactiveForeground", colors.GRAY_COLOR,
            "PasswordField.selectionBackground", colors.PRIMARY_ACTIVE_SELECTED_COLOR,
            "PasswordField.selectionForeground", colors.WHITE_COLOR,

            /* ScrollBars */
            "ScrollBar.thumb", colors.BUTTON_BACKGROUND_COLOR,
            "ScrollBar.thumbHighlight", colors.WHITE_COLOR,
            "ScrollBar.thumbShadow", colors.BORDER_COLOR,

            /* ToolTips */
            "ToolTip.background", colors.PANEL_BACKGROUND_COLOR };

        UIManager.getDefaults().putDefaults(defaults);
    }

    /**
     * @return the colour of percent parts of c1 and (100 - percent) parts of c2
     */
    public static Color mixColors(Color c1, Color c2, int percent) {
        // An integer blend that expects percent from 0 to 100. For example, c1 black, c2 (200,
        // 100, 50) and percent 25 give rest 75 and (150, 75, 37), with 37 from 3750 / 100 rounded
        // down. A percent outside 0 to 100 can push a component outside 0 to 255, which the Color
        // constructor rejects.
        final int rest = 100 - percent;
        return new Color((c1.getRed() * percent + c2.getRed() * rest) / 100,
                (c1.getGreen() * percent + c2.getGreen() * rest) / 100,
                (c1.getBlue() * percent + c2.getBlue() * rest) / 100,
                (c1.getAlpha() * percent + c2.getAlpha() * rest) / 100);
    }

    /**
     * @return the colour moved percent towards black
     */
    public static Color darker(Color color, float percent) {
        // percent is rounded to a whole number; darker(c, 25) mixes a quarter of black into c.
        return mixColors(Color.black, color, Math.round(percent));
    }

    /**
     * @return the colour moved percent towards white
     */
    public static Color lighter(Color color, float percent) {
        return mixColors(Color.white, color, Math.round(percent));
    }

    /**
     * drawRect covers width + 1 by height + 1 pixels, so callers pass a size one less than the
     * area to outline.
     */
    public static void drawFocus(Graphics g, int x, int y, int width, int height, Color color) {
        g.setColor(color);
        g.drawRect(x, y, width, height);
    }

    public static void installOver(JComponent c, boolean alwaysListen) {
        mouseOverHandler.install(c, alwaysListen);
    }

    public static void uninstallOver(JComponent c) {
        mouseOverHandler.uninstall(c);
    }

    public static Point getOverPoint(JComponent c) {
        return MouseOverHandler.getPosition(c);
    }
}

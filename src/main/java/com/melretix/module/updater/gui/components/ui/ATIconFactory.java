/*
 * Supplies the small vector icons of the look and feel: shared radio button, check box, expanded
 * and collapsed icons, plus arrow icons built per direction. Each icon has a fixed pixel size.
 * Icons that draw a shape keep integer point tables on a design grid; paintIcon scales those
 * points by size over grid size, joins them into a Path2D and fills it, taking colors from
 * ATColorEntry. Every paintIcon saves the Graphics color first and restores it at the end, so
 * callers keep their own color.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.plaf.UIResource;

public class ATIconFactory implements SwingConstants {
    /**
     * The four static icons are single instances shared by every component that uses them. They
     * hold no per-component state, because button state is read from the model at paint time.
     */
    public static final Icon radioButtonIcon = new RadioButtonIcon();
    public static final Icon checkButtonIcon = new CheckBoxIcon();
    public static final Icon expandedIcon = new ExpandedIcon();
    public static final Icon collapsedIcon = new CollapsedIcon();

    /**
     * Builds a new arrow for a SwingConstants direction (NORTH, EAST, SOUTH or WEST). Any other
     * value gives an icon that fills nothing.
     */
    public static ATIconFactory.ArrowIcon createArrowIcon(int direction) {
        return new ATIconFactory.ArrowIcon(direction);
    }

    /**
     * Square icon that fills its whole 9 by 9 area with the elements color, then fills in white
     * the polygon given by xPoints and yPoints.
     */
    private static class CollapsedIcon extends ATIconFactory.ArmableIcon implements UIResource {
        int size;
        int[] xPoints;
        int[] yPoints;

        private CollapsedIcon() {
            super();
            this.size = 9;
            // Both tables index the same vertices, so they must stay the same length; the drawing
            // loop runs over yPoints.length.
            this.xPoints = new int[]{4, 5, 5, 7, 7, 5, 5, 4, 4, 2, 2, 4, 4};
            this.yPoints = new int[]{2, 2, 4, 4, 5, 5, 7, 7, 5, 5, 4, 4, 2};
        }

        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            Color oldColor = graphics.getColor();
            graphics.setColor(ATColorEntry.primaryElementsColorEntry.getValue());
            graphics.fillRect(x, y, this.getIconWidth(), this.getIconHeight());
            graphics.setColor(Color.white);
            Graphics2D graphics2D = (Graphics2D)graphics;
            graphics.setColor(Color.white);
            // size equals the 9-unit grid, so scale is 1.0 and the table values are pixel offsets.
            // A larger size would stretch the polygon to match.
            float scale = this.getIconHeight() / 9.0F;
            Path2D path = new Path2D.Float();
            path.moveTo(x, y);

            for(int index = 0; index < this.yPoints.length; ++index) {
                path.lineTo(x + this.xPoints[index] * scale, y + this.yPoints[index] * scale);
            }

            graphics2D.fill(path);
            graphics.setColor(oldColor);
        }

        public int getIconWidth() {
            return this.size;
        }

        public int getIconHeight() {
            return this.size;
        }
    }

    /**
     * Uses the same layout and 9-unit grid as the collapsed icon, with a different, shorter
     * polygon.
     */
    private static class ExpandedIcon extends ATIconFactory.ArmableIcon implements UIResource {
        int size;
        int[] xPoints;
        int[] yPoints;

        private ExpandedIcon() {
            super();
            this.size = 9;
            this.xPoints = new int[]{2, 7, 7, 2, 2};
            this.yPoints = new int[]{4, 4, 5, 5, 4};
        }

        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            Color oldColor = graphics.getColor();
            graphics.setColor(ATColorEntry.primaryElementsColorEntry.getValue());
            graphics.fillRect(x, y, this.getIconWidth(), this.getIconHeight());
            Graphics2D graphics2D = (Graphics2D)graphics;
            graphics.setColor(Color.white);
            float scale = this.getIconHeight() / 9.0F;
            Path2D path = new Path2D.Float();
            path.moveTo(x, y);

            for(int index = 0; index < this.yPoints.length; ++index) {
                path.lineTo(x + this.xPoints[index] * scale, y + this.yPoints[index] * scale);
            }

            graphics2D.fill(path);
            graphics.setColor(oldColor);
        }

        public int getIconWidth() {
            return this.size;
        }

        public int getIconHeight() {
            return this.size;
        }
    }

    /**
     * Arrow with a fixed 11-pixel size whose shape is chosen by direction. Each direction has its
     * own pair of point tables on an 11-unit grid.
     */
    public static class ArrowIcon extends ATIconFactory.ArmableIcon implements Icon {
        int direction;
        int size;
        int[] xPointsNorth;
        int[] yPointsNorth;
        int[] xPointsSouth;
        int[] yPointsSouth;
        int[] xPointsWest;
        int[] yPointsWest;
        int[] xPointsEast;
        int[] yPointsEast;

        protected ArrowIcon(int direction) {
            super();
            this.size = 11;
            this.xPointsNorth = new int[]{1, 5, 9, 8, 5, 2, 1};
            this.yPointsNorth = new int[]{7, 3, 7, 8, 5, 8, 7};
            this.xPointsSouth = new int[]{2, 5, 8, 9, 5, 1, 2};
            this.yPointsSouth = new int[]{2, 5, 2, 3, 7, 3, 2};
            this.xPointsWest = new int[]{3, 7, 8, 5, 8, 7, 3};
            this.yPointsWest = new int[]{5, 1, 2, 5, 8, 9, 5};
            this.xPointsEast = new int[]{2, 3, 7, 3, 2, 5, 2};
            this.yPointsEast = new int[]{2, 1, 5, 9, 8, 5, 2};
            this.direction = direction;
        }

        /**
         * Draws the arrow at any size by scaling the tables by iconSize / 11. For example,
         * iconSize 22 gives scale 2.0, so the NORTH point (9, 7) lands at (x + 18, y + 14). A null
         * color falls back to the elements color for an enabled component and to the inactive
         * border color for a disabled one, so component must then be non-null.
         */
        public void paintIcon(Component component, Graphics graphics, int x, int y, int iconSize, Color color) {
            Color oldColor = graphics.getColor();
            if (color == null) {
                color = component.isEnabled() ? ATColorEntry.primaryElementsColorEntry.getValue() : ATColorEntry.primaryInactiveBorderColorEntry.getValue();
            }

            graphics.setColor(color);
            Graphics2D graphics2D = (Graphics2D)graphics;
            float scale = iconSize / 11.0F;
            Path2D path = new Path2D.Float();
            path.moveTo(x, y);
            int index;
            // A direction that matches no case adds no points after moveTo, so the fill paints
            // nothing.
            switch(this.direction) {
                case NORTH:
                    for(index = 0; index < this.yPointsNorth.length; ++index) {
                        path.lineTo(x + this.xPointsNorth[index] * scale, y + this.yPointsNorth[index] * scale);
                    }
                    break;
                case EAST:
                    for(index = 0; index < this.yPointsEast.length; ++index) {
                        path.lineTo(x + this.xPointsEast[index] * scale, y + this.yPointsEast[index] * scale);
                    }
                    break;
                case SOUTH:
                    for(index = 0; index < this.yPointsSouth.length; ++index) {
                        path.lineTo(x + this.xPointsSouth[index] * scale, y + this.yPointsSouth[index] * scale);
                    }
                    break;
                case WEST:
                    for(index = 0; index < this.yPointsWest.length; ++index) {
                        path.lineTo(x + this.xPointsWest[index] * scale, y + this.yPointsWest[index] * scale);
                    }
            }

            graphics2D.fill(path);
            graphics.setColor(oldColor);
        }

        /**
         * The standard Icon entry point paints at the native 11-pixel size with the enabled or
         * disabled default color.
         */
        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            this.paintIcon(component, graphics, x, y, this.size, null);
        }

        public int getIconWidth() {
            return this.size;
        }

        public int getIconHeight() {
            return this.size;
        }
    }

    /**
     * 14-pixel box that reads the enabled and selected state from the button model, so component
     * must be an AbstractButton.
     */
    private static class CheckBoxIcon extends ATIconFactory.ArmableIcon implements UIResource {
        int size;
        int[] xPoints;
        int[] yPoints;

        private CheckBoxIcon() {
            super();
            this.size = 14;
            this.xPoints = new int[]{3, 6, 11, 11, 6, 3, 3};
            this.yPoints = new int[]{4, 7, 2, 5, 10, 7, 4};
        }

        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            Color oldColor = graphics.getColor();
            ButtonModel model = ((AbstractButton)component).getModel();
            boolean enabled = model.isEnabled();
            boolean selected = model.isSelected();
            // An enabled box gets a border mixed from the elements and active border colors with
            // weight 60; a disabled box uses the inactive border color.
            Color borderColor = enabled ? ATUpdaterLookAndFeel.mixColors(ATColorEntry.primaryElementsColorEntry.getValue(), ATColorEntry.primaryActiveBorderColorEntry.getValue(), 60) : ATColorEntry.primaryInactiveBorderColorEntry.getValue();
            Graphics2D graphics2D = (Graphics2D)graphics;
            graphics.setColor(ATColorEntry.checkBoxBackgroundEntry.getValue());
            // The background fills the interior one pixel in from each edge, and the outline drawn
            // next covers the outer ring. For size 14 the fill spans x+1 to x+12 and the border
            // spans x to x+13.
            graphics.fillRect(x + 1, y + 1, this.getIconWidth() - 2, this.getIconHeight() - 2);
            graphics.setColor(borderColor);
            graphics.drawRect(x, y, this.getIconWidth() - 1, this.getIconHeight() - 1);
            // The check polygon is drawn only when the box is selected: in the selected color
            // while enabled, and in the inactive border color otherwise.
            if (selected) {
                graphics.setColor(enabled ? ATColorEntry.primaryActiveSelectedColorEntry.getValue() : ATColorEntry.primaryInactiveBorderColorEntry.getValue());
                float scale = this.getIconHeight() / 14.0F;
                Path2D path = new Path2D.Float();
                path.moveTo(x, y);

                for(int index = 0; index < this.yPoints.length; ++index) {
                    path.lineTo(x + this.xPoints[index] * scale, y + this.yPoints[index] * scale);
                }

                graphics2D.fill(path);
            }

            graphics.setColor(oldColor);
        }

        public int getIconWidth() {
            return this.size;
        }

        public int getIconHeight() {
            return this.size;
        }
    }

    /**
     * 13-pixel round button. Like the check box, it reads its state from the button model and so
     * needs an AbstractButton.
     */
    private static class RadioButtonIcon extends ATIconFactory.ArmableIcon implements UIResource {
        int size;

        private RadioButtonIcon() {
            super();
            this.size = 13;
        }

        public void paintIcon(Component component, Graphics graphics, int x, int y) {
            Color oldColor = graphics.getColor();
            ButtonModel model = ((AbstractButton)component).getModel();
            boolean enabled = model.isEnabled();
            boolean selected = model.isSelected();
            Color borderColor = enabled ? ATColorEntry.primaryElementsColorEntry.getValue() : ATColorEntry.primaryInactiveBorderColorEntry.getValue();
            Graphics2D graphics2D = (Graphics2D)graphics;
            // Antialiasing is switched on for the ovals, and the previous hint is restored at the
            // end so later painting on the same Graphics is unaffected.
            Object oldAntialiasing = graphics2D.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setColor(ATColorEntry.radioButtonShadowEntry.getValue());
            graphics.fillOval(x + 1, y + 1, this.getIconWidth() - 2, this.getIconHeight() - 2);
            graphics.setColor(borderColor);
            graphics.drawOval(x, y, this.getIconWidth() - 1, this.getIconHeight() - 1);
            if (selected) {
                graphics.setColor(enabled ? ATColorEntry.primaryActiveSelectedColorEntry.getValue() : ATColorEntry.primaryInactiveBorderColorEntry.getValue());
                // The selected dot is inset 3 pixels on each side; for size 13 it is a 7-pixel
                // circle spanning x+3 to x+9.
                graphics.fillOval(x + 3, y + 3, this.getIconWidth() - 6, this.getIconHeight() - 6);
            }

            graphics2D.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAntialiasing);
            graphics.setColor(oldColor);
        }

        public int getIconWidth() {
            return this.size;
        }

        public int getIconHeight() {
            return this.size;
        }
    }

    /**
     * Common base for the icons. isOver is true only for a JMenuItem that is armed and false for
     * every other component.
     */
    private abstract static class ArmableIcon implements Icon {
        private ArmableIcon() {
        }

        public boolean isOver(JComponent component) {
            if (component instanceof JMenuItem) {
                return ((JMenuItem)component).isArmed();
            } else {
                return false;
            }
        }
    }
}

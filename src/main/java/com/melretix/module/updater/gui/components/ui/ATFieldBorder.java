/*
 * Paints a one-pixel field outline, or a two-ring focus highlight when the field, or a combo box's
 * editor component, holds keyboard focus. paintBorder chooses the case, getColor supplies the
 * plain outline color, and paintFocusRing draws the highlight.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.CellRendererPane;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;

public class ATFieldBorder extends ATBorder {
    public ATFieldBorder() {
    }

    public ATFieldBorder(Insets insets) {
        super(insets);
    }

    /**
     * The outline color is the active border entry while the component is enabled and the inactive
     * entry otherwise.
     */
    protected Color getColor(Component component, Graphics graphics, int x, int y, int width, int height) {
        return component.isEnabled() ? ATColorEntry.primaryActiveBorderColorEntry.getValue() : ATColorEntry.primaryInactiveBorderColorEntry.getValue();
    }

    public void paintBorder(Component component, Graphics graphics, int x, int y, int width, int height) {
        // An editable combo box takes focus in its editor component rather than in itself, so the
        // editor is checked first; its focus alone is enough to draw the ring.
        if (component instanceof JComboBox) {
            ComboBoxEditor editor = ((JComboBox)component).getEditor();
            if (editor != null) {
                if (editor.getEditorComponent().isFocusable() && editor.getEditorComponent().hasFocus()) {
                    this.paintFocusRing(graphics, x, y, width, height);
                    return;
                }
            }
        }

        // Components painted through a cell renderer never show the focus ring
        boolean focused = component.isFocusable() && component.hasFocus() && !(component.getParent() instanceof CellRendererPane);
        if (focused) {
            this.paintFocusRing(graphics, x, y, width, height);
        } else {
            graphics.setColor(this.getColor(component, graphics, x, y, width, height));
            graphics.drawRect(x, y, width - 1, height - 1);
        }

    }

    /**
     * Draws the inner ring in the selected color, then the outer ring in a weight-50 mix of the
     * selected and active border colors. For width 20 the inner rectangle spans x+1 to x+18 and
     * the outer one spans x to x+19.
     */
    private void paintFocusRing(Graphics graphics, int x, int y, int width, int height) {
        graphics.setColor(ATColorEntry.primaryActiveSelectedColorEntry.getValue());
        graphics.drawRect(x + 1, y + 1, width - 3, height - 3);
        graphics.setColor(ATUpdaterLookAndFeel.mixColors(ATColorEntry.primaryActiveSelectedColorEntry.getValue(), ATColorEntry.primaryActiveBorderColorEntry.getValue(), 50));
        graphics.drawRect(x, y, width - 1, height - 1);
    }
}

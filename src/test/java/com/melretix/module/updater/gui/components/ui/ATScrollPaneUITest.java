/*
 * Checks that a scroll pane using ATScrollPaneUI lays out a text pane with wrapping text without
 * showing a horizontal scroll bar on its first layout.
 */
package com.melretix.module.updater.gui.components.ui;

import static org.junit.Assert.assertFalse;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;

import org.junit.Test;

public class ATScrollPaneUITest {

    @Test
    public void aWrappingTextGetsNoHorizontalBarAtItsFirstLayout() {
        JTextPane text = new JTextPane();
        text.setText("a text that wraps at the width of the pane, as the update question's text does");
        JScrollPane pane = new JScrollPane(text);
        pane.setUI(new ATScrollPaneUI());
        // The size is set by hand and doLayout is called directly, so the layout runs without any
        // window being shown.
        pane.setSize(200, 100);
        pane.doLayout();
        assertFalse(pane.getHorizontalScrollBar().isVisible());
    }
}

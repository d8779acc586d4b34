/*
 * Gives a JScrollPane its own ScrollPaneLayout subclass, which computes the preferred size and
 * places the viewport, headers, scroll bars and corners. installUI sets this layout directly on
 * the pane, and JScrollPane.setLayout then copies the pane's viewport, bar, header and corner
 * components into the layout fields that both layout methods read. Both methods copy the pane's
 * scroll bar policies before deciding which bars appear. layoutContainer also honors the client
 * properties "xCorrection" and "yCorrection", which move the vertical bar and lengthen the
 * vertical bar and viewport after all bar decisions are made.
 */
package com.melretix.module.updater.gui.components.ui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneLayout;
import javax.swing.Scrollable;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicScrollPaneUI;

public class ATScrollPaneUI extends BasicScrollPaneUI {
    /**
     * There is one layout per UI instance, and createUI builds a new UI for each component, so
     * panes never share layout state.
     */
    private ScrollPaneLayoutManager scrollLayout;

    public ATScrollPaneUI() {
        this.scrollLayout = new ScrollPaneLayoutManager();
    }

    public static ComponentUI createUI(JComponent c) {
        return new ATScrollPaneUI();
    }

    @Override
    public void installUI(JComponent c) {
        // Runs first, so the inherited defaults and listeners are in place before this layout
        // replaces the pane's layout.
        super.installUI(c);

        // directly attach. no listeners, no stylechange-support
        ((JScrollPane)c).setLayout(scrollLayout);

        refreshLayout();
    }

    @Override
    public void uninstallUI(JComponent c) {
        super.uninstallUI(c);
    }

    @Override
    public void installListeners(JScrollPane scrollpane) {
        super.installListeners(scrollpane);
    }

    public void uninstallListeners(JScrollPane scrollpane) {
        super.uninstallListeners(scrollpane);
    }

    private void refreshLayout() {
        if ( scrollpane==null )
            return;
    }

    protected PropertyChangeListener createScrollBarSwapListener() {
        // Reacts only to the "border" property; all other property changes are ignored by this
        // listener.
        return new PropertyChangeListener() {
            @Override
            public void propertyChange(PropertyChangeEvent e) {
                String propertyName = e.getPropertyName();

                // refresh on any border-change
                if ("border".equals(propertyName)) {
                    refreshLayout();
                }
            }
        };
    }

    //==========================================================================//
    //                                                                          //
    //  Inner-classes and interfaces : Begin                                    //
    //                                                                          //
    //==========================================================================//

    /**
     * A custom layout manager that works with a JScrollPane.  The
     * vertical and horizontal scrollbar's visibility is determined
     * by scrollbar policy specified in the JScrollPane.
     * <p>
     * The following methods are overriden:
     * preferredLayoutSize()
     * layoutContainer()
     */
    static class ScrollPaneLayoutManager extends ScrollPaneLayout
    {
        /** Preferred size of the scrollpane.  This area is enclosed by
         * the scrollpane's borders and insets.  The viewports's border is
         * inside this area.
         */
        @Override
        public Dimension preferredLayoutSize(Container parent)
        {
            /* Sync the policy fields with the scrollPane.
             */
            JScrollPane scrollPane = (JScrollPane)parent;
            // Re-read on every call because the policy can change on the pane without the layout
            // being set again.
            vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
            hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();

            Insets insets = parent.getInsets();
            int prefWidth = insets.left + insets.right;
            int prefHeight = insets.top + insets.bottom;

            /* Note that viewport.getViewSize() is equivalent to
             * viewport.getView().getPreferredSize() modulo a null
             * view or a view whose size was explicitly set.
             */
            Dimension extentSize = null;
            Dimension viewSize = null;
            Component view = null;

            if (viewport != null)
            {
                // extentSize is the viewport's preferred size and viewSize is the view's size.
                // They differ for a Scrollable view that asks for a smaller viewport than itself,
                // and only such a difference lets an AS_NEEDED bar be counted below.
                extentSize = viewport.getPreferredSize();
                viewSize = viewport.getViewSize();
                view = viewport.getView();
            }

            /* If there's a viewport add its preferredSize.
             */
            if (extentSize != null)
            {
                // Example: insets of 1, a Scrollable view that asks for a 200 by 100 viewport but
                // is 200 by 300 itself, an AS_NEEDED vertical policy and a 16-pixel vertical bar
                // give a width of 2 + 200 + 16 = 218 and a height of 2 + 100 = 102.
                prefWidth += extentSize.width;
                prefHeight += extentSize.height;
            }

            /* If there's a JScrollPane.viewportBorder, add its insets.
             */
            Border viewportBorder = scrollPane.getViewportBorder();

            if (viewportBorder != null)
            {
                Insets vpbInsets = viewportBorder.getBorderInsets(parent);
                prefWidth += vpbInsets.left + vpbInsets.right;
                prefHeight += vpbInsets.top + vpbInsets.bottom;
            }

            /* If a header exists and it's visible, factor its
             * preferred size into the result.
             */
            if (rowHead != null && rowHead.isVisible())
            {
                // A row header adds only width and a column header adds only height; corners are
                // not counted.
                prefWidth += rowHead.getPreferredSize().width;
            }

            if (colHead != null && colHead.isVisible())
            {
                prefHeight += colHead.getPreferredSize().height;
            }

            /* If a scrollbar is going to appear, factor its preferred
             * size into the result.
             */
            if (vsb != null)
            {
                if (vsbPolicy == VERTICAL_SCROLLBAR_NEVER)
                {
                    /* Do nothing.
                     */
                }
                else if (vsbPolicy == VERTICAL_SCROLLBAR_ALWAYS)
                {
                    // ALWAYS counts the bar regardless of sizes, while an absent viewport leaves
                    // AS_NEEDED bars uncounted because viewSize and extentSize stay null.
                    prefWidth += vsb.getPreferredSize().width;
                }
                else if ((viewSize != null) && (extentSize != null))
                {

                    /* The

                           viewSize.height > extentSize.height

                       test is done to avoid creating the
                       scrollbar - when the views preferred
                       height is less than or equal to
                       extentSize.height, we don't expect to
                       need the scrollbar.

                       The getScrollableTracksViewportHeight()
                       is used to factor out the scrollable views
                       that don't need the scrollbar.
                     */

                    boolean canUseExistingHeight = true;

                    if (view instanceof Scrollable)
                    {
                        if (((Scrollable)view).getScrollableTracksViewportHeight())
                        {
                            canUseExistingHeight = false;
                        }
                    }

                    if (canUseExistingHeight)
                    {
                        if (viewSize.height > extentSize.height)
                        {
                            prefWidth += vsb.getPreferredSize().width;
                        }
                    }
                }
            }

            /* If a scrollbar is going to appear, factor it's preferred
             * size into the result.
             */
            if (hsb != null)
            {
                if (hsbPolicy == HORIZONTAL_SCROLLBAR_NEVER)
                {
                    /* Do nothing.
                     */
                }
                else if (hsbPolicy == HORIZONTAL_SCROLLBAR_ALWAYS)
                {
                    prefHeight += hsb.getPreferredSize().height;
                }
                else if ((viewSize != null) && (extentSize != null))
                {
                    /* The logic here is mirror logic for the
                       JScrollPane.vsb description above.
                     */
                    boolean canUseExistingWidth = true;

                    if (view instanceof Scrollable)
                    {
                        if (((Scrollable)view).getScrollableTracksViewportWidth())
                        {
                            canUseExistingWidth = false;
                        }
                    }

                    if (canUseExistingWidth)
                    {
                        if (viewSize.width > extentSize.width)
                        {
                            prefHeight += hsb.getPreferredSize().height;
                        }
                    }
                }
            }

            return new Dimension(prefWidth, prefHeight);
        }

        /**
         * Lays out the scrollpane: looks at the current bounds of the
         * scrollpane, its border/insets and its scrollbar policy information,
         * determines the bounds of each component and calls setBounds on each.
         * The client properties "xCorrection" and "yCorrection" shift the
         * vertical scrollbar and enlarge the vertical scrollbar and viewport.
         */
        @Override
        public void layoutContainer(Container parent)
        {
            /* Sync the policy fields with the scrollPane.
             */
            JScrollPane scrollPane = (JScrollPane)parent;
            vsbPolicy = scrollPane.getVerticalScrollBarPolicy();
            hsbPolicy = scrollPane.getHorizontalScrollBarPolicy();

            // getBounds returns a new Rectangle, so it can be reduced step by step. From here on,
            // available is the viewport's rectangle in the pane's own coordinates, shrinking as
            // headers, the viewport border and bars take space.
            Rectangle available = scrollPane.getBounds();
            available.x = available.y = 0;

            Insets insets = parent.getInsets();
            available.x = insets.left;
            available.y = insets.top;
            available.width -= insets.left + insets.right;
            available.height -= insets.top + insets.bottom;

            /* Look for the nearest border, starting at the scrollPane
             * and walking up through the JComponent parents.
             */
            Border border = scrollPane.getBorder();
            Component borderOwner = scrollPane;

            // Stops at the first non-null border, or as soon as a parent is null or is not a
            // JComponent.
            while (border == null) {
                borderOwner = borderOwner.getParent();
                if (!(borderOwner instanceof JComponent)) {
                    break;
                }
                border = ((JComponent) borderOwner).getBorder();
            }

            boolean shouldUseOSXFix = false;

            if (shouldUseOSXFix) {
                ((JComponent) borderOwner).getBorder();
            }

            /* Get the scrollPane's orientation.
             */
            boolean leftToRight = true;

            /* ColHeads always paint above the viewport and always act as
             * column headers and therefore their shape (in terms of left,
             * top and right) is constrained by the the size of the viewport.
             * Their height is their preferred height.
             */
            Rectangle colHeadBounds = new Rectangle(0, available.y, 0, 0);

            if ((colHead != null) && colHead.isVisible())
            {
                // The column header takes its preferred height from the top, capped at the
                // remaining height; its x and width are set at the end to match the viewport.
                int colHeadHeight = Math.min(available.height, colHead.getPreferredSize().height);
                colHeadBounds.height = colHeadHeight;
                available.y += colHeadHeight;
                available.height -= colHeadHeight;
            }

            Rectangle rowHeadBounds = new Rectangle(0, 0, 0, 0);

            if ((rowHead != null) && rowHead.isVisible())
            {
                // Since leftToRight is true, the row header takes its width from the left edge and
                // the viewport starts just after it; the width is capped at the remaining width.
                int rowHeadWidth = Math.min(available.width, rowHead.getPreferredSize().width);
                rowHeadBounds.width = rowHeadWidth;
                available.width -= rowHeadWidth;

                if (leftToRight)
                {
                    rowHeadBounds.x = available.x;
                    available.x += rowHeadWidth;
                }
                else
                {
                    rowHeadBounds.x = available.x + available.width;
                }
            }

            Insets viewportBorderInsets =
                    new Insets(0, 0, 0, 0);

            // The viewport border's insets are taken out of the viewport area; bars and headers
            // add them back later so they line up with the border's outer edge.
            if (scrollPane.getViewportBorder() != null)
            {
                viewportBorderInsets =
                        scrollPane.getViewportBorder().getBorderInsets(scrollPane);
                available.x += viewportBorderInsets.left;
                available.y += viewportBorderInsets.top;
                available.width -= viewportBorderInsets.left + viewportBorderInsets.right;
                available.height -= viewportBorderInsets.top + viewportBorderInsets.bottom;
            }

            // Any value that is not an Integer throws ClassCastException; absent properties are
            // null and are skipped at the end.
            Integer xoffset = (Integer) scrollPane.getClientProperty("xCorrection");
            Integer yoffset = (Integer) scrollPane.getClientProperty("yCorrection");

            // cache
            final Component view = (viewport != null) ? viewport.getView() : null;
            // ps is the view's preferred size and vs is the viewport area in view coordinates;
            // under AS_NEEDED, a view larger than vs along an axis needs a bar on that axis.
            final Dimension ps =(view != null) ? view.getPreferredSize() : new Dimension(0,0);
            Dimension vs = (viewport != null) ? viewport.toViewCoordinates(available.getSize()) : new Dimension(0,0);

            // Negative room after insets, headers and the viewport border means no bar is shown on
            // either axis.
            boolean isEmpty = (available.width < 0 || available.height < 0);
            boolean viewTracksViewportWidth = false;
            boolean viewTracksViewportHeight = false;
            Scrollable sv;

            // Don't bother checking the Scrollable methods if there is no room
            // for the viewport, we aren't going to show any scrollbars in this
            // case anyway.
            if (!isEmpty && view instanceof Scrollable) {
                sv = (Scrollable)view;
                viewTracksViewportWidth = sv.getScrollableTracksViewportWidth();
                viewTracksViewportHeight = sv.getScrollableTracksViewportHeight();
            } else {
                sv = null;
            }

            // Starts at the top of the viewport border, so the bar runs alongside the border as
            // well as the view.
            Rectangle vsbR = new Rectangle(0, available.y - viewportBorderInsets.top, 0, 0);

            boolean vsbNeeded = false;

            if (isEmpty) {
                vsbNeeded = false;
            } else if (vsbPolicy == VERTICAL_SCROLLBAR_ALWAYS) {
                vsbNeeded = true;
            } else if (vsbPolicy == VERTICAL_SCROLLBAR_NEVER) {
                vsbNeeded = false;
            } else { // vsbPolicy == VERTICAL_SCROLLBAR_AS_NEEDED
                // Example: a non-tracking view 300 pixels tall in a 100-pixel area needs the bar,
                // while a view that tracks the viewport height never gets one here.
                vsbNeeded = !viewTracksViewportHeight
                        && (ps.height > vs.height);
            }

            if (vsb != null && vsbNeeded) {
                layoutVerticalBar(vsbNeeded, available, vsbR, viewportBorderInsets, leftToRight, scrollPane);
                // The bar took width from available, so vs is recomputed and the horizontal check
                // below sees the narrower viewport.
                vs = viewport.toViewCoordinates(available.getSize());
            }

            /* Creating the scrollbar doesn't necessarily mean we need it.
             */
            Rectangle hsbR = new Rectangle(available.x - viewportBorderInsets.left, 0, 0, 0);
            boolean hsbNeeded = false;
            if (isEmpty) {
                hsbNeeded = false;
            } else if (hsbPolicy == HORIZONTAL_SCROLLBAR_ALWAYS) {
                hsbNeeded = true;
            } else if (hsbPolicy == HORIZONTAL_SCROLLBAR_NEVER) {
                hsbNeeded = false;
            } else { // hsbPolicy == HORIZONTAL_SCROLLBAR_AS_NEEDED
                // Same rule across the width, checked against the width left after any vertical
                // bar.
                hsbNeeded = !viewTracksViewportWidth && ps.width > vs.width;
            }

            if (hsb != null && hsbNeeded) {
                layoutHorizontalBar(hsbNeeded, available, hsbR, viewportBorderInsets, scrollPane);

                /* If we added the horizontal scrollbar then we've implicitly
                 * reduced the vertical space available to the viewport.
                 * As a consequence we may have to add the vertical scrollbar,
                 * if that hasn't been done so already.  Of course we
                 * don't bother with any of this if the vsbPolicy is NEVER!
                 */
                if ((vsb != null) && !vsbNeeded &&
                        (vsbPolicy != VERTICAL_SCROLLBAR_NEVER))
                {
                    vs = viewport.toViewCoordinates(available.getSize());
                    // Example: a view 95 pixels tall fits a 100-pixel area, but a 16-pixel
                    // horizontal bar leaves 84, so the vertical bar becomes needed. An ALWAYS
                    // policy has already set vsbNeeded, so only AS_NEEDED reaches this test.
                    vsbNeeded =ps.height > vs.height;

                    if (vsbNeeded) {
                        layoutVerticalBar(vsbNeeded, available, vsbR, viewportBorderInsets, leftToRight, scrollPane);
                    }
                }
            }

            /* Recheck the Scrollable methods against the current available
             * size, since some components base their return values on the
             * size of the viewport.
             */
            if (viewport != null) {
                if (shouldUseOSXFix) {
                    /* To solve viewport-sized issues we need to shrink
                     * the viewport by 1 pixel in the relevant dimension
                     * each time a bar is added.
                     */
                    if (hsbNeeded) available.height++;
                    if (vsbNeeded) available.width++;
                }

                viewport.setBounds(available);

                if (sv != null) {
                    Dimension viewSize = viewport.toViewCoordinates(available.getSize());

                    boolean oldHSBNeeded = hsbNeeded;
                    boolean oldVSBNeeded = vsbNeeded;
                    boolean tracksWidth = sv.getScrollableTracksViewportWidth();
                    boolean tracksHeight = sv.getScrollableTracksViewportHeight();

                    // Only AS_NEEDED bars are reconsidered with the fresh tracking answers, so a
                    // bar can be added or dropped here.
                    if (vsb != null && vsbPolicy == VERTICAL_SCROLLBAR_AS_NEEDED) {
                        boolean newVSBNeeded = !tracksHeight && (ps.height > viewSize.height);

                        if (newVSBNeeded != vsbNeeded) {
                            vsbNeeded = newVSBNeeded;
                            // When vsbNeeded turns false, layoutVerticalBar gives back the width
                            // that vsbR still holds from the earlier call, which restores the
                            // viewport width before the horizontal check.
                            layoutVerticalBar(vsbNeeded, available, vsbR, viewportBorderInsets, leftToRight, scrollPane);
                            viewSize = viewport.toViewCoordinates(available.getSize());
                        }
                    }

                    if (hsb != null && hsbPolicy == HORIZONTAL_SCROLLBAR_AS_NEEDED) {
                        boolean newHSBNeeded = !tracksWidth && (ps.width > viewSize.width);

                        if (newHSBNeeded != hsbNeeded) {
                            hsbNeeded = newHSBNeeded;
                            // Dropping the horizontal bar gives back the height stored in hsbR.
                            // Adding it may again call for a vertical bar, which is tested just
                            // below in the same way as before.
                            layoutHorizontalBar(hsbNeeded, available, hsbR, viewportBorderInsets, scrollPane);

                            if ((vsb != null) && !vsbNeeded &&
                                    (vsbPolicy != VERTICAL_SCROLLBAR_NEVER)) {
                                viewSize = viewport.toViewCoordinates(available.getSize());
                                vsbNeeded =ps.height > viewSize.height;

                                if (vsbNeeded) {
                                    layoutVerticalBar(vsbNeeded, available, vsbR, viewportBorderInsets, leftToRight, scrollPane);
                                }
                            }
                        }
                    }

                    if ((oldHSBNeeded != hsbNeeded ||
                            oldVSBNeeded != vsbNeeded) && shouldUseOSXFix) {
                        if (oldHSBNeeded != hsbNeeded) {
                            if (hsbNeeded)
                                available.height++;
                            else
                                available.height--;
                        }
                        if (oldVSBNeeded != vsbNeeded) {
                            if (vsbNeeded)
                                available.width++;
                            else
                                available.width--;
                        }
                    }
                }
            }

            /* Size the scrollbars and headers to the viewport area.
             */
            vsbR.height = available.height + viewportBorderInsets.top + viewportBorderInsets.bottom;
            // Bars and headers are sized to the viewport area plus the viewport border insets, so
            // the vertical bar and the row header span the border's full height and the horizontal
            // bar and column header its full width.
            hsbR.width = available.width + viewportBorderInsets.left + viewportBorderInsets.right;

            rowHeadBounds.height = available.height + viewportBorderInsets.top + viewportBorderInsets.bottom;
            rowHeadBounds.y = available.y - viewportBorderInsets.top;

            colHeadBounds.width = available.width + viewportBorderInsets.left + viewportBorderInsets.right;
            colHeadBounds.x = available.x - viewportBorderInsets.left;

            // Applied after every bar decision, so the corrections never change which bars appear.
            // Example: a yCorrection of 3 makes the viewport and the vertical bar 3 pixels taller
            // downward while the horizontal bar and corners keep their computed place; xCorrection
            // only moves the vertical bar.
            if (xoffset != null)
                vsbR.x += xoffset.intValue();
            if (yoffset != null) {
                vsbR.height += yoffset.intValue();
                available.height += yoffset.intValue();
            }

            // viewport is used without a null check here, so this layout expects the pane to have
            // a viewport.
            viewport.setBounds(available);

            if (rowHead != null) {
                rowHead.setBounds(rowHeadBounds);
            }

            if (colHead != null) {
                colHead.setBounds(colHeadBounds);
            }

            if (vsb != null) {
                if (vsbNeeded) {
                    // A bar that is not needed is hidden instead of removed, so it keeps its last
                    // bounds.
                    vsb.setVisible(true);
                    if (shouldUseOSXFix) {
                        vsbR.x++;
                        vsbR.y--;
                        vsbR.height += 2;
                    }
                    vsb.setBounds(vsbR);
                } else {
                    vsb.setVisible(false);
                }
            }

            if (hsb != null) {
                if (hsbNeeded) {
                    hsb.setVisible(true);
                    if (shouldUseOSXFix) {
                        hsbR.x--;
                        hsbR.y++;
                        hsbR.width += 2;
                    }
                    hsb.setBounds(hsbR);
                } else {
                    hsb.setVisible(false);
                }
            }

            if (lowerLeft != null) {
                // Each corner takes its column from the row header or the vertical bar and its row
                // from the horizontal bar or the column header. With leftToRight true, lowerLeft
                // sits under the row header and lowerRight fills the square where both bars meet.
                // An absent bar or header leaves zero width or height there, so that corner gets
                // no area.
                lowerLeft.setBounds(leftToRight ?
                                rowHeadBounds.x :
                                vsbR.x,
                        hsbR.y,
                        leftToRight ?
                                rowHeadBounds.width :
                                vsbR.width,
                        hsbR.height);
            }

            if (lowerRight != null) {
                lowerRight.setBounds(leftToRight ?
                                vsbR.x :
                                rowHeadBounds.x,
                        hsbR.y,
                        leftToRight ?
                                vsbR.width :
                                rowHeadBounds.width,
                        hsbR.height);
            }

            if (upperLeft != null) {
                upperLeft.setBounds(leftToRight ?
                                rowHeadBounds.x :
                                vsbR.x,
                        colHeadBounds.y,
                        leftToRight ?
                                rowHeadBounds.width :
                                vsbR.width,
                        colHeadBounds.height);
            }

            if (upperRight != null) {
                upperRight.setBounds(leftToRight ?
                                vsbR.x :
                                rowHeadBounds.x,
                        colHeadBounds.y,
                        leftToRight ?
                                vsbR.width :
                                rowHeadBounds.width,
                        colHeadBounds.height);
            }
        }

        /**
         * Takes the bar's preferred width, clamped between 0 and the remaining width, from the
         * right side of the viewport area and places the bar just outside the viewport border's
         * right inset. When called with false, it adds back the width still stored in vbarBounds,
         * which is 0 if the bar was never laid out and the bar width if it was, undoing the
         * earlier call.
         */
        private void layoutVerticalBar(boolean barNeeded, Rectangle available, Rectangle vbarBounds, Insets viewportBorderInsets, boolean leftToRight, JScrollPane scrollPane) {
            int previousWidth = vbarBounds.width;
            if (barNeeded) {
                int vsbWidth = Math.max(0, Math.min(
                        vsb.getPreferredSize().width,
                        available.width));
                available.width -= vsbWidth;
                vbarBounds.width = vsbWidth;
                if (leftToRight) {
                    vbarBounds.x = available.x
                            + available.width
                            + viewportBorderInsets.right;
                } else {
                    vbarBounds.x = available.x
                            - viewportBorderInsets.left;
                    available.x +=vsbWidth;
                }
            } else {
                // We won't see it anyway
                available.width+=previousWidth;
            }
        }

        /**
         * Takes the bar's preferred height, clamped between 0 and the remaining height, from the
         * bottom of the viewport area and places the bar just below the viewport border's bottom
         * inset. When called with false, it adds back the height stored in hsbR, undoing an
         * earlier call.
         */
        private void layoutHorizontalBar(boolean barNeeded, Rectangle available, Rectangle hsbR, Insets viewportBorderInsets, JScrollPane scrollPane) {
            int previousHeight = hsbR.height;
            if (barNeeded) {

                int hsbHeight = Math.max(0, Math.min(available.height,
                        hsb.getPreferredSize().height));
                available.height -= hsbHeight;
                hsbR.y = available.y + available.height +
                        viewportBorderInsets.bottom;
                hsbR.height = hsbHeight;
            } else {
                available.height+=previousHeight;
            }
        }
    }
}

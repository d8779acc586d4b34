package com.melretix.module.updater.util;

import com.melretix.module.updater.gui.Updater;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * 
 * This class stands for the version description in the ActiveTrader
 * 
 */
public class Version implements UpdaterConstants, IDataResource {

    private String num = "initial";

    private String description;

    private boolean compatible;

    /**
     * sets the num attribute.
     * 
     * @param num
     *            the num to be set
     */
    public void setNum(final String num) {
        this.num = num;
    }

    /**
     * returns the num attribute.
     * 
     * @return the num attribute.
     */
    public String getNum() {
        return this.num;
    }

    /**
     * returns the isCompatible attribute.
     * 
     * @return the isCompatible attribute.
     */
    public boolean isCompatible() {
        return this.compatible;
    }

    /**
     * sets the description attribute.
     * 
     * @param description
     *            the description to be set
     */
    public void setDescription(final String description) {
        this.description = description;
    }

    /**
     * returns the description attribute.
     * 
     * @return the description attribute.
     */
    public String getDescription() {
        return this.description;
    }

    /**
     * Creates a Version Node from an XML.
     * 
     * @param element
     *            the containing version attributes.
     * @return The Version Node
     */
    public static Version getVersion(final Element element) {
        final Version version = new Version();

        if (element != null) {
            try {
                version.num = element.getAttribute("num");

                final NodeList nl = element.getChildNodes();

                boolean doBreak = false;
                for (int i = nl.getLength() - 1; !doBreak && i > -1; i--) {
                    final Node node = nl.item(i);
                    if (node instanceof Element) {
                        final Element childElementDescription = (Element) node;

                        if (childElementDescription.getTagName().equals("description")) {
                            final String osStr = childElementDescription.getAttribute("os");

                            if (osStr != null && osStr.length() != 0) {
                                // Check child description

                                if (OS_NAME_LOWER_CASE.startsWith(osStr.toLowerCase())) {
                                    doBreak = true;
                                    try {
                                        // IGNORING a cast-Exception (the child
                                        // description does not
                                        // have a NodeValue), if so.
                                        version.description = UpdaterUtils.clearText(
                                                childElementDescription.getFirstChild().getNodeValue());
                                    } catch (Exception ex) {
                                        // nothing to do
                                    }
                                }
                            } else {
                                try {
                                    // IGNORING a cast-Exception (the child
                                    // description don't
                                    // have a NodeValue)
                                    version.description = UpdaterUtils.clearText(
                                            childElementDescription.getFirstChild().getNodeValue());
                                } catch (Exception ex) {
                                    ex.printStackTrace(Updater.getDefaultUpdaterLogger().getErrorStream());
                                }
                            }
                        }
                    }
                }
                final String compatible = element.getAttribute("compatible");
                version.compatible = compatible != null && compatible.toLowerCase().equals("true");
            } catch (Exception ex) {
                // IGNORING all exceptions, the remaining attributes keep
                // their defaults.
            }
        }
        return version;
    }

    /**
     * returns a string representation of this version element.
     * 
     * @return <code>String</code> A string representation of this version element.
     */
    @Override
    public String toString() {
        final StringBuilder buffer = new StringBuilder();
        buffer.append("[");
        buffer.append("version=" + this.num + ", ");
        buffer.append("description=" + this.description + ", ");
        buffer.append("isCompatible=" + this.compatible);
        buffer.append("]");
        return buffer.toString();
    }

}

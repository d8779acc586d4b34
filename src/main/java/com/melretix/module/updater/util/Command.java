/*
 * Reads a command element of the version XML into a list of class-path jar entries filtered for
 * the running OS. getCommand walks the parent's child elements and builds a Command from a command
 * element that parses, returning null when none does; toString renders the list as "[0=a.jar,
 * 1=b.jar]" for logging.
 */
package com.melretix.module.updater.util;

import com.melretix.module.updater.gui.Updater;

import java.util.ArrayList;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * <p>Title: Updater</p>
 */
public class Command implements UpdaterConstants {

    /**
     * Class path jar entries.
     */
    private ArrayList<String> classPath = new ArrayList<String>();

    public Command() {
    }

    public ArrayList<String> getClassPath() {
        return classPath;
    }

    public static Command getCommand(Element parent) {
        if (parent != null) {
            NodeList childs = parent.getChildNodes();
            Element element;
            Node node;
            // Children are walked from last to first, so when several command elements exist the
            // last one that parses wins; a failed parse is logged and the scan moves on to earlier
            // ones.
            for (int i = childs.getLength() - 1; i > -1; i--) {
                node = childs.item(i);
                if (node instanceof Element) {
                    element = (Element)node;
                    if (element.getTagName().equals(COMMAND)) {
                        try {
                            Command command = new Command();
                            Element classPathE = (Element) element.getElementsByTagName(CLASSPATH).item(0);
                            String os;
                            NodeList nl = classPathE.getElementsByTagName(JAR);
                            for (int j = 0; j < nl.getLength(); j++) {
                                Element jar = (Element) nl.item(j);
                                os = jar.getAttribute(OS);
                                // A jar with an os attribute is kept only if the lower-cased OS
                                // name starts with it, e.g. os="Win" matches "windows 10" but not
                                // "linux"; a jar without the attribute is always kept.
                                if (os != null && os.length() != 0
                                        && !OS_NAME_LOWER_CASE.startsWith( os.toLowerCase() ) ) {
                                    continue;
                                }
                                // An empty jar element has no first child, so this throws and the
                                // catch below drops the whole command.
                                command.classPath.add(jar.getFirstChild().getNodeValue());
                            }
                            return command;
                        }
                        catch (Exception e) {
                            e.printStackTrace(Updater.getDefaultUpdaterLogger().getErrorStream());
                        }
                    }
                }
            }
        }
        return null;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (int i = 0; i < classPath.size(); i++ ) {
            sb.append(i).append("=").append(classPath.get(i));
            if (i < classPath.size() - 1) {
                sb.append(", ");
            }
        }
        sb.append("]");
        return sb.toString();
    }

}

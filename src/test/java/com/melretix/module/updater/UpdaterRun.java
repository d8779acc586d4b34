package com.melretix.module.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.melretix.module.updater.gui.Updater;
import com.melretix.module.updater.gui.components.StepDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

/**
 * Runs the updater in this JVM against the stand-in installation of stubs/,
 * and finds and clicks its windows' buttons as a user would. Each test class
 * runs in a JVM of its own, so call {@link #install(String...)} before any
 * updater class is loaded.
 */
public final class UpdaterRun {

    public static File root;
    public static File install;
    public static File home;

    private static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    private static Thread thread;

    private UpdaterRun() {
    }

    /**
     * Lays out the stand-in installation and makes it the updater's user.dir,
     * with a user.home of its own; system properties may be given as key=value.
     */
    public static void install(String... properties) throws Exception {
        root = Files.createTempDirectory("updater").toFile();
        install = new File(root, "install");
        home = new File(root, "home");
        standIn("install", install.getPath());
        System.setProperty("user.dir", install.getPath());
        System.setProperty("user.home", home.getPath());
        for (String property : properties) {
            String[] keyValue = property.split("=", 2);
            System.setProperty(keyValue[0], keyValue[1]);
        }
    }

    /**
     * Runs stubs/StandIn.java with the arguments.
     */
    public static void standIn(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(System.getProperty("java.home") + "/bin/java");
        command.add("stubs/StandIn.java");
        command.addAll(Arrays.asList(args));
        Process process = new ProcessBuilder(command).inheritIO().start();
        assertEquals("StandIn " + command, 0, process.waitFor());
    }

    /**
     * Starts Updater.main with the arguments in a thread of its own, with the
     * standard output kept for {@link #output()}.
     */
    public static void start(final String... args) {
        final PrintStream console = System.out;
        System.setOut(new PrintStream(new java.io.OutputStream() {
            @Override
            public void write(int b) {
                console.write(b);
                synchronized (out) {
                    out.write(b);
                }
            }
        }, true));
        thread = new Thread("updater-main") {
            @Override
            public void run() {
                Updater.main(args);
            }
        };
        thread.start();
    }

    /**
     * Waits until Updater.main has returned.
     */
    public static void awaitEnd() throws InterruptedException {
        thread.join(60000);
        if (thread.isAlive()) {
            fail("the updater did not end");
        }
    }

    public static String output() {
        synchronized (out) {
            return out.toString();
        }
    }

    /**
     * Lays out an update site with StandIn in root/site.
     *
     * @return the url of its update.xml
     */
    public static String site(String... args) throws Exception {
        File site = new File(root, "site");
        String[] command = new String[args.length + 2];
        command[0] = "site";
        command[1] = site.getPath();
        System.arraycopy(args, 0, command, 2, args.length);
        standIn(command);
        return "file://" + site.getPath() + "/update.xml";
    }

    public static byte[] bytes(File base, String path) throws Exception {
        return Files.readAllBytes(new File(base, path).toPath());
    }

    /**
     * @return the profile dir below the AT home dir
     */
    public static File profile(String name) {
        return new File(home, "activetrader/" + name);
    }

    /**
     * Waits for a showing window whose title is the given one.
     */
    public static Window window(String title) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                String windowTitle = window instanceof Frame ? ((Frame) window).getTitle()
                        : window instanceof Dialog ? ((Dialog) window).getTitle() : null;
                if (window.isShowing() && title.equals(windowTitle)) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window " + title);
    }

    /**
     * Waits for a showing window that holds a component of the given name.
     */
    public static Window windowWith(String name) throws InterruptedException {
        for (int i = 0; i < 300; i++) {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && component(window, name) != null) {
                    return window;
                }
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no window with " + name);
    }

    /**
     * @return the component of the container whose name is the given one, or
     *         else the first of the given type
     */
    public static Component component(Container container, Object nameOrType) {
        for (Component component : container.getComponents()) {
            if (nameOrType.equals(component.getName()) || nameOrType.equals(component.getClass())) {
                return component;
            }
            if (component instanceof Container) {
                Component found = component((Container) component, nameOrType);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * @return the text shown by the first text pane of the container
     */
    public static String paneText(Container container) throws Exception {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextPane) {
                Document document = ((JTextPane) component).getDocument();
                return document.getText(0, document.getLength()).trim();
            }
            if (component instanceof Container) {
                String text = paneText((Container) component);
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /**
     * Types the text into the field of the window found by name or type.
     */
    public static void type(Window window, Object nameOrType, final String text) throws Exception {
        final JTextComponent field = (JTextComponent) component(window, nameOrType);
        SwingUtilities.invokeAndWait(new Runnable() {
            @Override
            public void run() {
                field.setText(text);
            }
        });
    }

    /**
     * @return the button of the window whose name or text is the given one
     */
    public static AbstractButton button(Container container, String nameOrText) {
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton && (nameOrText.equals(component.getName())
                    || nameOrText.equals(((AbstractButton) component).getText()))) {
                return (AbstractButton) component;
            }
            if (component instanceof Container) {
                AbstractButton button = button((Container) component, nameOrText);
                if (button != null) {
                    return button;
                }
            }
        }
        return null;
    }

    /**
     * @return whether the updater waits in a modal dialog for the user's answer
     */
    private static boolean awaitsAnswer() {
        for (StackTraceElement frame : thread.getStackTrace()) {
            if (!frame.getClassName().equals(Object.class.getName())) {
                return frame.getClassName().startsWith("java.awt.WaitDispatchSupport")
                        || frame.getClassName().equals(StepDialog.class.getName()) && frame.getMethodName().equals("setVisible");
            }
        }
        return false;
    }

    /**
     * Clicks the button of the window on the event thread, without waiting
     * for what the click opens.
     */
    public static void click(Window window, String nameOrText) throws Exception {
        final AbstractButton button = button(window, nameOrText);
        if (button == null) {
            fail("no button " + nameOrText + " in " + window);
        }
        for (int i = 0; i < 300 && !awaitsAnswer(); i++) {
            Thread.sleep(20);
        }
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                button.doClick();
            }
        });
    }
}

package com.brataza.module.updater.data.core;

import com.melretix.module.updater.data.configuration.athomedir.ATHomeDirHandler;

import java.awt.Window;

/**
 * Diese Klasse erlaub es Windows spezifische Daten zu laden
 *
 */
public class Vista {

    private static boolean loaded = false;

    /**
     * versucht die Vista dll zu laden, wenn unter Windows Vista oder hoeher gearbeitet wird
     */
    static {
        if (ATHomeDirHandler.isWindows() && isVistaOrLater()) {
            try {
                System.loadLibrary("Vista64");
                loaded = true;
            } catch (Throwable a64) {
                System.out.println("Could not load Vista64 -> try to load Vista32");
                try {
                    System.loadLibrary("Vista");
                    loaded = true;
                } catch (Throwable a32) {
                    if (System.getProperty("RUNING_JUNIT") == null)
                        System.out.println("Could not load Vista");
                }
            }
        }
    }

    /**
     * ermittelt ob man unter windows vista oder hoeher arbeitet
     *
     * @return boolean ob man unter windows vista oder hoeher arbeitet
     */
    private static boolean isVistaOrLater() {
        String[] os_arr = System.getProperty("os.version").split("\\.");
        if (null != os_arr && os_arr.length > 0) {
            return (Integer.parseInt(os_arr[0]) >= 6) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * ermittelt ob man unter 64 Bit Windows arbeitet
     *
     * @return boolean ob man unter 64 Bit Windows arbeitet
     */
    private static boolean is64Bit() {
        return (System.getProperty("os.arch").indexOf("64") > -1);
    }

    /**
     * Returns whether the Windows shared library was successfully loaded
     *
     * @return true if shared library was successfully loaded
     */
    public static boolean isInit() {
        return loaded;
    }

    /**
     * Versucht das angebene Programm in admin Rechten zu starten
     *
     * @param window - das Window das als parent genutzt werden soll
     * @param path   - von dem zu startenden Executable
     * @param param  der verwendet werden soll
     * @param title  welche uiseitig angezeigt werden soll
     * @return true bei erfolgreichem start
     */
    public static native boolean startAsAdmin(Window window, String path, String param, String title);


    public static native int getTZ();

    public static native boolean isDayLight();

    public static native String getLocalAppDataDir();
}

package com.melretix.module.updater.data.configuration.athomedir;

import com.melretix.module.updater.data.nls.UpdaterNLS;
import com.melretix.module.updater.util.UpdaterConstants;

import java.io.File;

import javax.swing.JOptionPane;

public final class ATPortableChecker {
	/** Name der AT Properties Datei im Ausfuehrungsverzeichnis (portable mode) */
	private static String propertiesFileName = null;
	
	/**
	 * Prueft ob das Verzeichnis 'path' die Rechte besitzt die ActiveTrader braucht
	 * 
	 * @param path
	 * @return true wenn ja sonst false
	 */
	public static boolean checkAccess(String path) {
		File f = new File(path);
		return f.canExecute() && f.canRead() && f.canWrite();
	}
	
	private static void showMessage(String text, String title) {
		JOptionPane.showMessageDialog(null, text, title, JOptionPane.ERROR_MESSAGE);
	}
	
	private static void showPortableDirError() {
		String text = UpdaterNLS.getNLS("portble.dir.not.accessible",
				new Object[] {ATHomeDirConstants.NEW_LINE,ATHomeDirConstants.USER_DIR,ATHomeDirConstants.NEW_LINE,System.getProperty("user.home")});
		showMessage(text, UpdaterNLS.getNLS("portable.title.error"));
	}
	
	/**
	 * Prueft ob das Ausfuehrungsverzeichnis die noetigen Rechte besitzt
	 * und ob die AT Properties Datei darin vorhanden ist.
	 * 
	 * @return true wenn alle portabel main Vorraussetzungen existieren sonst
	 *         Meldung anzeigen und false
	 */
	public static boolean checkAllPortablePermissions() {
		if (!ATPortableChecker.isPortable()) {
			return false;
		}
		// Check Path
		if (!ATPortableChecker.checkAccess(ATHomeDirConstants.USER_DIR)) {
			showPortableDirError();
			return false;
		}

		String filePath = ATHomeDirConstants.USER_DIR + ATHomeDirConstants.SLASH + propertiesFileName;
		File f = new File(filePath);
		if (!f.exists()) {
			showMessage(UpdaterNLS.getNLS("portable.property.missing", new Object[] { filePath }), UpdaterNLS.getNLS("portable.title.error"));
			return false;
		}

		return true;
	}
	/**
	 * Prueft ob das System Property 'javaws.ApplicationType' den portable
	 * Modus anzeigt.
	 * 
	 * @return true wenn portable gewählt wurde sonst false
	 */
	public static boolean isPortable() {
		String applicationType = System.getProperty(UpdaterConstants.APPLICATION_TYPE_NAME);
		if (applicationType != null && UpdaterConstants.PORTABLE_UPPER_CASE.equalsIgnoreCase(applicationType)) {
			return true;
		}
		return false;
	}
	
	public static void setATPropertiesFileName(String propertyFile) {
		propertiesFileName = propertyFile;
	}

	/**
	 * Returns the name of the AT properties file used by portable mode.
	 */
	public static String getATPropertiesFileName() {
		return propertiesFileName;
	}	
}

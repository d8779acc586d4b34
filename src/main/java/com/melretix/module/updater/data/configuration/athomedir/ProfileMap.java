/*
 * Keeps a small key=value profile file that maps profile names to start directories and picks this
 * installation's profile name from it. The constructor loads the file, or creates it empty if it
 * is missing. initProfile then sets the country code and records both LastUsed and the profile
 * entry, and saveEntries writes everything back. resolveProfileName works out the name once and
 * caches it, so later edits to the entries do not change it. Entries are matched by key only, so
 * storing a key again overwrites its value in place.
 */
package com.melretix.module.updater.data.configuration.athomedir;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implementiert einen Dateibasierten Key-Value Store der Dateipfade festhält.
 * Die Profil-Keys werden dabei in UpperCase verwendet.
 */
class ProfileMap implements ATHomeDirConstants{
	/** Pfad der Profildatei */
	private String filePath;
	
	/**
	 * Directory stored as the value of this installation's profile entry; falls back to USER_DIR
	 * when null or empty is passed.
	 */
	private String defaultDir;
	
	/**
	 * Kept in file order; saveEntries writes them back in the same order.
	 */
	private List<Entry> entries = new ArrayList<Entry>();
	
	/**
	 * Uppercased country with uppercased language appended, e.g. "nl" and "d" give "NLD"; stays
	 * null until initProfile runs.
	 */
	private String country = null;

	/**
	 * Cached result of resolveProfileName.
	 */
	private String profileName = null;
	
	public ProfileMap(String filePath, String defaultDir) {
		this.filePath = filePath;
		if(defaultDir != null && !"".equals(defaultDir)) {
			this.defaultDir = defaultDir;
		}
		else {
			this.defaultDir = USER_DIR;
		}
		
		if(filePath != null && !"".equals(filePath)) {
			File f = new File(filePath);
			if(!f.isFile()) {
				try {
					f.createNewFile();
				} catch(IOException ioe) {
					ioe.printStackTrace();
				}
			}
			else {
				loadEntries();
			}
		}
	}
	
	public void initProfile(String country, String language) throws Exception {
		if(country != null && !"".equals(country)) {
			this.country = country.toUpperCase();
			
			if(language != null && !"".equals(language)) {
				this.country = this.country + language.toUpperCase();
			}
		}
		else {
			throw new Exception("country is null or empty");
		}
		
		// LastUsed is saved first; its resolveProfileName call computes and caches the name that
		// saveWorkDir then reuses.
		saveLastUsed();
		saveWorkDir();
	}
	
	public String getProfileName() {
		return resolveProfileName();
	}
	
	public void saveLastUsed() {
		putEntry(entries, new Entry(LAST_USED, resolveProfileName()));
	}
	
	
	public void saveWorkDir() {
		putEntry(entries, new Entry(resolveProfileName(), defaultDir));
	}
	
	private void loadEntries() {
		FileInputStream fis = null;
        BufferedReader rd = null;
		try {
			fis = new FileInputStream(filePath);
			// Keys are trimmed because saveEntries pads them with spaces; values are kept as read.
			// A line must split into exactly two parts at '=', so a line with no '=', or with '='
			// inside the value, is skipped.
			rd = new BufferedReader(new InputStreamReader(fis, "8859_1"));
			String line;
			while((line = rd.readLine()) != null) {
				
				String[] keyValue = line.split("=");
				if(keyValue.length == 2) {
					String key = keyValue[0].trim();
					String value = keyValue[1];
					putEntry(entries, new Entry(key, value));
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally {
			try {
				if(fis != null) {
					fis.close();
				}
			}
			catch(IOException ioe) {
				ioe.printStackTrace();
			}
		}
	}
	
	public void saveEntries() {
        OutputStream os = null;
        try {
			os = new FileOutputStream(filePath);
			for(int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				String key = e.key;
				String value = e.value;
				String content = padKey(key) + "=";
				String newLine = NEW_LINE;
				// The first entry is followed by an extra blank line.
				if(i == 0) {
					newLine = newLine + NEW_LINE;
				}
				content = content + value + newLine;
				try {
					os.write(content.getBytes("8859_1"));
				}catch(IOException ioe) {
					ioe.printStackTrace();
				}
			}
			os.close();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Pads the key with spaces to EMPTY_SPACES characters, e.g. "DEU" becomes "DEU" plus 7 spaces,
	 * giving a line like "DEU       =C:\x". Keys of 10 or more characters are left as they are.
	 */
	private static String padKey(String currentKey) {
		int emptySpaces = EMPTY_SPACES - currentKey.length();
		StringBuffer paddedString = new StringBuffer(currentKey);
		for(int i = 0; i < emptySpaces; i++) {
			paddedString.append(" ");
		}
		return paddedString.toString();
	}

	private String resolveProfileName() {
		String result = country;

		if(profileName != null) {
			return profileName;
		}
		else {
			for(int i = 0; i < entries.size(); i++) {
				Entry e = entries.get(i);
				String key = e.key;
				String value = e.value;
				
				boolean profileMatches = false;
				int sepIndex = -1;
				if(key != null) {
					sepIndex = key.indexOf("-");
				}
				
				// Matches either the plain name ("NLD") or a numbered name whose part before the
				// first '-' is the code ("NLD-3").
				if( country != null) {
					//Hauptprofil z.B. NLD
					if(sepIndex == -1) {
						if(country.equals(key) ) {
							profileMatches = true;
						}
					}
					//Profil mit Nummer z.B. NLD-3
					else if(sepIndex != -1 
							&& country.equals(key.substring(0,key.indexOf("-"))) ) {
						profileMatches = true;
					}
				}
				
				//Bei gleichen Pfaden nehmen wir nur den Key
				if(value.equals(defaultDir) && profileMatches) {
					result = key;
					profileName = result;
					return result;
				}
			}	
			//Naechster freier Key z.B. NLD-2
			int highestNumb = -1;
			boolean foundKey = false;
			for(int i = 0; i < entries.size(); i++) {
				String key = entries.get(i).key;
				try {
					/*
					 * Suchen ob bereits Eintraege vorhanden sind.
					 * Erst einmal nur durchrechnen
					 */
					boolean nameMatches = matchesName(key, country);
					if(nameMatches) {
						foundKey = true;
						int subIndex = key.lastIndexOf("-");
						if(subIndex > -1) {
							try {
								int currentNumb = Integer.parseInt(key.substring(subIndex + 1, key.length()));
								if(currentNumb > highestNumb) {
									highestNumb = currentNumb;
								}
							}
							catch(Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
				catch(Exception e) {
					e.printStackTrace();
				}
			}
			
			
			/*
			 * Profile gefunden aber keines gehoert dem Benutzer
			 */
			if(highestNumb == -1 && foundKey) {
				highestNumb = 0;
			}
			
			// Example: with entries NLD=C:\a and NLD-3=C:\b and defaultDir C:\c, no value matches
			// and the highest number is 3, so the result is "NLD-4". If no key matches at all, the
			// bare code "NLD" is used.
			if(highestNumb > -1) {
				result = country + "-" + (highestNumb + 1);
			}
		}
		profileName = result;
		return result;
	}

	/**
	 * Prueft ob nameToSearch und profile uebereinstimmen
	 * @param profile e.g. 'NLD', 'NLD-2'
	 * @param nameToSearch e.g. 'NLD'
	 * @return true/false
	 * @throws Exception bei leeren arguments
	 */
	private boolean matchesName(String profile, String nameToSearch) throws Exception {
		boolean result = false;
		if(nameToSearch != null && !"".equals(nameToSearch) && profile != null && !"".equals(profile)) {
			int sep = profile.indexOf("-");
			if(sep > -1) {
				profile = profile.substring(0, sep);
			}
			if(profile.equals(nameToSearch) ) {
				result = true;
			}
		}
		else {
			throw new Exception("nameToSearch is empty or null or profile is empty or null");
		}
		return result;
	}
	
	/**
	 * Because Entry.equals compares keys only, a duplicate key keeps its old position and only its
	 * value changes.
	 */
	private static void putEntry(List<Entry> entries, Entry newEntry) {
		if(entries.contains(newEntry)) {
			String newKey = newEntry.key;
			String newValue = newEntry.value;
			Entry oldEntry = entries.get(entries.indexOf(newEntry));
			oldEntry.key = newKey;
			oldEntry.value = newValue;
		}
		else {
			entries.add(newEntry);
		}
	}
	
	
	class Entry {
		String key;
		String value;
		
		Entry (String entryName, String entryValue) {
			key = entryName;
			value = entryValue ;
			
		}
		@Override
		public boolean equals(Object o) {
			if(o instanceof Entry) {
				Entry e = (Entry)o;
				if(key.equals(e.key)) {
					return true;
				}
			}
			return false;
		}
		
		@Override
		public int hashCode() {
			return toString().hashCode();
		}
		
		@Override
		public String toString() {
			StringBuffer sb = new StringBuffer();
			sb.append("[")
			  .append("key=").append(key)
			  .append(", value=").append(value)
			  .append("]");
			return sb.toString();
		}
	}	

}

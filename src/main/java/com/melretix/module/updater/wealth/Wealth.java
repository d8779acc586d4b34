package com.melretix.module.updater.wealth;

public class Wealth {

    private static final boolean wealthExtension =  "wealth".equals(System.getProperty("Extension"));

    /**
     * prüft ob die wealth extension installiert ist
     *
     * @return true wenn Wealth installiert
     */
    public static boolean isWealth() {
        return wealthExtension;
    }
}

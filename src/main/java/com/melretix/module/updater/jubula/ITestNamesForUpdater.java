/*
 * Defines component-name strings for the update, property and main dialogs, each built by joining
 * a type prefix to a short name; for example BUTTON_PREFX + "Close" gives "Button:Close", and
 * USE_PROXY_SOCKS is "CheckBox:UseSocks".
 */
package com.melretix.module.updater.jubula;

public interface ITestNamesForUpdater {
    // Update Dialog
    // Components names
    String BUTTON_PREFX = "Button:";
    String TEXTFIELD_PREFX = "TextField:";
    String COMBOBOX_PREFX = "ComboBox:";
    String SPINNER_PREFX = "Spinner:";
    String CHECKBOX_PREFX = "CheckBox:";
    String SCROLLPANE_PREFIX = "ScrollPane:";
    String PASSWORDFIELD_PREFIX = "PasswordField:";
    String INFOFIELD_PREFIX = "Infofield:";
    String DATEEDITOR_PREFIX = "DateEditor:";
    String TEXTAREA_PREFIX = "TextArea:";
    String LIST_PREFIX = "List:";
    String EDITORPANE_PREFIX = "EditorPane:";
    String RADIOBUTTON_PREFIX = "RadioButton:";
    String LABEL_PREFIX = "Label:";
    // Close button
    String CLOSE_BUTTON = BUTTON_PREFX + "Close";

    // Property Dialog
    String USE_PROXY_HOST = TEXTFIELD_PREFX + "ProxyHost";
    String USE_PROXY_PORT = TEXTFIELD_PREFX + "ProxyPort";
    String USE_PROXY_SOCKS = CHECKBOX_PREFX + "UseSocks";
    
    // Main Dialog
    String UPDATE_CANCEL = BUTTON_PREFX + "Cancel";
    /**
     * As with every name here, the prefix's own colon is the only separator, so this value is
     * "Button:Next".
     */
    String UPDATE_NEXT = BUTTON_PREFX + "Next";

}

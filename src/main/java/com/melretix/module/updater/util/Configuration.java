package com.melretix.module.updater.util;

import java.util.Hashtable;

import org.w3c.dom.Document;

/**
 * <p>Title: Updater</p>
 */
public class Configuration {

    private Document versionDocument;

    private Hashtable<String, Resource> resources;

    private Command command;

    /**
     * Constructor.
     */
    public Configuration() {
    }

    /**
     * Set the Xml document.
     *
     * @param doc Document
     */
    public void setVersionDocument(Document doc) {
        versionDocument = doc;
    }

    /**
     * Get the Xml document.
     *
     * @return document Document
     */
    public Document getVersionDocument() {
        return versionDocument;
    }

    /**
     * Set the resource information hashtable.
     *
     * @param resource Hashtable<String, Resource>
     */
    public void setResources(Hashtable<String, Resource> resource) {
        resources = resource;
    }

    /**
     * Get the resource information hashtable.
     *
     * @return resources Hashtable<String, Resource>
     */
    public Hashtable<String, Resource> getResources() {
        return resources;
    }

    /**
     * Set the command.
     *
     * @param command Command
     */
    public void setCommand(Command command) {
        this.command = command;
    }

    /**
     * Get the command.
     *
     * @return command Command
     */
    public Command getCommand() {
        return command;
    }

}

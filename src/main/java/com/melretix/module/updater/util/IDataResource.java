package com.melretix.module.updater.util;

/**
 * Represents generalized data which the Updater processes
 *
 */
public interface IDataResource {

}

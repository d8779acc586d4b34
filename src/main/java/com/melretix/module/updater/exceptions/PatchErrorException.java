/*
 * Checked Exception with no message or fields; only its type carries meaning.
 */
package com.melretix.module.updater.exceptions;

public class PatchErrorException extends Exception
{
}

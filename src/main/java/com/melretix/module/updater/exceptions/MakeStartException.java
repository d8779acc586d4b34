/*
 * Checked Throwable outside Exception, so catch (Exception) blocks let it pass.
 */
package com.melretix.module.updater.exceptions;

public class MakeStartException extends Throwable
{
}

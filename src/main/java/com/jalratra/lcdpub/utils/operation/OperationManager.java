/*
 * Declares the OperationManager type as a class without members.
 */
package com.jalratra.lcdpub.utils.operation;

public class OperationManager {
}

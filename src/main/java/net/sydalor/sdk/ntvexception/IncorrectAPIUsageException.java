/*
 * Unchecked exception that adds no fields, constructors or behaviour of its own.
 */
package net.sydalor.sdk.ntvexception;

public class IncorrectAPIUsageException extends RuntimeException {
}

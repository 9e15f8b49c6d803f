/*
 * Declares an empty final class with no fields or methods.
 */
package cl.obdetro.stooltip;

public final class TooltipBuilder {
}

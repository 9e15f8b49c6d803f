/*
 * An empty final class, declaring no fields, constructors or methods.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

public final class CardsPlaceholder {
}

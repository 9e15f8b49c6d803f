/*
 * Maps each plan constant to a string through getValue, and the strings do not always follow the
 * constant names.
 */
package com.weldetra.android.freeway.premium;

/**
 * The list of plans.
 */
public enum Constants$Plans {
    PREMIUM("premium"),
    BBT_CHART("bbt_chart"),
    LEXIE_FACT_AND_FICTION("lexie_fact_or_fiction");

    private String value;

    Constants$Plans(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

/*
 * Empty open class with no members that chart data types can extend.
 */
package com.weldetra.android.freeway.rn.gpt

open class BaseRNGPTChartData

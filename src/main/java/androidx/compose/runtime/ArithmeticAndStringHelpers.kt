/*
 * Groups stateless static helpers: several evaluate a fixed arithmetic formula, many build a
 * string with StringBuilder, and a few append to a builder or list passed in by the caller.
 * @JvmStatic lets Java call each helper as a plain static method. The object holds no fields, so
 * no call depends on another.
 */
package androidx.compose.runtime

import android.util.Log
import kotlin.jvm.internal.Intrinsics

// Shared arithmetic, string-building and parameter-check helpers.
public object ArithmeticAndStringHelpers {
    @JvmStatic
    public fun offsetScalePlus(value: Double, offset: Double, scale: Double, base: Double): Double {
        // For example, offsetScalePlus(10, 2, 3, 1) = (10 - 2) * 3 + 1 = 25.
        return (value - offset) * scale + base
    }

    @JvmStatic
    public fun B() {}

    @JvmStatic
    public fun C() {}

    @JvmStatic
    public fun D() {}

    @JvmStatic
    public fun scalePlusDivide(value: Double, factor: Double, addend: Double, divisor: Double): Double {
        // Divides after adding, so a zero divisor gives Infinity or NaN instead of throwing; for
        // example, (2 * 3 + 4) / 5 = 2.0.
        return (value * factor + addend) / divisor
    }

    @JvmStatic
    public fun sumOfThreeDivided(first: Int, second: Int, third: Int, divisor: Int): Int {
        // Integer division truncates toward zero, so (1 + 2 + 4) / 2 = 3. A zero divisor throws
        // ArithmeticException, and the sum wraps on overflow.
        return (first + second + third) / divisor
    }

    @JvmStatic
    public fun addToListAndSum(value: Int, list: ArrayList<in Int>, first: Int, second: Int): Int {
        // The list receives value, but the result is first + second and does not depend on value;
        // for example, value 9, first 2 and second 3 adds 9 and returns 5.
        list.add(value)
        return first + second
    }

    @JvmStatic
    public fun hashOffsetTimes(list: List<*>, offset: Int, multiplier: Int): Int {
        // The result follows the list's element hashes, so equal lists give equal results, and the
        // sum and product wrap on overflow.
        return (list.hashCode() + offset) * multiplier
    }

    @JvmStatic
    public fun elementFromEnd(list: ArrayList<*>, offset: Int): Any? {
        // offset must lie between -size and -1. With 5 elements, -1 reads index 4, the last one,
        // while 0 or anything below -5 throws IndexOutOfBoundsException.
        return list[list.size + offset]
    }

    @JvmStatic
    public fun concatIntPair(prefix: String, first: Int, separator: String?, second: Int): String {
        // A null separator is appended as the text null, so ("p", 1, null, 2) gives "p1null2".
        return StringBuilder(prefix).append(first).append(separator).append(second).toString()
    }

    @JvmStatic
    public fun concatIntPairWithSuffix(prefix: String, first: Int, separator: String?, second: Int, suffix: String?): String {
        return StringBuilder(prefix).append(first).append(separator).append(second).append(suffix).toString()
    }

    @JvmStatic
    public fun concatIntAndTwoStrings(prefix: String, value: Int, separator: String?, suffix: String?): String {
        return StringBuilder(prefix).append(value).append(separator).append(suffix).toString()
    }

    @JvmStatic
    public fun concatLong(prefix: String, value: Long, suffix: String?): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    @JvmStatic
    public fun concat2(first: String?, second: String?): String {
        // Kotlin's nullable plus turns a null operand into the text null, so (null, "a") gives
        // "nulla".
        return first + second
    }

    @JvmStatic
    public fun concatWithChar(prefix: String, text: String?, last: Char): String {
        return StringBuilder(prefix).append(text).append(last).toString()
    }

    @JvmStatic
    public fun concat3(first: String?, second: String?, third: String?): String {
        return first + second + third
    }

    @JvmStatic
    public fun concat5(prefix: String, first: String?, second: String?, third: String?, fourth: String?): String {
        return StringBuilder(prefix).append(first).append(second).append(third).append(fourth).toString()
    }

    @JvmStatic
    public fun appendIntAndBuild(builder: StringBuilder, value: Int, suffix: String?): String {
        // Changes the caller's builder as well as returning its whole content, so any text already
        // in the builder is included.
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    public fun appendObjectAndBuild(builder: StringBuilder, value: Any?, suffix: String?): String {
        builder.append(value)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    public fun appendStringAndBuild(builder: StringBuilder, text: String?, suffix: String?): String {
        builder.append(text)
        builder.append(suffix)
        return builder.toString()
    }

    @JvmStatic
    public fun appendListAndBuild(builder: StringBuilder, list: List<*>?, last: Char): String {
        // The list is appended through its toString, so [1, 2] with ';' gives "[1, 2];" and a null
        // list gives "null;".
        builder.append(list)
        builder.append(last)
        return builder.toString()
    }

    @JvmStatic
    public fun builderWith(text: String?): StringBuilder {
        return StringBuilder().append(text)
    }

    @JvmStatic
    public fun builderWithLong(prefix: String, value: Long, suffix: String?): StringBuilder {
        return StringBuilder(prefix).append(value).append(suffix)
    }

    @JvmStatic
    public fun u() {}

    @JvmStatic
    public fun warnWithInt(prefix: String, value: Int, tag: String?) {
        Log.w(tag, StringBuilder(prefix).append(value).toString())
    }

    @JvmStatic
    public fun appendThree(builder: StringBuilder, first: String?, second: String?, third: String?) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
    }

    @JvmStatic
    public fun productPlus(value: Double, factor: Double, scale: Double, base: Double): Double {
        // Subtracts no offset, unlike offsetScalePlus; for example, 2 * 3 * 4 + 1 = 25.
        return value * factor * scale + base
    }

    @JvmStatic
    public fun z() {}
}

/*
 * Provides small helpers used by generated code. PathBuilder helpers append fixed command
 * sequences, and numeric helpers rescale values. Two Compose helpers open replaceable groups that
 * the caller must close, and the string helpers join values through StringBuilder. The PathBuilder
 * helpers return nothing, except buildRectNodes, and they mutate the builder they are given, so
 * their calls must run in drawing order.
 */
package app.text;

import android.net.Uri;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.platform.CompositionLocalsKt;

import com.google.android.exoplayer2.analytics.AnalyticsListener;

import java.util.List;

import kotlin.jvm.functions.Function3;

/**
 * The constructor keeps none of its arguments.
 */
public final class IconPathHelpers {

    public IconPathHelpers(AnalyticsListener.EventTime eventTime, int firstValue, int secondValue) {
    }

    /**
     * Arguments are used in order rather than by their names. Starting at (0,0) with 4, 5, 6 and
     * 7, this goes H to (4,0), then L to (5,6), then H to (7,6).
     */
    public static void addHorizontalLineSegments(PathBuilder $this$path, float x1, float y1, float x2, float y2) {
        $this$path.horizontalLineTo(x1);
        $this$path.lineTo(y1, x2);
        $this$path.horizontalLineTo(y2);
    }

    /**
     * Draws three sides and lets close add the fourth back to the subpath start. From (0,0) with
     * 4, 3 and 0, it forms the rectangle (0,0), (4,0), (4,3), (0,3).
     */
    public static void addHorizontalRectPath(PathBuilder $this$path, float x1, float y1, float x2) {
        $this$path.horizontalLineTo(x1);
        $this$path.verticalLineTo(y1);
        $this$path.horizontalLineTo(x2);
        $this$path.close();
    }

    /**
     * Only the first segment is relative. From (1,1) with 2, 3, 0 and 0, it reaches (3,4), then
     * (3,0), then (0,0), and close returns to (1,1).
     */
    public static void addLineRelativeClose(PathBuilder $this$path, float dx, float dy, float x2, float y2) {
        $this$path.lineToRelative(dx, dy);
        $this$path.verticalLineTo(x2);
        $this$path.horizontalLineTo(y2);
        $this$path.close();
    }

    /**
     * Absolute lineTo first. With 2, 2, 5 and 0, the path goes to (2,2), then (2,5), then (0,5)
     * before closing.
     */
    public static void addLinesAndClose(PathBuilder $this$path, float rx, float ry, float x2, float y2) {
        $this$path.lineTo(rx, ry);
        $this$path.verticalLineTo(x2);
        $this$path.horizontalLineTo(y2);
        $this$path.close();
    }

    /**
     * The end point is absolute while the last two legs are offsets. With 1, 1, 2 and 3, it goes
     * to (1,1), then (1,3), then (4,3).
     */
    public static void addMixedRelativeClose(PathBuilder $this$path, float x1, float y1, float dy, float dx) {
        $this$path.lineTo(x1, y1);
        $this$path.verticalLineToRelative(dy);
        $this$path.horizontalLineToRelative(dx);
        $this$path.close();
    }

    /**
     * moveTo starts a new subpath. The second horizontal line is therefore not joined to the
     * first.
     */
    public static void addMovedHorizontalLines(PathBuilder $this$path, float x1, float x2, float y, float x3) {
        $this$path.horizontalLineTo(x1);
        $this$path.moveTo(x2, y);
        $this$path.horizontalLineTo(x3);
    }

    /**
     * All three legs are relative. From (0,0) with 2, 2, -1 and 1, it visits (2,0), (2,2) and
     * (1,3), then closes.
     */
    public static void addRelativeDiagonalClose(PathBuilder $this$path, float dx1, float dy1, float dx2, float dy2) {
        $this$path.horizontalLineToRelative(dx1);
        $this$path.verticalLineToRelative(dy1);
        $this$path.lineToRelative(dx2, dy2);
        $this$path.close();
    }

    /**
     * The second and third arguments feed lineToRelative as dx and dy, despite their names. The
     * last argument is an absolute y.
     */
    public static void addRelativeLinesMixed(PathBuilder $this$path, float dx1, float dy, float dx2, float y2) {
        $this$path.horizontalLineToRelative(dx1);
        $this$path.lineToRelative(dy, dx2);
        $this$path.verticalLineTo(y2);
    }

    /**
     * Only the first leg is relative. From (1,0) with 3, 2, 1 and 0, it goes to (4,0), (4,2),
     * (1,2) and (1,0).
     */
    public static void addRelativeRectPath(PathBuilder $this$path, float dx, float dy, float x2, float y2) {
        $this$path.horizontalLineToRelative(dx);
        $this$path.verticalLineTo(dy);
        $this$path.horizontalLineTo(x2);
        $this$path.verticalLineTo(y2);
        $this$path.close();
    }

    /**
     * Ends without close, so the subpath stays open for further commands.
     */
    public static void addRelativeVerticalLines(PathBuilder $this$path, float dx, float dy, float ry, float y2) {
        $this$path.lineToRelative(dx, dy);
        $this$path.verticalLineToRelative(ry);
        $this$path.horizontalLineTo(y2);
    }

    /**
     * Mixes absolute and relative legs. From (0,0) with 2, 3, 5 and 1, it goes to (0,2), (3,2),
     * (3,5) and (1,5).
     */
    public static void addVerticalFirstPath(PathBuilder $this$path, float y1, float dx, float y3, float y4) {
        $this$path.verticalLineTo(y1);
        $this$path.horizontalLineToRelative(dx);
        $this$path.verticalLineTo(y3);
        $this$path.horizontalLineTo(y4);
    }

    /**
     * From (0,0) with 1, 2, 3 and 0, it visits (0,1), (2,1), (2,4) and (0,4), then closes.
     */
    public static void addVerticalRelativeClose(PathBuilder $this$path, float y1, float dx, float dy, float y2) {
        $this$path.verticalLineTo(y1);
        $this$path.horizontalLineToRelative(dx);
        $this$path.verticalLineToRelative(dy);
        $this$path.horizontalLineTo(y2);
        $this$path.close();
    }

    /**
     * Only the first leg is relative to the current point.
     */
    public static void addVerticalRelativeLines(PathBuilder $this$path, float f, float x1, float y1) {
        $this$path.verticalLineToRelative(f);
        $this$path.horizontalLineTo(x1);
        $this$path.verticalLineTo(y1);
    }

    /**
     * Returns the builder's whole node list, including nodes added before this call, not just
     * these five.
     */
    public static List buildRectNodes(PathBuilder $this$path, float startX, float y1, float dx, float dy) {
        $this$path.horizontalLineTo(startX);
        $this$path.verticalLineTo(y1);
        $this$path.horizontalLineToRelative(dx);
        $this$path.verticalLineTo(dy);
        $this$path.close();
        return $this$path.getNodes();
    }

    public static float scaleAndOffset(float $this$scaleAndOffset, float step, float scale, float offset) {
        // With a value of 5 and arguments 1, 2 and 3, this gives (5-1)*2+3 = 11.
        return (($this$scaleAndOffset - step) * scale) + offset;
    }

    public static int divideAndOffset(int $this$linearInterpolation, int start, int range, int max) {
        // Uses integer division, which truncates toward zero. For example, (7-1)/4+2 gives 3, and
        // a range of 0 throws ArithmeticException.
        return (($this$linearInterpolation - start) / range) + max;
    }

    public static Object consumeLocalDensity(Composer composer, int groupKey) {
        // Opens a replaceable group that stays open after returning. The caller must end it to
        // keep the composer's groups balanced.
        composer.startReplaceableGroup(groupKey);
        return composer.consume(CompositionLocalsKt.getLocalDensity());
    }

    public static void noOp() {
    }

    public static void invokeComposableGroup(int key, Function3 block, SkippableUpdater updater, Composer $composer, int endKey, int outerKey) {
        // The block runs first with key boxed as an Integer. Two replaceable groups are then left
        // open for the caller to close in reverse order.
        block.invoke(updater, $composer, Integer.valueOf(key));
        $composer.startReplaceableGroup(endKey);
        $composer.startReplaceableGroup(outerKey);
    }

    public static String concatLong(String prefix, long value) {
        // new StringBuilder(prefix) throws NullPointerException on a null prefix.
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatInt(String prefix, int value) {
        // Produces, for example, "id" followed by 7 as "id7".
        return new StringBuilder(prefix).append(value).toString();
    }

    public static String concatUri(String prefix, Uri uri) {
        // A null uri is appended as the text "null".
        return new StringBuilder(prefix).append(uri).toString();
    }

    public static String concatThree(String a, String b, String c) {
        // A null first argument throws NullPointerException, while null b or c become "null".
        return new StringBuilder(a).append(b).append(c).toString();
    }

    public static String appendFloatChar(StringBuilder $this$appendFloatChar, float value, char suffix) {
        // Writes into the caller's builder and returns its entire content, not just the two
        // appended parts.
        $this$appendFloatChar.append(value);
        $this$appendFloatChar.append(suffix);
        return $this$appendFloatChar.toString();
    }

    public static String appendLongString(StringBuilder $this$appendLongString, long value, String suffix) {
        // Mutates the passed builder, so calling this twice appends twice.
        $this$appendLongString.append(value);
        $this$appendLongString.append(suffix);
        return $this$appendLongString.toString();
    }

    public static StringBuilder newBuilderWithIntSuffix(String prefix, int value, String suffix) {
        // Returns the builder itself, so callers can keep appending.
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder newBuilderPair(String a, String b) {
        // Starts from an empty builder and uses append, so either argument may be null and is
        // written as "null".
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilderTriple(String a, String b, String c) {
        // Unlike newBuilderPair, a null first argument throws, because it goes to the constructor.
        return new StringBuilder(a).append(b).append(c);
    }

    public static int sumFour(int a, int b, int c, int d) {
        // int addition wraps on overflow. For example, Integer.MAX_VALUE plus 1, 0 and 0 gives
        // Integer.MIN_VALUE.
        return a + b + c + d;
    }
}

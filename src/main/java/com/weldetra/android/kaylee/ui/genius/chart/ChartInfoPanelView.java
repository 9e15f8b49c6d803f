/*
 * Draws two right-aligned lines of text for the chart's info panel: topText in a large bold face
 * and bottomText below it in a smaller plain face, both ending at 90% of the width. Both sizes are
 * fixed in the constructor from display density, and each draw reads the current canvas size.
 */
package com.weldetra.android.kaylee.ui.genius.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

public class ChartInfoPanelView extends View {
    public final float bottomTextSize;
    public CurveChartContainerLayout container;
    public float canvasHeight;
    public float canvasWidth;
    public String bottomText = "--";
    public Paint paint;
    public String topText = "--";
    public final float topTextSize;
    public Typeface typeface;

    public ChartInfoPanelView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
        float density = context.getResources().getDisplayMetrics().density;
        // With density 2 this gives 26 px for topTextSize and 44 px for bottomTextSize; onDraw
        // uses the 44 px size for topText and the 26 px size for bottomText.
        this.topTextSize = (ChartConstants.infoValueTextSize * density);
        this.bottomTextSize = (density * ChartConstants.infoLargeTextSize);
        float titleTextSize = ChartConstants.infoTitleTextSize;
    }

    @Override
    public final void invalidate() {
        super.invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        this.canvasHeight = canvas.getHeight();
        this.canvasWidth = canvas.getWidth();
        String topText = this.topText;
        String bottomText = this.bottomText;

        // 白色的数据文本
        paint.setColor(ChartConstants.accentColor);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTypeface(this.typeface);

        paint.setTextSize(this.bottomTextSize);
        paint.setColor(ChartConstants.colorWhite);
        // With Align.RIGHT this x is where the text ends, not its centre.
        float centerX = this.canvasWidth * 0.9F;
        // A null topText falls back to the same "--" placeholder the field starts with.
        if (topText == null) {
            topText = "--";
        }
        canvas.drawText(topText, centerX, this.canvasHeight * 0.3F, paint);

        // 下方较小的文本
        paint.setTypeface(Typeface.SANS_SERIF);
        paint.setTextSize(this.topTextSize);
        float x = this.canvasWidth * 0.9F;
        // Baseline at 45% of the height, below the larger line's baseline at 30%.
        float y = this.canvasHeight * 0.45F;
        canvas.drawText(bottomText, x, y, paint);
    }

    public void setContainer(CurveChartContainerLayout container) {
        this.container = container;
    }
}

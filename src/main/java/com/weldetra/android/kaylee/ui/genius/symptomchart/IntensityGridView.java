/*
 * Draws the intensity grid: for each visible cell with a non-zero value it draws an icon centred
 * in the cell, then the grid lines, then dashed outlines of the highlighted columns. Scrolling is
 * virtual: scrollTo stores offsets and invalidates, and onDraw works out from those offsets and
 * the cell size which rows and columns fall in the viewport. onMeasure sets the cell size to a
 * seventh of the measured width, so seven columns span that width.
 */
package com.weldetra.android.kaylee.ui.genius.symptomchart;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.weldetra.android.nurture.R;

public class IntensityGridView extends View {
    /**
     * Colour resources in intensity order; getIntensityColors resolves them in this same order.
     */
    private static final int[] INTENSITY_COLORS = {
            R.color.intensity_none,
            R.color.intensity_mild,
            R.color.intensity_moderate,
            R.color.intensity_severe
    };
    private static final int INTENSITY_COUNT = INTENSITY_COLORS.length;

    private int scrollX;
    private int scrollY;
    private int cellSize;
    private int cellInset;

    private Paint gridPaint, fillPaint;
    private DashPathEffect dashEffect;

    private int viewWidth;
    private int viewHeight;
    private int highlightColumn;
    private int secondaryHighlight;
    private Drawable iconDrawable;

    private IntensityMatrix matrix;
    private int rowCount, columnCount;

    public IntensityGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void drawGrid(Canvas canvas, int startX, int rangeX, int startY, int rangeY,
                          int offsetX, int offsetY) {

        // Draws rangeX + 1 vertical and rangeY + 1 horizontal lines, one per cell edge, starting
        // at minus the offset so partly scrolled cells line up.
        for(int x = startX, posX = -offsetX; x < startX + rangeX + 1; ++x, posX += cellSize){
            canvas.drawLine(posX,0,posX,viewHeight, gridPaint);
        }

        for(int y = startY, posY = -offsetY; y < startY + rangeY + 1; ++y, posY += cellSize){
            canvas.drawLine(0, posY, viewWidth, posY, gridPaint);
        }
    }

    private void drawIcon(Canvas canvas, Drawable drawable, int posX, int posY) {
        // The icon is a square two thirds of a cell, centred on the point: 90 px cells give 60 px,
        // with bounds 30 px either side.
        int size = (int) (cellSize * 2 /3f);
        int dist = size / 2;
        drawable.setBounds(posX - dist, posY - dist, posX + dist, posY + dist);
        drawable.draw(canvas);
    }

    private void drawHighlight(Canvas canvas, int column, int color) {
        fillPaint.setColor(ContextCompat.getColor(getContext(), color));
        // Example: column 9 with 100 px cells and scrollX 700 gives left 200. The rectangle spans
        // all rows, and fillPaint's STROKE style makes it an outline.
        int left = -scrollX + column * cellSize;
        int top = -scrollY;
        canvas.drawRect(left, top, left + cellSize, top + rowCount * cellSize, fillPaint);
    }

    private void initPaints() {
        Resources res = getContext().getResources();
        float dp = res.getDisplayMetrics().density;
        cellSize = res.getDimensionPixelSize(R.dimen.igc_default_cell_size);
        cellInset = res.getDimensionPixelSize(R.dimen.igc_default_cell_inset);
        // Dashes and gaps of 2 dp each, with a phase of 1 px.
        dashEffect = new DashPathEffect(new float[]{2 * dp, 2 * dp}, 1);

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setAntiAlias(true);
        fillPaint.setStrokeWidth(cellInset);
        fillPaint.setPathEffect(dashEffect);
        fillPaint.setColor(res.getColor(R.color.purple));

        gridPaint = new Paint();
        gridPaint.setStrokeWidth(cellInset);
        gridPaint.setColor(res.getColor(R.color.chart_grid_line));
        gridPaint.setStyle(Paint.Style.STROKE);
    }

    public Drawable loadIntensityDrawable(int intensity) {
        // The argument is used as a drawable resource id; the result is also kept in iconDrawable.
        iconDrawable = ContextCompat.getDrawable(getContext(), intensity);
        return iconDrawable;
    }

    public int getCellOffset(int column) {
        // Turns a column index into a scroll offset: column 14 with 100 px cells is 1400.
        return column * cellSize;
    }

    public void setData(IntensityMatrix matrix, int rowCount, int colCount, int columnSelected, int columnSelectedRegular) {
        // Resets the scroll position, so the caller must scroll again after new data.
        scrollX = scrollY = 0;
        this.matrix = matrix;
        this.rowCount = rowCount;
        this.columnCount = colCount;
        this.secondaryHighlight = columnSelectedRegular;
        this.highlightColumn = columnSelected;
        invalidate();
    }

    public int getCellSize() {
        return cellSize;
    }

    public String[] getIntensities() {
        return getResources()
                .getStringArray(R.array.intensity_grid_default_intensities);
    }

    public int[] getIntensityColors() {
        int[] colors = new int[INTENSITY_COUNT];
        Resources res = getResources();

        for(int i = 0; i < INTENSITY_COUNT; ++i){
            colors[i] = res.getColor(INTENSITY_COLORS[i]);
        }
        return colors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(matrix == null) return;

        // Example: scrollX 250 with 100 px cells gives startX 2 and offsetX 50, so the first drawn
        // column starts at -50 px.
        int startX = (int) Math.floor(scrollX / (float)cellSize);
        int startY = (int) Math.floor(scrollY / (float)cellSize);

        if(startX >= columnCount || startY >= rowCount) return;

        int offsetX = scrollX - startX * cellSize;
        int offsetY = scrollY - startY * cellSize;

        // One extra cell covers a partly visible column or row at the edge; the range is then cut
        // to the cells that exist.
        int rangeX = (int) Math.ceil(viewWidth / (float) cellSize) + 1;
        int rangeY = (int) Math.ceil(viewHeight / (float) cellSize) + 1;

        rangeX = Math.min(rangeX, columnCount - startX);
        rangeY = Math.min(rangeY, rowCount - startY);

        if(rangeX <= 0 || rangeY <= 0) return;

        for(int row = startY, cellTopY = - offsetY; row < startY + rangeY; row++, cellTopY += cellSize) {
            for(int col = startX, cellLeftX = -offsetX; col < startX + rangeX; col++, cellLeftX += cellSize) {
                int centreX = cellLeftX + cellSize / 2;
                int centreY = cellTopY + cellSize / 2;

                int intensity = matrix.getIntensity(row, col);

                // Value 0, which is also what unset cells return, draws nothing.
                if(intensity > 0){
                    Drawable drawable = loadIntensityDrawable(intensity);
                    drawIcon(canvas, drawable, centreX, centreY);
                }
            }
        }

        drawGrid(canvas, startX, rangeX, startY, rangeY, offsetX, offsetY);
        drawHighlight(canvas, highlightColumn, R.color.purple);
        // When both columns coincide, only the purple outline is drawn.
        if (secondaryHighlight != highlightColumn) {
            drawHighlight(canvas, secondaryHighlight, R.color.green);
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Set before super on each measure: a 700 px wide spec gives 100 px cells, which the chart
        // reads back through getCellSize.
        cellSize = (int) (MeasureSpec.getSize(widthMeasureSpec) / 7f);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Kept for onDraw's visible range and line lengths.
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    public void scrollTo(int x, int y) {
        scrollX = x;
        scrollY = y;
        invalidate();
    }

    public IntensityGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints();
    }
}

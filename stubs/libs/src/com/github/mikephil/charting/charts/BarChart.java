// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): a bar chart view drawn on a plain Canvas.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the bars of its data against the left axis, with the bar values, y labels and grid,
 * and the x labels through its XAxisRenderer. It does not zoom, scroll or highlight.
 */
public class BarChart extends View {
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Transformer transformer = new Transformer(viewPortHandler);
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    /**
     * Never drawn by this stub; the real chart draws a right axis as well unless it is disabled.
     */
    private final YAxis axisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    private final Legend legend = new Legend();
    private Description description = new Description();
    private XAxisRenderer xAxisRenderer = new XAxisRenderer(viewPortHandler, xAxis, transformer);
    private BarData data;

    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom = false;
    private boolean scaleEnabled = true;
    private boolean doubleTapToZoomEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private boolean highlightFullBarEnabled = false;
    private boolean highlightPerDragEnabled = true;
    private boolean fitBars = false;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarChart(Context context) {
        this(context, null);
    }

    public BarChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Bar values are drawn only while the chart has at most this many entries. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        scaleEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return doubleTapToZoomEnabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        doubleTapToZoomEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return highlightPerTapEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    public boolean isHighlightFullBarEnabled() {
        return highlightFullBarEnabled;
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
        highlightFullBarEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return highlightPerDragEnabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        highlightPerDragEnabled = enabled;
    }

    /** Widens the x range by half a bar on each side so that no bar is cut off. */
    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Legend getLegend() {
        return legend;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return viewPortHandler;
    }

    /** Both axes share the one value-to-pixel mapping. */
    public Transformer getTransformer(YAxis.AxisDependency which) {
        // The argument is ignored here; the real chart keeps a separate transformer for the left
        // and for the right axis and returns the matching one.
        return transformer;
    }

    public XAxisRenderer getXAxisRenderer() {
        return xAxisRenderer;
    }

    public void setXAxisRenderer(XAxisRenderer renderer) {
        xAxisRenderer = renderer;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no data this stub draws nothing, while the real chart draws its no-data text in the
        // middle of the view.
        if (data == null || data.getEntryCount() == 0) return;

        // Value ranges: y from the axis minimum (or 0) up to the highest bar plus the top space,
        // stretched so that the y labels fall on whole granularity steps.
        float yMin = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        float yMax = Math.max(data.getYMax(), yMin);
        yMax += (yMax - yMin) * axisLeft.getSpaceTop() / 100f;
        int labelCount = Math.max(axisLeft.getLabelCount(), 2);
        float yStep = (yMax - yMin) / (labelCount - 1);
        float granularity = axisLeft.getGranularity();
        if (granularity > 0f) {
            yStep = (float) Math.ceil(yStep / granularity) * granularity;
        }
        if (yStep <= 0f) yStep = granularity > 0f ? granularity : 1f;
        yMax = yMin + yStep * (labelCount - 1);

        float halfBar = data.getBarWidth() / 2f;
        float xMin = data.getXMin();
        float xMax = data.getXMax();
        if (fitBars) {
            xMin -= halfBar;
            xMax += halfBar;
        }
        if (xMax <= xMin) xMax = xMin + 1f;

        // Content area: room for the y labels on the left, the x labels below and the bar values above.
        float textSize = axisLeft.getTextSize();
        float pad = textSize / 2f;
        paint.setTextSize(textSize);
        float left = getPaddingLeft() + pad;
        if (axisLeft.isEnabled()) {
            for (int i = 0; i < labelCount; i++) {
                float width = paint.measureText(axisLeft.getValueFormatter().getFormattedValue(yMin + i * yStep));
                left = Math.max(left, getPaddingLeft() + width + pad);
            }
        }
        float top = getPaddingTop() + pad + (drawValueAboveBar ? textSize : 0f);
        float right = getWidth() - getPaddingRight() - pad;
        float bottom = getHeight() - getPaddingBottom() - pad;
        if (xAxis.isEnabled()) {
            // Room for the labels is always taken below the content area, even in the default TOP
            // position, where the labels are drawn above it; the real chart reserves the space on
            // the side where the labels go.
            bottom -= xAxisRenderer.labelHeight(entryXs()) + xAxis.getTextSize() / 3f;
        }
        if (right <= left || bottom <= top) return;
        viewPortHandler.setContentRect(left, top, right, bottom);
        transformer.setValueRange(xMin, xMax, yMin, yMax);

        drawLeftAxis(canvas, yMin, yStep, labelCount);
        drawBars(canvas, yMin, yMax, halfBar);
        if (xAxis.isEnabled()) {
            xAxisRenderer.renderAxisLabels(canvas);
        }
        drawDescription(canvas);
    }

    private float[] entryXs() {
        float[] xs = new float[data.getEntryCount()];
        int i = 0;
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                xs[i++] = e.getX();
            }
        }
        return xs;
    }

    private void drawLeftAxis(Canvas canvas, float yMin, float yStep, int labelCount) {
        if (!axisLeft.isEnabled()) return;
        paint.setTextSize(axisLeft.getTextSize());
        paint.setTextAlign(Paint.Align.RIGHT);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        for (int i = 0; i < labelCount; i++) {
            float value = yMin + i * yStep;
            float[] point = {transformer.getXMin(), value};
            transformer.pointValuesToPixel(point);
            if (axisLeft.isDrawGridLinesEnabled()) {
                paint.setColor(axisLeft.getGridColor());
                canvas.drawLine(viewPortHandler.contentLeft(), point[1], viewPortHandler.contentRight(), point[1], paint);
            }
            paint.setColor(axisLeft.getTextColor());
            canvas.drawText(axisLeft.getValueFormatter().getFormattedValue(value),
                    viewPortHandler.contentLeft() - axisLeft.getTextSize() / 3f,
                    point[1] - (metrics.ascent + metrics.descent) / 2f, paint);
        }
        paint.setTextAlign(Paint.Align.LEFT);
        if (axisLeft.isDrawAxisLineEnabled()) {
            paint.setColor(axisLeft.getGridColor());
            canvas.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentTop(),
                    viewPortHandler.contentLeft(), viewPortHandler.contentBottom(), paint);
        }
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            paint.setColor(xAxis.getGridColor());
            canvas.drawLine(viewPortHandler.contentLeft(), viewPortHandler.contentBottom(),
                    viewPortHandler.contentRight(), viewPortHandler.contentBottom(), paint);
        }
    }

    private void drawBars(Canvas canvas, float yMin, float yMax, float halfBar) {
        // Values show here while the entry count is at most the limit; the real renderer draws
        // them only while the count is below the limit times the current x zoom.
        boolean drawValues = data.getEntryCount() <= maxVisibleValueCount;
        float base = Math.max(yMin, 0f);
        for (BarDataSet set : data.getDataSets()) {
            for (BarEntry e : set.getEntries()) {
                // Bar corners (x - w/2, y) and (x + w/2, base) in pixels.
                float[] rect = {e.getX() - halfBar, e.getY(), e.getX() + halfBar, base};
                transformer.pointValuesToPixel(rect);
                if (drawBarShadow) {
                    float[] shadowTop = {0f, yMax};
                    transformer.pointValuesToPixel(shadowTop);
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(rect[0], shadowTop[1], rect[2], rect[3], paint);
                }
                paint.setColor(set.getColor());
                canvas.drawRect(rect[0], Math.min(rect[1], rect[3]), rect[2], Math.max(rect[1], rect[3]), paint);

                if (drawValues) {
                    // Bar values take the left axis's text size and colour rules here, whereas the
                    // real data set has its own value text size.
                    paint.setTextSize(axisLeft.getTextSize());
                    paint.setTextAlign(Paint.Align.CENTER);
                    paint.setColor(set.getValueTextColor());
                    float gap = axisLeft.getTextSize() / 3f;
                    float y = drawValueAboveBar ? rect[1] - gap : rect[1] + gap + axisLeft.getTextSize();
                    canvas.drawText(set.getValueFormatter().getFormattedValue(e.getY()), (rect[0] + rect[2]) / 2f, y, paint);
                    paint.setTextAlign(Paint.Align.LEFT);
                }
            }
        }
    }

    private void drawDescription(Canvas canvas) {
        if (!description.isEnabled() || description.getText() == null || description.getText().isEmpty()) return;
        paint.setTextSize(description.getTextSize());
        paint.setColor(description.getTextColor());
        paint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(description.getText(), getWidth() - getPaddingRight() - description.getTextSize() / 2f,
                getHeight() - getPaddingBottom() - description.getTextSize() / 2f, paint);
        paint.setTextAlign(Paint.Align.LEFT);
    }
}

// Stand-in for MPAndroidChart (com.github.PhilJay:MPAndroidChart): draws the x axis labels below the bars.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class XAxisRenderer {
    protected ViewPortHandler mViewPortHandler;
    protected XAxis mXAxis;
    protected Transformer mTrans;
    protected Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        mViewPortHandler = viewPortHandler;
        mXAxis = xAxis;
        mTrans = trans;
    }

    /** Height in pixels that the labels need for these values, rotation included. */
    public float labelHeight(float[] values) {
        applyPaint();
        float height = 0f;
        for (float value : values) {
            height = Math.max(height, rotatedSize(mXAxis.getValueFormatter().getFormattedValue(value))[1]);
        }
        return height;
    }

    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        applyPaint();
        // Labels hang from their top centre, just below the content area (or above it for TOP).
        float offset = mXAxis.getTextSize() / 3f;
        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
            drawLabels(c, mViewPortHandler.contentTop() - offset, new MPPointF(0.5f, 1f));
        } else {
            drawLabels(c, mViewPortHandler.contentBottom() + offset, new MPPointF(0.5f, 0f));
        }
    }

    /** One label at every granularity step within the visible x range. */
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {
        // Labels here step by the granularity, or by 1; the real renderer places them at the
        // axis's computed entries, spread according to the label count.
        float step = mXAxis.getGranularity() > 0f ? mXAxis.getGranularity() : 1f;
        float angle = mXAxis.getLabelRotationAngle();
        double first = Math.ceil(mTrans.getXMin() / step) * step;
        for (double value = first; value <= mTrans.getXMax(); value += step) {
            float[] position = {(float) value, 0f};
            mTrans.pointValuesToPixel(position);
            if (mViewPortHandler.isInBoundsX(position[0])) {
                String label = mXAxis.getValueFormatter().getFormattedValue((float) value);
                drawLabel(c, label, position[0], pos, anchor, angle);
            }
        }
    }

    /** Draws the text so that the anchor point of its (rotated) box lies at x, y. */
    protected void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor, float angleDegrees) {
        float[] box = rotatedSize(formattedLabel);
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(formattedLabel);
        float height = metrics.descent - metrics.ascent;
        c.save();
        c.translate(x + box[0] * (0.5f - anchor.x), y + box[1] * (0.5f - anchor.y));
        c.rotate(angleDegrees);
        c.drawText(formattedLabel, -width / 2f, -height / 2f - metrics.ascent, mAxisLabelPaint);
        c.restore();
    }

    private void applyPaint() {
        // The real renderer also applies the axis typeface to this paint; these stub axes have
        // none.
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
    }

    private float[] rotatedSize(String text) {
        Paint.FontMetrics metrics = mAxisLabelPaint.getFontMetrics();
        float width = mAxisLabelPaint.measureText(text);
        float height = metrics.descent - metrics.ascent;
        double radians = Math.toRadians(mXAxis.getLabelRotationAngle());
        float sin = (float) Math.abs(Math.sin(radians));
        float cos = (float) Math.abs(Math.cos(radians));
        return new float[] {width * cos + height * sin, width * sin + height * cos};
    }
}

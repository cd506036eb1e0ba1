/*
 * Holds the path, paints and gradient arrays for drawing a shadow. It derives three alpha shades
 * of one shadow colour, used as the start, middle and end of a fade.
 */
package ui.shadow;

import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowDrawer {
    public final Path shadowPath = new Path();
    public Paint clearPaint = new Paint();
    public int startAlpha;
    public final Paint colorPaint;
    public final Paint fillPaint;
    public final Paint blurPaint;
    public int midAlpha;
    public int endAlpha;
    /**
     * Gradient stop positions. The four-stop set repeats 0, so its first two colours both sit at
     * the start; each colour array matches its stop array in length and starts as zeros.
     */
    public static final float[] threeStops = new float[] { 0.0F, 0.5F, 1.0F };
    public static final int[] threeColors = new int[3];
    public static final float[] fourStops = new float[] { 0.0F, 0.0F, 0.5F, 1.0F };
    public static final int[] fourColors = new int[4];

    public ShadowDrawer() {
        this.colorPaint = new Paint();
        this.setShadowColor(-16777216);
        this.clearPaint.setColor(0);
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The copy takes fillPaint's flags and FILL style as they are now, and later changes to
        // either paint do not carry over.
        this.blurPaint = new Paint(this.fillPaint);
    }

    public final void setShadowColor(int color) {
        // Only alpha changes, so RGB is kept and the shades fade from 68 through 20 to 0 out of
        // 255.
        this.startAlpha = ColorUtils.setAlphaComponent(color, 68);
        this.midAlpha = ColorUtils.setAlphaComponent(color, 20);
        this.endAlpha = ColorUtils.setAlphaComponent(color, 0);
        // colorPaint always takes the strongest shade, and calling setShadowColor again updates
        // all three shades and this paint together.
        colorPaint.setColor(this.startAlpha);
    }
}

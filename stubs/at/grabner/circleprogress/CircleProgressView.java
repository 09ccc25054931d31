// Replacement for CircleProgressView: a circular progress view. It draws a filled inner circle,
// a rim ring, over the rim an arc from 12 o'clock clockwise for value / maxValue of the circle
// (one bar colour, or a sweep gradient over several), and a centred text chosen by the TextMode.
// XML attributes are not read; everything is set from code.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class CircleProgressView extends View {

    private float maxValue = 100f;
    private float value;
    private String text = "";
    private TextMode textMode = TextMode.PERCENT;
    private boolean unitVisible = true;
    private int[] barColors = {0xFF009688};
    private int rimColor = 0xAA83D0C9;
    private int fillCircleColor = Color.TRANSPARENT;
    // Colour of the spinning bar of the indeterminate mode, which this replacement does not draw.
    private int spinBarColor = 0xFF009688;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        rimPaint.setStyle(Paint.Style.STROKE);
        fillPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    /** Whether the "%" unit follows the number in PERCENT mode. */
    public void setUnitVisible(boolean unitVisible) {
        this.unitVisible = unitVisible;
        invalidate();
    }

    public void setBarColor(int... barColors) {
        if (barColors.length > 0) {
            this.barColors = barColors.clone();
            invalidate();
        }
    }

    /** Text size in pixels. */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        invalidate();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setSpinBarColor(int color) {
        spinBarColor = color;
    }

    public void setFillCircleColor(int color) {
        fillCircleColor = color;
        invalidate();
    }

    public void setRimColor(int color) {
        rimColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int preferred = Math.round(64 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(preferred, widthMeasureSpec),
                resolveSize(preferred, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float diameter = Math.min(width, height);
        if (diameter <= 0) {
            return;
        }
        float centerX = getPaddingLeft() + width / 2f;
        float centerY = getPaddingTop() + height / 2f;
        // Bar and rim widths follow the view size here: a twelfth of the diameter, but at least 2
        // px, so 120 px across gives 10 px. The library instead takes them from its own bar-width
        // and rim-width settings, which this stub lacks.
        float barWidth = Math.max(2f, diameter / 12f);
        float radius = (diameter - barWidth) / 2f;
        arcBounds.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);

        fillPaint.setColor(fillCircleColor);
        canvas.drawCircle(centerX, centerY, radius - barWidth / 2f, fillPaint);

        rimPaint.setColor(rimColor);
        rimPaint.setStrokeWidth(barWidth);
        canvas.drawCircle(centerX, centerY, radius, rimPaint);

        float fraction = maxValue > 0 ? Math.max(0f, Math.min(1f, value / maxValue)) : 0f;
        if (fraction > 0f) {
            barPaint.setStrokeWidth(barWidth);
            if (barColors.length > 1) {
                barPaint.setShader(new SweepGradient(centerX, centerY, barColors, null));
                barPaint.setColor(Color.BLACK);
                canvas.save();
                canvas.rotate(-90f, centerX, centerY);
                canvas.drawArc(arcBounds, 0f, 360f * fraction, false, barPaint);
                canvas.restore();
            } else {
                barPaint.setShader(null);
                barPaint.setColor(barColors[0]);
                canvas.drawArc(arcBounds, -90f, 360f * fraction, false, barPaint);
            }
        }

        String shown;
        switch (textMode) {
            case TEXT:
                shown = text;
                break;
            case PERCENT:
                shown = Math.round(fraction * 100f) + (unitVisible ? "%" : "");
                break;
            case VALUE:
            default:
                shown = value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
                break;
        }
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(shown, centerX, baseline, textPaint);
    }
}

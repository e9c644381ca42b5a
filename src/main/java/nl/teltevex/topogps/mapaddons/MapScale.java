/*
 * Draws a map scale bar whose length is a round distance of 1, 2 or 5 times a power of ten, with a
 * centred label naming that distance. update takes the visible xy rectangle and the screen-to-xy
 * scale and measures the ground distance a bar spanning the view's width would cover along the
 * bottom edge. It rounds that down to a round value in the current system of measurement, converts
 * it back to pixels, stores the result in lineWidth and xC, and then repositions and retitles the
 * five labels. onDraw paints the bar from lineWidth alone. Both conversion directions use the same
 * Coordinate, so changing its projection through setProjectionParameters affects both.
 */
package nl.teltevex.topogps.mapaddons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Locale;

import nl.teltevex.topogps.layouts.FixedLayout;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerProjectionParameters;
import nl.teltevex.topogps.misc.PointsPixels;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.misc.formatter.FormatSystemOfMeasurement;
import nl.teltevex.topogps.tools.DoubleTools;
import nl.teltevex.topogps.tools.functional.FList;

public class MapScale extends FixedLayout {

    // LEFT and RIGHT refer to Left and Right alignment of the scale
    public static final int ALIGNMENT_RIGHT = 0;
    public static final int ALIGNMENT_LEFT = 1;

    /**
     * Always five TextViews after construction. Indexes 0 to 3 are background-coloured copies
     * shifted one step up, down, right and left, and index 4 sits on top in the foreground colour,
     * which gives the text an outline.
     */
    private final FList<TextView> labels = new FList<>();
    private FormatSystemOfMeasurement systemOfMeasurement = FormatSystemOfMeasurement.METRIC;

    private Coordinate co;

    private Paint paint = new Paint();
    private Path path = new Path();

    /**
     * With ALIGNMENT_RIGHT the bar's right end sits offset pixels from the view's right edge and
     * the bar grows leftwards; with ALIGNMENT_LEFT it starts offset pixels from the left edge.
     */
    private int alignment = MapScale.ALIGNMENT_RIGHT;

    private final PointsPixels pointsPixels;
    private float offset;
    private int verticalLabelOffset = 0;
    private int textSizeInPoints = 11;
    /**
     * Length of one main unit in km, the factor from main unit to sub unit, and the smallest
     * main-unit value shown before switching to the sub unit; setSystemOfMeasurement sets all
     * three.
     */
    private double mainLengthUnitInKM = 1.0;
    private double mainSubUnitConversionFactor = 0.001;
    private double minMainUnitValue = 1.0;
    /**
     * Last rectangle and scale given to update. While xyRect is null, update does nothing, so
     * layout changes before the first update draw no bar.
     */
    private DBRect xyRect = null;
    private double scale = 1.0;
    /**
     * lineWidth is the bar length in pixels that onDraw paints; xC is the bar centre used only to
     * place the labels.
     */
    private double lineWidth;
    private double xC;
    private int textViewHorizontalLayoutParameter = LayoutParams.WRAP_CONTENT;

    private int scaleBackgroundColor = Color.WHITE;
    private int scaleForegroundColor = Color.BLACK;

    /**
     * Only label 4 takes the foreground colour; the bar picks up the new colour at its next draw.
     */
    public void setScaleForegroundColor(int color) {
        this.scaleForegroundColor = color;
        if(labels.size()==5) {
            labels.get(4).setTextColor(color);
        }
    }

    /**
     * The four outline labels take the background colour.
     */
    public void setScaleBackgroundColor(int color) {
        this.scaleBackgroundColor = color;
        if(labels.size()==5) {
            labels.get(0).setTextColor(color);
            labels.get(1).setTextColor(color);
            labels.get(2).setTextColor(color);
            labels.get(3).setTextColor(color);
        }
    }

    /**
     * Set horizontal layout options for the textView labels.
     * By default, this is LayoutParams.WRAP_CONTENT.
     *
     * @param textViewHorizontalLayoutParameter
     */
    public void setTextViewHorizontalLayoutParameter(int textViewHorizontalLayoutParameter) {
        this.textViewHorizontalLayoutParameter = textViewHorizontalLayoutParameter;
    }

    /**
     * Both update and pixelsDistance convert through co, so the new parameters apply from the next
     * update.
     */
    public void setProjectionParameters(MapLayerProjectionParameters projectionParameters) {
        co.setProjectionParameters(projectionParameters);
    }

    /**
     * Besides the unit constants, the cases fix the cut-off point. Metric and imperial switch to
     * metres or feet below 1 main unit, nautical only below 0.1, so values from 0.1 up to 1 stay
     * in nautical miles.
     */
    public void setSystemOfMeasurement(FormatSystemOfMeasurement systemOfMeasurement) {

        this.systemOfMeasurement = systemOfMeasurement;

        switch (this.systemOfMeasurement) {
            case METRIC:
                mainLengthUnitInKM = 1.0;
                mainSubUnitConversionFactor = 1000.0; // 1 km in meters
                minMainUnitValue = 1;
                break;
            case IMPERIAL:
                mainLengthUnitInKM = 1.609344;
                mainSubUnitConversionFactor = 5280.000000000001; // 1 miles in feet
                minMainUnitValue = 1;
                break;
            case NAUTICAL:
                mainLengthUnitInKM = 1.852;
                mainSubUnitConversionFactor = 6076.115485564305; // 1 nautical mile in feet
                minMainUnitValue = 0.1;
                break;
        }

    }

    /**
     * Positive value decreases vertical offset of labels
     *
     * @param verticalLabelOffset
     */
    public void setVerticalLabelOffset(int verticalLabelOffset) {
        this.verticalLabelOffset = verticalLabelOffset;
    }


    /**
     * The text size is given in raw pixels, and the padding is removed. The text starts empty
     * until update sets it.
     */
    private void setupLabel(TextView labelTV, int labelColor, int textSizePixels) {
        labelTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePixels);
        labelTV.setText("");
        labelTV.setPadding(0,0,0,0);
        labelTV.setGravity(Gravity.CENTER);
        labelTV.setTextColor(labelColor);
    }


    /**
     * Recomputes the bar from the stored xyRect and scale, because the view width enters the
     * calculation.
     */
    public void didChangeLayout(FixedLayout fixedLayout) {
        TL.v(this, "MAP SCALE DID CHANGE LAYOUT");
        update();
    }

    /**
     * Each label is centred on the view with xOffset added, so passing xC minus half the view
     * width puts it on the bar's centre. Cases 0 to 3 shift the outline copies by pixels(1) in
     * each direction.
     */
    private void layoutLabelsWithXoffset(int xOffset) {
        int labelOffsetX;
        int labelOffsetY;

        for(int i=0; i<5; i++) {
            switch (i) {
                default:
                case 0:
                    labelOffsetX=0;
                    labelOffsetY=1;
                    break;
                case 1:
                    labelOffsetX=0;
                    labelOffsetY=-1;
                    break;
                case 2:
                    labelOffsetX=1;
                    labelOffsetY=0;
                    break;
                case 3:
                    labelOffsetX=-1;
                    labelOffsetY=0;
                    break;
                case 4:
                    labelOffsetX=0;
                    labelOffsetY=0;
                    break;
            }

            // Use the integer pixels operation so the label offsets stay whole pixels.
            int xOffsetAdjusted = xOffset + pointsPixels.pixels(labelOffsetX);
            // verticalLabelOffset is subtracted from each label's y, so every label moves by the
            // same amount.
            int yOffsetAdjusted = pointsPixels.pixels(labelOffsetY) - verticalLabelOffset;

            LayoutParams layoutParams = LayoutParams.createAnchorCenter(
                    textViewHorizontalLayoutParameter, LayoutParams.WRAP_CONTENT, xOffsetAdjusted, yOffsetAdjusted);
            TextView labelTV = labels.get(i);
            labelTV.setLayoutParams(layoutParams);
            labelTV.setGravity(Gravity.CENTER);
        }

    }

    /**
     *
     * @param xyRect the screen rectangle with x,y coordinates
     * @param scale the scale between screen pixels and the xy Cartesian pixels
     */
    public void update(DBRect xyRect, double scale) {
        this.xyRect = xyRect;
        this.scale =scale;
        update();
    }

    private void update() {

        if (xyRect==null) return;

        double right = xyRect.right;
        // The bar may use the view width minus a margin at each end. Dividing by scale turns those
        // pixels into xy units, so left is where such a bar would start when its right end sits at
        // xyRect.right.
        double width = getWidth() - 2.0 * offset;
        double left = right - (width / scale);
        double bottom = xyRect.bottom;

        DBPoint left_bottom = new DBPoint(left, bottom);
        DBPoint right_bottom = new DBPoint(right, bottom);

        // Ground distance between the two bottom points, turned from km into the main unit.
        // Imperial example: 3.2 km divided by 1.609344 is about 1.99 miles.
        double displayedLengthInMainUnit = Distance.wgs(co.wgsFromXY(left_bottom), co.wgsFromXY(right_bottom)) / mainLengthUnitInKM;

        // Picks the largest of 1, 2 or 5 times a power of ten strictly below the displayed length.
        // Example: 7.3 gives 5, 3 gives 2, 1.5 gives 1. A zero length ends with niceLengthInMainUnit 0,
        // lineWidth 0, and onDraw draws nothing.
        double niceLengthInMainUnit = Math.pow(10, Math.floor(Math.log10(displayedLengthInMainUnit)));
        // Continuing with 1.99 miles: the power of ten is 1. Neither 5 nor 2 is below 1.99, so the
        // bar stays at 1 mi.
        if (niceLengthInMainUnit>=minMainUnitValue) {
            double niceLengthInMainUnit_2 = niceLengthInMainUnit * 5;
            if (niceLengthInMainUnit_2 < displayedLengthInMainUnit) {
                niceLengthInMainUnit = niceLengthInMainUnit_2;
            } else {
                niceLengthInMainUnit_2 = niceLengthInMainUnit * 2;
                if (niceLengthInMainUnit_2 < displayedLengthInMainUnit) {
                    niceLengthInMainUnit = niceLengthInMainUnit_2;
                }
            }
        } else {

            // Same rounding in the sub unit. Example metric: 0.37 km is 370 m, giving 200 m, so
            // niceLengthInMainUnit becomes 0.2.
            double displayedLength = displayedLengthInMainUnit * mainSubUnitConversionFactor;
            double niceLength = Math.pow(10, Math.floor(Math.log10(displayedLength)));
            double niceLength_2 = niceLength * 5;
            if (niceLength_2 < displayedLength) {
                niceLength = niceLength_2;
            } else {
                niceLength_2 = niceLength * 2;
                if (niceLength_2 < displayedLength) {
                    niceLength = niceLength_2;
                }
            }
            // Imperial example: 0.3 mi is 1584 ft, and the power of ten, 1000, stays because 5000
            // and 2000 are not below 1584. 1000 / 5280 gives about 0.189 mi, which is later
            // labelled 1000 ft.
            niceLengthInMainUnit = niceLength / mainSubUnitConversionFactor;
        }

        // The round length goes back from main units to km and then through pixelsDistance to
        // screen pixels.
        double niceLengthInPixels = pixelsDistance(niceLengthInMainUnit * mainLengthUnitInKM, xyRect, scale);

        lineWidth = niceLengthInPixels;

        xC = 0.0;
        // Right-alignment example: a view width of 300, offset 3 and a 100-pixel bar give xC = 300
        // - 3 - 50 = 247, so the labels move 247 - 150 = 97 pixels right of the view centre.
        switch (alignment) {
            case ALIGNMENT_LEFT:
                xC = offset + (niceLengthInPixels / 2.0);
                break;
            case ALIGNMENT_RIGHT:
                xC = (double)getWidth() - offset - (niceLengthInPixels / 2.0);
                break;
        }

        layoutLabelsWithXoffset((int)Math.round(xC - (getWidth() / 2.0)));

        String niceLabelText = getLabelText(niceLengthInMainUnit);
        setLabelsText(niceLabelText);

        // invalidate makes onDraw repaint the bar with the new lineWidth.
        invalidate();
    }

    /**
     * Uses the main unit from 1 upwards and the sub unit below that. Nautical values from 0.1 to
     * below 1 instead keep one decimal in NM, so 0.2 gives "0.2 NM", with the decimal separator
     * taken from the default locale.
     */
    private String getLabelText(double niceLengthInMainUnit) {
        switch (systemOfMeasurement) {
            case METRIC:
                if (niceLengthInMainUnit >= 1) {
                    return String.format(Locale.getDefault(), "%d km", Math.round(niceLengthInMainUnit));
                } else {
                    return String.format(Locale.getDefault(), "%d m", Math.round(niceLengthInMainUnit * mainSubUnitConversionFactor));
                }
            case IMPERIAL:
                if (niceLengthInMainUnit >= 1) {
                    return String.format(Locale.getDefault(), "%d mi", Math.round(niceLengthInMainUnit));
                } else {
                    return String.format(Locale.getDefault(), "%d ft", Math.round(niceLengthInMainUnit * mainSubUnitConversionFactor));
                }
            case NAUTICAL:
                if (niceLengthInMainUnit >= 1) {
                    return String.format(Locale.getDefault(), "%d NM", Math.round(niceLengthInMainUnit));
                } else if (niceLengthInMainUnit >= 0.1) {
                    final int decimals = 1;
                    double rounded = DoubleTools.round(niceLengthInMainUnit, decimals);
                    return String.format(Locale.getDefault(), "%.1f NM", rounded);
                } else {
                    return String.format(Locale.getDefault(), "%d ft", Math.round(niceLengthInMainUnit * mainSubUnitConversionFactor));
                }
        }
        // Reached only for a system of measurement that none of the cases handles, since every
        // branch above returns.
        return "";
    }


    private void setLabelsText(String labelText) {
        for(TextView labelTV : labels) {
            labelTV.setText(labelText);
        }
    }



    /**
     * Turns a distance in km into pixels. It moves east from the bottom-left corner of xyRect by
     * that distance, converts the shifted point back to xy and multiplies the xy distance by
     * scale. The WGS point's x is used as latitude and its y as longitude.
     */
    public double pixelsDistance(
            double wgsDistanceInKM,
            DBRect xyRect,
            double scale) {

        DBPoint orientation = new DBPoint(xyRect.left, xyRect.bottom);
        DBPoint orientationWGS = co.wgsFromXY(orientation);
        double orientationLat = orientationWGS.x * Math.PI / 180.0;
        // 40074.1558891914 is the circumference of the earth in km
        double shiftedLongitude = orientationWGS.y + wgsDistanceInKM / (Math.cos(orientationLat) * 40074.1558891914) * 360.0;
        // At 60 degrees latitude the cosine is 0.5, so 1 km shifts the longitude by 1 / (0.5 *
        // 40074.16) * 360, about 0.018 degrees.
        orientationWGS = new DBPoint(orientationWGS.x,shiftedLongitude);
        DBPoint orientationXY = co.xyFromWGS(orientationWGS);

        return Distance.euclidean(orientation, orientationXY) * scale;
    }

    /**
     * pointsPixels must exist before offset, the text size and verticalLabelOffset are derived
     * from it. The labels are added in index order, so label 4, added last, is drawn above the
     * outline copies.
     */
    public MapScale (Context context, FormatSystemOfMeasurement initialSystemOfMeasurement, MapLayerProjectionParameters projectionParameters, float pixelDensity) {

        super(context, true);

        this.co = new Coordinate(projectionParameters);
        this.pointsPixels = new PointsPixels(pixelDensity);

        setSystemOfMeasurement(initialSystemOfMeasurement);

        offset = pointsPixels.pixels(1.0f);
        int textSizePixels = pointsPixels.pixels(textSizeInPoints);

        for (int i = 0; i < 5; i++) {
            int labelColor = scaleBackgroundColor;
            TextView labelTV = new TextView(context);
            if(i==4) labelColor = scaleForegroundColor;
            setupLabel(labelTV, labelColor, textSizePixels);
            labels.add(labelTV);
            addView(labelTV);
        }

        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStyle(Paint.Style.STROKE);
        // View groups skip their own onDraw by default; clearing this flag lets the bar be
        // painted.
        setWillNotDraw(false);
        this.verticalLabelOffset = pointsPixels.pixels(1.0f);

    }

    @Override
    public void onDraw(Canvas canvas) {

        // No bar is drawn until update has computed a positive length.
        if(lineWidth<=0.0) return;

        int width = getWidth();
        int height = getHeight();

        float startX = offset;
        float endX = offset ;
        float xCF = offset ;

        // The first switch handles right alignment; the second fills in the end and centre for
        // left alignment, where startX is already offset.
        switch (alignment) {
            case ALIGNMENT_LEFT:
                // All is initialized OK already
                break;
            case ALIGNMENT_RIGHT:
                startX = (float)((double)width - offset - lineWidth);
                xCF = (float)((double)width - offset - (lineWidth / 2.0));
                endX    = width - offset;
                break;
        }

        switch (alignment) {
            case ALIGNMENT_LEFT:
                endX = (float)(offset + lineWidth);
                xCF = (float)(offset + (lineWidth / 2.0));
                break;
        }

        // The vertical middle of the view, the y where the bar runs.
        float yC = height / 2.0f;
        // End ticks run from pixels(3) below the top to the same distance above the bottom.
        float yC1 = pointsPixels.pixels(3.0f);
        float yC2 = height - yC1;

        // The gap left in the bar for the label reaches 1.5 times the text size plus 5 pixels to
        // each side of the centre. It is clamped to the bar's ends, so a short bar shows only its
        // end ticks.
        float halfTextHeight = 3.0f * labels.get(0).getTextSize()/2.0f;
        float xLabelLeft = Math.max(xCF - halfTextHeight - 5.0f, startX);
        float xLabelRight = Math.min(xCF + halfTextHeight + 5.0f, endX);

        // Background
        paint.setColor(scaleBackgroundColor);
        // The background pass is twice as wide as the foreground stroke, and its ticks reach half
        // a stroke further, so the foreground lines get a border in the background colour on all
        // sides.
        paint.setStrokeWidth(pointsPixels.pixelsF(2.0f));

        path.reset();
        path.moveTo(startX, yC);
        path.lineTo(xLabelLeft, yC);
        path.moveTo(xLabelRight, yC);
        path.lineTo(endX, yC);

        float half = pointsPixels.pixelsF(1.0f);
        path.moveTo(startX, yC1-half);
        path.lineTo(startX, yC2+half);
        path.moveTo(endX, yC1-half);
        path.lineTo(endX, yC2+half);
        canvas.drawPath(path, paint);

        // Foreground
        paint.setColor(scaleForegroundColor);
        paint.setStrokeWidth(half);

        path.reset();
        path.moveTo(startX, yC);
        path.lineTo(xLabelLeft, yC);
        path.moveTo(xLabelRight, yC);
        path.lineTo(endX, yC);

        path.moveTo(startX, yC1);
        path.lineTo(startX, yC2);
        path.moveTo(endX, yC1);
        path.lineTo(endX, yC2);
        canvas.drawPath(path, paint);

    }

}

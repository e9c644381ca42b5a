/*
 * Key row that draws a round sample of a position marker colour next to its title. The dot's
 * diameter is twice the radius in points, converted to pixels through the display properties. A
 * colour can be set at any time and is applied at once; update repeats the work each time the
 * adapter binds the row to a view. Without a colour the marker view keeps its size but has no
 * background.
 */
package nl.teltevex.topogps.table;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.marker.PositionMarkerColor;
import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Key row showing a sample of the position marker: a dot of the marker's colour.
 */
public class TitlePositionMarkerRow extends KeyRow {

  /**
   * Fixed for the row's lifetime. For example, 6 gives a 12-point dot, and that diameter is what
   * gets converted to pixels.
   */
  private final float markerRadiusInPoints;
  /**
   * Null until setPositionMarkerColor is called; while it is null no dot is drawn.
   */
  private PositionMarkerColor positionMarkerColor = null;

  public TitlePositionMarkerRow(DisplayProperties displayProperties, String title, float markerRadiusInPoints, long id) {
    super(displayProperties);
    this.markerRadiusInPoints = markerRadiusInPoints;
    setKey(title);
    setID(id);
  }

  public void setPositionMarkerColor(PositionMarkerColor positionMarkerColor) {
    this.positionMarkerColor = positionMarkerColor;
    updateMarker();
  }

  @Override
  public void update(View rowView) {
    super.update(rowView);
    // The marker is redrawn only when there is a view to draw in.
    if (rowView != null) updateMarker();
  }

  private void updateMarker() {
    if (v == null) return;
    final View marker = v.findViewById(R.id.row_title_position_marker_marker);
    // The whole diameter is converted in one step, so rounding to pixels happens once on 2r rather
    // than on a rounded radius that is then doubled.
    final int diameter = displayProperties.pointsToPixels(2 * markerRadiusInPoints);
    final ViewGroup.LayoutParams params = marker.getLayoutParams();
    params.width = diameter;
    params.height = diameter;
    marker.setLayoutParams(params);

    // Without a colour no dot is drawn.
    if (positionMarkerColor == null) {
      // Clearing the background also removes a dot drawn with an earlier colour.
      marker.setBackground(null);
      return;
    }
    // A new oval drawable is made on each call. The view is given equal width and height above,
    // which makes the oval a circle.
    final GradientDrawable dot = new GradientDrawable();
    dot.setShape(GradientDrawable.OVAL);
    dot.setColor(positionMarkerColor.getColor());
    marker.setBackground(dot);
  }

  @Override
  public int keyResourceID() {
    return R.id.row_title_position_marker_title;
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_title_position_marker;
  }
}

package nl.teltevex.topogps.mapviewmanager.mapview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Coordinate;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.Distance;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.DBRect;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.WGSBounds;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.rect.WGSRect;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.GridID;
import nl.teltevex.topogps.mapviewmanager.layers.GridLayer.GridLayer2;
import nl.teltevex.topogps.mapviewmanager.map.BaseMap;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapLayerParameters;
import nl.teltevex.topogps.mapviewmanager.map.TileLevelScaleFactor;
import nl.teltevex.topogps.mapviewmanager.map.mapsuggestor.WGSCenter;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.waypoint.Waypoint;

/**
 * Map view tied to a single BaseMap. WGS coordinates are converted to map xy through a Coordinate
 * configured with that map's projection. Optionally keeps true north up as the view scrolls and
 * zooms.
 */
public class MapView extends MapScrollView implements WGSCenter {

	/**
	 * Used for coordinate transformations
	 */
	private final Coordinate coordinate = new Coordinate();

	/**
	 * BaseMap
	 */
	private final BaseMap map;

	/**
	 * Map layer parameters
	 */
	private final MapLayerParameters mapLayerParameters;

	/**
	 * Grid layer.
	 */
	private GridLayer2 gridLayer;

	/**
	 * Should the BaseMap rotate so that true north is upwards
	 */
	private boolean autoRotateToNorth;

	public MapView(Context context, float pixelDensity, BaseMap map) {
		super(context, pixelDensity, map.getLayerParameters().tileWidth, map.mapScaleFactor);
		mapLayerParameters = map.getLayerParameters();
		this.map = map;
		coordinate.setProjectionParameters(map.getProjectionParameters());
		autoRotateToNorth = map.getAutoRotateToNorth();

		// The frame size and scale limits come from the map's layer parameters and are set before
		// the detail levels are added.
		setSize(mapLayerParameters.getFrameWidth(), mapLayerParameters.getFrameHeight());
		setScaleLimits(mapLayerParameters.minimumZoomScale, mapLayerParameters.maximumZoomScale);
		setViewportPadding(50);
		// Offsets are enabled only for OSM maps.
		if (map.getMapID() == MapID.OSM) {
			setUseOffsets(true);
		}
		int tileWidth = map.getLayerParameters().tileWidth;
		int tileHeight = map.getLayerParameters().tileHeight;

		FList<TileLevelScaleFactor> tileLevelScaleFactors = map.getTileLevelScaleFactors();

		// Each detail level has half the scale of the previous one, optionally divided by the tile level scale factor

		if (tileLevelScaleFactors != null) {
			float levelScale = 1;
			for (TileLevelScaleFactor tlsf : tileLevelScaleFactors) {
				for (int level = tlsf.minimumLevel;
					 level <= Math.min(tlsf.maximumLevel, map.getLayerParameters().numberOfZoomLevels -1);
					 level++) {
					// levelScale is not reset between factor ranges, so halving continues across
					// them; a range with scaleFactor 2 over levels 0..2 gives 0.5, 0.25, 0.125.
					// Levels past numberOfZoomLevels - 1 are skipped.
					addDetailLevel(map.getMapID(), tileWidth, tileHeight, levelScale / (float) tlsf.scaleFactor, level);
					levelScale /= 2f;
				}
			}
		} else {
			float levelScale = 1;
			// Without scale factors, levels 0..n-1 get scales 1, 0.5, 0.25, and so on.
			for (int level = 0; level < mapLayerParameters.numberOfZoomLevels; level++) {
				addDetailLevel(map.getMapID(), tileWidth, tileHeight, levelScale, level);
				levelScale /= 2f;
			}
		}

		// The path layer level cap applies only to OSM maps.
		if (map.getMapID() == MapID.OSM) {
			getPathLayer().setMaxLevel(15);
		}

	}

	public void setGridLayer(GridID gridID) {
		// The old grid layer is always removed first, so at most one grid layer exists. A null
		// gridID just removes it.
		removeGridLayer();
		if (gridID != null) {
			gridLayer =  new GridLayer2(getContext(), detailManager, getPixelDensity(), mapLayerParameters.tileWidth, map.getProjectionParameters(), gridID);
			addLayer(gridLayer);
		}
	}

	public BaseMap getMap() {
		return map;
	}

	public void removeGridLayer() {
		if (gridLayer != null) {
			removeLayer(gridLayer);
			gridLayer = null;
		}
	}

    public GridID getGridLayerGridID() {
		if (gridLayer == null) {
			return null;
		} else {
			return gridLayer.getGridID();
		}
	}

	/**
	 * Set auto-rotation.
	 * @param b If true, the map will be rotated so that true north is upwards
	 */
	public void setAutoRotateToNorth(boolean b) {
		autoRotateToNorth = b;
	}

	public boolean isAutoRotateToNorth() {
		return autoRotateToNorth;
	}

	/**
	 * Zoom to a WGS rectangle
	 * @param wgsRect The rectangle
	 * @return true if successful
	 */
	public boolean setWGSRect(DBRect wgsRect) {
		return setWGSRect(wgsRect, 1d);
	}

	public boolean setWGSRect(DBRect wgsRect, double paddingFactor) {
		// Null or NaN rectangles are rejected before projection, because they would produce a
		// meaningless xy rectangle.
		if (wgsRect == null || wgsRect.isNan()) {
			return false;
		}
		DBRect xyRect = coordinate.wgsRect2xyRect(wgsRect);
		return setXYBounds(xyRect, paddingFactor);
	}

	public WGSRect getWGSRect() {
		DBRect xyRect = getXYBounds();
		return coordinate.xyRect2wgsRect(xyRect);
	}

	@SuppressWarnings("unused")
	public WGSBounds getWGSBounds() {
		DBRect xyRect = getXYBounds();
		return coordinate.wgsBoundsWithXYRect(xyRect);
	}

	public boolean setWGSCenter(DBPoint wgsPoint, double mapZoomLevel) {
		// Invalid points return false and leave the view unchanged.
		if (!WGSPoint.isValid(wgsPoint)) {
			return false;
		}
		return setXYCenter(coordinate.xyFromWGS(wgsPoint), mapZoomLevel, true);
	}

	public void setWGSCenter(DBPoint wgsPoint) {
		setWGSCenter(wgsPoint, true);
	}

	public void setWGSCenter(DBPoint wgsPoint, boolean animated) {
		if (!WGSPoint.isValid(wgsPoint)) {
			return;
		}
		setXYCenter(coordinate.xyFromWGS(wgsPoint), animated);
	}

	@Override
	public DBPoint getWGSCenter() {
		DBPoint xyPoint = getXYCenter();
		return coordinate.wgsFromXY(xyPoint);
	}

	public Coordinate getCoordinate() {
		return coordinate;
	}

	/**
	 * Zoom to a collection of locations so that they are all visible within the screen bounds.
	 * Will also has a maximum scale
	 * @param wgsPoints the locations to zoom to
	 * @param animate new position
	 * @param maximumZoomScale maximum scale
	 */
	public void zoomToWGSPoints(ArrayList<DBPoint> wgsPoints, boolean animate, double maximumZoomScale) {
		final double paddingFactor = 0.9d;
		zoomToWGSPoints(wgsPoints, animate, maximumZoomScale, paddingFactor);
	}

	/**
	 * Zoom to a collection of locations so that they are all visible within the screen bounds.
	 * Will also has a maximum scale
	 * @param wgsPoints the locations to zoom to
	 * @param animate new position
	 * @param maximumZoomScale maximum scale
	 * @param paddingFactor padding factor (no padding =1 )
	 */
	public boolean zoomToWGSPoints(ArrayList<DBPoint> wgsPoints, boolean animate, double maximumZoomScale, double paddingFactor) {
		if (wgsPoints == null) {
			return false;
		}
		// A null list returns false here. An empty list passes through and returns false in
		// zoomToXYPoints.
		ArrayList<DBPoint> xyPoints = coordinate.xyPoints(wgsPoints);
		return zoomToXYPoints(xyPoints, animate, maximumZoomScale, paddingFactor);
	}

	@SuppressWarnings("unused")
	public boolean zoomToWGSPoints(ArrayList<DBPoint> wgsPoints, boolean animate) {
		if (wgsPoints == null) {
			return false;
		}
		ArrayList<DBPoint> xyPoints = coordinate.xyPoints(wgsPoints);
		final double paddingFactor = 0.9d;
		// A maximum of 0 means a single point is centred without a scale limit.
		return zoomToXYPoints(xyPoints, animate, 0, paddingFactor);
	}

	/**
	 * Zoom to a collection of locations so that they are all visible within the map view.
	 * Will also has a maximum scale
	 * @param xyPoints the locations to zoom to
	 * @param animate should the displacement be done in an animation?
	 * @param maximumZoomScale maximum scale
	 */
	public boolean zoomToXYPoints(ArrayList<DBPoint> xyPoints, boolean animate, double maximumZoomScale) {
		final double paddingFactor = 0.9d;
		return zoomToXYPoints(xyPoints, animate, maximumZoomScale, paddingFactor);
	}

	/**
	 * Zoom to a collection of locations so that they are all visible within the map view.
	 * Will also has a maximum scale
	 * @param xyPoints the locations to zoom to
	 * @param animate should the displacement be done in an animation?
	 * @param maximumZoomScale maximum scale
	 * @param paddingFactor padding factor (no padding =1 )
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean zoomToXYPoints(ArrayList<DBPoint> xyPoints, boolean animate, double maximumZoomScale, double paddingFactor) {
		if (xyPoints == null) {
			return false;
		}
		if (xyPoints.size() == 0) {
			return false;
		}
		// This check runs only when animating; a non-animated zoom skips it. One failing point
		// aborts the whole zoom with false.
		if (animate) {
			for (DBPoint xyPoint : xyPoints) {
				if (!isUncoveredXY(xyPoint)) {
					return false;
				}
			}
		}
		if (xyPoints.size() == 1) {
			DBPoint xyPoint = xyPoints.get(0); // there is only one value
			// A non-positive or NaN maximum means no scale limit, so only the centre changes.
			if (maximumZoomScale <= 0.0d || Double.isNaN(maximumZoomScale)) {
				// no maximum zoom scale
				setXYCenter(xyPoint);
				return true;
			} else {
				// set center at given scale
				return setXYCenter(xyPoint, maximumZoomScale);
			}
		} else {
			// Two or more points zoom to their bounding box; a null box returns false.
			DBRect xyRect = coordinate.boundingBox(xyPoints);
			if (xyRect != null) {
				return setXYBounds(xyRect, paddingFactor);
			} else {
				return false;
			}
		}
	}

	@SuppressWarnings("unused")
	public void zoomToWaypoint(Waypoint waypoint) {
		// The waypoint itself must be non-null. An invalid position is ignored without feedback.
		DBPoint pointWGS = waypoint.getPositionWGS();
		if (!WGSPoint.isValid(pointWGS)) {
			return;
		}
		setWGSCenter(pointWGS);
	}

	@SuppressWarnings("unused")
	public boolean zoomToWaypoint(Waypoint waypoint, double maximumZoomScale) {
		DBPoint pointWGS = waypoint.getPositionWGS();
		if (!WGSPoint.isValid(pointWGS)) {
			return false;
		}
		return setWGSCenter(pointWGS, maximumZoomScale);
	}

	@SuppressWarnings("unused")
	public boolean zoomToWaypoints(List<Waypoint> waypoints) {
		return zoomToWaypoints(new FList<>(waypoints));
	}

	public boolean zoomToWaypoints(FList<Waypoint> waypoints) {
		// compactMap drops waypoints without a position. If none remain, the empty list makes the
		// zoom return false.
		FList<DBPoint> positionsWGS = waypoints.compactMap(Waypoint::getPositionWGS);
		return zoomToWGSPoints(positionsWGS, false);
	}

	public boolean zoomToWaypoints(FList<Waypoint> waypoints, double maximumZoomScale) {
		FList<DBPoint> positionsWGS = waypoints.compactMap(Waypoint::getPositionWGS);
		final double paddingFactor = 0.9d;
		return zoomToWGSPoints(positionsWGS, false, maximumZoomScale, paddingFactor);
	}

	/**
	 * Checks if the referenced map region is present on the current map layer
	 * @param xyPoint  Point to check
	 * @return  True if present
	 */
	public boolean isUncoveredXY(DBPoint xyPoint) {
		return doesScreenPointLieWithinMapRegion(getScreenPointWithMapPoint(xyPoint));
	}

	/**
	 * Checks if the referenced map region is present on the current map layer
	 * @param wgsPoint  Point to check
	 * @return  True if present
	 */
	@SuppressWarnings("WeakerAccess")
	public boolean isUncoveredWGS(DBPoint wgsPoint) {
		return isUncoveredXY(coordinate.xyFromWGS(wgsPoint));
	}

	/**
	 * The minimum zoom scale for a given zoom level
	 * @param zoomLevel The zoom level to reach
	 * @return the scale
	 */
	public final double minimumZoomScale(int zoomLevel) {
		// Equals 2^-(zoomLevel+1) times the pixel density. Zoom level 2 at density 2 gives 2^-3 *
		// 2 = 0.25.
		return Math.pow(2d, (zoomLevel + 1d) * -1d) * getPixelDensity();
	}

	/**
	 * Rotates the map layer while taking the map's current rotation around the north pole into account
	 * @param angleInDegreesRelativeToTrueNorth e.g. 90: map left = east
	 * @param animated should the rotation be done in an animation?
	 */
	public final void setRotationAngleInDegreesRelativeToTrueNorth(float angleInDegreesRelativeToTrueNorth, boolean animated) {
		if (autoRotateToNorth) {
			// The base layer always rotates north
			setRotationAngleRelativeToBaseRotation(angleInDegreesRelativeToTrueNorth, animated);
		} else {
			double baseRotationInDegrees = getTrueNorthAngleAtCenterInDegreesRelativeToMapTop();
			// Subtracts the map's own north offset so the result stays relative to true north. A
			// target of 90 with north at 10 degrees gives 80.
			setRotationAngleRelativeToBaseRotation(angleInDegreesRelativeToTrueNorth - (float)baseRotationInDegrees, animated);
		}
	}

	/**
	 * The true north angle at the current map center, measured clockwise from map top
	 * For example: in the middle of the map, if true north points  90 degrees to the right of the map top, it returns 90.
	 * @return the angle, measured clockwise from map top. (e.g. 90: map top=east; 180: map top is south)
	 */
	public final double getTrueNorthAngleAtCenterInDegreesRelativeToMapTop() {
		DBPoint wgsCenter = getWGSCenter();
		return coordinate.trueNorthAngleInDegreesWithWGS(wgsCenter);
	}

	public final double getTrueNorthAngleAtCenterInDegreesRelativeToScreenTop() {
		// Screen-relative angle = map-relative north angle + the current rotation of the rotable
		// layer.
		return  getTrueNorthAngleAtCenterInDegreesRelativeToMapTop() + getRotableLayer().getRotation();
	}

	/**
	 * Angle (in degrees) of north at given location, relative to map top
	 * @param wgsPoint the rotation anchor
	 * @return the base rotation angle
	 */
	public final double baseRotationAngleInDegreesAtWGS(DBPoint wgsPoint) {
		if ( ! autoRotateToNorth) {
			return 0d;
		}
		// Negates the true north angle and wraps it once into 0..360: 30 becomes 330, and -30
		// becomes 30. Without auto-rotation the base angle is always 0.
		double angle = (coordinate.trueNorthAngleInDegreesWithWGS(wgsPoint) * -1d);
		if (angle < 0) {
			angle += 360d;
		}
		if (angle > 360d) {
			angle -= 360d;
		}
		return angle;
	}

	public void setRotationAnchorAtWGS(DBPoint wgsRotationAnchor, boolean animatedCenter) {
		DBPoint xyRotationAnchor = coordinate.xyFromWGS(wgsRotationAnchor);
		getRotableLayer().setScaledPivot(xyRotationAnchor);
		setXYCenter(xyRotationAnchor, animatedCenter);
	}

	@Override
	protected void zOnScrollChanged() {
		updateAutomaticNorthRotation();
	}

	@Override
	protected void zOnZoomComplete() {
		updateAutomaticNorthRotation();
	}

	/**
	 * Automatically updates the rotation if autoRotateToNorth == true
	 */
	protected void updateAutomaticNorthRotation() {
		// Guards against re-entry from zOnScrollChanged or zOnZoomComplete while the base angle is
		// applied. The flag is cleared only after setBaseRotationAngle returns.
		if (isUpdatingAutomaticNorthRotation) {
			return;
		}
		isUpdatingAutomaticNorthRotation = true;
		DBPoint wgsCenter = getWGSCenter();
		float angle = (float) baseRotationAngleInDegreesAtWGS(wgsCenter);
		setBaseRotationAngle(angle, false);
		isUpdatingAutomaticNorthRotation = false;
	}
	private boolean isUpdatingAutomaticNorthRotation = false;

	@Override
	protected double getProspectiveRotationAngleInRadians(DBPoint xyCenter) {
		if (autoRotateToNorth) {
			// The base layer always rotates north
			DBPoint wgsCenter = coordinate.wgsFromXY(xyCenter);
			// The angle the view would have if centred on xyCenter: the base north rotation there
			// plus the user's rotation on top of it.
			double baseRotationInDegrees = baseRotationAngleInDegreesAtWGS(wgsCenter);
			double dragLayerRotationInDegrees = getRotationAngleRelativeToBaseRotation();
			double totalRotationInDegrees = baseRotationInDegrees + dragLayerRotationInDegrees;
			return Math.toRadians(totalRotationInDegrees);
		} else {
			return super.getProspectiveRotationAngleInRadians(xyCenter);
		}
	}

	public double getDistanceInKM(DBPoint screenCenter, double screenWidth) {
		// Both ends lie half of screenWidth left and right of the centre, along constant y. They
		// are converted from map xy, so both arguments are in map xy units.
		double side = screenWidth/2;
		DBPoint left = new DBPoint(screenCenter.x - side, screenCenter.y);
		DBPoint right = new DBPoint(screenCenter.x + side, screenCenter.y);
		DBPoint wgsLeft = coordinate.wgsFromXY(left);
		DBPoint wgsRight = coordinate.wgsFromXY(right);
		return Distance.wgs(wgsLeft, wgsRight);
	}
}

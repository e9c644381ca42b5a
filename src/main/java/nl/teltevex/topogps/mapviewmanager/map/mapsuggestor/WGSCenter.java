package nl.teltevex.topogps.mapviewmanager.map.mapsuggestor;

import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;

/**
 * Something that shows a part of the earth around a WGS center.
 */
public interface WGSCenter {

    DBPoint getWGSCenter();
}

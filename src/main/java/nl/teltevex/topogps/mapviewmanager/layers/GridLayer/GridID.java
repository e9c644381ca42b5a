package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

/**
 * The coordinate grids that can be laid over the map.
 */
public enum GridID {
}

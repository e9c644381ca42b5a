package nl.teltevex.topogps.mapviewmanager.layers.GridLayer;

/**
 * Where a grid puts its labels: along its lines, in the centre of its cells, or nowhere.
 */
public enum GridLabelPosition {
    LINE,
    CENTER,
    NONE
}

package com.qozix.tileview.geom;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

/*
 * Stand-in for com.qozix.tileview.geom.PositionManager of the TileView library. No registry serves
 * that library; this is written from its callers (MapScrollView).
 *
 * Translates positions in units into pixels. Without relative bounds a unit is a pixel at scale 1;
 * with bounds (minX, minY) maps to (0, 0) and (maxX, maxY) to (width, height).
 */
public class PositionManager {

    private int width, height;
    private boolean hasBounds = false;
    private double minX, minY, maxX, maxY;

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setBounds(double minX, double minY, double maxX, double maxY) {
        this.minX = minX;
        this.minY = minY;
        this.maxX = maxX;
        this.maxY = maxY;
        hasBounds = true;
    }

    public void unsetBounds() {
        hasBounds = false;
    }

    public Point translate(double x, double y) {
        return translate(x, y, 1.0);
    }

    public Point translate(double x, double y, double scale) {
        if (hasBounds) {
            x = (x - minX) / (maxX - minX) * width;
            y = (y - minY) / (maxY - minY) * height;
        }
        return new Point((int) Math.round(x * scale), (int) Math.round(y * scale));
    }

    public List<Point> translate(List<double[]> positions) {
        List<Point> points = new ArrayList<>();
        for (double[] position : positions) {
            points.add(translate(position[0], position[1]));
        }
        return points;
    }
}

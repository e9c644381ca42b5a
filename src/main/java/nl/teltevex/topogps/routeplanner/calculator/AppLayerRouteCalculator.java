/*
 * Plans a route offline over an app-layer network through an AppLayerPlanner and reports the
 * result through the inherited submit methods. calculate() only starts the work on the given
 * executor and returns at once. The background task finds the shortest path, turns its line
 * strings into route items, and adds a node-network track when the planner has a node finder. An
 * empty result is reported as NO_ROUTE_FOUND, and any exception as OTHER.
 */
package nl.teltevex.topogps.routeplanner.calculator;

import android.os.Handler;

import de.rdzl.topo.gps.R;

import java.util.concurrent.ExecutorService;

import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.LineString;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.network.AppLayerPlanner;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.nodenetwork.NodeNetworkTrack;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.route.RouteItem;
import nl.teltevex.topogps.tools.Result;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.Performer;

public class AppLayerRouteCalculator extends RouteCalculator {

    private final AppLayerPlanner planner;

    public AppLayerRouteCalculator(AppLayerPlanner planner, Handler callbackHandler) {
        super(RouteCalculatorType.APP_LAYER, callbackHandler);
        this.planner = planner;
        addToRoutePlanInfoBundle(R.string.general_Copyright, "TopoGPS/© OpenStreetMap contributors", "");
        addToRoutePlanInfoBundle(R.string.general_Data, "OpenStreetMap", "http://www.openstreetmap.org/copyright");
        addToRoutePlanInfoBundle(R.string.general_License, "ODbL", "http://opendatacommons.org/licenses/odbl/summary/");
    }

    @Override
    public boolean calculate(RouteRequest routeRequest, ExecutorService executorService,
                             Performer<Result<RouteCalculatorRoute, RouteCalculatorError>> callback) {
        // Returns false without a callback when there is no executor to run on; true only means
        // the task was submitted, not that a route was found.
        if (executorService == null) {
            return false;
        }

        executorService.submit(() -> {
            try {

                FList<LineString> foundPath = this.planner.findShortestPath(routeRequest.getOrigin().getWGS(), routeRequest.getDestination().getWGS());

                FList<RouteItem> routeItems = getRouteItems(foundPath);
                if (routeItems.size() > 0) {
                    NodeNetworkTrack routeNodeNetworkTrack = null;
                    if (this.planner.getNetworkNodeFinder() != null) {
                        // The node-network track is optional, so submit gets null when the planner
                        // has no node finder.
                        routeNodeNetworkTrack = this.planner.getNetworkNodeFinder().computeNodeNetworkTrack(this.planner, this.planner.getAppLayerID(), foundPath, 0.025);
                    }
                    this.submit(routeItems, routeNodeNetworkTrack, callback);
                } else {
                    this.submit(RouteCalculatorError.NO_ROUTE_FOUND, callback);
                }

            } catch (Exception e) {
                TL.v(this, "PLANNER EXCEPTION: " + e);
                this.submit(RouteCalculatorError.OTHER, callback);
            }
        });


        return true;
    }


    private FList<RouteItem> getRouteItems(FList<LineString> lineStrings) {
        // Counts all points first so the list can be sized once before filling it.
        int numberOfPoints = 0;
        for(LineString lineString : lineStrings) {
            numberOfPoints += lineString.getNumberOfPoints();
        }
        FList<RouteItem> routeItems = new FList<RouteItem>(numberOfPoints);
        for(LineString lineString : lineStrings) {
            for (DBPoint p : lineString.getPoints()) {
                // Null points are skipped, so the result can hold fewer items than numberOfPoints,
                // and an empty path gives an empty list.
                if (p != null && !p.equals(null)) {
                    routeItems.add(new RouteItem(p));
                }
            }
        }
        return routeItems;
    }

    @Override
    public String getCopyright() {
        return "TopoGPS/© OpenStreetMap contributors";
    }

}

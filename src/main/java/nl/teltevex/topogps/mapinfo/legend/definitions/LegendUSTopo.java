/*
 * Builds the legend for the US topographic map as a fixed series of sections, each followed by its
 * symbol items, all registered from the constructor through the inherited addSection and addItem
 * calls, in source order. Each item pairs a drawable with a text resource, and every call ends
 * with three numbers handed to Legend unchanged. Within a section the items repeat the numbers of
 * their section header, except the route-number rows, which use their own. English is the only
 * language registered as an official translation.
 */
package nl.teltevex.topogps.mapinfo.legend.definitions;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.legend.LanguageCode;
import nl.teltevex.topogps.mapinfo.legend.Legend;

/**
 * The repeated numeric arguments would otherwise be flagged as magic numbers; the suppression
 * covers the whole class.
 */
@SuppressWarnings({"MagicNumber", "RedundantSuppression"})
public class LegendUSTopo extends Legend {

    // All legend content is built here, and the class has no other members, so a LegendUSTopo is
    // complete as soon as it is constructed.
    public LegendUSTopo() {

        // Only English is added to the inherited list, so this legend declares official wording in
        // a single language.
        languageCodesForOfficialTranslations.add(LanguageCode.ENGLISH);

        // Transport section: the header and its plain road, trail and line items all pass 115,
        // 280, 30.
        addSection(R.string.L_transport, 115, 280, 30);
        addItem(R.drawable.us_expressway,        R.string.L_expressWay                     , 115, 280, 30);
        addItem(R.drawable.us_highway,           R.string.L_highWay                        , 115, 280, 30);
        addItem(R.drawable.us_local_connector,   R.string.L_localRoad                      , 115, 280, 30);
        addItem(R.drawable.us_local_road,        R.string.L_street                         , 115, 280, 30);
        addItem(R.drawable.us_4wd,               R.string.L_fourWheelDriveTrack            , 115, 280, 30);
        addItem(R.drawable.us_national_trail,    R.string.L_nationalTrail                  , 115, 280, 30);
        addItem(R.drawable.us_trail,             R.string.L_hikingTrail                    , 115, 280, 30);
        addItem(R.drawable.us_ferry,             R.string.L_ferryRoute                     , 115, 280, 30);
        addItem(R.drawable.us_tunnel,            R.string.L_tunnel                         , 115, 280, 30);
        addItem(R.drawable.us_runway,            R.string.L_runway                         , 115, 280, 30);
        addItem(R.drawable.us_railroad,          R.string.L_railway                        , 115, 280, 30);
        addItem(R.drawable.us_pipeline,          R.string.L_fuelPipeline                   , 115, 280, 30);

        // Route-number rows pass two extra arguments, a pattern with one %s placeholder and a
        // null, and end with 40 instead of 30; the state route row leaves out the extra pair, and
        // the high-clearance row ends with 45.
        addItem(R.drawable.us_route_interstate,        R.string.L_nationalRouteNumber            ,   "%s (Interstate)"     , null , 115, 280, 40);
        addItem(R.drawable.us_route,                   R.string.L_nationalRouteNumber            ,   "%s (US route)"       , null , 115, 280, 40);
        addItem(R.drawable.us_state_route,             R.string.L_stateRouteNumber               ,                                115, 280, 40);
        addItem(R.drawable.us_forest_service_primary,  R.string.L_primaryRouteNumber            ,   "%s (US Forest Service)"      , null , 115, 280, 40);
        addItem(R.drawable.us_forest_service_secondary,R.string.L_secondaryRouteNumber          ,   "%s (US Forest Service)"      , null , 115, 280, 40);
        addItem(R.drawable.us_forest_high_clearance,   R.string.L_highClearanceRouteNumber      ,   "%s (US Forest Service)"      , null , 115, 280, 45);
        // The same trailhead drawable and text are added again under the other-symbols section,
        // there with that section's numbers.
        addItem(R.drawable.us_trailhead,               R.string.L_trailhead                      ,                                115, 280, 30);

        // Each later section repeats its header numbers on every item, so changing a section's
        // values means editing the header and all of its rows together.
        addSection(R.string.L_soilUsage, 80, 270, 40);
        addItem(R.drawable.us_woodland,          R.string.L_woodedArea                     , 80, 270, 40);
        addItem(R.drawable.us_glacier,           R.string.L_glacier                        , 80, 270, 40);

        addSection(R.string.L_buildings, 60, 270, 35);
        addItem(R.drawable.us_hospital,          R.string.L_hospital                       , 60, 270, 35);
        addItem(R.drawable.us_police,            R.string.L_policeStation                  , 60, 270, 35);
        addItem(R.drawable.us_fire_station,      R.string.L_fireStation                    , 60, 270, 35);
        addItem(R.drawable.us_post_office,       R.string.L_postOffice                     , 60, 270, 35);
        // Unlike its neighbours, this row passes a literal English text next to the text resource.
        addItem(R.drawable.us_state_capitol,     R.string.L_capital                , "State capitol", 60, 270, 35);
        addItem(R.drawable.us_school,            R.string.L_school                         , 60, 270, 35);
        addItem(R.drawable.us_prison,            R.string.L_prison                         , 60, 270, 35);

        addSection(R.string.L_hydrography, 100, 270, 40);
        addItem(R.drawable.us_watercourse,                R.string.L_waterCourse                    , 100, 270, 40);
        // The large variant reuses the same text resource as the normal watercourse, so only the
        // drawable tells the two rows apart; the intermittent pair below works the same way.
        addItem(R.drawable.us_watercourse_large,          R.string.L_waterCourse                    , 100, 270, 40);
        addItem(R.drawable.us_watercourse_intermittent,   R.string.L_waterCourseIntermittent        , 100, 270, 40);
        addItem(R.drawable.us_watercourse_intermittent_large,R.string.L_waterCourseIntermittent     , 100, 270, 40);
        addItem(R.drawable.us_watercourse_submerged,      R.string.L_waterCourseUnderground         , 100, 270, 40);
        addItem(R.drawable.us_lake,                       R.string.L_lakePerennial                  , 100, 270, 40);
        addItem(R.drawable.us_lake_intermittent,          R.string.L_lakeIntermittent               , 100, 270, 40);
        addItem(R.drawable.us_spring,                     R.string.L_waterSpringNatural             , 100, 270, 40);
        addItem(R.drawable.us_well,                       R.string.L_waterWell                      , 100, 270, 40);
        addItem(R.drawable.us_dam,                        R.string.L_dam                            , 100, 270, 40);
        // The large dam passes an array of two text resources instead of a single one.
        addItem(R.drawable.us_dam_large,                  new int[] {R.string.L_dam, R.string.L_large}, 100, 270, 40);
        // Like the capitol row, the gauge row adds a literal English text next to its resource.
        addItem(R.drawable.us_gaging_station,            R.string.L_waterLevelGauge                 ,  "Gaging station"             , 100, 270, 40);

        // Relief, borders and other symbols follow the same pattern, each with its own first
        // number and 270 as the second.
        addSection(R.string.L_relief, 120, 270, 35);
        addItem(R.drawable.us_height_contour,                       R.string.L_heightContour          , 120, 270, 35);
        addItem(R.drawable.us_height_contour_intermediate,          R.string.L_auxiliaryContour       , 120, 270, 35);
        addItem(R.drawable.us_depression,                           R.string.L_depression             , 120, 270, 35);
        addItem(R.drawable.us_embankment,                           R.string.L_embankment             , 120, 270, 35);

        addSection(R.string.L_borders, 110, 270, 35);
        addItem(R.drawable.us_border_national,                      R.string.L_borderCountry          , 110, 270, 35);
        addItem(R.drawable.us_border_state,                         R.string.L_borderState            , 110, 270, 35);
        addItem(R.drawable.us_border_county,                        R.string.L_borderCounty           , 110, 270, 35);

        addSection(R.string.L_otherSymbols, 100, 270, 35);
        addItem(R.drawable.us_campsite,     R.string.L_campSite            , 100, 270, 35);
        addItem(R.drawable.us_picknick,     R.string.L_picnicSite          , 100, 270, 35);
        addItem(R.drawable.us_trailhead,    R.string.L_trailhead           , 100, 270, 35);
        addItem(R.drawable.us_cemetery,     R.string.L_cemetery            , 100, 270, 35);

    }

}

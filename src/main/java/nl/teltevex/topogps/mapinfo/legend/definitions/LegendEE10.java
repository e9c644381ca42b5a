/*
 * Builds a fixed legend of map symbols by calling the inherited addSection and addItem methods in
 * sequence from the constructor, so every entry exists as soon as an instance is made. Each
 * addSection call is followed by the items that belong under it; addItem takes no section
 * argument, so that grouping rests only on call order. Every call passes resource IDs plus three
 * integers, which most blocks keep in shared local variables that are reassigned before each
 * section. Items with several labels pass an int array of string IDs, sometimes with a format
 * string whose %s slots match that array.
 */
package nl.teltevex.topogps.mapinfo.legend.definitions;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.legend.Legend;

/**
 * Declares no fields or methods of its own; everything it sets up goes through the inherited
 * Legend calls, so callers only need to construct it.
 */
public class LegendEE10 extends Legend {

    /**
     * Three locals (minZoomText, maxZoomText, nrOfGridColumns) hold the current block's integers,
     * and each block reassigns them before its addSection call so its items reuse the same values.
     * The Relief and Other symbols blocks pass literals instead and leave these locals untouched.
     */
    public LegendEE10() {

        // Roads and ways
        int minZoomText = 100;
        int maxZoomText = 250;
        int nrOfGridColumns = 30;
        // A section receives the same three integers as its items, so a block's header and rows
        // share one set of values; for roads these are 100, 250 and 30.
        addSection(R.string.L_roadsAndPaths, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_main_road, R.string.L_mainRoad, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_basic_road, R.string.L_road, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_secondary_road, R.string.L_secondaryRoad, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_local_road, R.string.L_localRoad, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_street, R.string.L_street, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_dirt_road, R.string.L_dirtRoad, minZoomText, maxZoomText, nrOfGridColumns);
        // An int array gives two label IDs for one symbol; this overload has no format string, so
        // how the two labels are joined is left to Legend.
        addItem(R.drawable.ee10_track, new int[]{R.string.L_track, R.string.L_path}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_pedestrian_route, new int[]{R.string.L_hikingTrail, R.string.L_cycleRoute}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_footbridge, R.string.L_footbridge, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_bridge, new int[]{R.string.L_bridge, R.string.L_viaduct}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_lock_gate, new int[]{R.string.L_lockedGate, R.string.L_roadClosedForTraffic}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_tunnel, R.string.L_tunnel, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_ferry, R.string.L_ferryRoute, minZoomText, maxZoomText, nrOfGridColumns);

        // Transport
        minZoomText = 100;
        maxZoomText = 250;
        // Only the column count changes here, from 30 to 40; both text-zoom values are set again
        // to the same 100 and 250 the roads block used.
        nrOfGridColumns = 40;
        addSection(R.string.L_transport, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_railway, R.string.L_railway, minZoomText, maxZoomText, nrOfGridColumns);
        // L_railway is used again here, paired with L_electrified, so one string ID can label more
        // than one item as long as the drawable differs.
        addItem(R.drawable.ee10_railway_electrified, new int[]{R.string.L_railway, R.string.L_electrified}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_railway_narrow, R.string.L_railwayNarrowGauge, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_tramway, R.string.L_tramway, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_other_railway, R.string.L_otherRailway, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_cableway, R.string.L_cableway, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_pipeline, R.string.L_pipeline, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_transmission_line, new int[]{R.string.L_powerTransmissionLine, R.string.L_transformer}, minZoomText, maxZoomText, nrOfGridColumns);

        // Soil usage
        minZoomText = 60;
        // Soil usage spans 60 to 280, the widest range in the file, with 45 columns.
        maxZoomText = 280;
        nrOfGridColumns = 45;
        addSection(R.string.L_soilUsage, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_residential, R.string.L_residentialArea, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_industrial, R.string.L_industrialArea, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_road_area, new int[]{R.string.L_roadArea, R.string.L_square}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_arable_land, R.string.L_arableLand, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_orchard, R.string.L_orchard, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_green_area, R.string.L_greenArea, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_forest, R.string.L_forest, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_open_area, R.string.L_openLand, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_water, R.string.L_water, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_swamp, R.string.L_swamp, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_bog, R.string.L_bog, minZoomText, maxZoomText, nrOfGridColumns);
        // This overload adds a format string: "%s; %s" has two slots for the two IDs, so if the
        // labels fill the slots in array order, peat production comes first and discontinued
        // follows the semicolon.
        addItem(R.drawable.ee10_peat, new int[]{R.string.L_peatProduction, R.string.L_discontinued}, "%s; %s", minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_reeds, R.string.L_reeds, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_quacking_bog, R.string.L_quackingBog, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_marsh, R.string.L_marsh, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_meadow, R.string.L_meadowOrGrassLand, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_shrub, R.string.L_shrubForest, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_cemetery, R.string.L_cemetery, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_sand, R.string.L_sand, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_stones, R.string.L_stones, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_wasteland, R.string.L_wasteland, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_sporting_area, new int[]{R.string.L_sportingFacility, R.string.L_stadium}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_quarry, R.string.L_quarry, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_landfill, R.string.L_landfill, minZoomText, maxZoomText, nrOfGridColumns);

        // Buildings
        minZoomText = 50;
        maxZoomText = 250;
        nrOfGridColumns = 30;
        addSection(R.string.L_buildings, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_dwelling, new int[]{R.string.L_dwelling, R.string.L_publicBuilding}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_subsidiary_building, new int[]{R.string.L_subsidiaryBuilding, R.string.L_productionFacility}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_building_under_construction, R.string.L_buildingUnderConstruction, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_foundations, R.string.L_foundation, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_greenhouse, R.string.L_greenhouse, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_roofed, R.string.L_roofedArea, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_underground_facility, R.string.L_subterraneanFacility, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_ruins, R.string.L_ruins, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_chimney, R.string.L_chimney, minZoomText, maxZoomText, nrOfGridColumns);
        // Three IDs, three slots: tower and mast are separated by a comma, height follows a
        // semicolon, and the unit "(m)" is written into the format rather than coming from a
        // string resource.
        addItem(R.drawable.ee10_tower, new int[]{R.string.L_tower, R.string.L_mast, R.string.L_height}, "%s, %s; %s (m)", minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_radio_tower, R.string.L_radioMastOrAntenna, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_wind_turbine, R.string.L_windTurbine, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_tank, R.string.L_tank, minZoomText, maxZoomText, nrOfGridColumns);

        // These rows, down to other construction, still fall under Buildings: no addSection call
        // comes between them and the tank row, and they reuse the Buildings values 50, 250 and 30.
        addItem(R.drawable.ee10_church_with_tower, R.string.L_churchWithTower, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_church, R.string.L_churchWithoutTower, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_grave, R.string.L_grave, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_monument, R.string.L_monument, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_light_mast, R.string.L_lightMast, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_other_construction, R.string.L_otherConstruction, minZoomText, maxZoomText, nrOfGridColumns);

        // Relief
        addSection(R.string.L_relief, 70, 250, 30);
        // Relief rows pass the literals 70, 250 and 30 and leave the locals as they are, so those
        // still hold the Buildings values 50, 250 and 30; an item added here with the variables
        // would get 50 instead of 70 as its first value.
        addItem(R.drawable.ee10_height_contours, R.string.L_heightContours, 70, 250, 30);
        addItem(R.drawable.ee10_spot_height, R.string.L_spotElevation, 70, 250, 30);
        addItem(R.drawable.ee10_escarpment, R.string.L_naturalEscarpment, 70, 250, 30);
        addItem(R.drawable.ee10_slope, R.string.L_slope, 70, 250, 30);
        addItem(R.drawable.ee10_embankment, R.string.L_embankment, 70, 250, 30);
        addItem(R.drawable.ee10_excavation, R.string.L_excavation, 70, 250, 30);
        addItem(R.drawable.ee10_rooted_up_ground, R.string.L_rootedUpGround, 70, 250, 30);

        // Borders
        minZoomText = 80;
        // Reassigning the locals from here on means Borders inherits nothing left over from
        // Buildings; Borders and Lines both use 80, 250 and 30.
        maxZoomText = 250;
        nrOfGridColumns = 30;
        addSection(R.string.L_borders, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_state_border, R.string.L_borderCountry, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_control_line, R.string.L_estonianRussianControlLine, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_border_military, R.string.L_borderMilitaryTrainingArea, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_forest_compartiment, R.string.L_forestCompartment, minZoomText, maxZoomText, nrOfGridColumns);

        // Lines
        minZoomText = 80;
        maxZoomText = 250;
        nrOfGridColumns = 30;
        addSection(R.string.L_lines, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_wall, R.string.L_wall, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_concrete_wall, R.string.L_concreteWall, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_fence, R.string.L_fence, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_stone_fence, R.string.L_stoneWall, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_tree_line, R.string.L_lineOfTrees, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_wall_trees, R.string.L_wallWithTrees, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_concrete_wall_trees, R.string.L_concreteWallWithTrees, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_fence_trees, R.string.L_fenceWithTrees, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_stone_fence_trees, R.string.L_stoneWallWithTrees, minZoomText, maxZoomText, nrOfGridColumns);

        // Hydrography
        minZoomText = 70;
        // Hydrography spans 70 to 270, but its column count is mostly set per item rather than
        // taken from nrOfGridColumns.
        maxZoomText = 270;
        nrOfGridColumns = 30;
        addSection(R.string.L_hydrography, minZoomText, maxZoomText, nrOfGridColumns);
        // The multi-label watercourse rows get 50 columns, the shoreline and seawall rows 40, and
        // single symbols 30. The format "%s, %s > 6 - 8 m; %s" has three slots for the three IDs,
        // with the width figures written as literal text.
        addItem(R.drawable.ee10_watercourse_large, new int[]{R.string.L_waterCourse, R.string.L_width, R.string.L_directionOfFlow}, "%s, %s > 6 - 8 m; %s", minZoomText, maxZoomText, 50);
        // Uses the same watercourse and width labels as the row above, but only two IDs to match
        // the two %s slots, with the "< 6 m" bound written into the format.
        addItem(R.drawable.ee10_watercourse_small, new int[]{R.string.L_waterCourse, R.string.L_width}, "%s, %s < 6 m", minZoomText, maxZoomText, 30);
        addItem(R.drawable.ee10_watercourse_intermittent, new int[]{R.string.L_waterCourseIntermittent, R.string.L_waterCourseUnderground}, minZoomText, maxZoomText, 50);
        addItem(R.drawable.ee10_waterfall, R.string.L_waterFall, minZoomText, maxZoomText, 30);
        addItem(R.drawable.ee10_rapids, R.string.L_rapid, minZoomText, maxZoomText, 30);
        addItem(R.drawable.ee10_spring, R.string.L_waterSpringNatural, minZoomText, maxZoomText, 30);
        // From this row the variable (30) is used again, so changing nrOfGridColumns in this block
        // affects dam, jetty and culvert, but not the rows around them that pass literals.
        addItem(R.drawable.ee10_dam, R.string.L_dam, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_jetty, new int[]{R.string.L_pier, R.string.L_jetty}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_culvert, R.string.L_culvert, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_coast_line_definite, R.string.L_shoreLine, minZoomText, maxZoomText, 40);
        addItem(R.drawable.ee10_coast_line_indefinite, R.string.L_indefiniteShoreline, minZoomText, maxZoomText, 40);
        addItem(R.drawable.ee10_sea_wall, R.string.L_seawall, minZoomText, maxZoomText, 40);

        // Other symbols
        addSection(R.string.L_otherSymbols, 50, 250, 30);
        // Other symbols again uses the literals 50, 250 and 30; the locals keep the Hydrography
        // values 70, 270 and 30 until Names reassigns them.
        addItem(R.drawable.ee10_single_tree, R.string.L_tree, 50, 250, 30);
        addItem(R.drawable.ee10_scattered_trees, R.string.L_scatteredTrees, 50, 250, 30);
        addItem(R.drawable.ee10_grove, R.string.L_grove, 50, 250, 30);
        addItem(R.drawable.ee10_mound, R.string.L_artificialMound, 50, 250, 30);
        addItem(R.drawable.ee10_hole, R.string.L_hole, 50, 250, 30);
        addItem(R.drawable.ee10_cave, R.string.L_cave, 50, 250, 30);
        // "%s; %s (m)" has two slots for boulder and height, and again the unit is literal text in
        // the format.
        addItem(R.drawable.ee10_boulder, new int[]{R.string.L_boulder, R.string.L_height}, "%s; %s (m)", 50, 250, 30);
        addItem(R.drawable.ee10_stone_pile, R.string.L_heapOfStones, 50, 250, 30);
        addItem(R.drawable.ee10_scattered_boulders, R.string.L_scatteredBoulders, 50, 250, 30);
        addItem(R.drawable.ee10_sea_navigation_mark, R.string.L_seaNavigationMark, 50, 250, 30);

        // Names
        minZoomText = 120;
        // Names spans 120 to 250, the narrowest range in the file, with 35 columns.
        maxZoomText = 250;
        nrOfGridColumns = 35;
        addSection(R.string.L_names, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_town, R.string.L_city, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_town_district, R.string.L_cityDistrict, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_borough, R.string.L_town, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_village, R.string.L_village, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_small_village, R.string.L_hamlet, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_farm, R.string.L_farm, minZoomText, maxZoomText, nrOfGridColumns);
        // L_street also labels a row under Roads and Paths; here it is paired with the
        // ee10_street_name drawable, so the same label appears under two sections with different
        // symbols.
        addItem(R.drawable.ee10_street_name, R.string.L_street, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_name_of_construction, new int[]{R.string.L_construction, R.string.L_object}, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_name_nature_object, R.string.L_natureObject, minZoomText, maxZoomText, nrOfGridColumns);
        addItem(R.drawable.ee10_name_waterbody, R.string.L_waterBody, minZoomText, maxZoomText, nrOfGridColumns);
        // The literal 35 equals nrOfGridColumns at this point, so this row matches the rest of
        // Names; changing only the local would not change this row.
        addItem(R.drawable.ee10_nature_explanatory, R.string.L_explanatoryRemarkNature, minZoomText, maxZoomText, 35);
    }
}

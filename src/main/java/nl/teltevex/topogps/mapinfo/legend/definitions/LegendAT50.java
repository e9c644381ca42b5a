/*
 * Builds a fixed legend for one map style by filling a Legend base class from its constructor. It
 * first records German as a language with official translations, then for each of ten themed
 * groups makes one addSection call followed by addItem calls that pair a drawable with label text.
 * Label text comes in several shapes: a single string id, an id plus a German-language literal, an
 * id array with a pattern holding one %s per id, an id array with no pattern, or an empty array
 * carrying only a literal. All state lives in the base class.
 */
package nl.teltevex.topogps.mapinfo.legend.definitions;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.legend.LanguageCode;
import nl.teltevex.topogps.mapinfo.legend.Legend;

/**
 * The subclass adds no fields or methods of its own, so the legend's entire content comes from the
 * base-class calls in the constructor, and a new entry is one more addItem line placed after the
 * right addSection call.
 */
public class LegendAT50 extends Legend {
    /**
     * The whole build runs eagerly, so each instance repeats the same calls. Within a group, the
     * three trailing integers on each call nearly always match the values given to that group's
     * addSection call.
     */
    public LegendAT50() {

        // languageCodesForOfficialTranslations is inherited; German is the only code this
        // constructor adds to it.
        languageCodesForOfficialTranslations.add(LanguageCode.GERMAN);

        //
        //  Roads and paths
        //

        addSection(R.string.L_roadsAndPaths, 110, 280, 35);
        // Every call in this group passes 110, 280, 35, the same trailing numbers as the
        // L_roadsAndPaths section call.
        addItem(R.drawable.at50_motorway,                         R.string.L_motorWay, 110, 280, 35);
        addItem(R.drawable.at50_motorway_partial,                 R.string.L_motorwayPartially, 110, 280, 35);
        // Two string ids with the pattern "%s, %s": the pattern has one placeholder per id, in
        // array order, so L_motorWay pairs with the first slot and L_underConstruction with the
        // second.
        addItem(R.drawable.at50_motorway_under_construction,      new int[]{R.string.L_motorWay, R.string.L_underConstruction}, "%s, %s", 110, 280, 35);
        addItem(R.drawable.at50_express_way,                      R.string.L_expressWay, 110, 280, 35);
        addItem(R.drawable.at50_main_road,                        R.string.L_mainRoad, 110, 280, 35);
        // This overload takes a German-language literal as a third argument alongside the single
        // string id, unlike the id-only calls above it.
        addItem(R.drawable.at50_important_road,                   R.string.L_secondaryRoad, "Wichtiger Nebenstraße", 110, 280, 35);
        // The width threshold is fixed text in the pattern, not a string id: the two %s slots
        // match L_road and L_width, and the ≥ 5,5 m tail is literal. The next two calls repeat the
        // same id pair with 4,5 m and 3,0 m.
        addItem(R.drawable.at50_primary_road,                     new int[]{R.string.L_road, R.string.L_width}, "%s, %s ≥ 5,5 m", 110, 280, 35);
        addItem(R.drawable.at50_secondary_road,                   new int[]{R.string.L_road, R.string.L_width}, "%s, %s ≥ 4,5 m", 110, 280, 35);
        addItem(R.drawable.at50_tertiary_road,                    new int[]{R.string.L_road, R.string.L_width}, "%s, %s ≥ 3,0 m", 110, 280, 35);
        addItem(R.drawable.at50_road,                             R.string.L_road, "Fahrweg", 110, 280, 35);
        addItem(R.drawable.at50_fair_weather_road,                R.string.L_fairWeatherRoad, "Traktorweg, Karrenweg", 110, 280, 35);
        // Two drawables share L_treelinedAvenue; the same repeated-label form recurs below for
        // kilometer markings, churches, waterfalls, sluices, boundary stones and remarkable trees.
        addItem(R.drawable.at50_avenue1,                          R.string.L_treelinedAvenue, 110, 280, 35);
        addItem(R.drawable.at50_avenue2,                          R.string.L_treelinedAvenue, 110, 280, 35);
        addItem(R.drawable.at50_wide_footpath,                    R.string.L_wideFootPath, 110, 280, 35);
        addItem(R.drawable.at50_footpath,                         R.string.L_footPath, 110, 280, 35);
        addItem(R.drawable.at50_marked_trail,                     R.string.L_markedPath, 110, 280, 35);
        addItem(R.drawable.at50_badly_marked_trail,               R.string.L_badlyMarkedPath, 110, 280, 35);
        addItem(R.drawable.at50_trail_number,                     R.string.L_longDistanceHikingTrailNumber, 110, 280, 35);
        addItem(R.drawable.at50_bridge,                           R.string.L_bridge, 110, 280, 35);
        addItem(R.drawable.at50_footbridge,                       R.string.L_footbridge, 110, 280, 35);
        addItem(R.drawable.at50_tunnel,                           R.string.L_tunnel, 110, 280, 35);
        addItem(R.drawable.at50_gallery,                          R.string.L_gallery, 110, 280, 35);
        // The kilometer-marking label serves a second drawable here and also the kilometer stone
        // in hydrography, so one string id can label symbols across groups.
        addItem(R.drawable.at50_kilometer_marking1,               R.string.L_kilometerMarking, 110, 280, 35);
        addItem(R.drawable.at50_kilometer_marking2,               R.string.L_kilometerMarking, 110, 280, 35);


        //
        //  Railway
        //
        addSection(R.string.L_railways, 110, 280, 30);
        // The railway and transport groups use 30 as the last trailing number instead of the 35
        // used for roads.
        addItem(R.drawable.at50_railway_single,                   R.string.L_singleTrackNormalGauge, 110, 280, 30);
        addItem(R.drawable.at50_railway_multiple,                 R.string.L_multipleTrackNormalGauge, 110, 280, 30);
        addItem(R.drawable.at50_railway_narrow,                   R.string.L_railwayNarrowGauge, 110, 280, 30);
        addItem(R.drawable.at50_railway_station,                  R.string.L_railwayStation, 110, 280, 30);
        addItem(R.drawable.at50_railway_stop,                     R.string.L_railwayStop, 110, 280, 30);
        addItem(R.drawable.at50_tram,                             R.string.L_tramway, 110, 280, 30);

        //
        //  Transport
        //
        addSection(R.string.L_transport, 110, 280, 30);
        addItem(R.drawable.at50_cableway_passengers,              R.string.L_cablewayPersons, 110, 280, 30);
        // The circulating cable car entry adds a German literal, while the other lifts in this
        // group pass only a string id.
        addItem(R.drawable.at50_cableway_circulating,             R.string.L_cableCarCirculating, "Kabinenumlaufseilbahn", 110, 280, 30);
        addItem(R.drawable.at50_chair_lift,                       R.string.L_chairLift, 110, 280, 30);
        addItem(R.drawable.at50_tbar_lift,                        R.string.L_tBarLift, 110, 280, 30);
        addItem(R.drawable.at50_goods_lift,                       R.string.L_cablewayGoods, 110, 280, 30);
        addItem(R.drawable.at50_power_line,                       R.string.L_powerTransmissionLine, 110, 280, 30);

        //
        //  Soil usage
        //
        addSection(R.string.L_soilUsage, 70, 280, 35);
        // Soil-usage entries use 70 as the first trailing number, smaller than every group except
        // the final one at 50.
        addItem(R.drawable.at50_forest,                           R.string.L_forestWithAisle, 70, 280, 35);
        addItem(R.drawable.at50_forest_pines,                     R.string.L_coniferousForest, "Legföhren", 70, 280, 35);
        addItem(R.drawable.at50_forest_bush,                      R.string.L_shrubForest, "Gebüsch", 70, 280, 35);
        addItem(R.drawable.at50_wet_soil,                         R.string.L_wetland, "Nasser Boden", 70, 280, 35);
        addItem(R.drawable.at50_marsh,                            R.string.L_marsh, "Sumpf mit Rohrwuchs", 70, 280, 35);
        addItem(R.drawable.at50_vineyard,                         R.string.L_vineyard, "Weingarten", 70, 280, 35);
        addItem(R.drawable.at50_orchard,                          R.string.L_orchard, 70, 280, 35);
        addItem(R.drawable.at50_hop_garden,                       R.string.L_hopGarden, 70, 280, 35);
        addItem(R.drawable.at50_cemetery,                         R.string.L_cemetery, 70, 280, 35);
        addItem(R.drawable.at50_tree,                             R.string.L_tree, 70, 280, 35);
        addItem(R.drawable.at50_dwarf_pine,                       R.string.L_coniferousTrees, "Legföhre", 70, 280, 35);
        addItem(R.drawable.at50_bushes,                           R.string.L_scrub, "Busch", 70, 280, 35);

        //
        //  Buildings and industrial
        //
        addSection(R.string.L_buildings, 100, 280, 25);
        // L_buildings serves both as this group's section title and as the label of its first
        // item.
        addItem(R.drawable.at50_buildings,                        R.string.L_buildings, "Haüser", 100, 280, 25);
        addItem(R.drawable.at50_overnight_accomodation,           R.string.L_overnightAccomodation, "Hotel, Wirtshaus, Schutzhütte", 100, 280, 25);
        // This is one of the few items whose last number differs from its section call: 40 here
        // against the group's 25. The power-station entry below uses 30.
        addItem(R.drawable.at50_refuge,                           R.string.L_mountainCabin, "Schutzhaus, Schutzhütte, Berggaststätte", 100, 280, 40);
        addItem(R.drawable.at50_mountain_lodge,                   R.string.L_hut, "Almwirtschaft", 100, 280, 25);
        addItem(R.drawable.at50_ruins,                            R.string.L_dilapidatedBuilding, "Verfallenes Haus", 100, 280, 25);
        addItem(R.drawable.at50_ruin_large,                       R.string.L_ruins, 100, 280, 25);
        addItem(R.drawable.at50_church,                           R.string.L_church, 100, 280, 25);
        addItem(R.drawable.at50_church2,                          R.string.L_church, 100, 280, 25);
        addItem(R.drawable.at50_chappel,                          R.string.L_chappel, 100, 280, 25);
        addItem(R.drawable.at50_wayside_shrine,                   R.string.L_waysideShrine, 100, 280, 25);
        addItem(R.drawable.at50_castle,                           R.string.L_castle, 100, 280, 25);
        // Both label forms combine here: an id array with its "%s, %s" pattern, plus a German
        // literal as a further string argument.
        addItem(R.drawable.at50_castle_small,                     new int[]{R.string.L_castle, R.string.L_small}, "%s, %s", "Kleines Schloss", 100, 280, 25);
        addItem(R.drawable.at50_power_station,                    R.string.L_powerPlantWithChimney, 100, 280, 30);
        addItem(R.drawable.at50_substation,                       R.string.L_substation, "Umspannanlage", 100, 280, 25);
        addItem(R.drawable.at50_transformer,                      R.string.L_transformer, 100, 280, 25);
        addItem(R.drawable.at50_wind_turbine,                     R.string.L_windTurbine, 100, 280, 25);
        addItem(R.drawable.at50_factory_chimney,                  R.string.L_factoryWithChimney, 100, 280, 25);
        addItem(R.drawable.at50_oil_gas_extraction_facility,      R.string.L_oilOrGasExtractionFacility, 100, 280, 25);
        addItem(R.drawable.at50_blast_furnace,                    R.string.L_blastFurnace, 100, 280, 25);
        addItem(R.drawable.at50_tall_silo,                        R.string.L_silo, "Hoher Silo", 100, 280, 25);
        addItem(R.drawable.at50_fuel_tank,                        R.string.L_fuelTank, "Öl- oder Gasbehälter", 100, 280, 25);
        addItem(R.drawable.at50_observation_tower,                R.string.L_observationTower, 100, 280, 25);
        addItem(R.drawable.at50_antenna,                          R.string.L_radioMastOrAntenna, "Sendeanlage", 100, 280, 25);
        addItem(R.drawable.at50_beacon,                           R.string.L_beacon, 100, 280, 25);
        addItem(R.drawable.at50_water_tower,                      R.string.L_waterTower, 100, 280, 25);
        addItem(R.drawable.at50_reservoir,                        R.string.L_reservoir, 100, 280, 25);
        addItem(R.drawable.at50_cistern,                          R.string.L_cistern, 100, 280, 25);
        addItem(R.drawable.at50_swimming_pool,                    R.string.L_swimmingPool, "Freibad", 100, 280, 25);

        //
        //  Hydrography
        //
        addSection(R.string.L_hydrography, 110, 280, 30);
        // Three watercourse widths share the same two ids and differ only in the literal tail of
        // the pattern: > 20 m, > 5 m and < 5 m.
        addItem(R.drawable.at50_river,                            new int[]{R.string.L_waterCourse, R.string.L_width}, "%s, %s > 20 m", 110, 280, 30);
        addItem(R.drawable.at50_river_intermediate,               new int[]{R.string.L_waterCourse, R.string.L_width}, "%s, %s > 5 m", 110, 280, 30);
        addItem(R.drawable.at50_brook,                            new int[]{R.string.L_waterCourse, R.string.L_width}, "%s, %s < 5 m", 110, 280, 30);
        // The intermittent-watercourse and both pipeline entries pass 35 as the last number, while
        // their section call passes 30. The hydro plant at the end of the group passes 50.
        addItem(R.drawable.at50_watercourse_intermittent,         R.string.L_waterCourseIntermittent, 110, 280, 35);
        // The "%s; %s" pattern separates the pipeline id from the above-ground id with a
        // semicolon, where the other two-id patterns in this file use a comma.
        addItem(R.drawable.at50_water_conduit_overground,         new int[]{R.string.L_waterPipeline, R.string.L_aboveGround}, "%s; %s", 110, 280, 35);
        addItem(R.drawable.at50_water_conduit_underground,        new int[]{R.string.L_waterPipeline, R.string.L_underground}, "%s; %s", 110, 280, 35);
        addItem(R.drawable.at50_flow_direction,                   R.string.L_directionOfFlow, 110, 280, 30);
        addItem(R.drawable.at50_waterfall,                        R.string.L_waterFall, 110, 280, 30);
        addItem(R.drawable.at50_waterfall_small,                  R.string.L_waterFall, 110, 280, 30);
        // Two ids are passed with no pattern argument, so combining them is left to that
        // base-class overload. The same form appears for both ditches and the wayside cross.
        addItem(R.drawable.at50_sluice,                           new int[]{R.string.L_lock, R.string.L_weir}, 110, 280, 30);
        addItem(R.drawable.at50_sluice_small,                     new int[]{R.string.L_lock, R.string.L_weir}, 110, 280, 30);
        addItem(R.drawable.at50_groyne,                           R.string.L_groynes, 110, 280, 30);
        addItem(R.drawable.at50_docks,                            R.string.L_dock, "Schifsstation", 110, 280, 30);
        addItem(R.drawable.at50_torrent_control,                  R.string.L_torrentControl, 110, 280, 30);
        addItem(R.drawable.at50_kilometer_stone,                  R.string.L_kilometerMarking, 110, 280, 30);
        addItem(R.drawable.at50_spring,                           R.string.L_waterSpringNatural, 110, 280, 30);
        addItem(R.drawable.at50_well,                             R.string.L_waterWell, 110, 280, 30);
        addItem(R.drawable.at50_hydro_plant,                      R.string.L_hydroelectricPowerStation, 110, 280, 50);

        //
        //  Relief
        //
        addSection(R.string.L_relief, 110, 280, 30);
        // Each of the three contour grades gets its own string id rather than a pattern, unlike
        // the width-graded roads and watercourses.
        addItem(R.drawable.at50_height_contour_main,              R.string.L_indexContour, 110, 280, 30);
        addItem(R.drawable.at50_height_contour,                   R.string.L_heightContour, 110, 280, 30);
        addItem(R.drawable.at50_height_contour_auxiliary,         R.string.L_auxiliaryContour, 110, 280, 30);
        addItem(R.drawable.at50_embankment,                       R.string.L_embankment, 110, 280, 30);
        addItem(R.drawable.at50_ditch,                            new int[]{R.string.L_ditch, R.string.L_artificial}, 110, 280, 30);
        addItem(R.drawable.at50_ditch_natural,                    new int[]{R.string.L_ditch, R.string.L_natural}, 110, 280, 30);
        addItem(R.drawable.at50_spot_height,                      R.string.L_spotElevation, 110, 280, 30);
        addItem(R.drawable.at50_trig_point,                       R.string.L_triangulationPoint, 110, 280, 30);
        addItem(R.drawable.at50_avalanche_protection,             R.string.L_avalancheControl, 110, 280, 30);
        // These argument shapes match the patterned calls, so the literal sits in the pattern
        // position and contains no %s placeholder. The gravel-pit entry below uses the same shape.
        addItem(R.drawable.at50_fence_wall,                       new int[]{R.string.L_fence,R.string.L_wall}, "Einfriedung, Kaimauer", 110, 280, 30);
        addItem(R.drawable.at50_hole,                             R.string.L_hole, "Schlund", 110, 280, 30);
        addItem(R.drawable.at50_cave,                             R.string.L_cave, 110, 280, 30);
        addItem(R.drawable.at50_quarry,                           R.string.L_quarry, 110, 280, 30);
        addItem(R.drawable.at50_gravel_pit,                       new int[]{R.string.L_gravelPit, R.string.L_sandPit}, "Schottergrube, Sandgrube", 110, 280, 30);

        //
        //  Borders
        //
        addSection(R.string.L_borders, 100, 280, 35);
        // An empty id array with a String in the pattern position leaves no ids to substitute, and
        // the text has no %s, so the call carries only the literal.
        addItem(R.drawable.at50_border_austria,                   new int[0], "Austria", 100, 280, 35);
        // The other borders take the usual single-id form; only the Austria entry above relies on
        // a literal alone.
        addItem(R.drawable.at50_border_country_other,             R.string.L_borderCountry, 100, 280, 35);
        addItem(R.drawable.at50_border_state,                     R.string.L_borderState, 100, 280, 35);
        addItem(R.drawable.at50_border_capital,                   R.string.L_capital, "Landeshauptstadt", 100, 280, 35);
        addItem(R.drawable.at50_border_district,                  R.string.L_borderDistrict, 100, 280, 35);
        addItem(R.drawable.at50_border_municipal,                 R.string.L_borderMunicipal, 100, 280, 35);
        addItem(R.drawable.at50_border_military,                  R.string.L_borderMilitaryTrainingArea, 100, 280, 35);
        addItem(R.drawable.at50_border_national_park,             R.string.L_borderNationalPark, 100, 280, 35);
        addItem(R.drawable.at50_boundary_mark1,                   R.string.L_boundaryStone, 100, 280, 35);
        addItem(R.drawable.at50_boundary_mark2,                   R.string.L_boundaryStone, 100, 280, 35);

        //
        //  Names
        //
        addSection(R.string.L_names, 180, 280, 30);
        // The names group uses 180 as its first number, the largest in the file.
        addItem(R.drawable.at50_name_settlement,                  R.string.L_settlement, 180, 280, 30);
        addItem(R.drawable.at50_name_object,                      R.string.L_isolatedObject, 180, 280, 30);
        addItem(R.drawable.at50_name_area,                        R.string.L_area, 180, 280, 30);
        addItem(R.drawable.at50_name_mountain,                    R.string.L_mountain, 180, 280, 30);
        // L_waterCourse also labels the three hydrography widths through a pattern; here it stands
        // alone with no pattern.
        addItem(R.drawable.at50_name_river,                       R.string.L_waterCourse, 180, 280, 30);

        //
        //  Other symbols
        //
        addSection(R.string.L_otherSymbols, 50, 250, 30);
        // The last group switches all three numbers to 50, 250, 30 and is the only group whose
        // middle number is not 280.
        addItem(R.drawable.at50_wayside_cross,                    new int[]{R.string.L_summitCross, R.string.L_waysideCrucifix}, 50, 250, 30);
        addItem(R.drawable.at50_signpost,                         R.string.L_signPost, 50, 250, 30);
        addItem(R.drawable.at50_camping_site,                     R.string.L_campSite, 50, 250, 30);
        addItem(R.drawable.at50_ski_jump,                         R.string.L_skiJump, 50, 250, 30);
        addItem(R.drawable.at50_mine,                             R.string.L_mine, 50, 250, 30);
        addItem(R.drawable.at50_monument,                         R.string.L_monument, 50, 250, 30);
        addItem(R.drawable.at50_remarkable_tree_coniferous,       R.string.L_remarkableTree, 50, 250, 30);
        // The deciduous and coniferous variants share L_remarkableTree, so only their drawables
        // tell the two entries apart.
        addItem(R.drawable.at50_remarkable_tree_deciduous,        R.string.L_remarkableTree, 50, 250, 30);

    }
}

/*
 * Builds the legend for one topographic map layer, filling state inherited from the Legend base
 * class from a single constructor. It first marks Dutch as a language with an official
 * translation, then calls addSection and addItem in sequence, with each addSection followed by the
 * items added after it. Each entry pairs a drawable resource with one string resource id or an
 * array of them, sometimes adds a pattern with %s placeholders and a literal Dutch label, and ends
 * with three integer values. No state is declared here; everything goes into what Legend holds.
 */
package nl.teltevex.topogps.mapinfo.legend.definitions;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.mapinfo.legend.LanguageCode;
import nl.teltevex.topogps.mapinfo.legend.Legend;

/**
 * Subclass whose only member is its constructor, so all of its data ends up in state inherited
 * from Legend through the calls below.
 */
public class LegendNL25 extends Legend {

    /**
     * Runs every addSection and addItem call once per instance, so each new object rebuilds the
     * whole legend; the order of the calls here is the order in which entries reach the base
     * class.
     */
    public LegendNL25() {
        // Runs the Legend constructor first, as Java requires before the inherited field below is
        // used; leaving it out would insert the same no-argument call implicitly.
        super();

        // Registers Dutch in the inherited languageCodesForOfficialTranslations collection before
        // any entry is added; the literal labels passed to some addItem calls below are Dutch
        // text.
        languageCodesForOfficialTranslations.add(LanguageCode.DUTCH);

        // Road section: this call and every item up to the railway section pass 115, 280, 30,
        // except the last item. The values are literals on each call rather than taken from the
        // section, so changing them here leaves the items unchanged.
        addSection(R.string.L_roadsAndPaths                        ,115,280, 30);
        // Single string id plus one Dutch literal; the many calls further down that omit the
        // literal use an addItem overload that takes only the drawable, the id and the three
        // integers.
        addItem   (R.drawable.nl25_motorway                        , R.string.L_motorWay,                                                         "Autosnelweg", 115,280, 30);
        // An int array passes several string ids for one symbol, here the road type and
        // L_dualCarriageway. Array calls and single-id calls resolve to different addItem
        // overloads.
        addItem   (R.drawable.nl25_main_road_divided_lanes         , new int[]{R.string.L_mainRoad, R.string.L_dualCarriageway},                  "Hoofdweg met gescheiden rijbanen", 115,280, 30);
        addItem   (R.drawable.nl25_main_road                       , R.string.L_mainRoad,                                                         "Hoofdweg", 115,280, 30);
        // Regional and local roads follow the main-road pattern: the divided-lane item pairs the
        // road id with L_dualCarriageway, and the plain item after it uses the road id alone.
        addItem   (R.drawable.nl25_regional_road_divided_lanes     , new int[]{R.string.L_regionalRoad, R.string.L_dualCarriageway},              "Regionale weg met gescheiden rijbanen", 115,280, 30);
        addItem   (R.drawable.nl25_regional_road                   , R.string.L_regionalRoad,                                                     "Regionale weg", 115,280, 30);
        addItem   (R.drawable.nl25_local_road_divided_lanes        , new int[]{R.string.L_localRoad, R.string.L_dualCarriageway},                 "Lokale weg met gescheiden rijbanen", 115,280, 30);
        addItem   (R.drawable.nl25_local_road                      , R.string.L_localRoad,                                                        "Lokale weg", 115,280, 30);
        addItem   (R.drawable.nl25_loose_surface_road              , R.string.L_looseSurfaceRoad,                                                 "Weg met losse of slechte verharding", 115,280, 30);
        // The unpaved road combines the generic L_road id with L_unpaved instead of using a single
        // id of its own.
        addItem   (R.drawable.nl25_unpaved_road                    , new int[]{R.string.L_road, R.string.L_unpaved},                              "Onverharde weg", 115,280, 30);
        addItem   (R.drawable.nl25_street                          , new int[]{R.string.L_street,R.string.L_otherRoad},                                           "Straat / overige weg", 115,280, 30);
        addItem   (R.drawable.nl25_pedestrian_area                 , R.string.L_pedestrianArea,                                                   "Voetgangersgebied", 115,280, 30);
        // This item and the next both use L_cycleRoad, so apart from the drawable their only
        // difference is the Dutch literal.
        addItem   (R.drawable.nl25_cycle_track                     , R.string.L_cycleRoad,                                                        "Fietspad, verhard", 115,280, 30);
        addItem   (R.drawable.nl25_cycle_track_loose               , R.string.L_cycleRoad,                                                        "Fietspad, losse verharding", 115,280, 30);
        addItem   (R.drawable.nl25_path                            , new int[]{R.string.L_path, R.string.L_footPath},                             "Pad, voetpad", 115,280, 30);
        addItem   (R.drawable.nl25_road_under_construction         , R.string.L_roadUnderConstruction,                                            "Weg in aanleg", 115,280, 30);
        // From here several entries carry no Dutch literal and pass only the drawable, the string
        // id and the three integers.
        addItem   (R.drawable.nl25_viaduct                         , R.string.L_viaduct,                                                                                       115,280, 30);
        addItem   (R.drawable.nl25_aquaduct                        , R.string.L_aqueduct,                                                                                      115,280, 30);
        addItem   (R.drawable.nl25_bridge                          , R.string.L_bridge,                                                                                        115,280, 30);
        addItem   (R.drawable.nl25_bridge_open                     , R.string.L_movableBridge,                                                                                 115,280, 30);
        addItem   (R.drawable.nl25_bridge_piers                    , R.string.L_bridgeOnPiers,                                                                                 115,280, 30);
        addItem   (R.drawable.nl25_tunnel                          , R.string.L_tunnel,                                                                                        115,280, 30);
        addItem   (R.drawable.nl25_road_number_of_lanes            , R.string.L_numberOfLanes,                                                                                 115,280, 30);
        // L_kilometerMarking is used again inside the combined hydrography entry further down.
        addItem   (R.drawable.nl25_road_kilometer_marking          , R.string.L_kilometerMarking,                                                                              115,280, 30);
        addItem   (R.drawable.nl25_road_block                      , R.string.L_roadBarrier,                                                      "Wegafsluiting",             115,280, 30);
        addItem   (R.drawable.nl25_road_number_motorway            , R.string.L_motorwayRouteNumber,                                                                           115,280, 30);
        addItem   (R.drawable.nl25_road_number_europe              , R.string.L_euroRouteNumber,                                                                               115,280, 30);
        addItem   (R.drawable.nl25_road_number_main_road           , R.string.L_mainRouteNumber,                                                                               115,280, 30);
        addItem   (R.drawable.nl25_local_road_number               , R.string.L_localRouteNumber,                                                                              115,280, 30);
        addItem   (R.drawable.nl25_parking                         , R.string.L_parkingArea,                                                                                   115,280, 30);
        addItem   (R.drawable.nl25_gas_station                     , R.string.L_gasStation,                                                                                    115,280, 30);
        addItem   (R.drawable.nl25_exit_number                     , R.string.L_junctionNumber,                                                                                115,280, 30);
        // The last road entry passes 40 as its third value instead of the section's 30; no other
        // road item departs from the section's values.
        addItem   (R.drawable.nl25_signpost                        , R.string.L_signPost,                                                                                      115,280, 40);

        // Railway section: 120, 280, 30 on the section and on all eight items below it.
        addSection(R.string.L_railways                             ,       120,280, 30);
        addItem   (R.drawable.nl25_railway_single                  , R.string.L_singleTrackNormalGauge,                                           120,280, 30);
        addItem   (R.drawable.nl25_railway_multiple                , R.string.L_multipleTrackNormalGauge,                                         120,280, 30);
        addItem   (R.drawable.nl25_railway_station                 , R.string.L_railwayStation,                                                   120,280, 30);
        addItem   (R.drawable.nl25_railway_tunnel                  , R.string.L_railwayTunnel,                                                    120,280, 30);
        addItem   (R.drawable.nl25_tramway                         , R.string.L_tramway,                                                          120,280, 30);
        // Only the light-rail pair in this section passes Dutch literals; the other six railway
        // items take just the id.
        addItem   (R.drawable.nl25_lightrail                       , R.string.L_lightRail,                          "Sneltram, metro bovengronds", 120,280, 30);
        addItem   (R.drawable.nl25_lightrail_station               , R.string.L_lightRailStation,                                 "Sneltramhalte", 120,280, 30);
        addItem   (R.drawable.nl25_subway_station                  , R.string.L_subwayStation,                                                    120,280, 30);

        // Land-use section: 65, 260, 40 on the section and every item; only grassland and arable
        // land carry Dutch literals.
        addSection(R.string.L_soilUsage                            ,65,260, 40);
        addItem   (R.drawable.nl25_grassland                       , R.string.L_grassland,                                        "Grasland",     65,260, 40);
        addItem   (R.drawable.nl25_arable_land                     , R.string.L_arableLand,                                       "Akkerland",    65,260, 40);
        addItem   (R.drawable.nl25_orchard                         , R.string.L_orchard,                                                          65,260, 40);
        addItem   (R.drawable.nl25_fruit_farm                      , R.string.L_fruitFarm,                                                        65,260, 40);
        addItem   (R.drawable.nl25_tree_nursery                    , R.string.L_treeNursery,                                                      65,260, 40);
        addItem   (R.drawable.nl25_poplars                         , R.string.L_poplars,                                                          65,260, 40);
        addItem   (R.drawable.nl25_forest_deciduous                , R.string.L_deciduousForest,                                                  65,260, 40);
        addItem   (R.drawable.nl25_forest_coniferous               , R.string.L_coniferousForest,                                                 65,260, 40);
        addItem   (R.drawable.nl25_forest_mixed                    , R.string.L_mixedForest,                                                      65,260, 40);
        addItem   (R.drawable.nl25_osier_bed                       , R.string.L_osierBed,                                                         65,260, 40);
        addItem   (R.drawable.nl25_heath                           , R.string.L_heath,                                                            65,260, 40);
        addItem   (R.drawable.nl25_sand                            , R.string.L_sand,                                                             65,260, 40);
        // Two ids describe one area symbol, with no Dutch literal.
        addItem   (R.drawable.nl25_marsh                           , new int[]{R.string.L_wetland, R.string.L_marsh},                 65,260, 40);
        addItem   (R.drawable.nl25_reeds                           , R.string.L_reeds,                                                            65,260, 40);
        addItem   (R.drawable.nl25_cemetery                        , R.string.L_cemetery,                                                         65,260, 40);
        addItem   (R.drawable.nl25_soil_other                      , R.string.L_otherSoilUsage,                                                   65,260, 40);

        // Buildings section: 45, 220, 30 on the section and all of its items; only the pumping
        // station at the end adds a Dutch literal.
        addSection(R.string.L_buildings                            ,  45,220, 30);
        addItem   (R.drawable.nl25_built_up_area                   , R.string.L_builtUpArea,                                                      45,220, 30);
        addItem   (R.drawable.nl25_buildings                       , R.string.L_buildings,                                                        45,220, 30);
        addItem   (R.drawable.nl25_highrise                        , R.string.L_highrise,                                                         45,220, 30);
        addItem   (R.drawable.nl25_greenhouse                      , R.string.L_greenhouse,                                                       45,220, 30);
        addItem   (R.drawable.nl25_hospital                        , R.string.L_hospital,                                                         45,220, 30);
        addItem   (R.drawable.nl25_town_hall                       , R.string.L_townHall,                                                         45,220, 30);
        addItem   (R.drawable.nl25_post_office                     , R.string.L_postOffice,                                                       45,220, 30);
        addItem   (R.drawable.nl25_police_office                   , R.string.L_policeStation,                                                    45,220, 30);
        addItem   (R.drawable.nl25_religious_building              , R.string.L_religiousBuilding,                                                45,220, 30);
        addItem   (R.drawable.nl25_religious_building_tower        , R.string.L_religiousBuildingWithTower,                                       45,220, 30);
        addItem   (R.drawable.nl25_chapel                          , R.string.L_chappel,                                                          45,220, 30);
        addItem   (R.drawable.nl25_tower                           , R.string.L_tower,                                                            45,220, 30);
        addItem   (R.drawable.nl25_water_tower                     , R.string.L_waterTower,                                                       45,220, 30);
        addItem   (R.drawable.nl25_lighthouse                      , R.string.L_lighthouse,                                                       45,220, 30);
        addItem   (R.drawable.nl25_flare_pipe                      , R.string.L_flarePipe,                                                        45,220, 30);
        addItem   (R.drawable.nl25_telescope                       , R.string.L_telescope,                                                        45,220, 30);
        addItem   (R.drawable.nl25_windmill                        , R.string.L_windmill,                                                         45,220, 30);
        addItem   (R.drawable.nl25_watermill                       , R.string.L_watermill,                                                        45,220, 30);
        addItem   (R.drawable.nl25_wind_pump                       , R.string.L_windPump,                                                         45,220, 30);
        addItem   (R.drawable.nl25_wind_turbine                    , R.string.L_windTurbine,                                                      45,220, 30);
        addItem   (R.drawable.nl25_oil_extraction                  , R.string.L_oilExtractionFacility,                                            45,220, 30);
        addItem   (R.drawable.nl25_wireless_mast                   , R.string.L_radioMast,                                                        45,220, 30);
        addItem   (R.drawable.nl25_signal_post                     , R.string.L_signalPost,                                                       45,220, 30);
        addItem   (R.drawable.nl25_pumping_station                 , R.string.L_pumpingStation,                                   "Gemaal",       45,220, 30);

        // Hydrography section: 115, 280, 40, with three items that change the third value: 45 for
        // the siphon, 220 for the ten-part entry and 90 for the six-part entry.
        addSection(R.string.L_hydrography                          , 115,280, 40);
        addItem   (R.drawable.nl25_watercourse_large               , new int[]{R.string.L_waterCourse, R.string.L_width},                          "%s: %s\u00A0>\u00A06\u00A0m", (String)null, 115,280, 40);
        // Same two ids as the entry above; only the drawable and the width range written into the
        // pattern differ, and the next entry follows the same scheme.
        addItem   (R.drawable.nl25_watercourse_intermediate        , new int[]{R.string.L_waterCourse, R.string.L_width},                          "%s: %s\u00A03\u00A0-\u00A06\u00A0m", (String)null, 115,280, 40);
        addItem   (R.drawable.nl25_watercourse_small               , new int[]{R.string.L_waterCourse, R.string.L_width},                         "%s: %s\u00A0<\u00A03\u00A0m", (String)null, 115,280, 40);
        // The same drawable and string id are added again under the relief section, so this symbol
        // appears in two sections.
        addItem   (R.drawable.nl25_ditch                           , R.string.L_ditch,                                                                                     115,280, 40);
        // From here to the sewage entry, Dutch literals appear on some items and not others; a
        // single literal after a single id needs no cast.
        addItem   (R.drawable.nl25_lock                            , R.string.L_lock,                                             "Schutsluis",    115,280, 40);
        addItem   (R.drawable.nl25_weir                            , R.string.L_weir,                                                                                      115,280, 40);
        addItem   (R.drawable.nl25_dam                             , R.string.L_dam,                                              "Koedam",       115,280, 40);
        // The only hydrography item with 45 as its third value.
        addItem   (R.drawable.nl25_siphon                          , R.string.L_siphon,                                           "Grondduiker",  115,280, 45);
        addItem   (R.drawable.nl25_culvert                         , R.string.L_culvert,                                                                                   115,280, 40);
        // Shares L_culvert with the entry above; the drawable and the Dutch literal are the only
        // differences between the two.
        addItem   (R.drawable.nl25_sluice_culvert                  , R.string.L_culvert,                                          "Afsluitbare duiker",    115,280, 40);
        // Two ids, with one Dutch literal holding both names separated by a comma.
        addItem   (R.drawable.nl25_spring                          , new int[]{R.string.L_waterSpringNatural, R.string.L_waterWell},        "Bron, Wel",    115,280, 40);
        addItem   (R.drawable.nl25_sewage_treatment                , R.string.L_sewageTreatmentPlant,                             "Afvalwaterzuiveringsbekkens", 115,280, 40);
        // One drawable covers ten symbols: the array holds ten ids, and the pattern has ten lines
        // lettered a to j joined by \n, each with one %s. The Dutch literal repeats the same ten
        // letters in the same order, so adding or removing an id means editing the array, the
        // pattern and the literal together. Its third value, 220, replaces the section's 40.
        addItem   (R.drawable.nl25_hydro                           , new int[]{R.string.L_ferry, R.string.L_footFerry, R.string.L_waterLevelGauge, R.string.L_kilometerMarking, R.string.L_beacon,
                                                                               R.string.L_dock, R.string.L_navigationalLight, R.string.L_landingStage, R.string.L_reinforcedSlope, R.string.L_depth},
                                                                                         "a: %s\nb: %s\nc: %s\nd: %s\ne: %s\nf: %s\ng: %s\nh: %s\ni: %s\nj: %s",
                                                                                         "a: Pontveer\nb: Voetveer\nc: Peilschaal\nd: Kilometerraaibord\ne: Baak\nf: Dok\ng: Scheepvaartslicht\nh: Aanlegsteigers\ni: Versterkt talud\nj: Dieptegetal", 115,280, 220);
        // Six ids but five lettered lines: line e holds two placeholders, so the count of %s still
        // equals the count of ids, six. The Dutch literal is null and the third value is 90.
        addItem   (R.drawable.nl25_depth_contours                  , new int[]{R.string.L_highWaterLine, R.string.L_lowWaterLine, R.string.L_depthContours,
                                                                               R.string.L_tidalFlat, R.string.L_groynes, R.string.L_breakWater},
                                                                                                                  "a: %s\nb: %s\nc: %s\nd: %s\ne: %s, %s", (String)null, 115,280,  90);
        // Relief section: 115, 280, 40, apart from the contour-lines item, which passes 60.
        addSection(R.string.L_relief                               , 115,280, 40);
        addItem   (R.drawable.nl25_contour_lines                   , R.string.L_heightContours,                                                    115,280, 60);
        addItem   (R.drawable.nl25_spot_height                     , R.string.L_spotElevation,                                     "Hoogtepunt",   115,280, 40);
        // Dike and slope rows come in pairs using the same two ids; the high and low versions
        // differ only in the drawable and the height range in the pattern, here more than 2,5 m,
        // written with a decimal comma.
        addItem   (R.drawable.nl25_dike_high                       , new int[]{R.string.L_dike, R.string.L_height},                               "%s: %s\u00A0>\u00A02,5\u00A0m", (String)null, 115,280, 40);
        addItem   (R.drawable.nl25_dike_low                        , new int[]{R.string.L_dike, R.string.L_height},                               "%s: %s\u00A01\u00A0-\u00A02,5\u00A0m", (String)null, 115,280, 40);
        addItem   (R.drawable.nl25_slope_high                      , new int[]{R.string.L_slope, R.string.L_height},                              "%s: %s\u00A0>\u00A02,5\u00A0m", (String)null, 115,280, 40);
        addItem   (R.drawable.nl25_slope_low                       , new int[]{R.string.L_slope, R.string.L_height},                              "%s: %s\u00A01\u00A0-\u00A02,5\u00A0m", (String)null, 115,280, 40);
        // Three ids and three %s; unlike the dike and slope rows that pass null, this row and the
        // next give a full Dutch literal carrying the same range text as the pattern.
        addItem   (R.drawable.nl25_earth_bank                      , new int[]{R.string.L_quay, R.string.L_earthBank, R.string.L_height},         "%s, %s: %s\u00A00,5\u00A0-\u00A01\u00A0m", "Kade, wal: Hoogte\u00A00,5\u00A0-\u00A01\u00A0m", 115,280, 40);
        addItem   (R.drawable.nl25_escarpment                      , new int[]{R.string.L_steepSlope, R.string.L_height},                         "%s: %s\u00A0>\u00A01\u00A0m", "Steile rand, aardrand: Hoogte\u00A0>\u00A01\u00A0m", 115,280, 40);
        addItem   (R.drawable.nl25_dike_road                       , R.string.L_dikeWithRoad,                                                      115,280, 40);
        // Two ids joined by a semicolon in the pattern, with a null Dutch literal.
        addItem   (R.drawable.nl25_cutting                         , new int[]{R.string.L_cutting, R.string.L_hollowWay},             "%s; %s", (String)null, 115,280, 40);
        // Repeats the hydrography ditch entry exactly: drawable, id and all three values.
        addItem   (R.drawable.nl25_ditch                           , R.string.L_ditch,                                                             115,280, 40);

        // Borders section and its three items all use 115, 280, 35, with no Dutch literals.
        addSection(R.string.L_borders                              , 115,280, 35);
        addItem   (R.drawable.nl25_border_country                  , R.string.L_borderCountry,                                                     115,280, 35);
        addItem   (R.drawable.nl25_border_province                 , R.string.L_borderProvince,                                                    115,280, 35);
        addItem   (R.drawable.nl25_border_municipal                , R.string.L_borderMunicipal,                                                   115,280, 35);

        // Other line features repeat the borders values 115, 280, 35 on the section and every
        // item.
        addSection(R.string.L_otherLines                           , 115,280, 35);
        addItem   (R.drawable.nl25_hedge_bank                      , R.string.L_hedgeBank,                                                         115,280, 35);
        addItem   (R.drawable.nl25_hedge                           , R.string.L_hedge,                                                             115,280, 35);
        addItem   (R.drawable.nl25_tree_line                       , R.string.L_lineOfTrees,                                                       115,280, 35);
        addItem   (R.drawable.nl25_firing_range                    , R.string.L_shootingRange,                                                     115,280, 35);
        addItem   (R.drawable.nl25_wire_fence                      , R.string.L_wireFence,                                                         115,280, 35);
        addItem   (R.drawable.nl25_power_transmission              , R.string.L_powerTransmissionLine,                                             115,280, 35);
        addItem   (R.drawable.nl25_wall                            , R.string.L_wall,                                                              115,280, 35);
        addItem   (R.drawable.nl25_noise_barrier                   , R.string.L_noiseBarrier,                                                      115,280, 35);

        // Point-symbol section: 50, 250, 30 on the section and every item.
        addSection(R.string.L_otherSymbols                          , 50,250, 30);
        addItem   (R.drawable.nl25_camp_site                       , R.string.L_campSite,                                                          50,250, 30);
        // Two ids for one symbol, with no Dutch literal.
        addItem   (R.drawable.nl25_sports_ground                   , new int[]{R.string.L_sportsHall, R.string.L_sportsField},             50,250, 30);
        addItem   (R.drawable.nl25_landmark                        , R.string.L_landmark,                           "Markant object",       50,250, 30);
        addItem   (R.drawable.nl25_boundary_stone                  , R.string.L_boundaryStone,                      "Grenspaal",       50,250, 30);
        addItem   (R.drawable.nl25_pole                            , R.string.L_pole,                                                              50,250, 30);
        addItem   (R.drawable.nl25_tree                            , R.string.L_tree,                                                              50,250, 30);
        addItem   (R.drawable.nl25_monument                        , R.string.L_monument,                                                          50,250, 30);
        addItem   (R.drawable.nl25_dolmen                          , R.string.L_dolmen,                                                            50,250, 30);
        addItem   (R.drawable.nl25_cross                           , R.string.L_isolatedCross,                                                     50,250, 30);
        // This item and the next share L_triangulationPoint; here the pattern wraps the single id
        // with a fixed suffix and a separate Dutch literal follows.
        addItem   (R.drawable.nl25_trig_point_gps                  , R.string.L_triangulationPoint,                                  "%s (GPS)",             "GPS-kernnetpunt", 50,250, 30);
        // Same id as the entry above but with one literal and no pattern, so the two differ in
        // drawable and in the text passed alongside the id.
        addItem   (R.drawable.nl25_trig_point                      , R.string.L_triangulationPoint,                                  "RD-punt",       50,250, 30);

    }




}

/*
 * Shows a dialog that lists newly added maps and map layers, one row per ID, and each row opens a
 * purchase or details screen for its item. The static start methods store the IDs as raw integers
 * in the fragment arguments. onCreate reads them back, turns each into a FolderAboutRow in the
 * rows list and hands that list to a TableAdapter. onCreateView then binds the adapter to the list
 * view and wires the close button to dismiss. Row taps read the arguments again, so the opened
 * screen receives the full set of IDs and not just the tapped one.
 */
package nl.teltevex.topogps.main.whatsnew;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.button.MaterialButton;

import de.rdzl.topo.gps.R;

import java.util.ArrayList;
import java.util.Map;

import nl.teltevex.topogps.App;
import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.main.screenshotmaker.AssetGPXRouteReader;
import nl.teltevex.topogps.mapinfo.legend.LanguageCode;
import nl.teltevex.topogps.mapviewmanager.MapViewManager;
import nl.teltevex.topogps.mapviewmanager.layers.activity.details.LayerDetailsActivity;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerID;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.AppLayerSelector;
import nl.teltevex.topogps.mapviewmanager.layers.applayer.definitions.AppLayerDescription;
import nl.teltevex.topogps.mapviewmanager.map.MapID;
import nl.teltevex.topogps.mapviewmanager.map.MapSelector;
import nl.teltevex.topogps.misc.Preferences;
import nl.teltevex.topogps.misc.formatter.Formatter;
import nl.teltevex.topogps.misc.formatter.SystemOfMeasurementFormatter;
import nl.teltevex.topogps.plot.PlotData;
import nl.teltevex.topogps.plot.PlotDataFactory;
import nl.teltevex.topogps.plot.PlotDataType;
import nl.teltevex.topogps.plot.PlotHorizontalData;
import nl.teltevex.topogps.plot.PlotVerticalData;
import nl.teltevex.topogps.purchase.store.MapBuyActivity;
import nl.teltevex.topogps.route.Route;
import nl.teltevex.topogps.table.TableAdapter;
import nl.teltevex.topogps.table.BaseTableRow;
import nl.teltevex.topogps.table.FolderAboutRow;
import nl.teltevex.topogps.table.TitleDescriptionRow;
import nl.teltevex.topogps.table.TitlePlotRow;
import nl.teltevex.topogps.tools.functional.FList;
import nl.teltevex.topogps.tools.functional.FMap;

public class WhatsNewMapsDialog extends DialogFragment {

    /**
     * Argument keys for the raw integer lists. Each start method sets only one of them, so for
     * those dialogs the other list reads back empty.
     */
    private static final String KEY_MAP_IDS = "mapIDs";
    private static final String KEY_APPLAYER_IDS = "appLayerIDs";

    //# LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Secure
        if(getArguments() == null) return;
        if(getActivity() == null) return;

        FList<MapID> mapIDs = readMapIDs(getArguments());


        // The adapter is made before any row is added; notifyDataSetChanged at the end reports the
        // filled rows to it.
        adapter = new TableAdapter(getActivity(), rows);
        adapter.setAllEnabled(false);

        // Map rows come first, then app layer rows, each group in the order its IDs were stored.
        for(MapID mapID : mapIDs) {
            addRowsForMap(mapID);
        }

        for(AppLayerID appLayerID : readAppLayerIDs(getArguments())) {
            addRowsForAppLayer(appLayerID);
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume and stretches the window to the full available width, while the
        // height follows the content.
        if(getDialog() == null) return;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    /**
     * Opens the store screen for the tapped map and passes every map ID from the arguments with
     * it; the context check guards the TopoGPSApp lookup.
     */
    private void didPressAbout(MapID mapID) {
        if(getActivity() == null) return;
        if(getArguments() == null) return;
        if(getContext() == null) return;

        MapBuyActivity.start(getActivity(), mapID, readMapIDs(getArguments()),
                TopoGPSApp.getInstance(getContext()).getMapViewManager());
    }

    /**
     * Opens the details screen for the tapped layer, together with all layer IDs from the
     * arguments.
     */
    private void didPressAbout(AppLayerID appLayerID) {
        if(getActivity() == null) return;
        if (getArguments() == null) return;

        LayerDetailsActivity.startFromSourceActivity(getActivity(), appLayerID, readAppLayerIDs(getArguments()));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {


        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // requestFeature has to run before the dialog receives its content view, which
        // DialogFragment sets after this method returns, so the title bar is removed here.
        Window window =  dialog.getWindow();
        if(window!=null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
        }

        // Disable cancelling the dialog by touching outside of it
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    private void addRowsForMap(MapID mapID) {

        // The map's short title is used, except that the OSM entry shows a fixed string about the
        // improved OSM map instead.
        String title = MapSelector.getMapWithID(mapID).getShortTitle(getResources());
        if(mapID == MapID.OSM) {
            title = getString(R.string.whatsNew_improvedOSM);
        }
        // The lambda captures mapID, so each row's about action opens its own map.
        rows.add(new FolderAboutRow(title, l->didPressAbout(mapID), mapID.getRawValue()));
    }

    private void addRowsForAppLayer(AppLayerID appLayerID) {
        AppLayerDescription appLayerDescription = AppLayerSelector.getLayer(appLayerID);
        rows.add(new FolderAboutRow(appLayerDescription.getTitle(getResources()), l->didPressAbout(appLayerID), appLayerID.getRawValue()));
    }

    /**
     * Filled in onCreate and given to the adapter; rows keep the order in which they were added.
     */
    private final ArrayList<BaseTableRow> rows = new ArrayList<>();
    private TableAdapter adapter = null;

    //# MAPS

    private FMap<MapID, MapViewManager> mapViewManagers = new FMap<>();

    /**
     * Adds an elevation-against-distance plot row built from a GPX file bundled in the app's
     * assets. If the import fails, the file has no route, or the plot data is not presentable, no
     * row is added.
     */
    private void addHeightProfileRow() {

        if(getContext()==null) return;

        AssetGPXRouteReader reader = new AssetGPXRouteReader(getContext().getAssets());
        String filename = "gpx/ch/Breitenfeld.gpx";

        boolean success = reader.importRouteWithFilename(filename);

        if(success) {

            Route route = reader.getFirstRoute();
            if(route!=null) {

                Preferences preferences = new Preferences(getContext());

                // Distances and heights in the plot follow the user's system of measurement
                // preference.
                SystemOfMeasurementFormatter systemOfMeasurementFormatter = Formatter.createSystemOfMeasureFormatter(preferences.getSystemOfMeasurement());

                PlotDataFactory plotDataFactory = new PlotDataFactory(route.getTracks(), systemOfMeasurementFormatter);

                PlotData plotData = plotDataFactory.create(new PlotDataType(PlotHorizontalData.DISTANCE, PlotVerticalData.ELEVATION));

                if(plotData.isPresentable()) {
                    rows.add(new TitlePlotRow(getContext().getResources().getString(R.string.route_elevationProfile), plotData, 0L));
                }
            }
        }
    }

    /**
     * Adds two fixed Dutch text rows, one about reporting map errors and one about loading 1 km
     * and 5 km grid squares, only when the device language is Dutch and the default map is
     * NL_TOPO.
     */
    private void addFeedbackRow() {

        if(getContext()==null) return;
        if(LanguageCode.deviceLanguageCode() != LanguageCode.DUTCH) return;
        if(App.getDefaultMapID()!=MapID.NL_TOPO) return;

        // Row with information about the possibility to report errors in the map
        rows.add(new TitleDescriptionRow(
                "Meld fout op kaart",
                "Het systeem waarmee u een fout op de kaart aan het Kadaster kan melden is sterk verbeterd. Druk linksonderin de kaart op de copyright knop, selecteer het tabblad 'Meld fout', en volg de stappen om een fout te melden.\nSamen kunnen we de kaart verbeteren.",
                0L));

        // Row with information about the possibility to add a km grid
        rows.add(new TitleDescriptionRow(
                "RD atlashokken 1 km en 5 km",
                "RD atlashokken van 1 km en 5 km kunnen op de kaart geladen worden via Menu > Lagen > Coördinatenroosters > Hokken.",
                0L));
    }

    //# Universal (Activity, Fragment)

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases each MapViewManager in mapViewManagers once the fragment itself is destroyed.
        for(Map.Entry<MapID, MapViewManager> entry : mapViewManagers.entrySet()) {
            entry.getValue().destroy();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup)inflater.inflate(R.layout.whats_new_maps_dialog, container, false);

        ListView listView = layout.findViewById(R.id.whats_new_maps_dialog_listview);
        // adapter was built in onCreate, which runs before onCreateView, so the rows are ready
        // when the list is bound.
        listView.setAdapter(adapter);

        MaterialButton closeButton = layout.findViewById(R.id.what_new_maps_dialog_close);
        closeButton.setOnClickListener(l->dismiss());
        return layout;
    }



    /**
     * A missing list yields an empty FList. Raw values for which createWithInt returns null are
     * left out by addIfNotNull, so the result can be shorter than the stored list.
     */
    private static FList<MapID> readMapIDs(Bundle arguments) {

        ArrayList<Integer> mapIDsRaw = arguments.getIntegerArrayList(KEY_MAP_IDS);

        if(mapIDsRaw==null) return new FList<>();

        FList<MapID> mapIDs = new FList<>(mapIDsRaw.size());

        for(Integer mapIDRaw : mapIDsRaw) {
            mapIDs.addIfNotNull(MapID.createWithInt(mapIDRaw));
        }

        return mapIDs;
    }

    /**
     * Works like readMapIDs for layer IDs: a missing list gives an empty FList, and compactMap
     * keeps only the values that createWithRawValue turns into an ID.
     */
    private static FList<AppLayerID> readAppLayerIDs(Bundle arguments) {

        ArrayList<Integer> appLayerIDsRaw = arguments.getIntegerArrayList(KEY_APPLAYER_IDS);

        if(appLayerIDsRaw == null) return new FList<>();

        return new FList<>(appLayerIDsRaw).compactMap(
                AppLayerID::createWithRawValue
        );
    }

    /**
     * Passing the IDs through setArguments lets the fragment manager restore them when it
     * recreates the dialog, and onCreate depends on that.
     */
    public static WhatsNewMapsDialog newInstance(Bundle arguments) {
        WhatsNewMapsDialog fragment = new WhatsNewMapsDialog();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Shows the dialog for the given maps, each stored as its raw integer value under KEY_MAP_IDS,
     * so three maps become a three-element Integer list.
     */
    public static void start(FragmentManager fragmentManager, FList<MapID> mapIDs) {
        Bundle arguments = new Bundle();

        arguments.putIntegerArrayList(KEY_MAP_IDS, mapIDs.map(MapID::getRawValue));

        WhatsNewMapsDialog fragment = WhatsNewMapsDialog.newInstance(arguments);
        fragment.showIfPossible(fragmentManager, "whatsnew");
    }

    /**
     * Shows the dialog for app layers only, stored as raw values under KEY_APPLAYER_IDS.
     */
    public static void startWithAppLayerIDs(FragmentManager fragmentManager, FList<AppLayerID> appLayerIDs) {
        Bundle arguments = new Bundle();

        arguments.putIntegerArrayList(KEY_APPLAYER_IDS, appLayerIDs.map(AppLayerID::getRawValue));

        WhatsNewMapsDialog fragment = WhatsNewMapsDialog.newInstance(arguments);
        fragment.showIfPossible(fragmentManager, "whatsnew");
    }

    /**
     * show can throw, for instance an IllegalStateException once the host's state has been saved.
     * Any exception is swallowed and the dialog simply does not appear.
     */
    public void showIfPossible(FragmentManager manager, String tag) {
        try {
            show(manager, tag);
        } catch (Exception ignored) {

        }
    }
}

/*
 * Collects a title and description for a new waypoint at a position handed over in intent extras
 * by start(), optionally with a projected true position. onCreate rebuilds the waypoint from those
 * extras, closing at once if it is rejected, then restores typed input and any suggested title
 * from saved state. Only when no suggestion is held does it ask the reverse geocoder for one,
 * whose callback stores it as the title hint. OK writes the waypoint through WaypointCache into
 * the current folder, adds it to the map's waypoint manager and closes; Cancel just closes.
 */
package nl.teltevex.topogps.waypoint;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Toast;

import de.rdzl.topo.gps.R;

import java.util.Date;

import nl.teltevex.topogps.database.WaypointCache;
import nl.teltevex.topogps.mapviewmanager.geometry.baseElements.GPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.DBPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.point.WGSPoint;
import nl.teltevex.topogps.mapviewmanager.geometry.coordinate.projection.ProjectionID;
import nl.teltevex.topogps.misc.CancelOkActionBar;
import nl.teltevex.topogps.misc.CancelOkActionBarListener;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.positionsearch.AddressProcessor;
import nl.teltevex.topogps.positionsearch.ReverseGeocoder;
import nl.teltevex.topogps.table.ButtonRowListener;
import nl.teltevex.topogps.table.TableRowActivity;
import nl.teltevex.topogps.table.TitleEditRow;
import nl.teltevex.topogps.table.TitleLongEditRow;

public class AddWaypointActivity extends TableRowActivity implements ButtonRowListener, CancelOkActionBarListener {

  /**
   * Extra keys shared by start(), which writes them, and getWaypoint, which reads them; renaming
   * one side only makes the position unreadable. The RD and SRS keys are optional and only used
   * together.
   */
  public static final String INTENT_KEY_LAT = "lat";
  public static final String INTENT_KEY_LON = "lon";
  public static final String INTENT_KEY_RD_X = "rd_x";
  public static final String INTENT_KEY_RD_Y = "rd_y";
  public static final String INTENT_KEY_SRS_ID = "srs_id";

  /**
   * Bundle keys written in onSaveInstanceState and read back in onCreate.
   */
  private static final String SUGGESTED_TITLE_KEY = "suggestedTitle";
  private static final String TITLE_KEY = "title";
  private static final String DESCRIPTION_KEY = "description";

  /**
   * Filled by the reverse geocoder callback; used as the title hint and as the title when the
   * field is left empty.
   */
  private String suggestedTitle = "";
  private TitleEditRow titleRow;
  private TitleLongEditRow descriptionRow;
  private Waypoint waypoint;

  @Override
  public void onButtonClick(int buttonIndex) {

  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {

    super.onCreate(savedInstanceState);

    String cancelString = r.getString(R.string.general_Cancel);
    String okString = r.getString(R.string.addWaypoint_add_waypoint);

    CancelOkActionBar actionBar = new CancelOkActionBar(this);
    actionBar.setup(this.getDelegate().getSupportActionBar(), this, cancelString, okString);

    // On a rejected position the method returns before the rows exist, so titleRow and
    // descriptionRow stay null; onSaveInstanceState and didPressOk guard for that.
    waypoint = getWaypoint(getIntent());
    if (waypoint == null) {
      finish();
      return;
    }

    String titleString = r.getString(R.string.general_Title);
    String descriptionString = r.getString(R.string.general_Description);

    titleRow = new TitleEditRow(displayProperties, titleString, "", true);
    descriptionRow = new TitleLongEditRow(descriptionString, "", false, 442L);

    rows.add(titleRow);
    rows.add(descriptionRow);

    // Restores after the rows are added, replacing their empty initial input.
    if (savedInstanceState != null) {
      titleRow.setInput(savedInstanceState.getString(TITLE_KEY,""));
      descriptionRow.setInput(savedInstanceState.getString(DESCRIPTION_KEY,""));
      suggestedTitle = savedInstanceState.getString(SUGGESTED_TITLE_KEY,"");
    }
    titleRow.setHint(suggestedTitle);

    // After a rotation that saved a suggestion, this skips a second lookup.
    if (suggestedTitle == null || suggestedTitle.isEmpty()){
      fetchSuggestedTitle(); // takes time: fetch asynchronously
    }

    // Lets the edit rows inside the list take focus before the list itself.
    getListView().setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);

  }

  private Waypoint getWaypoint(Intent intent){
    if (intent == null) return null;

    // Missing coordinates arrive as NaN; whether that is accepted is left to WGSPoint.isValid.
    double lat = intent.getDoubleExtra(INTENT_KEY_LAT, Double.NaN);
    double lon = intent.getDoubleExtra(INTENT_KEY_LON, Double.NaN);
    DBPoint wgs = new DBPoint(lat, lon);
    if (!WGSPoint.isValid(wgs)) return null;

    Waypoint result = new Waypoint(wgs);

    // The true position is attached only if withRawValue resolves the id and both coordinates are
    // present. For example, start() called with a null true position writes none of these extras,
    // so rdx and rdy read as NaN and the waypoint keeps only its WGS position.
    int srsID = intent.getIntExtra(INTENT_KEY_SRS_ID, -1);
    double rdx = intent.getDoubleExtra(INTENT_KEY_RD_X, Double.NaN);
    double rdy = intent.getDoubleExtra(INTENT_KEY_RD_Y, Double.NaN);
    ProjectionID srs = ProjectionID.withRawValue(srsID);
    if (srs != null && !Double.isNaN(rdx) && !Double.isNaN(rdy)){
      GPoint rd = new GPoint(new DBPoint(rdx, rdy), srs);
      result.setTruePosition(rd);
    }
    return result;

  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState){
    super.onSaveInstanceState(outState);

    if (titleRow != null) {
      outState.putString(TITLE_KEY, titleRow.getInput());
    }
    if (descriptionRow != null) {
      outState.putString(DESCRIPTION_KEY, descriptionRow.getInput());
    }
    if (suggestedTitle != null) {
      outState.putString(SUGGESTED_TITLE_KEY, suggestedTitle);
    }
  }


  @Override
  public void didPressOk() {

    if (waypoint == null) return;
    if (titleRow == null) return;

    // An empty field falls back to the suggestion, which is still "" if no lookup ran or
    // succeeded.
    String title = titleRow.getInput();
    if (title == null || title.isEmpty()){
      title = suggestedTitle;
    }

    waypoint.setTitle(title);
    waypoint.setDescription(descriptionRow.getInput());
    waypoint.waypointType = WaypointType.NORMAL;
    // Both dates come from one Date object, so a new waypoint has equal creation and update times.
    waypoint.setCreationDate(new Date());
    waypoint.setUpdatedDate(waypoint.getCreationDate());

    // Any exception while saving counts as not added and is shown in a toast. The activity then
    // stays open, so the user can retry or cancel.
    boolean waypointAdded= false;
    try {
      WaypointCache cache = new WaypointCache(this, app.getCurrentFolder().waypointFolderLID);
      waypointAdded = cache.saveItem(waypoint);
      cache.close();
    } catch (Exception e){
      waypointAdded = false;
      Toast.makeText(this, e.toString(), Toast.LENGTH_SHORT).show();
    }

    // On failure nothing is added to the map and the activity stays open.
    if (waypointAdded){
      app.getMapViewManager().getWaypointManager().addWaypoint(waypoint, true);

      TL.v(this, "INSERTED WAYPOINT AT LID " + waypoint.getLID());
      TL.v(this, "True position: " + waypoint.getTruePosition());
      TL.v(this, "WGS:" + waypoint.getPositionWGS());

      finish();
    }
  }

  private void fetchSuggestedTitle(){

    // Reverse geocoding runs only when the user has enabled automatic address lookup.
    boolean automaticReverseGeocoding = app.getPreferences().getFindAddressesAutomatically();
    if (!automaticReverseGeocoding) return;

    DBPoint wgs = waypoint.getPositionWGS();
    if (!WGSPoint.isValid(wgs)) return;

    ReverseGeocoder reverseGeocoder = new ReverseGeocoder(this);
    // A null address, or one AddressProcessor cannot turn into a waypoint, leaves the hint
    // unchanged. A stored suggestion is then kept by onSaveInstanceState across recreation.
    reverseGeocoder.reverseGeocode(wgs, returnedAddress -> {
      if (returnedAddress == null) return;
      Waypoint returnedWaypoint = AddressProcessor.getWaypoint(returnedAddress);
      if (returnedWaypoint == null) return;

      suggestedTitle = returnedWaypoint.getTitle();
      // Guards the hint update in case the title row is not there when the callback runs.
      if (titleRow != null) {
        titleRow.setHint(suggestedTitle);
      }
    });
  }

  @Override
  public void didPressCancel() {
    finish();
  }

  @Override
  protected void onDestroy(){
    super.onDestroy();
  }


  /**
   * wgs.x is stored as lat and wgs.y as lon, matching getWaypoint's DBPoint(lat, lon), so x and y
   * round-trip unchanged. Passing a null trueposition leaves out all three optional extras.
   */
  public static void start(Activity activity, DBPoint wgs, GPoint trueposition){
    Intent intent = new Intent(activity, AddWaypointActivity.class);
    intent.putExtra(INTENT_KEY_LAT, wgs.x);
    intent.putExtra(INTENT_KEY_LON, wgs.y);
    if (trueposition != null) {
      intent.putExtra(INTENT_KEY_RD_X, trueposition.point.x);
      intent.putExtra(INTENT_KEY_RD_Y, trueposition.point.y);
      intent.putExtra(INTENT_KEY_SRS_ID, trueposition.srsID.getRawValue());
    }
    activity.startActivity(intent);
  }


}

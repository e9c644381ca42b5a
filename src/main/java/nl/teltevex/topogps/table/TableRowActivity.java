package nl.teltevex.topogps.table;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.TopoGPSApp;
import nl.teltevex.topogps.misc.DisplayProperties;
import nl.teltevex.topogps.misc.TL;
import nl.teltevex.topogps.tools.ResourcesTools;
import nl.teltevex.topogps.tools.functional.FList;

/**
 * Screen that is a list of table rows. Subclasses add their rows to rows in onCreate; the list
 * gets its adapter once onCreate is done, and a tap on a row comes to onListItemClick with the
 * row's id.
 */
public class TableRowActivity extends AppCompatActivity {

  protected Resources r;
  protected TopoGPSApp app;
  protected DisplayProperties displayProperties;
  protected final FList<BaseTableRow> rows = new FList<>();

  private ListView listView;
  private TableAdapter adapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    r = getResources();
    app = TopoGPSApp.getInstance(this);
    displayProperties = new DisplayProperties(this);

    listView = new ListView(this);
    listView.setBackgroundColor(ResourcesTools.getColor(r, R.color.table_background));
    listView.setOnItemClickListener((parent, view, position, id) -> onListItemClick(listView, view, position, id));
    setContentView(listView);
    adapter = new TableAdapter(this, rows);
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Set here, after the subclass's onCreate added its rows, so each row layout gets a view type.
    listView.setAdapter(adapter);
  }

  protected ListView getListView() {
    return listView;
  }

  public void setActionBarTitle(String title) {
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null) actionBar.setTitle(title);
  }

  protected void onListItemClick(ListView l, View v, int position, long id) {
    TL.v(this, "LIST ITEM CLICK position: " + position + " id: " + id);
  }
}

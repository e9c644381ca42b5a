/*
 * Table row for the back-about layout and container that shows a title and carries an id. Its
 * click handler only writes that id to the verbose log.
 */
package nl.teltevex.topogps.table;

import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.misc.TL;

public class BackAboutRow extends BaseTableRow implements View.OnClickListener {

  public BackAboutRow() {
    super();
  }

  public BackAboutRow(String title, long id){
    super();
    setTitle(title);
    setID(id);
  }

  @Override
  public void update(View v) {
    super.update(v);

  }

  @Override
  public int containerResourceID(){return R.id.row_back_about_container;}

  @Override
  public int layoutResourceID() { return R.layout.row_back_about; }

  public void setTitle(String title) {
    // The title is stored through the base row's text setter under the title view id.
    setText(R.id.row_back_about_title, title);
  }

  @Override
  public void onClick(View v) {
    TL.v(this,"ON CLICK waypoint LID: " + getID());

  }
}

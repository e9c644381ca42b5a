/*
 * Titled row with an about button that is tinted while pressed and, when released, reports the row
 * id to its OnAboutClickListener.
 */
package nl.teltevex.topogps.table;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import de.rdzl.topo.gps.R;

import nl.teltevex.topogps.tools.ResourcesTools;

public class FolderAboutRow extends BaseTableRow implements View.OnClickListener, View.OnTouchListener {

  private OnAboutClickListener onAboutClickListener;

  public FolderAboutRow() {
    super();
  }
  public FolderAboutRow(String title, OnAboutClickListener onAboutClickListener, long id){
    super();
    setTitle(title);
    setID(id);
    this.onAboutClickListener = onAboutClickListener;
  }

  @Override
  public void update(View v) {
    super.update(v);
    if (v != null){
      // Both listeners go on the about button itself, not on the row container.
      final View button = v.findViewById(R.id.row_folder_about_about);
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
    }
  }

  @Override
  public int containerResourceID(){return R.id.row_folder_about_container;}

  @Override
  public int layoutResourceID() { return R.layout.row_folder_about; }

  public void setTitle(String title) {
    setText(R.id.row_folder_about_title, title);
  }

  @Override
  public void onClick(View v) {
    // With no listener set, a click does nothing.
    if (onAboutClickListener == null) return;
    onAboutClickListener.didClickOnAboutButtonWithID(getID());
  }

  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // Returning true on press keeps the rest of the gesture coming here while the button shows the
    // select_about colour.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      v.setBackgroundColor(ResourcesTools.getColor(v.getContext().getResources(), R.color.select_about));
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_UP) {
      v.setBackgroundColor(Color.TRANSPARENT);
      // Because this listener consumes the touch, the click is fired by hand so onClick still
      // runs.
      v.performClick();
      return true;
    }
    if (event.getAction() == MotionEvent.ACTION_CANCEL) {
      // A cancelled gesture only removes the tint and fires no click.
      v.setBackgroundColor(Color.TRANSPARENT);
      return true;
    }
    return false;
  }
}

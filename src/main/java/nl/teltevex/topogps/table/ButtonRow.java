/*
 * Table row holding a single button. The ButtonType picks one of three layouts. Each bind attaches
 * the row as the button's click listener and reapplies the stored enabled flag. A click reports
 * the row id to the listener.
 */
package nl.teltevex.topogps.table;

import android.view.View;
import android.widget.Button;

import de.rdzl.topo.gps.R;

public class ButtonRow extends BaseTableRow implements View.OnClickListener {

  private final ButtonType type;
  /**
   * Kept in the row so the enabled state survives rebinding; both update and setButtonEnabledState
   * read it.
   */
  private boolean buttonEnabled=true;
  private ButtonRowListener buttonRowListener=null;

  public ButtonRow(final ButtonType type, final String title, long id, final ButtonRowListener buttonRowListener) {
    this.type = type;
    this.buttonRowListener = buttonRowListener;
    setButtonTitle(title);
    setID(id);
  }

  public void setButtonRowListener(final ButtonRowListener buttonRowListener) {
    this.buttonRowListener = buttonRowListener;
  }

  @Override
  public int layoutResourceID() {
    switch(type) {
      case TEXT:
        return R.layout.row_button_text;
      case NORMAL:
        return R.layout.row_button;
      case OUTLINED:
        return R.layout.row_button_outlined;
      default:
        // Any type without its own case fails here, when the layout is looked up.
        throw new RuntimeException("");
    }
  }

  @Override
  public void update(View v) {
    super.update(v);

    if (v == null) return;

    final Button b = v.findViewById(R.id.row_button_button);
    b.setOnClickListener(this);
    b.setEnabled(buttonEnabled);

  }

  public void setButtonEnabled(boolean enabled){
    this.buttonEnabled = enabled;
    setButtonEnabledState();
  }

  private void setButtonEnabledState(){
    // On an unbound row only the flag changes, and the next update applies it.
    if(v==null) return;

    final Button b = v.findViewById(R.id.row_button_button);
    b.setEnabled(buttonEnabled);
  }

  public void setButtonTitle(String title){
    setText(R.id.row_button_button, title);
  }

  @Override
  public void onClick(View v) {
    if(buttonRowListener==null) return;
    // The row id is narrowed to int before it reaches the listener.
    buttonRowListener.onButtonClick((int)getID());
  }
}

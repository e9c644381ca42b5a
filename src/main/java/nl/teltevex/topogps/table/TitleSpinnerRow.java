package nl.teltevex.topogps.table;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import de.rdzl.topo.gps.R;

/**
 * Title with a spinner of items; a selection reaches the listener with the row's id.
 */
public class TitleSpinnerRow extends BaseTableRow implements AdapterView.OnItemSelectedListener {

  private final ArrayAdapter<String> adapter;
  private int selectedPosition;
  private SpinnerRowListener spinnerRowListener;

  public TitleSpinnerRow(Context context, String title, String[] items, int selectedPosition, long id) {
    super();
    adapter = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, items);
    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    this.selectedPosition = selectedPosition;
    setText(R.id.row_title_spinner_title, title);
    setID(id);
  }

  public void setSpinnerRowListener(SpinnerRowListener spinnerRowListener) {
    this.spinnerRowListener = spinnerRowListener;
  }

  @Override
  public void update(View v) {
    super.update(v);
    if (v == null) return;

    final Spinner s = v.findViewById(R.id.row_title_spinner_spinner);
    s.setOnItemSelectedListener(null);
    s.setAdapter(adapter);
    s.setSelection(selectedPosition, false);
    s.setOnItemSelectedListener(this);
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // A Spinner also reports the selection it is given; only a change is passed on.
    if (position == selectedPosition) return;
    selectedPosition = position;
    if (spinnerRowListener != null) spinnerRowListener.didSelectSpinnerItemPosition(position, getID());
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent) {}

  @Override
  public int layoutResourceID() {
    return R.layout.row_title_spinner;
  }
}

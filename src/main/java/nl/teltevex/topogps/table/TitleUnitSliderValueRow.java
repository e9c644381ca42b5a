package nl.teltevex.topogps.table;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Slider for a length in a unit, from 0 to 1000 units in steps of one; the label shows the length
 * with its unit.
 */
public class TitleUnitSliderValueRow extends TitleSliderValueRow {

  protected String unit = "";
  private double lengthInUnit = 0;

  public TitleUnitSliderValueRow(DisplayProperties displayProperties, String title, long id) {
    super(displayProperties, title, id);
    setSliderMaxValue(1000);
    updateUnitTextView();
  }

  @Override
  public void updateUnitTextView() {
    // Guards the call from the superclass constructor, made before unit is set.
    if (unit == null) return;
    setText(R.id.row_title_slider_unit, String.format(Locale.getDefault(), "%d %s", (int) Math.round(getLengthInUnit()), unit));
  }

  /**
   * The slider is put at the nearest whole unit; the length itself is kept as given.
   */
  public void setLengthInUnit(double lengthInUnit) {
    super.setSliderValue((int) Math.round(lengthInUnit));
    this.lengthInUnit = lengthInUnit;
    updateUnitTextView();
  }

  public double getLengthInUnit() {
    return lengthInUnit;
  }

  @Override
  public void setSliderValue(int sliderValue) {
    lengthInUnit = sliderValue;
    super.setSliderValue(sliderValue);
  }
}

package nl.teltevex.topogps.table;

import android.view.View;
import android.widget.SeekBar;

import de.rdzl.topo.gps.R;

import java.util.Locale;

import nl.teltevex.topogps.misc.DisplayProperties;

/**
 * Title with a slider from 0 to the slider max value and a label with the value; setting the value
 * relabels, and a move of the slider by the user also reaches the listener with the row's id.
 */
public class TitleSliderValueRow extends KeyRow implements SeekBar.OnSeekBarChangeListener {

  private int sliderValue = 0;
  private int sliderMaxValue = 100;
  private SliderRowListener sliderRowListener;

  public TitleSliderValueRow(DisplayProperties displayProperties, String title, long id) {
    super(displayProperties);
    setKey(title);
    setID(id);
    updateUnitTextView();
  }

  public void setSliderRowListener(SliderRowListener sliderRowListener) {
    this.sliderRowListener = sliderRowListener;
  }

  /**
   * Writes the label next to the slider.
   */
  public void updateUnitTextView() {
    setText(R.id.row_title_slider_unit, String.format(Locale.getDefault(), "%d", getSliderValue()));
  }

  public void setSliderMaxValue(int sliderMaxValue) {
    this.sliderMaxValue = sliderMaxValue;
    updateSlider();
  }

  public void setSliderValue(int sliderValue) {
    this.sliderValue = sliderValue;
    updateSlider();
    updateUnitTextView();
  }

  public int getSliderValue() {
    return sliderValue;
  }

  @Override
  public void update(View rowView) {
    super.update(rowView);
    if (rowView != null) updateSlider();
  }

  private void updateSlider() {
    if (v == null) return;
    final SeekBar slider = v.findViewById(R.id.row_title_slider_slider);
    // The listener is cleared so that setting the slider is not taken for a move by the user.
    slider.setOnSeekBarChangeListener(null);
    slider.setMax(sliderMaxValue);
    slider.setProgress(sliderValue);
    slider.setOnSeekBarChangeListener(this);
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    if (!fromUser) return;
    setSliderValue(progress);
    if (sliderRowListener != null) sliderRowListener.didChangeSliderValue(getSliderValue(), getID());
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {}

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {}

  @Override
  public int keyResourceID() {
    return R.id.row_title_slider_title;
  }

  @Override
  public int layoutResourceID() {
    return R.layout.row_title_slider;
  }
}

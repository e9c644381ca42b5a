package nl.teltevex.topogps.table;

/**
 * Told when the user moves a slider row's slider; id is the row's id.
 */
public interface SliderRowListener {
  void didChangeSliderValue(int sliderValue, long id);
}

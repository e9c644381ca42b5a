/*
 * Tests PurchaseButton: a click made before a listener is set is dropped, and a later click passes
 * the button's ID to the listener.
 */
package nl.teltevex.topogps.mapaddons;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PurchaseButtonTest {

    @Test
    public void clickReachesTheListenerWithItsID() {
        PurchaseButton purchaseButton = new PurchaseButton(RuntimeEnvironment.getApplication(), 2f);
        purchaseButton.getButton().performClick(); // no listener yet: ignored
        List<Integer> clicked = new ArrayList<>();
        // The listener is a method reference that stores each ID it receives.
        purchaseButton.setTopoButtonListener(clicked::add);
        purchaseButton.setTopoButtonID(42);
        purchaseButton.getButton().performClick();
        // Exactly one entry shows the earlier click was not recorded and the ID set after the
        // listener was the one passed.
        assertEquals(List.of(42), clicked);
    }
}

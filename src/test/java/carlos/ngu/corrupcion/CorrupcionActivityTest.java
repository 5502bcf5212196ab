/*
 * Starts the launcher activity as the platform would and checks the menu end to end: its button
 * labels come from string resources, the banner is handed an ad request, each game button starts
 * its screen, and exit finishes the menu.
 */
package carlos.ngu.corrupcion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.google.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The menu, started as the launcher starts it: the start of the app in its host. */
@RunWith(RobolectricTestRunner.class)
public class CorrupcionActivityTest {

	@Test
	public void menuShowsItsButtonsRequestsTheBannerAndStartsEachScreen() throws Exception {
		Activity menu = Host.startMenu();
		assertEquals(CorrupcionActivity.class, menu.getClass());
		assertEquals(menu.getString(R.string.boton1p), ((Button) menu.findViewById(R.id.button2)).getText());
		assertEquals(menu.getString(R.string.boton2p), ((Button) menu.findViewById(R.id.button3)).getText());
		assertEquals(menu.getString(R.string.botonexit), ((Button) menu.findViewById(R.id.button1)).getText());
		// getRequest stays null until loadAd is called, so a non-null value means the menu asked
		// for an ad while it was being set up.
		assertNotNull(((AdView) menu.findViewById(R.id.adView)).getRequest());

		// Each pressMenuButton starts its own menu and reads the intent that click started, so
		// this menu is left untouched.
		assertEquals(OneActivity.class.getName(), Host.pressMenuButton(R.id.button2).getComponent().getClassName());
		assertEquals(TwoActivity.class.getName(), Host.pressMenuButton(R.id.button3).getComponent().getClassName());

		menu.findViewById(R.id.button1).performClick();
		assertTrue(menu.isFinishing());
	}
}

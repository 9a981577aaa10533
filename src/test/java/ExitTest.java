/*
 * Checks that choosing Exit from the menu leaves MicroEmulator with another current MIDlet than
 * this game.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class ExitTest {
	@Test
	public void exitDestroysTheMidlet() {
		RoadRuler game = Game.toMenu();
		// UP from the first item wraps round to the last item, Exit.
		Game.press(game.intro, Canvas.UP);
		assertEquals("Exit", game.menu[game.selOption]);
		Game.press(game.intro, Canvas.FIRE);
		assertNotSame(game, MIDletBridge.getCurrentMIDlet());
	}
}

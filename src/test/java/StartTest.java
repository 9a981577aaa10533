/*
 * Starts fresh games to check the loading bar, the intro and the first menu, and that the game's
 * timer keeps its rate after a pause and resume.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest {
	@Test
	public void loadingBarFillsThenIntroThenFireOpensMenu() {
		RoadRuler game = Game.start();
		assertEquals(1, game.introState);
		Game.waitFor(() -> game.introState == 2);
		// The loading counter stands at 21 once introState reaches 2.
		assertEquals(21, game.loadctr);
		Game.waitFor(() -> game.display.getCurrent() == game.intro);
		Game.press(game.intro, Canvas.FIRE);
		assertEquals(3, game.introState);
		assertEquals("Start2play\nGame2play\nHow2play\nSound (on)\nTop Score\nAbout\nExit\n", Game.screen(game.intro));
	}

	@Test
	public void pausedAndResumedTheGameTicksAtItsRate() throws Exception {
		RoadRuler game = Game.start();
		Game.waitFor(() -> game.introState == 2);
		MIDletBridge.getMIDletAccess(game).pauseApp();
		MIDletBridge.getMIDletAccess(game).startApp();
		long start = System.currentTimeMillis();
		Thread.sleep(1000);
		// At one tick per 50 ms, a second allows about 20 ticks plus 2 spare; ticking at twice the
		// rate after the resume would exceed this.
		assertTrue(game.count <= (System.currentTimeMillis() - start) / 50 + 2);
	}
}

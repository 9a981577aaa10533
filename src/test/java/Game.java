import java.awt.image.BufferedImage;
import java.util.function.BooleanSupplier;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.j2se.J2SEDisplayGraphics;

/** Starts Road Ruler headless in MicroEmulator, as its host does, and drives it with keys. */
class Game {
	static RoadRuler start() {
		// The system class loader makes the MIDlet the same RoadRuler class the cast below names;
		// 128 by 128 matches the image that screen() paints on.
		Headless.main(new String[] { "--usesystemclassloader", "--resizableDevice", "128", "128", "RoadRuler" });
		RoadRuler game = (RoadRuler) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> game.midletState == 1);
		return game;
	}

	/** Starts the game and opens its menu, once drawn. */
	static RoadRuler toMenu() {
		RoadRuler game = start();
		waitFor(() -> game.introState == 2);
		press(game.intro, Canvas.FIRE);
		menu(game);
		return game;
	}

	/** Ends a race on, wrecked, and leaves the game over screen for the menu, once drawn. */
	static void menu(RoadRuler game) {
		if (game.midletState == 2) {
			// With no lives left, the game's own tick ends the race, as raceEnd 5 in RulesTest
			// shows.
			game.lifes = 0;
			ended(game);
		}
		if (game.midletState == 3)
			press(game.gameover, Canvas.FIRE);
		waitFor(() -> game.initImgCtr == 1); // the menu is drawn, with the game's images loaded
	}

	/** From the menu: the first item, a car, the instructions, the countdown, until the race runs. */
	static void race(RoadRuler game) {
		menu(game);
		game.selOption = 0;
		press(game.intro, Canvas.FIRE);
		press(game.gameCanvas, Canvas.FIRE);
		waitFor(() -> game.gameState == 1);
		press(game.gameCanvas, Canvas.FIRE);
		waitFor(() -> game.gameState == 3);
	}

	/** Paused, leaves the opponent behind and brings the finish line just ahead; the race then ends there. */
	static void finish(RoadRuler game) {
		waitFor(() -> game.raceTime > 0);
		// The right soft key pauses the race, so no tick moves optY or endPt between the two
		// writes; the second press resumes it.
		press(game.gameCanvas, -7);
		// The opponent sits at HT and the finish is one past ucarY, so the user car is ahead at
		// the finish (raceEnd 1).
		game.optY = game.HT;
		game.endPt = game.ucarY + 1;
		press(game.gameCanvas, -7);
		ended(game);
	}

	/** Waits until the race has ended and the tick that ended it has run to its end. */
	static void ended(RoadRuler game) {
		waitFor(() -> game.midletState == 3);
		// Sampled after midletState turns 3, so a later change shows the tick has run on.
		int tick = game.count;
		waitFor(() -> game.count != tick && game.count != 1); // a tick adds one; hiding the race sets 1
	}

	/** Waits, at most ten seconds, until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// A ten-second deadline turns a hang into a failed test.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out");
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Presses and releases the key of a game action (Canvas.UP, ...) or a soft key (-6, -7). */
	static void press(Canvas canvas, int action) {
		// Soft keys are already raw key codes; game actions go through getKeyCode to get this
		// device's code.
		int key = action < 0 ? action : canvas.getKeyCode(action);
		// The race reads held keys, so a press there is always followed by a release; the other
		// screens only take presses here.
		if (canvas instanceof RoadRuler.GameCanvas) {
			((RoadRuler.GameCanvas) canvas).keyPressed(key);
			((RoadRuler.GameCanvas) canvas).keyReleased(key);
		} else if (canvas instanceof RoadRuler.Intro) {
			((RoadRuler.Intro) canvas).keyPressed(key);
		} else {
			((RoadRuler.GameOver) canvas).keyPressed(key);
		}
	}

	/** The strings a canvas draws. */
	static String screen(Canvas canvas) {
		StringBuilder text = new StringBuilder();
		// Every string drawn is recorded with a newline, then drawn as usual on a throwaway 128 by
		// 128 image.
		Graphics g = new J2SEDisplayGraphics(new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB).createGraphics(), null) {
			public void drawString(String s, int x, int y, int anchor) {
				text.append(s).append('\n');
				super.drawString(s, x, y, anchor);
			}
		};
		// paint runs here on the test thread, not through the display.
		if (canvas instanceof RoadRuler.GameCanvas)
			((RoadRuler.GameCanvas) canvas).paint(g);
		else if (canvas instanceof RoadRuler.Intro)
			((RoadRuler.Intro) canvas).paint(g);
		else
			((RoadRuler.GameOver) canvas).paint(g);
		return text.toString();
	}
}

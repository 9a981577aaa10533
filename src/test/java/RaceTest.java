/*
 * Drives whole races through the game's own timer on one game, started once for the class. Each
 * test first calls Game.race or Game.menu, so the race, game over screen or menu that an earlier
 * test left is brought back to a fresh race. Keys go straight to the canvases' handlers, while
 * waitFor polls fields that the game's thread changes.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class RaceTest {
	static RoadRuler game;

	@BeforeClass
	public static void openMenu() {
		game = Game.toMenu();
	}

	@Test
	public void start2playPicksCarsShowsInstructionsAndCountsDown() {
		Game.menu(game);
		game.selOption = 0;
		Game.press(game.intro, Canvas.FIRE);
		// Car selection is gameState 0 on the game canvas, reached once the display has switched
		// to it.
		Game.waitFor(() -> game.display.getCurrent() == game.gameCanvas);
		assertEquals(0, game.gameState);
		// LEFT at the first car stays at 0, and four RIGHT presses stop at 3, so the choice stays
		// within cars 0 to 3.
		Game.press(game.gameCanvas, Canvas.LEFT);
		assertEquals(0, game.selCarId);
		for (int i = 0; i < 4; i++)
			Game.press(game.gameCanvas, Canvas.RIGHT);
		assertEquals(3, game.selCarId);
		Game.press(game.gameCanvas, Canvas.LEFT);
		Game.press(game.gameCanvas, Canvas.FIRE);
		// Car 2, chosen with FIRE, is expected to have top speed 12; the opponent then takes a
		// different car with top speed 10.
		assertEquals(2, game.ucarId);
		assertEquals(12, game.CAR_MAX_SPEED);
		assertTrue(Game.screen(game.gameCanvas).startsWith("Opponent selects his car"));
		// The states run 0 (car choice), 1 (instructions, waiting for FIRE), 2 (after FIRE,
		// counting down) and 3 (racing).
		Game.waitFor(() -> game.gameState == 1);
		assertNotEquals(game.ucarId, game.optId);
		assertEquals(10, game.optMaxSpeed);
		assertTrue(Game.screen(game.gameCanvas).contains("Press '5' to continue"));
		Game.press(game.gameCanvas, Canvas.FIRE);
		assertEquals(2, game.gameState);
		Game.waitFor(() -> game.gameState == 3);
	}

	@Test
	public void raceAccelerateBrakeSteerTrafficThenWin() {
		Game.race(game);
		// A key stays held until keyReleased, so the timer applies it on every tick until waitFor
		// sees the change.
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.UP));
		Game.waitFor(() -> game.userSpeed >= 4);
		game.gameCanvas.keyReleased(game.gameCanvas.getKeyCode(Canvas.UP));
		int speed = game.userSpeed;
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.DOWN));
		Game.waitFor(() -> game.userSpeed < speed);
		game.gameCanvas.keyReleased(game.gameCanvas.getKeyCode(Canvas.DOWN));
		int x = game.ucarX;
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.RIGHT));
		Game.waitFor(() -> game.ucarX > x);
		game.gameCanvas.keyReleased(game.gameCanvas.getKeyCode(Canvas.RIGHT));
		Game.waitFor(() -> game.gameTime > 50);
		// By gameTime 50 the test expects two traffic cars on the left side and one on the right.
		assertEquals(2, game.leftOptCar.size());
		assertEquals(1, game.rightOptCar.size());
		Game.finish(game);
		// raceEnd 1 is a win: Game.finish leaves the opponent behind and puts the finish just
		// ahead of the player.
		assertEquals(1, game.raceEnd);
		Game.waitFor(() -> game.display.getCurrent() == game.gameover);
		assertTrue(Game.screen(game.gameover).endsWith("Race Time : " + game.raceTime + " sec.\n"));
	}

	@Test
	public void wrongSideBringsTheCopsThenTheFinishGetsAway() {
		Game.race(game);
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.UP));
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.RIGHT));
		// Once the car's right edge passes mid-screen it is on the wrong side; held there, lawCtr
		// climbs past 100 and the chase, gameState 4, starts.
		Game.waitFor(() -> game.ucarX + game.car[game.ucarId].getWidth() > game.WD / 2);
		game.gameCanvas.keyReleased(game.gameCanvas.getKeyCode(Canvas.RIGHT));
		Game.waitFor(() -> game.gameState == 4);
		assertTrue(game.lawCtr > 100);
		Game.finish(game);
		// Reaching the finish while chased ends with raceEnd 3, the escape.
		assertEquals(3, game.raceEnd);
		assertTrue(Game.screen(game.gameover).contains("You got away to \nrace another day!\n"));
	}

	@Test
	public void topScoreShowsTheBestTime() {
		Game.race(game);
		Game.finish(game);
		int time = game.raceTime;
		Game.screen(game.gameover); // the game over screen, once painted, keeps the time
		Game.menu(game);
		game.selOption = 4;
		Game.press(game.intro, Canvas.FIRE);
		assertTrue(Game.screen(game.intro).contains("Best Time : " + game.HighScoreDisplayDB() + " sec"));
		// The stored best may come from a faster race run earlier in this class, so it is at most
		// this race's time rather than equal to it.
		assertTrue(game.HighScoreDisplayDB() <= time);
		Game.press(game.intro, Canvas.FIRE);
	}

	@Test
	public void gameOverShowsTheOutcomeAndGoesBackToPlayAgain() {
		Game.race(game);
		game.lifes = 0;
		Game.ended(game);
		assertTrue(Game.screen(game.gameover).contains("You have wrecked\nyour car\n"));
		// The left soft key, -6, on the game over screen returns to the menu, whose first item is
		// now Play Again, with lifes reset to 10.
		Game.press(game.gameover, -6);
		assertEquals(1, game.midletState);
		Game.waitFor(() -> game.display.getCurrent() == game.intro);
		assertEquals("Play Again", game.menu[0]);
		assertEquals(10, game.lifes);
	}

	@Test
	public void rightSoftKeyPausesAndResumes() {
		Game.race(game);
		Game.press(game.gameCanvas, -7);
		assertTrue(game.checkPause);
		int time = game.gameTime;
		Game.press(game.gameCanvas, Canvas.LEFT);
		assertTrue(Game.screen(game.gameCanvas).contains("Game Paused"));
		// While paused, gameTime stays still and a steering key only repaints the pause text.
		assertEquals(time, game.gameTime);
		Game.press(game.gameCanvas, -7);
		assertFalse(game.checkPause);
		Game.waitFor(() -> game.gameTime > time);
	}

	@Test
	public void leftSoftKeyLeavesForTheMenuAndContinue2playResumes() {
		Game.race(game);
		// The left soft key leaves mid-race; the race's time stands still on the menu until
		// Continue2play resumes it at gameState 3.
		Game.press(game.gameCanvas, -6);
		Game.waitFor(() -> game.display.getCurrent() == game.intro);
		assertEquals("Continue2play", game.menu[0]);
		int time = game.gameTime;
		Game.press(game.intro, Canvas.DOWN);
		assertEquals(time, game.gameTime);
		game.selOption = 0;
		Game.press(game.intro, Canvas.FIRE);
		Game.waitFor(() -> game.display.getCurrent() == game.gameCanvas);
		assertEquals(3, game.gameState);
		Game.waitFor(() -> game.gameTime > time);
	}
}

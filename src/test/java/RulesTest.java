/*
 * Checks the race rules one call at a time: each test sets fields by hand, then calls a collision
 * check, scroll or the game over paint directly, and reads the effects. The setup halts the timer
 * with midletState 0 and shows the menu. It then resets variables and images, picks car 0 against
 * car 1 and sets gameState 3. Tests call race() again to begin a further case from that same
 * state.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/** The rules the race rests on, each tick moved by the test itself. */
public class RulesTest {
	static RoadRuler game;

	@BeforeClass
	public static void openMenu() {
		game = Game.toMenu();
	}

	/**
	 * A race under way with car 0 against car 1; the game's timer moves nothing while midletState is 0,
	 * and the menu is shown so that no game over screen of an earlier race is painted meanwhile.
	 */
	@Before
	public void race() {
		game.midletState = 0;
		game.display.setCurrent(game.intro);
		Game.waitFor(game.intro::isShown);
		game.initVariables();
		game.initGameImg();
		game.gameCanvas.selectCar();
		game.optId = 1;
		game.gameState = 3;
	}

	@Test
	public void crashesCostOneHealthPointEach() {
		// An opponent overlapping at the same x and 20 above costs one health point and sets speed
		// to -5.
		game.ucarX = 67;
		game.rightOptCar.addElement(game.new OptCar(4, 5, 67, game.ucarY - 20, 2));
		game.gameCanvas.checkRightCollision();
		assertEquals(9, game.lifes);
		assertEquals(-5, game.userSpeed);
		// An immediate second check costs nothing; the later cases set lifeCtr back to 0 before
		// the next hit.
		game.gameCanvas.checkRightCollision();
		assertEquals(9, game.lifes);
		game.rightOptCar.removeAllElements();

		game.lifeCtr = 0;
		game.ucarX = 42;
		game.userSpeed = 3;
		// A car 20 below on the left pushes the player forward, setting moveFwd to 1 and raising
		// speed from 3 to 9.
		game.leftOptCar.addElement(game.new OptCar(5, 5, 42, game.ucarY + 20, 1));
		game.gameCanvas.checkLeftCollision();
		assertEquals(8, game.lifes);
		assertEquals(1, game.moveFwd);
		assertEquals(9, game.userSpeed);
		game.leftOptCar.removeAllElements();

		game.lifeCtr = 0;
		game.userSpeed = 8;
		// A car level with the player, offset half a car width plus one, drops speed from 8 to 3
		// while lifes stays at 8.
		game.leftOptCar.addElement(game.new OptCar(5, 5, 42 + game.car[0].getWidth() / 2 + 1, game.ucarY, 1));
		game.gameCanvas.checkLeftCollision();
		assertEquals(8, game.lifes);
		assertEquals(3, game.userSpeed);
	}

	@Test
	public void theFinishDecidesTheOutcome() {
		// With the opponent at 50 and the finish at 60, raceEnd becomes 2, a loss; midletState
		// turns 3 only on a later scroll, here with endPt 100.
		game.optY = 50;
		game.endPt = 60;
		game.gameCanvas.scroll();
		assertEquals(2, game.raceEnd);
		assertEquals(0, game.midletState);
		game.endPt = 100;
		game.gameCanvas.scroll();
		assertEquals(2, game.raceEnd);
		assertEquals(3, game.midletState);

		race();
		// With the opponent at 100 and the finish at 80, raceEnd becomes 1, a win.
		game.optY = 100;
		game.endPt = 80;
		game.gameCanvas.scroll();
		assertEquals(1, game.raceEnd);
		assertEquals(3, game.midletState);

		race();
		// With no health left, scroll ends the race as raceEnd 5, the wreck.
		game.lifes = 0;
		game.gameCanvas.scroll();
		assertEquals(5, game.raceEnd);
		assertEquals(3, game.midletState);
	}

	@Test
	public void tooLongOnTheWrongSideStartsTheChase() {
		// x 67 is the wrong side; with lawCtr 100 and endPt -100 no chase starts, and moving back
		// to x 15 clears lawCtr.
		game.ucarX = 67;
		game.lawCtr = 100;
		game.endPt = -100;
		game.gameCanvas.scroll();
		assertEquals(3, game.gameState);
		game.ucarX = 15;
		game.gameCanvas.scroll();
		assertEquals(0, game.lawCtr);

		game.ucarX = 67;
		game.lawCtr = 100;
		// With endPt -500 the chase starts, and the police car is placed at copY 500 with the
		// player's top speed.
		game.endPt = -500;
		game.gameCanvas.scroll();
		assertEquals(4, game.gameState);
		assertEquals(500, game.copY);
		assertEquals(game.CAR_MAX_SPEED, game.copSpeed);

		race();
		game.ucarX = 67;
		game.lawCtr = 100;
		game.endPt = -5000;
		game.gameCanvas.scroll();
		// With endPt -5000, copY is 1000 rather than 5000.
		assertEquals(1000, game.copY);
	}

	@Test
	public void chaseEndsEscapedAtTheFinishOrBusted() {
		game.gameState = 4;
		// Chased, with the police 1000 away and the finish at 80, raceEnd becomes 3; the following
		// scroll ends the game.
		game.copY = 1000;
		game.endPt = 80;
		game.gameCanvas.scroll();
		assertEquals(3, game.raceEnd);
		game.gameCanvas.scroll();
		assertEquals(3, game.midletState);

		race();
		game.gameState = 4;
		game.endPt = -5000;
		// The police car is level with the player and 20 below, which gives raceEnd 4; the busted
		// text shows on the next scroll, and the game ends within 70 more.
		game.copX = game.ucarX;
		game.copY = game.ucarY + 20;
		game.gameCanvas.scroll();
		assertEquals(4, game.raceEnd);
		game.gameCanvas.scroll();
		assertTrue(Game.screen(game.gameCanvas).contains("You are Busted"));
		for (int i = 0; i < 70; i++)
			game.gameCanvas.scroll();
		assertEquals(3, game.midletState);

		race();
		game.gameState = 4;
		game.endPt = -5000;
		// Police placed just above the player must still reach raceEnd 4 within waitFor's ten
		// seconds of scrolls.
		game.copY = game.ucarY - game.carpolice.getHeight() - 1;
		Game.waitFor(() -> {
			game.gameCanvas.scroll();
			return game.raceEnd == 4;
		});
	}

	@Test
	public void spikesCutTheTopSpeedAndOilTakesControl() {
		// Each spike hit takes 2 off the top speed, 12 to 10 and then 2 to 0, and sets obsValid to
		// 1.
		game.gameState = 4;
		game.obsX = game.ucarX;
		game.obsY = game.ucarY;
		game.gameCanvas.checkObsCollision();
		assertEquals(10, game.CAR_MAX_SPEED);
		assertEquals(1, game.obsValid);
		game.CAR_MAX_SPEED = 2;
		game.gameCanvas.checkObsCollision();
		assertEquals(0, game.CAR_MAX_SPEED);

		// Oil, obsType 1, sets unControl, after which DOWN no longer sets down.
		game.obsType = 1;
		game.gameCanvas.checkObsCollision();
		assertEquals(1, game.unControl);
		game.gameCanvas.keyPressed(game.gameCanvas.getKeyCode(Canvas.DOWN));
		assertEquals(0, game.down);
	}

	@Test
	public void bestTimeIsKeptOnlyWhenFirstOrBetter() throws Exception {
		try {
			// The store is deleted so that the first win finds no best time; the catch covers a
			// store that does not exist yet.
			RecordStore.deleteRecordStore(RoadRuler.DBNAME);
		} catch (Exception none) {
		}
		// Each row holds raceEnd, raceTime and the expected best: a first win stores 70, a slower
		// win keeps it, a loss (raceEnd 2) is not stored, and a faster win stores 40.
		int[][] raceEndTimeBest = { { 1, 70, 70 }, { 1, 80, 70 }, { 2, 10, 70 }, { 1, 40, 40 } };
		for (int[] race : raceEndTimeBest) {
			// highscorecheck is set before each paint, so that every row's time is checked.
			game.highscorecheck = true;
			game.raceEnd = race[0];
			game.raceTime = race[1];
			Game.screen(game.gameover);
			assertEquals(race[2], game.HighScoreDisplayDB());
		}
	}
}

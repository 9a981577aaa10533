/*
 * Opens the menu once for the whole class and checks each item through key presses on the intro
 * canvas and the strings its paint draws. Every test shares the one game, so each must leave it
 * back at the menu, introState 3, for the next. The open helper walks the choice down with DOWN
 * until the exact label is selected, then opens it with FIRE.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

public class MenuTest {
	static RoadRuler game;

	@BeforeClass
	public static void openMenu() {
		game = Game.toMenu();
	}

	/** Moves the choice to the item with DOWN and opens it with FIRE. */
	static void open(String item) {
		// The label must match as stored, including its state, such as "Sound (on)"; a label not
		// in the menu keeps this loop going.
		while (!game.menu[game.selOption].equals(item))
			Game.press(game.intro, Canvas.DOWN);
		Game.press(game.intro, Canvas.FIRE);
	}

	@Test
	public void upAndDownMoveTheChoiceAndWrapAround() {
		game.selOption = 0;
		Game.press(game.intro, Canvas.UP);
		// The menu has seven items, indices 0 to 6: UP from 0 wraps to 6, and DOWN from 6 wraps
		// back to 0.
		assertEquals(6, game.selOption);
		Game.press(game.intro, Canvas.DOWN);
		assertEquals(0, game.selOption);
		Game.press(game.intro, Canvas.DOWN);
		assertEquals(1, game.selOption);
		Game.press(game.intro, Canvas.UP);
		assertEquals(0, game.selOption);
	}

	/** Scrolls the text screen by five lines a key, as far as its text goes and no further back than its start. */
	static void assertScrolls(String item, java.util.function.IntSupplier y, int lowest) {
		open(item);
		// State 4 is a text screen, whose first drawn string is the item's own title.
		assertEquals(4, game.introState);
		assertTrue(Game.screen(game.intro).startsWith(item));
		for (int i = 0; i < 4; i++)
			Game.press(game.intro, Canvas.DOWN);
		// After four DOWN presses the offset sits at lowest, and the title has scrolled off the
		// screen.
		assertEquals(lowest, y.getAsInt());
		assertFalse(Game.screen(game.intro).contains(item));
		for (int i = 0; i < 4; i++)
			Game.press(game.intro, Canvas.UP);
		// Four UP presses bring the offset back to TEXT_START and no further.
		assertEquals(RoadRuler.TEXT_START, y.getAsInt());
		Game.press(game.intro, Canvas.FIRE);
		assertEquals(3, game.introState);
	}

	@Test
	public void game2playScrollsItsText() {
		assertScrolls("Game2play", () -> game.g2pY, RoadRuler.TEXT_START - 120);
	}

	@Test
	public void how2playScrollsItsText() {
		assertScrolls("How2play", () -> game.h2pY, RoadRuler.TEXT_START - 120);
	}

	@Test
	public void soundItemSwitchesItsLabelAndTheTunes() {
		// The field reads 0 while the label offers "on", and 1 once it offers "off".
		assertEquals(0, game.sound);
		open("Sound (on)");
		assertEquals("Sound (off)", game.menu[3]);
		assertEquals(1, game.sound);
		Game.press(game.intro, Canvas.FIRE);
		assertEquals("Sound (on)", game.menu[3]);
		assertEquals(0, game.sound);
	}

	@Test
	public void topScoreWithNoRaceWon() {
		open("Top Score");
		assertEquals("Top Score\nRace not completed.\n", Game.screen(game.intro));
		Game.press(game.intro, Canvas.FIRE);
	}

	@Test
	public void about() {
		open("About");
		assertTrue(Game.screen(game.intro).contains("Copyright \u00a9 Sample Studio"));
		Game.press(game.intro, Canvas.FIRE);
		assertEquals(3, game.introState);
	}
}

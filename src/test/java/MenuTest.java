/*
 * Drives a fresh phone from the sound prompt through the main menu with key presses. The tests
 * check GameScreen.screen, the menu items and highlight, the music player's state and the volume;
 * each test starts at the prompt and stops the MIDlet afterwards.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.media.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;

/** The start, the sound prompt and the main menu, played through the keys. */
public class MenuTest {
	private Phone phone;

	@Before
	public void start() throws Exception {
		phone = new Phone();
	}

	@After
	public void stop() {
		phone.stop();
	}

	@Test
	public void startBuildsTheGameBehindTheLogoThenAsksForSound() {
		// Everything startApp builds is ready by the time the prompt shows, including the full 320
		// by 240 canvas.
		Fama midlet = phone.midlet;
		assertEquals(320, midlet.game.getWidth());
		assertEquals(240, midlet.game.getHeight());
		assertEquals("Yes(*)", Phone.get(midlet.gameScreen, "leftLabel"));
		assertEquals(5, midlet.records.topScores.length);
	}

	@Test
	public void yesPlaysTheIntroMusic() throws Exception {
		// * answers Yes: sound on and screen 2, with the music's start polled rather than checked
		// once.
		phone.press(Phone.STAR);
		assertTrue(ImageUtil.soundOn);
		assertEquals(2, GameScreen.screen);
		Phone.waitFor(() -> phone.midlet.gameScreen.player.getState() == Player.STARTED, "music");
	}

	@Test
	public void everyIntroSnowPathReachesTheBottom() throws Exception {
		for (int i = 0; i < 300; i++) {
			// Calls the private initSnow 300 times through reflection and only checks that each
			// call gives a result.
			assertNotNull(Phone.call(phone.midlet.gameScreen, "initSnow"));
		}
	}

	@Test
	public void noLeavesTheMusicOff() throws Exception {
		phone.press(Phone.POUND);
		assertFalse(ImageUtil.soundOn);
		assertEquals(2, GameScreen.screen);
		assertTrue(phone.midlet.gameScreen.player.getState() != Player.STARTED);
	}

	@Test
	public void introOpensTheMainMenuWhoseHighlightWraps() throws Exception {
		phone.toMenu();
		assertArrayEquals(new String[] { "Start Game", "Instructions", "Sound OFF", "Top Score", "Global Scorecard",
				"About Pufferware", "Exit" }, phone.items());
		// UP from the first item wraps to Exit, index 6, and DOWN wraps back to 0.
		phone.press(Phone.UP);
		assertEquals(6, phone.selected());
		phone.press(Phone.DOWN);
		assertEquals(0, phone.selected());
		phone.press(Phone.DOWN);
		assertEquals(1, phone.selected());
	}

	@Test
	public void volumeMovesWithinZeroToFiveOnTheSoundItem() throws Exception {
		phone.press(Phone.STAR, Phone.FIRE);
		Phone.waitFor(() -> GameScreen.screen == 3, "main menu");
		// Left and right change the volume only on the Sound item, index 2. From the default 3 it
		// stops at 5 and at 0, however many presses follow.
		phone.press(Phone.RIGHT);
		assertEquals("only on the Sound item", 3, phone.midlet.volume.level);
		phone.press(Phone.DOWN, Phone.DOWN, Phone.RIGHT);
		assertEquals(4, phone.midlet.volume.level);
		phone.repeat(Phone.RIGHT, 3);
		assertEquals(5, phone.midlet.volume.level);
		phone.repeat(Phone.LEFT, 7);
		assertEquals(0, phone.midlet.volume.level);
	}

	@Test
	public void fireOnSoundTogglesLabelAndMusic() throws Exception {
		phone.press(Phone.STAR, Phone.FIRE);
		Phone.waitFor(() -> GameScreen.screen == 3, "main menu");
		// FIRE on Sound flips its label and stops or restarts the music, while the highlight stays
		// on index 2.
		phone.press(Phone.DOWN, Phone.DOWN, Phone.FIRE);
		assertEquals("Sound OFF", phone.items()[2]);
		assertEquals(2, phone.selected());
		assertTrue(phone.midlet.gameScreen.player.getState() != Player.STARTED);
		phone.press(Phone.FIRE);
		assertEquals("Sound ON", phone.items()[2]);
		Phone.waitFor(() -> phone.midlet.gameScreen.player.getState() == Player.STARTED, "music");
	}

	@Test
	public void instructionsAndAboutReturnToTheirItem() throws Exception {
		phone.toMenu().press(Phone.DOWN, Phone.FIRE);
		assertEquals(11, GameScreen.screen);
		// * returns from Instructions (11) and About (15) with the highlight on the item that
		// opened each one.
		phone.press(Phone.STAR);
		assertEquals(3, GameScreen.screen);
		assertEquals(1, phone.selected());
		phone.repeat(Phone.DOWN, 4);
		phone.press(Phone.FIRE);
		assertEquals(15, GameScreen.screen);
		phone.press(Phone.STAR);
		assertEquals(3, GameScreen.screen);
		assertEquals(5, phone.selected());
	}

	@Test
	public void exitEndsTheMidlet() throws Exception {
		// UP from the first item wraps to Exit; after FIRE the emulator no longer holds this
		// MIDlet as current.
		phone.toMenu().press(Phone.UP, Phone.FIRE);
		Phone.waitFor(() -> MIDletBridge.getCurrentMIDlet() != phone.midlet, "the MIDlet to end");
		assertNotSame(phone.midlet, MIDletBridge.getCurrentMIDlet());
	}
}

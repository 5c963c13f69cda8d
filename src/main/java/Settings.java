/**
 * Game settings. mode is the difficulty, 0 one man and 1 two men, taken from the side chosen when
 * a game starts; state is the last ImageUtil.state handed in by the board.
 */
final class Settings {
	int mode;
	int state;

	final void update(int state) {
		this.state = state;
	}
}

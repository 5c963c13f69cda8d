/**
 * Music volume, 0 to 5; GameScreen plays at level * 20 percent.
 */
final class Volume {
	int level = 3;
}

/*
 * Runs one level of a barrel-placing board game on a 10 by 6 staggered grid. The player moves a
 * cursor and drops barrels on empty cells, and after each drop each man with a route plans one
 * step toward his nearest target and walks there. initLevel lays out the men, targets, barrels and
 * the cell-to-pixel tables, and it also allocates the flashImage, pImage and scImage arrays that
 * loadImages fills, so loadImages has to follow every initLevel. paint is both the game loop and
 * the renderer: it advances the animations, the intro scroll, the three-state movement cycle and
 * the end-of-level timers. keyPressed only changes shared fields (cursor, cells, menMovement,
 * paused) that the next paint acts on.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class BarrelGameCanvas extends Canvas {
	// 0 boş, 3 varil, 4 adam, 5 hedef, 40 yürüyen adam, 50 hedefteki adam
	int cells[][];

	/**
	 * Supplies settings.mode, which sets the man count, plus the text renderer, display and
	 * loading screen used when the screen changes.
	 */
	private Fama midlet;

	/**
	 * Start row (X) and column (Y) for each man. With two men they are sorted by row, so men[0]
	 * starts on the lower or equal row.
	 */
	private int startX[], startY[];
	/**
	 * Pixel position of each cell before scrolling, indexed [row 0..9][col 0..5] and filled in
	 * initLevel.
	 */
	int cellY[][], cellX[][];
	/**
	 * Random barrel rows and columns; only those landing on an empty cell become barrels.
	 */
	private int barrelsX[], barrelsY[];

	/**
	 * hitCount is counted up in paint for each man standing on a target, and it picks the win
	 * frame to show.
	 */
	int score, level, hitCount;

	/**
	 * Row and column of each target, 2 to 4 entries. Man sizes its distances array from
	 * targetX.length.
	 */
	int targetX[];
	private int targetY[];
	// imlecin satır ve sütunu
	private int x, y;
	/**
	 * Ticks 1 to 100 and wraps. It paces the target flash (every third tick) and the barrel
	 * animation (every fourth tick).
	 */
	private int xb = 1;

	private Random random;

	private Man men[];

	/**
	 * scrollX and scrollY are added to every world drawing; after initLevel only scrollX changes.
	 * flagFrame cycles 0 to 2 on each paint.
	 */
	private int scrollX, scrollY, flagFrame;
	/**
	 * Set to 1 by key 1 and cleared when the digit-sequence check in paint resolves.
	 */
	private int cheat = 0;
	/**
	 * Set by the last direction key (1 up, 2 down, 3 right, 4 left, 5 fire) and cleared on
	 * release; paint scrolls only for 1 to 4.
	 */
	private int scrollDirection = 0;
	/**
	 * Walk sub-step 0 to 3 shared by all walking men, advanced on even frames while menMovement is
	 * 2.
	 */
	private int walkStep = 0;

	/**
	 * Paints since initLevel. It drives the intro scroll (below 40), the start blink (below 21)
	 * and input acceptance (above 30).
	 */
	int frame = 0;

	private int menCount;
	private byte menMovement = 0;

	private boolean paused;

	private Image bgImage, barrelImage[], cursorImage, panelBgImage, gameOver,
			levelOverImage;
	Image shadowImage;
	private Image flashImage[];

	private Image pImage[], scImage[];
	private int colBarrel, colFlash, counter;
	/**
	 * levelOver is 0 while playing, 1 once a man stands on a target and 2 once a man is trapped.
	 * overTimer counts paints since levelOver became nonzero.
	 */
	private int shadowX = -5, shadowY = -6, levelOver, overTimer;
	/**
	 * deltaXFlash and deltaYFlash place the cursor image; the second pair places the target
	 * marker.
	 */
	private int deltaXFlash = -9, deltaYFlash = 26;
	private int deltaXFlash2 = -7, deltaYFlash2 = 27;
	/**
	 * Each holds its own digit once that key is pressed and is cleared only when the check
	 * resolves, so digits pressed before key 1 also count.
	 */
	private int hit2, hit3, hit4, hit5, hit6, hit7, hit8, hit9;
	/**
	 * Paints since key 1 started the check; past 10 the check gives up.
	 */
	private int cheatCode;

	/**
	 * Set true when the level ends by a man reaching a target and false when it ends by trapping.
	 */
	boolean levelScreen;
	/**
	 * Set once the win frames have run out, which stops the win overlay.
	 */
	boolean nextL;

	// kar taneleri: yollar önceden hesaplanır, sonra döngüyle tekrar oynatılır
	// Every path step moves down at least 1, so a path from y 8 passes 208 within 201 steps.
	private int snowX[][] = new int[20][202];
	/**
	 * snowX and snowY store each flake's precomputed path, index 0 being the start point.
	 */
	private int snowY[][] = new int[20][202];
	/**
	 * Playback index into each flake's path, advanced once per paint.
	 */
	private int snowI[] = new int[20];
	/**
	 * Path lengths returned by createSnow; playback wraps when snowI reaches them.
	 */
	private int snowL[] = new int[20];
	/**
	 * True only while a flake's path is being generated.
	 */
	private boolean snowdone[] = new boolean[20];
	private Random snowGen = new Random();

	private Image snow, flagImages[];

	public BarrelGameCanvas(Fama midlet) {
		this.midlet = midlet;
		random = new Random();
	}

	/**
	 * Reads flashImage.length, pImage.length and scImage.length, which stay null until initLevel
	 * allocates them. Each initLevel replaces them with empty arrays, so this must run again
	 * afterwards.
	 */
	final void loadImages() {
		bgImage = ImageUtil.load("/bg.png");
		snow = ImageUtil.load("/snow.png");

		barrelImage = new Image[3];

		for (int i = 0; i < barrelImage.length; i++) {
			barrelImage[i] = ImageUtil.load("/barrel" + (i) + ".png");
		}
		cursorImage = ImageUtil.load("/flash.png");
		panelBgImage = ImageUtil.load("/panel/bg.png");

		flagImages = new Image[3];
		for (int i = 0; i < flagImages.length; i++) {
			flagImages[i] = ImageUtil.load("/flag" + i + ".png");
		}

		for (int i = 0; i < flashImage.length; i++) {
			flashImage[i] = ImageUtil.load("/flash" + i + ".png");
		}

		for (int i = 0; i < pImage.length; i++) {
			pImage[i] = ImageUtil.load("/panel/" + i + ".png");
			scImage[i] = ImageUtil.load("/sc/" + i + ".png");
		}
		shadowImage = ImageUtil.load("/shadow.png");

		gameOver = ImageUtil.load("/go.png");
		levelOverImage = ImageUtil.load("/levelover.png");
	}

	/**
	 * Clears the per-level state and adds to score the number of the level just finished. For
	 * example, leaving level 3 makes level 4 and adds 3.
	 */
	final void nextLevel() {
		level++;
		levelOver = 0;
		frame = 0;
		menMovement = 0;
		overTimer = 0;

		// score level sayısı kadar artacak
		score += level - 1;

		nextL = false;

	}

	/**
	 * level 0 makes the next initLevel start at level 1.
	 */
	final void resetGame() {
		level = 0;
		levelOver = 0;
		frame = 0;
		menMovement = 0;
		overTimer = 0;
		score = 0;
		nextL = false;
	}

	/**
	 * Builds a fresh board. It does not clear levelOver, overTimer or menMovement; nextLevel or
	 * resetGame does that before it runs.
	 */
	final void initLevel() {
		flagFrame = 0;
		if (level == 0) {
			level = 1;

		}

		colBarrel = 0;
		scrollX = -60;
		scrollY = -40;
		scrollDirection = 0;

		counter = 0;
		levelScreen = false;
		frame = 0;

		// Only counts 1 and 2 have placement code below.
		menCount = (midlet.settings.mode + 1);

		startX = new int[menCount];
		startY = new int[menCount];

		men = new Man[menCount];
		// Math.abs of a remainder by 3 gives 0 to 2, so 2 to 4 targets; barrels below get 3 to 5.
		targetX = new int[Math.abs(random.nextInt() % 3) + 2];
		targetY = new int[targetX.length];
		barrelsX = new int[Math.abs(random.nextInt() % 3) + 3];
		barrelsY = new int[barrelsX.length];

		// New empty arrays, which loadImages fills afterwards.
		flashImage = new Image[4];
		cellX = new int[10][6];
		cellY = new int[10][6];

		cells = new int[10][6];

		pImage = new Image[10];
		scImage = new Image[10];

		// Regenerates all snow paths and rewinds playback.
		snowL = createSnow();

		GridPoint targets[] = new GridPoint[targetX.length];

		if (menCount == 1) {

			GridPoint ad1 = randomPoint();
			startX[0] = ad1.row;
			startY[0] = ad1.col;

			// hedefler adamdan uzakta ve birbirinden farklı seçilir
			for (int i = 0; i < targets.length; i++) {
				// done is used in both senses. A duplicate sets it true and the flip makes it
				// false so the loop retries; no duplicate leaves it false and the flip makes it
				// true.
				boolean done = false;
				do {
					targets[i] = randomPoint();
					if (farEnough(targets[i], ad1)) {
						for (int j = 0; j < i; j++) {
							if (targets[i].sameAs(targets[j])) {
								done = true;
								break;
							}
						}
						done = !done;
					}

				} while (!done);
				targetX[i] = targets[i].row;
				targetY[i] = targets[i].col;
				// Targets are marked before the men, and farEnough keeps them off the men's cells,
				// so the 4 written later never overwrites a 5.
				cells[targetX[i]][targetY[i]] = 5;

			}

		} else if (menCount == 2) {

			GridPoint ad1 = randomPoint();
			GridPoint ad2 = randomPoint();

			// Redraws until the two men differ; farEnough keeps targets off both.
			while (ad2.sameAs(ad1)) {
				ad2 = randomPoint();
			}

			startX[0] = ad1.row;
			startY[0] = ad1.col;

			startX[1] = ad2.row;
			startY[1] = ad2.col;

			// Swaps in place so start rows end up ascending. Since j starts at i, each element is
			// first compared with itself, which is harmless.
			for (int i = 0; i < menCount; i++) {
				for (int j = i; j < menCount; j++) {

					if (startX[i] >= startX[j]) {
						int t = startX[i];
						startX[i] = startX[j];
						startX[j] = t;
						t = startY[i];
						startY[i] = startY[j];
						startY[j] = t;
					}
				}
			}

			for (int i = 0; i < targets.length; i++) {

				boolean done = false;

				do {
					targets[i] = randomPoint();
					if (farEnough(targets[i], ad1) && farEnough(targets[i], ad2)) {

						for (int j = 0; j < i; j++) {
							if (targets[i].sameAs(targets[j])) {
								done = true;
								break;
							}
						}

						done = !done;
					}

				} while (!done);

				targetX[i] = targets[i].row;
				targetY[i] = targets[i].col;
				cells[targetX[i]][targetY[i]] = 5;
			}
		}

		// Even-indexed men use the man* images and odd ones the wman* images; both use the same
		// win frames.
		for (int i = 0; i < menCount; i++) {
			men[i] = new Man(this);
			men[i].row = startX[i];
			men[i].col = startY[i];

			men[i].winFrames = new Image[6];
			men[i].frontFrames = new Image[7];
			men[i].backFrames = new Image[7];

			if (i % 2 == 0) {
				for (int j = 0; j < men[i].frontFrames.length; j++) {
					men[i].frontFrames[j] = ImageUtil.load("/man" + j + ".png");
					men[i].backFrames[j] = ImageUtil.load("/manb" + j + ".png");
				}
			} else {
				for (int j = 0; j < men[i].frontFrames.length; j++) {
					men[i].frontFrames[j] = ImageUtil.load("/wman" + j + ".png");
					men[i].backFrames[j] = ImageUtil.load("/wmanb" + j + ".png");
				}
			}
			for (int j = 0; j < men[i].winFrames.length; j++) {
				men[i].winFrames[j] = ImageUtil.load("/male/" + j + ".png");
			}

			// Sized from this canvas's target count; the planner reallocates it on every plan.
			men[i].distances = new int[men[i].canvas.targetX.length];

			cells[startX[i]][startY[i]] = 4;
		}

		// Even rows start at (45,138) and odd rows at (83,143). Each column adds (29,-14) and each
		// pair of rows adds (44,22). For example, cell (3,2) is at 83+58+44=185, 143-28+22=137,
		// which staggers odd rows against even ones.
		for (int i = 0; i < cellX.length; i++) {
			for (int j = 0; j < cellX[0].length; j++) {
				if (i % 2 == 0) {
					cellX[i][j] = 45 + (29 * j) + (44 * (i / 2));
					cellY[i][j] = 138 - (14 * j) + (22 * (i / 2));
				} else {
					cellX[i][j] = 83 + (29 * j) + (44 * (i / 2));
					cellY[i][j] = 143 - (14 * j) + (22 * (i / 2));
				}
			}
		}

		for (int i = 0; i < barrelsX.length; i++) {
			barrelsX[i] = Math.abs(random.nextInt() % 10);
			barrelsY[i] = Math.abs(random.nextInt() % 6);
		}

		// Each pass moves the smallest remaining row to index i, then places that barrel. Only
		// empty cells take one, so barrels never cover men or targets, and repeated positions give
		// fewer barrels.
		for (int i = 0; i < barrelsX.length; i++) {
			for (int j = i; j < barrelsX.length; j++) {
				if (barrelsX[i] >= barrelsX[j]) {
					int t = barrelsX[i];
					barrelsX[i] = barrelsX[j];
					barrelsX[j] = t;
				}
			}
			if (cells[barrelsX[i]][barrelsY[i]] == 0) {
				cells[barrelsX[i]][barrelsY[i]] = 3;
			}
		}

	}

	/**
	 * Every paint is one game tick, so all timers here count paints.
	 */
	public final void paint(Graphics g) {
		g.setClip(0, 0, 320, 240);

		// While paused, paint returns before any counter moves, so the game freezes. Only the
		// pound or right soft key in keyPressed unpauses.
		if (paused) {
			g.setColor(0x000000);
			g.fillRect(5, 110, 310, 30);
			midlet.textRenderer.setStyle(0);
			midlet.textRenderer.drawString(g, "Pause", 160, 111, Graphics.HCENTER | Graphics.TOP, 1);
			return;
		}

		midlet.settings.update(ImageUtil.state);

		// flash animasyon
		if (xb < 100) {
			xb++;
		} else {
			xb = 1;
		}

		if (xb % 3 == 0) {
			if (colFlash < 3) {
				colFlash++;
			} else {
				colFlash = 0;
			}
		}

		if (xb % 4 == 0) {
			if (colBarrel < 2) {
				colBarrel++;
			} else {
				colBarrel = 0;
			}
		}
		frame++;

		// Frames 1 to 19 move the view left by 5 (-60 to -155), frame 20 holds, and frames 21 to
		// 39 bring it back to -60. Input opens at frame 31, during the return.
		if (frame < 20) {
			scrollX -= 5;
		}

		if (frame < 40 && frame > 20) {
			scrollX += 5;
		}

		// Drawing goes back to front: background, flags, target markers, cursor, then barrels and
		// standing men by row, then walking men, snow and the panel.
		ImageUtil.clear(g);

		ImageUtil.drawImage(g, bgImage, scrollX, scrollY, Graphics.TOP | Graphics.LEFT);

		ImageUtil.drawImage(g, flagImages[flagFrame], 45 + scrollX, 117 + scrollY,
				Graphics.BOTTOM | Graphics.LEFT);
		ImageUtil.drawImage(g, flagImages[flagFrame], 290 + scrollX, 72 + scrollY, Graphics.BOTTOM
				| Graphics.LEFT);
		ImageUtil.drawImage(g, flagImages[flagFrame], 442 + scrollX, 132 + scrollY, Graphics.BOTTOM
				| Graphics.LEFT);
		ImageUtil.drawImage(g, flagImages[flagFrame], 385 + scrollX, 288 + scrollY, Graphics.BOTTOM
				| Graphics.LEFT);

		if (flagFrame < 2) {
			flagFrame++;
		} else {
			flagFrame = 0;
		}

		for (int i = 0; i < cellX.length; i++) {
			for (int j = 0; j < cellX[0].length; j++) {
				if (cells[i][j] == 5 || cells[i][j] == 50) {
					ImageUtil.drawImage(g, flashImage[colFlash], cellX[i][j] + deltaXFlash2 + scrollX, cellY[i][j] + deltaYFlash2 + scrollY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		// imleç
		for (int i = 0; i < cellX.length; i++) {
			for (int j = 0; j < cellX[0].length; j++) {
				if (x == i && y == j) {
					ImageUtil.drawImage(g, cursorImage, cellX[i][j] + deltaXFlash + scrollX, cellY[i][j] + deltaYFlash + scrollY, Graphics.TOP | Graphics.LEFT);
				}
			}
		}

		if (frame < 21) {
			counter++;
		}

		// Cells go in row order, so barrels and men in later rows overlap those in earlier rows.
		for (int i = 0; i < cellX.length; i++) {
			for (int j = 0; j < cellX[0].length; j++) {
				// physsic engel
				if (cells[i][j] == 3) {
					ImageUtil.drawImage(g, shadowImage, cellX[i][j] + shadowX + scrollX, cellY[i][j] + shadowY + scrollY + 40, Graphics.TOP | Graphics.LEFT);
					ImageUtil.drawImage(g, barrelImage[colBarrel], cellX[i][j] + shadowX + scrollX, cellY[i][j] + shadowY + scrollY, Graphics.TOP | Graphics.LEFT);
				}

				for (int l = 0; l < men.length; l++) {
					if (men[l].row == i && men[l].col == j) {

						if (cells[i][j] == 4) {
							// başlangıçta adam yanıp söner
							if (frame < 21) {
								if (frame % 2 == 0) {
									men[l].draw(g, cellX[men[l].row][men[l].col]
											+ scrollX, cellY[men[l].row][men[l].col]
											+ scrollY);
								}
							} else {
								// The standing shadow sits 33 pixels below the man, the same
								// offset the walk animation uses.
								ImageUtil.drawImage(g, shadowImage,
										cellX[men[l].row][men[l].col] + scrollX
												- 3,
										cellY[men[l].row][men[l].col] + scrollY + 33,
										Graphics.TOP | Graphics.LEFT);

								men[l].draw(g, cellX[men[l].row][men[l].col]
										+ scrollX, cellY[men[l].row][men[l].col]
										+ scrollY);
							}
						} else if (cells[i][j] == 50) {
							// hedefe vardilar

							counter++;
							// Counted on every paint for every man on a target, so this keeps
							// rising for as long as he stays there.
							hitCount++;

							if (!nextL) {

								Man m = men[l];
								// These locals hide the cursor fields x and y inside this block.
								int x = (cellX[i][j] + deltaXFlash2 + scrollX + flashImage[0]
										.getWidth() / 2);
								int y = (cellY[i][j] + deltaYFlash2 + scrollY + flashImage[0]
										.getHeight()) + 15;

								// hitCount is raised before use, so starting from 0 the frames
								// shown are 1 to 4. The fifth count sets nextL instead.
								if (m.canvas.hitCount < 5) {
									ImageUtil.drawImage(g, m.winFrames[m.canvas.hitCount], x, y,
											Graphics.BOTTOM | Graphics.HCENTER);
								} else {
									m.canvas.nextL = true;
								}
							}

							// Set on every paint while a man stands on a target, before the trap
							// check below. A trap in the same paint therefore overrides it with 2.
							levelOver = 1;
						}
					}
				}
			}

		}

		// bir sonraki hücreye yürüme animasyonu
		for (int i = 0; i < men.length; i++) {
			// Only men whose cell is 40 (planned this cycle) are animated here, on top of
			// everything drawn so far.
			if (cells[men[i].row][men[i].col] == 40) {
				Man m = men[i];
				int step = walkStep;

				m.canvas.cells[m.row][m.col] = 40;
				// Neighbours in a staggered grid depend on row parity, so one offset maps to
				// different directions. For example, (2,3) to (3,3) is direction 5 from an even
				// row, but (3,3) to (4,3) is direction 3. A move matching no branch keeps the
				// previous direction.
				if (m.row == m.nextRow && m.col > m.nextCol) {
					m.direction = 0;
				} else if (m.row == m.nextRow && m.col < m.nextCol) {
					m.direction = 1;
				} else if (m.row % 2 == 0) {
					if (m.row < m.nextRow && m.col == m.nextCol) {
						m.direction = 5;
					} else if (m.row > m.nextRow && m.col == m.nextCol) {
						m.direction = 4;
					} else if (m.row > m.nextRow && m.col > m.nextCol) {
						m.direction = 2;
					} else if (m.row < m.nextRow && m.col > m.nextCol) {
						m.direction = 3;
					}
				} else if (m.row % 2 != 0) {
					if (m.row < m.nextRow && m.col == m.nextCol) {
						m.direction = 3;
					} else if (m.row > m.nextRow && m.col == m.nextCol) {
						m.direction = 2;
					} else if (m.row > m.nextRow && m.col < m.nextCol) {
						m.direction = 4;
					} else if (m.row < m.nextRow && m.col < m.nextCol) {
						m.direction = 5;
					}
				}

				// Each case draws one of frames 3 to 6, chosen by step % 4, shifted from the start
				// cell by stepX and stepY times 0 to 3.
				switch (m.direction) {
				case 0:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							// The shadow is drawn first and 33 pixels lower, so the sprite covers
							// its top.
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] - m.stepX[0] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[0] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							ImageUtil.drawImage(g, m.frontFrames[k],
									m.canvas.cellX[m.row][m.col] - m.stepX[0] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[0] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT);
						}
					}
					break;
				case 1:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] + m.stepX[1] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[1] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							ImageUtil.drawImage(g, m.backFrames[k],
									m.canvas.cellX[m.row][m.col] + m.stepX[1] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[1] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT);
						}
					}
					break;
				case 2:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] - m.stepX[2] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[2] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							Man.drawTransformed(g, m.backFrames[k],
									m.canvas.cellX[m.row][m.col] - m.stepX[2] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[2] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT, 2);
						}
					}
					break;
				case 3:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] + m.stepX[3] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[3] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							Man.drawTransformed(g, m.frontFrames[k],
									m.canvas.cellX[m.row][m.col] + m.stepX[3] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[3] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT, 2);
						}
					}
					break;
				case 4:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] - m.stepX[4] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[4] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							Man.drawTransformed(g, m.backFrames[k],
									m.canvas.cellX[m.row][m.col] - m.stepX[4] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] - m.stepY[4] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT, 2);
						}
					}
					break;
				case 5:
					for (int k = 3; k < m.frontFrames.length; k++) {
						if (step % 4 == k - 3) {
							ImageUtil.drawImage(g, m.canvas.shadowImage,
									m.canvas.cellX[m.row][m.col] + m.stepX[5] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[5] * (k - 3) + scrollY + 33,
									Graphics.TOP | Graphics.LEFT);
							Man.drawTransformed(g, m.frontFrames[k],
									m.canvas.cellX[m.row][m.col] + m.stepX[5] * (k - 3) + scrollX,
									m.canvas.cellY[m.row][m.col] + m.stepY[5] * (k - 3) + scrollY,
									Graphics.TOP | Graphics.LEFT, 2);
						}
					}
					break;
				default:
					break;
				}

				// step is a local copy of walkStep, so the increment is not stored; a man only
				// commits to nextRow/nextCol on the paint where walkStep is 3. Landing on a
				// target cell turns it into 50, otherwise into 4.
				if (++step >= 4) {
					// The commit turns the cell from 40 into 4 or 50. The next paint, which still
					// sees walkStep 3 on an odd frame, therefore skips this man and does not move
					// him twice.
					m.canvas.cells[m.row][m.col] = 0;
					m.row = m.nextRow;
					m.col = m.nextCol;
					if (m.canvas.cells[m.row][m.col] == 5) {
						m.canvas.cells[m.row][m.col] = 50;
					} else {
						m.canvas.cells[m.row][m.col] = 4;
					}
				}
			}

			// Checked after the walk, so a trap wins over a man on a target within the same paint.
			if (men[i].trapped == 1) {
				levelOver = 2;
			}
		}

		// snowI is raised before drawing, so index 0 only shows after a wrap. Only 10 of the 20
		// flake slots are used.
		for (int i = 0; i < 10; i++) {
			snowI[i]++;
			if (snowI[i] == snowL[i]) {
				snowI[i] = 0;
			}
		}

		// Each flake is drawn as a 3 by 5 grid of copies, 176 pixels apart across and 60 down, so
		// a few paths cover the whole scrolled background.
		for (int i = 0; i < 10; i++) {
			g.drawImage(snow, snowX[i][snowI[i]] + scrollX, snowY[i][snowI[i]] + 180 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + scrollX, snowY[i][snowI[i]] + 120 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + scrollX, snowY[i][snowI[i]] + 60 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + scrollX, snowY[i][snowI[i]] + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + scrollX, snowY[i][snowI[i]] - 60 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 176 + scrollX, snowY[i][snowI[i]] + 180 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 176 + scrollX, snowY[i][snowI[i]] + 120 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 176 + scrollX, snowY[i][snowI[i]] + 60 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 176 + scrollX, snowY[i][snowI[i]] + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 176 + scrollX, snowY[i][snowI[i]] - 60 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 352 + scrollX, snowY[i][snowI[i]] + 180 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 352 + scrollX, snowY[i][snowI[i]] + 120 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 352 + scrollX, snowY[i][snowI[i]] + 60 + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 352 + scrollX, snowY[i][snowI[i]] + scrollY, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snow, snowX[i][snowI[i]] + 352 + scrollX, snowY[i][snowI[i]] - 60 + scrollY, Graphics.TOP | Graphics.LEFT);
		}

		if (levelOver == 1) {

			overTimer++;
			// Ten paints of plain play, then the overlay shows for paints 10 to 34.
			if (overTimer >= 10) {

				if (overTimer < 35) {

					ImageUtil
							.drawImage(g, gameOver, 160, 120, Graphics.VCENTER | Graphics.HCENTER);
				} else {
					// The switch runs only on paint 35; later paints keep counting but trigger
					// nothing.
					if (overTimer == 35) {
						levelScreen = true;

						GameScreen.screen = 41;
						midlet.actionThread = new ActionThread(midlet, 4);
						midlet.actionThread.start();
						midlet.loadingScreen.state = 2;
						midlet.display.setCurrent(midlet.loadingScreen);
					}
				}
			}
		} else if (levelOver == 2) {
			overTimer++;
			if (overTimer < 30) {
				ImageUtil
						.drawImage(g, levelOverImage, 160, 120, Graphics.VCENTER | Graphics.HCENTER);
			} else {
				if (overTimer == 30) {
					// nextLevel resets levelOver and overTimer, so this branch runs once.
					nextLevel();

					levelScreen = false;

					GameScreen.screen = 41;
					midlet.actionThread = new ActionThread(midlet, 4);
					midlet.actionThread.start();
					midlet.loadingScreen.state = 2;
					midlet.display.setCurrent(midlet.loadingScreen);
				}
			}
		}

		// Movement runs as a three-state cycle: 0 waits for input and clears each man's moved
		// flag, 1 plans one step for every man, and 2 plays the walk over four walkStep ticks
		// advanced on even frames before returning to 0.
		if (menMovement == 0) {

			for (int i = 0; i < men.length; i++) {
				men[i].moved = 0;
			}
		} else if (menMovement == 1) {

			for (int i = 0; i < men.length; i++) {

				// moved keeps men who already planned in this cycle from planning again on a later
				// paint.
				if (men[i].moved == 0) {
					// en yakın hedefe giden yolun ilk adımı seçilir
					Man tt = men[i];
					int count = targetX.length;

					int shortest = 10000;

					tt.finder = new PathFinder();
					tt.distances = new int[count];
					// Only barrels block the search; targets and men, including a man marked 40
					// just before, count as free.
					for (int y = 0; y < cells.length; y++) {
						for (int y2 = 0; y2 < cells[0].length; y2++) {
							if (cells[y][y2] == 3) {
								tt.finder.grid[y][y2] = 1;
							} else {
								tt.finder.grid[y][y2] = 0;
							}
						}
					}

					tt.finder.startRow = tt.row;
					tt.finder.startCol = tt.col;

					for (int j = 0; j < count; j++) {
						tt.finder.goalRow = targetX[j];
						tt.finder.goalCol = targetY[j];

						tt.finder.search();

						// path.length is the route length to this target. The minimum across
						// targets becomes shortest.
						tt.distances[j] = tt.finder.path.length;

						if (tt.distances[j] < shortest) {
							shortest = tt.distances[j];
						}
					}

					// shortest is reset to 10000 after planning, so when several targets share the
					// shortest length only the first is used. A shortest length of 0 is treated as
					// no route and marks the man trapped.
					for (int j = 0; j < count; j++) {
						if (shortest == tt.distances[j]) {
							if (shortest != 0) {

								tt.finder.goalRow = targetX[j];
								tt.finder.goalCol = targetY[j];

								tt.finder.search();
								int nextRow = 0;
								// Slots from path.length on are unused; the last used slot is the
								// first step from the man. The arrays are zeroed afterwards.
								for (int a = tt.finder.path.rows.length - 1; a >= 0; a--) {
									if (a < tt.finder.path.length) {
										nextRow = tt.finder.path.rows[a];
										break;
									}
								}

								tt.nextRow = nextRow;
								int nextCol = 0;
								for (int a = tt.finder.path.cols.length - 1; a >= 0; a--) {
									if (a < tt.finder.path.length) {
										nextCol = tt.finder.path.cols[a];
										break;
									}
								}
								tt.nextCol = nextCol;

								for (int y = 0; y < tt.finder.path.rows.length; y++) {
									tt.finder.path.rows[y] = 0;
									tt.finder.path.cols[y] = 0;
								}

								tt.moved = 1;

								this.cells[tt.row][tt.col] = 40;
								shortest = 10000;

							} else {
								tt.trapped = 1;
							}

						}

					}
				}

				// Checked after each man, but only the last man's flag is read. If the last man is
				// trapped his moved stays 0, so the state stays at 1 and planning reruns each
				// paint until level-over handling resets it.
				if (men[men.length - 1].moved == 1) {
					menMovement = 2;
				}
			}
		} else if (menMovement == 2) {
			// walkStep changes on even frames only, so each of the four walk frames stays up for
			// two paints.
			if (frame % 2 == 0) {
				walkStep++;
				if (walkStep >= 4) {
					menMovement = 0;
					walkStep = 0;
				}
			}
		}

		// The panel is drawn after the scene so the level and score stay on top.
		ImageUtil.drawImage(g, panelBgImage, 0, 0, Graphics.TOP | Graphics.LEFT);

		ImageUtil.drawNumber(g, pImage, 70, 10, Graphics.TOP | Graphics.LEFT, 15, level, 2);

		ImageUtil.drawNumber(g, pImage, 230, 10, Graphics.TOP | Graphics.LEFT, 15, score, 3);

		// 1'den sonra 2..9 tuşları 10 kare içinde girilirse oyun duraklar
		if (cheat == 1) {
			cheatCode++;
			// For example, after key 1, pressing 2 to 9 within 10 paints pauses the game. At paint
			// 11 everything resets without pausing.
			if (cheatCode > 10 || (hit2 == 2 && hit3 == 3 && hit4 == 4 && hit5 == 5
					&& hit6 == 6 && hit7 == 7 && hit8 == 8 && hit9 == 9)) {
				if (cheatCode <= 10) {
					paused = true;
				}

				cheat = 0;
				hit2 = 0;
				hit3 = 0;
				hit4 = 0;
				hit5 = 0;
				hit6 = 0;
				hit7 = 0;
				hit8 = 0;
				hit9 = 0;
				cheatCode = 0;
			}
		}

		// imleç kenara yaklaşınca ekran kaydırılır
		switch (scrollDirection) {
		case 1:

			if (scrollX + cellX[x][y] <= 40) {
				scrollX += 20;
			} else if (scrollX + cellX[x][y] > 260) {
				scrollX -= 20;
			}
			break;
		case 2:

			if (scrollX + cellX[x][y] <= 40) {
				scrollX += 20;

			} else if (scrollX + cellX[x][y] > 260) {
				scrollX -= 20;
			}
			break;
		case 3:

			if (scrollX + cellX[x][y] <= 40) {
				scrollX += 20;
			} else if (scrollX + cellX[x][y] > 260) {
				scrollX -= 20;
			}
			break;
		case 4:

			if (scrollX + cellX[x][y] <= 40) {
				scrollX += 20;
			} else if (scrollX + cellX[x][y] > 260) {
				scrollX -= 20;
			}
			break;
		case 5:
			break;
		}
	}

	public final void keyPressed(int keyCode) {

		// Digit keys return here, so they never reach getGameAction and cannot move the cursor
		// even where a device maps them to directions.
		switch (keyCode) {
		case Canvas.KEY_NUM0:
			return;

		case Canvas.KEY_NUM1:
			cheat = 1;
			return;
		case Canvas.KEY_NUM2:
			hit2 = 2;
			return;
		case Canvas.KEY_NUM3:
			hit3 = 3;
			return;

		case Canvas.KEY_NUM4:
			hit4 = 4;
			return;

		case Canvas.KEY_NUM5:
			hit5 = 5;
			return;

		case Canvas.KEY_NUM6:
			hit6 = 6;
			return;

		case Canvas.KEY_NUM7:
			hit7 = 7;
			return;

		case Canvas.KEY_NUM8:
			hit8 = 8;
			return;

		case Canvas.KEY_NUM9:
			hit9 = 9;
			return;
		}

		int keyStates;

		keyStates = getGameAction(keyCode);
		// Moves require the walk cycle to be idle, the intro to have passed frame 30 and the level
		// to be in play.
		if (keyStates == Canvas.UP && menMovement == 0 && frame > 30
				&& levelOver == 0) {

			scrollDirection = 1;
			// Post-decrement clamps the row. At 0 the test passes and x is restored to 0; at 3 it
			// fails and x becomes 2.
			if (x-- <= 0) {
				x = 0;
			}

		} else if (keyStates == Canvas.DOWN && menMovement == 0 && frame > 30
				&& levelOver == 0) {

			scrollDirection = 2;
			// At 9, x++ makes 10 and the test resets it to 9; rows stay 0 to 9, and columns 0 to 5
			// below.
			if (x++ >= 9) {
				x = 9;
			}
		} else if (keyStates == Canvas.LEFT && menMovement == 0 && frame > 30
				&& levelOver == 0) {

			scrollDirection = 4;
			if (y-- <= 0) {
				y = 0;
			}
		} else if (keyStates == Canvas.RIGHT && menMovement == 0 && frame > 30
				&& levelOver == 0) {

			if (y++ >= 5) {
				y = 5;
			}

			scrollDirection = 3;

		} else if (keyStates == Canvas.FIRE && menMovement == 0 && frame > 30
				&& levelOver == 0) {

			scrollDirection = 5;

			// boş hücreye varil konur, adamlar hareket eder
			if (cells[x][y] == 0) {
				cells[x][y] = 3;
				menMovement = 1;
			}
		}

		// -6 sol yazılım tuşu
		if (keyCode == -6 || keyCode == Canvas.KEY_STAR) {

			exitRequested = true;

			GameScreen.screen = 4;
			midlet.actionThread = new ActionThread(midlet, 4);
			midlet.actionThread.start();
			midlet.loadingScreen.state = 2;
			midlet.display.setCurrent(midlet.loadingScreen);

			return;
		}

		// -7 sağ yazılım tuşu
		if (keyCode == -7
				|| keyCode == Canvas.KEY_POUND) {

			// Toggling here is the only way out of a pause, since paint returns early while
			// paused.
			paused = !paused;
		}
	}

	public final void keyReleased(int keyCode) {
		int keyStates;

		keyStates = getGameAction(keyCode);

		// Releasing clears scrollDirection, which stops the edge scrolling that paint repeats
		// every frame.
		if (keyStates == Canvas.LEFT || keyStates == Canvas.RIGHT
				|| keyStates == Canvas.DOWN || keyStates == Canvas.UP
				|| keyStates == Canvas.KEY_NUM2 || keyStates == Canvas.KEY_NUM4
				|| keyStates == Canvas.KEY_NUM6 || keyStates == Canvas.KEY_NUM8) {

			scrollDirection = 0;
		}

	}

	/**
	 * Set when the player leaves through the star or left soft key.
	 */
	boolean exitRequested;

	// iki nokta farklı ve aralarındaki mesafe 3'ten büyükse true
	private static boolean farEnough(GridPoint a, GridPoint b) {
		if (a.sameAs(b)) {
			return false;
		}
		int i = a.row - b.row;
		if (i < 0) {
			i = -i;
		}
		int j = a.col - b.col;
		if (j < 0) {
			j = -j;
		}

		if (i + j <= 3) {
			return false;
		}
		return true;
	}

	/**
	 * Row 0 to 9 and column 0 to 5, since the absolute value of the remainder is taken.
	 */
	private GridPoint randomPoint() {
		GridPoint point = new GridPoint(this);
		point.row = Math.abs(random.nextInt() % 10);
		point.col = Math.abs(random.nextInt() % 6);
		return point;
	}

	/**
	 * Precomputes paths for the first 10 flakes only. Each starts from one of the first 15 entries
	 * of firstX and firstY, drifts x by -5 to 5 and moves y down 1 to 4 per step, since a step of 0
	 * is raised to 1. A path ends at the first y above 208, and its step count goes into length; a
	 * flake starting at y 78 needs at least 33 steps. Any exception returns null.
	 */
	private int[] createSnow() {
		int[] firstX = { 175, 98, 48, 168, 145, 158, 123, 108, 87, 37, 14, 30, 55,
				67, 78, 45, 59, 68, 136, 159 };
		int[] firstY = { 57, 15, 39, 22, 28, 32, 40, 8, 37, 17, 45, 58, 51, 66, 78,
				28, 68, 15, 48, 72 };

		// Only 10 lengths are returned, which matches the 10 flakes that paint draws.
		int[] length = new int[10];
		int temp = 0;

		for (int i2 = 0; i2 < 10; i2++) {

			// snowdone starts false and each finished path sets it false again, so every call
			// rebuilds all paths and rewinds snowI.
			if (!snowdone[i2]) {
				snowdone[i2] = true;
				snowI[i2] = 0;

				snowY[i2][0] = firstY[Math.abs(snowGen.nextInt()) % 15];
				snowX[i2][0] = firstX[Math.abs(snowGen.nextInt()) % 15];
			}

			while (snowdone[i2]) {
				try {
					temp++;

					if (snowdone[i2]) {
						snowX[i2][temp] = snowX[i2][temp - 1] + snowGen.nextInt() % 6;
						int p = Math.abs(snowGen.nextInt()) % 5;
						if (p == 0) {
							p = 1;
						}

						snowY[i2][temp] = snowY[i2][temp - 1] + p;
					}

					// The crossing step is stored at index temp, but length is temp, and paint
					// wraps when snowI equals it. Playback therefore shows indices 0 to temp-1,
					// never the point past 208.
					if (snowY[i2][temp] > 208) {
						snowdone[i2] = false;
						length[i2] = temp;
					}
				} catch (Exception e) {
					snowdone[i2] = false;

					return null;
				}
			}
			// temp restarts so the next flake's path is written from index 1.
			temp = 0;
		}

		return length;
	}

}

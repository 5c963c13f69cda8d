/*
 * Runs the menu, intro, loading-bar and score screens on one Canvas, with the static field screen
 * choosing what paint draws and how keys act. setScreen clears the layout fields of the screen
 * being left, may redirect the target, then fills the fields the new screen draws from. confirm
 * and keyPressed drive it, though some branches skip it by assigning screen directly. paint draws
 * the current screen but also acts on pseudo-screens such as -3, 10, 16 and 30 to 33, which switch
 * to the main menu, hand off to an ActionThread and the loading screen, or end the MIDlet. The
 * constructor loads images, builds ten precomputed snow paths that drawSnow replays one step per
 * paint, and prepares a MIDI player that playMusic starts and stops.
 */
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * Menu, intro and score screens in one Canvas. The current screen is the static number screen.
 * setScreen lays out the shared fields, keyPressed and confirm move between screens, and paint both
 * draws and carries out some transitions.
 */
public final class GameScreen extends Canvas {
	/**
	 * Width in pixels of the black fill painted over the red loading bar on screen 0, starting at
	 * barX. This class only resets it to 0; a value equal to barMaxWidth (100) covers the bar
	 * fully.
	 */
	int progress;
    /**
     * Highlighted row of items on screens 3, 4 and 41. It also picks the next screen: confirm maps
     * it to 10 + selected or 30 + selected, and setScreen redirects main-menu calls while it is 0.
     */
    private int selected;
    /**
     * Left edge of the score-card panel on screens 13 and 20. panelY, rowHeight and panelWidth
     * complete its geometry, and all of them are zeroed when either screen is left.
     */
    private int panelX;
	private int panelY;
	private int rowHeight;
	private int panelWidth;
	private Image logoImage;
	private Image soundImage;
	private Image introImage;
	private Image buttonOff;
	private Image buttonOn;
	/**
	 * Lines of the current screen, either selectable entries or static text rows. setScreen
	 * replaces it for each screen and nulls it on leaving 3, 4, 11, 14, 15, 40 and 100; the up and
	 * down keys wrap selected within its length.
	 */
	private String items[];
    private Fama midlet;
	/**
	 * Stays null if the MIDI resource cannot be opened. playMusic catches the resulting exception,
	 * so the music then stays silent.
	 */
	Player player;
    /**
     * Left column on screen 13 (six entries, the first a header) and the scrolling list on screen
     * 20. setScreen(20) does not fill it, so it must hold at least five entries before screen 20
     * is painted, because paint reads indices scrollOffset to scrollOffset + 4.
     */
    String rankLabels[];
    private String scoreValues[];
	int barMaxWidth;
	private int barHeight;
	private int barX;
	private int barY;
    private int leftLabelX;
    private int rightLabelX;
    private int menuX;
    private int menuY;
	private int menuSpacing;
	private int titleY;
	private int textOffset;
    private String leftLabel;
    private String rightLabel;
    private String titleText;
	private VolumeControl volumeControl;
	/**
	 * Static, so the current screen is shared by every instance.
	 */
	static int screen;
	/**
	 * Counts paints on screen 200 from 1 to 16 and back to 1; the blink frame is drawn when the
	 * count is a multiple of 8.
	 */
	private int animFrame = 1;
	//snow
	private Image snowImage;
	// Every path step moves down at least 1, so a path from y 8 passes 208 within 201 steps.
	private int snowX[][] = new int[20][202];
	private int snowY[][] = new int[20][202];
	/**
	 * Step at which each path is drawn. drawSnow advances it by one per paint and wraps it to 0 at
	 * the path's limit.
	 */
	private int snowFrame[] = new int[20];
	/**
	 * Replaced in the constructor by the result of initSnow, which is the number of steps in each
	 * path.
	 */
	private int snowFrameLimit[] = new int[20];
	/**
	 * True only while initSnow is still extending a path, so every built path ends up false.
	 */
	private boolean snowActive[] = new boolean[20];
	private Random random = new Random();
	/**
	 * Index into rankLabels of the top row shown on screen 20. The up and down keys keep it
	 * between 0 and rankLabels.length - 5, and setScreen does not reset it.
	 */
	private int scrollOffset;

	/**
	 * Highlighted row on screen 21, kept apart from selected. confirm on that screen ignores it
	 * and starts ActionThread 22.
	 */
	private int subSelected;

	/**
	 * Optional heading for screen 20, drawn upper-cased just inside the panel top when it is not
	 * null.
	 */
	String title;

	/**
	 * Screen number whose paint draws the item buttons at x 20, highlighted by subSelected.
	 */
	final static int POSITIVE_GAME = 21;
	
	//Images
	private Image[] digitImages;
	private Image selectImages[];
	private Image[] scoreImages;
	private Image volumeImage1;
	private Image volumeImage0;
	/**
	 * Side chosen on screen 200: 0 puts the cursor over the left figure and 1 over the right. LEFT
	 * and RIGHT change it only while exitRequested is false.
	 */
	int sideChoice;
	
	
	public GameScreen(Fama midlet)
	{
		this.midlet = midlet;
		// Setting screen to 0 first makes setScreen(0) clear the loading-bar fields and take no
		// redirect, because screen is neither 3 nor 100. The bar is then laid out at x (320 - 100)
		// / 2 = 110 and y 216.
		screen = 0;
		progress = 0;
		selected = 0;
		items = null;
		soundImage = ImageUtil.loadImage("/soundImg.png");
		logoImage = ImageUtil.loadImage("/fuguLogo.png");
		introImage = ImageUtil.loadImage("/intro.png");
		
		loadImages();
		setScreen(0);
		snowImage = ImageUtil.loadImage("/snow.png");
		// snowActive starts all false, so initSnow seeds every one of its 10 paths with a fresh
		// random start.
		snowFrameLimit = initSnow();
		try
		{
			player = Manager.createPlayer(getClass().getResourceAsStream("/intro.mid"),"audio/midi");
			player.prefetch();
			player.realize();//Needed for volume
			// The player has been realized at this point, so getControl can return the volume
			// control. If it returns null, playMusic still starts the music, and the exception
			// from setting the level is caught, leaving the default volume.
			volumeControl = (VolumeControl)player.getControl("VolumeControl");
		}
		catch (IOException ioException)
		{
			System.out.println(""+ioException);

			// Everything apart from the audio is already set up, so a failure here abandons only
			// the music.
			return;
		}
		catch (MediaException me)
		{
			me.printStackTrace();
			return;
		}
	}
	
	/**
	 * Draws the screen selected by screen; for several numbers it changes screen, replaces the
	 * display or ends the MIDlet instead. paint does not call repaint, so a new screen appears
	 * when the next paint arrives.
	 */
	public final void paint(Graphics g)
	{
		int i = 0;
		// The clip is reset to the full 320 by 240 display first, because screen 3 narrows it to
		// draw the volume bar.
		g.setClip(0, 0, 320, 240);
		switch(screen) 
        {
			// Set by confirm on screen 2, and by paint of screen 2 once introImage is null.
			case -3:
				//free the start-up images, then fall through to the main menu
				logoImage = soundImage = introImage = null;
			// 32 is the value that confirm on screen 4 produces for its third entry, Main menu (30
			// + 2). setScreen(3) finds no teardown case and no redirect for these numbers, so it
			// simply lays out the main menu; only snow is drawn on this pass.
			case 32:
				setScreen(3);
				selected = 0;
				break;
	        case 0:
		        g.setColor(0xFFFFFF);
		        g.fillRect(0,0,320,240);
		        ImageUtil.drawImage(g,logoImage ,160,120,Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0xff0000);
				// Red track across the full bar width; with barMaxWidth 100 it spans x 110 to 210.
				g.fillRect(barX, barY, barMaxWidth, barHeight);
				g.setColor(0);
				// Black fill of length progress. For example, progress 50 blackens x 110 to 160,
				// the left half of the bar.
				g.fillRect(barX, barY, progress, barHeight);
				break;
            case 1:
				//Draw the Background
				g.setColor(0xFFFFFF);
		        g.fillRect(0,0,320,240);
				ImageUtil.drawImage(g,soundImage,160,120,Graphics.HCENTER | Graphics.VCENTER);
				g.setColor(0);
				g.fillRect(0,220,320,20);
                midlet.textRenderer.setStyle(0);
                midlet.textRenderer.drawString(g,rightLabel,rightLabelX,215, 17, 1);
                midlet.textRenderer.drawString(g,leftLabel,leftLabelX,215, 17, 1);
				break;
			case 2:
				// Called on every paint, so start is repeated and the volume level is reapplied; a
				// volume change therefore shows at the next paint.
				playMusic(ImageUtil.soundOn);
				if(introImage!=null)
					ImageUtil.drawImage(g,introImage,160,120,Graphics.HCENTER | Graphics.VCENTER);
				else
				{
					// introImage is null once screen -3 has freed it, or if it failed to load. In
					// that case the intro is skipped and the main menu follows on the next paint.
					screen = -3;
					selected = 0;
				}
				break;
			case 3:
				playMusic(ImageUtil.soundOn);
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
				//Draw
                drawSelectableItems(g,160,menuY,menuSpacing, selected, 17);
				// Volume meter beside the Sound row, which is the third entry. Its y is menuY + 2
				// * menuSpacing + 3, which is 118 with the main menu's values of 65 and 25.
				if (ImageUtil.soundOn)
				{	
					//DRAW VOLUME
					ImageUtil.drawImage(g,volumeImage0,160 + 39,menuY + (menuSpacing*2) + 3,Graphics.TOP | Graphics.LEFT);
					//HORIZONTAL from left 
					g.setClip( 160 + 48,menuY + (menuSpacing*2) + 3 + 1,(midlet.volume.level * 5),15);
					ImageUtil.drawImage(g,volumeImage1,160 + 48,menuY + (menuSpacing*2) + 3 +1,Graphics.TOP | Graphics.LEFT);
					g.setClip(0,0,320,240);
				}
				break;
			case 4:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
				//Draw
                drawSelectableItems(g,160,menuY,menuSpacing, selected, 17);
				break;
			// Set by confirm on screen 200 and by screens 30 and 31. It stops the music, starts an
			// ActionThread with code 23 when exitRequested is set and 22 otherwise, and shows the
			// loading screen.
			case 10:
                Fama.mode = 2;
				if(midlet.game.exitRequested)
				{
					playMusic(false);
                    midlet.actionThread = new ActionThread(midlet, 23);
					midlet.actionThread.start();
					midlet.loadingScreen.state = 2;
					midlet.display.setCurrent(midlet.loadingScreen);
				}
				else
				{
						playMusic(false);
                    midlet.actionThread = new ActionThread(midlet, 22);
					midlet.actionThread.start();
					midlet.loadingScreen.state = 2;
					midlet.display.setCurrent(midlet.loadingScreen);			
				}
				break;
			case 11:
			case 15:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
                midlet.textRenderer.setStyle(0);
		        midlet.textRenderer.drawString(g,titleText,140,titleY, 17, 1);
                drawMenuItems(g,menuX,menuY,menuSpacing,20);
                midlet.textRenderer.drawString(g,rightLabel,rightLabelX,215,20, 1);
				break;
			case 13:
			case 20:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
                midlet.textRenderer.setStyle(0);
		        midlet.textRenderer.drawString(g, titleText, 160, titleY, 17,1);
				//Rectangle for score card
				for(i = 0; i <= 4; i++)
				{
					// Five striped rows below the panel top, with odd rows lighter and even rows
					// darker. With rowHeight 25 and panelY 85 they start at y 110, 135, 160, 185
					// and 210.
					if(i %2 == 1)
						g.setColor(0x3E3E3E);
					else
						g.setColor(0x2A2A2A);
					g.fillRect(panelX,panelY + rowHeight * i + rowHeight,panelWidth,rowHeight);
				}
				switch(screen) 
				{
					 case 13:
						  //Header row of the score card
						   g.setColor(0xFFFFFF);
						   g.fillRect(panelX,panelY,panelWidth,rowHeight);//top Top row
						 
						   g.setColor(0);
						   // Column divider at one third of the width (64 + 192 / 3 = 128). It is
						   // two pixels wide and six rows high, covering the header and the five
						   // stripes.
						   g.fillRect(panelX+(panelWidth/3),panelY,2,rowHeight*6);//Vertical line for score
						   for(i = 0; i<rankLabels.length; i++)
						   {
							  if(i==0)
								midlet.textRenderer.setStyle(1);
							  else
							    midlet.textRenderer.setStyle(0);
							
							  // Labels are centred at panelX + panelWidth / 6 (96) and panelX + 2
							  // * panelWidth / 3 (192). Row 0 is the header, drawn in style 1 on
							  // the white row.
							  midlet.textRenderer.drawString(g,rankLabels[i],panelX+panelWidth/6,panelY+rowHeight * i + textOffset - 4, 17,1);
							  midlet.textRenderer.drawString(g,scoreValues[i],panelX+(panelWidth/3)*2,panelY+rowHeight * i + textOffset - 4, 17,1);
							
						   }
						 
						break;
					 case 20:
					    // A title does not push the list down: in both branches the five rows
					    // start one rowHeight below panelY, and the title sits 5 pixels below
					    // panelY.
					    if(title!=null)
						{ 
							midlet.textRenderer.setStyle(1);
      		                midlet.textRenderer.drawString(g,title.toUpperCase(),160, panelY+5, 17,1);
							midlet.textRenderer.setStyle(0);
							for(i = 0; i<5; i++)
							{
								midlet.textRenderer.drawString(g,rankLabels[i+scrollOffset],160,panelY+rowHeight * i + rowHeight + textOffset - 4, 17,1);
							}
						} 
						else
						{
							midlet.textRenderer.setStyle(0);
							for(i = 0; i<5; i++)
							{
								midlet.textRenderer.drawString(g,rankLabels[i+scrollOffset],160,panelY+rowHeight * i + rowHeight + textOffset - 4, 17,1);
							}
						}	

						midlet.textRenderer.setStyle(0);
						// Markers show that rows remain above (scrollOffset > 0) or below
						// (scrollOffset < length - 5). Both are drawn at y panelY + 150, so the
						// second is drawn over the first when both apply.
						if(scrollOffset > 0)
						{
							midlet.textRenderer.drawString(g,"{",160,panelY+150,17,1);
						}
					
						if(scrollOffset < rankLabels.length - 5)
						{
							midlet.textRenderer.drawString(g,"}",160,panelY+150,17,1);
						}	
					break;
				}
				
				midlet.textRenderer.drawString(g,rightLabel,rightLabelX,215,20,1);
				break;
			case 14:
			case 40:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
                drawMenuItems(g,menuX,menuY,menuSpacing,20);
                midlet.textRenderer.setStyle(0);
                midlet.textRenderer.drawString(g,leftLabel,leftLabelX,215, 17, 1);
                midlet.textRenderer.drawString(g,rightLabel,rightLabelX,215, 20, 1);

				//Screen Title
		        midlet.textRenderer.drawString(g,titleText,160,titleY, 17, 1);
				break;
			// 16 is what the main menu's last entry produces (10 + 6), and 33 is what screen 4's
			// Exit produces (30 + 3). The music is stopped before the MIDlet is destroyed.
			case 16:
			case 33:
				playMusic(false);
				midlet.destroyApp(false);
				midlet.notifyDestroyed();
				break;
			case POSITIVE_GAME:
				ImageUtil.drawBackground(g);
				ImageUtil.clearScreen(0);
				drawSelectableItems(g,20,120,30,subSelected, 20);
				break;
			// 30 is Continue Game on screen 4. exitRequested is left unchanged, so screen 10 picks
			// thread 23 if the flag is set.
			case 30:
                screen = 10;
				break;
			// 31 is New Game on screen 4. Clearing exitRequested makes screen 10 start thread 22.
			case 31:
				midlet.game.exitRequested = false;
                screen = 10;
				break;
			case 41:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
				ImageUtil.drawImage(g, scoreImages[0], 160, 65, Graphics.HCENTER | Graphics.TOP);	
				//Level
				ImageUtil.drawImage(g, scoreImages[1], 160, 95, Graphics.HCENTER | Graphics.TOP);
				ImageUtil.drawImage(g, scoreImages[2], 160, 140, Graphics.HCENTER | Graphics.TOP);
				//Level score
				drawScore(g, 160, 115, Graphics.TOP | Graphics.HCENTER, midlet.game.level - 1);
				drawScore(g, 160, 160, Graphics.TOP | Graphics.HCENTER, midlet.game.score);

				// Buttons are centred at x 160 and spaced 25 pixels apart from y 185. The selected
				// row uses buttonOn with text style 0, and the others use buttonOff with style 1.
				for(i = 0; i < items.length; i++)
				{
					if (i == selected) {//Selected
						midlet.textRenderer.setStyle(0);
						ImageUtil.drawImage(g, buttonOn, 160, 185 + i * 25, Graphics.HCENTER | Graphics.TOP);
						midlet.textRenderer.drawString(g, items[i], 160, 185 + i * 25 , Graphics.HCENTER | Graphics.TOP ,1);
					} else {
						midlet.textRenderer.setStyle(1);
						ImageUtil.drawImage(g, buttonOff, 160, 185 + i * 25, Graphics.HCENTER | Graphics.TOP);
						midlet.textRenderer.drawString(g, items[i], 160, 185 + i * 25 , Graphics.HCENTER | Graphics.TOP ,1); 
					}
				}
				break;
			case 100:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
                drawMenuItems(g,menuX,menuY,menuSpacing,20);
				break;
			// Side selection. animFrame advances once per paint, so the blink image is drawn on 2
			// of every 16 paints, at counts 8 and 16.
			case 200:
				//Draw background
				ImageUtil.drawBackground(g);
				//Clear screen
				ImageUtil.clearScreen(0);
				//Add Polar bear frame 
				ImageUtil.drawImage(g, selectImages[0], 61, 95, Graphics.TOP | Graphics.LEFT);
				
				if(animFrame < 16)
					animFrame++;
				else
					animFrame = 1;
				
				if(sideChoice == 0)
				{
					ImageUtil.drawImage(g, selectImages[3], 79, 60, Graphics.TOP | Graphics.LEFT);
					// Each side has its own blink image, selectImages[1] on the left and
					// selectImages[2] on the right, under the same cursor image selectImages[3].
					if(animFrame % 8 == 0)
						ImageUtil.drawImage(g, selectImages[1], 77, 101, Graphics.TOP | Graphics.LEFT);
				}
				else if(sideChoice == 1)
				{
					ImageUtil.drawImage(g, selectImages[3], 188, 60, Graphics.TOP | Graphics.LEFT);
					if(animFrame % 8 == 0)
						ImageUtil.drawImage(g, selectImages[2], 173, 100, Graphics.TOP | Graphics.LEFT);
				}
				break;
		}

		// Snow is drawn over every screen except the loading bar and the sound prompt, including
		// passes that only change screen.
		if(screen != 0 && screen != 1)
		{
			drawSnow(g);
		}
	}

	/**
	 * Starts the intro music when flag is true and stops it otherwise. The volume level (0 to 5)
	 * is scaled by 20 to the control's 0 to 100 range, so level 3 sets 60. Any exception is
	 * swallowed, including one caused by a null player or control.
	 */
	final void playMusic(boolean flag)
	{
		try
		{
			if(flag)
			{
				player.start();
				volumeControl.setLevel(midlet.volume.level*20);
			}
			else
				player.stop();
		}
		catch(Exception exception) { }
	}
	
	/**
	 * Game actions are handled first: up and down move the selection or scroll, left and right
	 * change the volume or the side, and fire confirms. The default branch falls back to raw key
	 * codes.
	 */
	public final void keyPressed(int keyCode)
	{
		switch(getGameAction(keyCode))
		{
			case UP: 
		    case KEY_NUM2:
                switch(screen)
                {
                    case 3:
                    case 4:
                    case 41:
						// Wraps around, so pressing up from entry 0 on the seven-entry main menu
						// moves to entry 6.
						selected = selected >0?selected - 1:(items.length-1);
                    break;
					case 20:
						if(scrollOffset > 0)
						{
							scrollOffset--;//Scroll rows => up
						}
					break;
					case POSITIVE_GAME:
						subSelected = subSelected >0? subSelected - 1:(items.length-1);
					break;
                }
				break;
			case LEFT:
			case KEY_NUM4:
				switch(screen)
				{
					case 3:
						// Only the Sound row (index 2) reacts, lowering the volume by one step
						// down to a minimum of 0; the next paint of screen 3 applies it.
						if(selected == 2)
						{
							if(midlet.volume.level > 0)
								midlet.volume.level--;
						}	
					break;
					case 200:
						// While exitRequested is set, the side cannot be changed.
						if(!midlet.game.exitRequested)
						{
							sideChoice = 0;
						}
					break;
				}	
			break;
			case RIGHT:
			case KEY_NUM6:
				switch(screen)
				{
					case 3:
						if(selected == 2)
						{
							if(midlet.volume.level < 5)
								midlet.volume.level++;
						}	
					break;
					case 200:
						if(!midlet.game.exitRequested)
						{
							sideChoice = 1;
						}
					break;
				}	
			break;
			case DOWN: 
			case KEY_NUM8:
                switch(screen)
                {
                case 3:
                case 4:
				case 41:
					selected = ((selected < (items.length - 1))?selected + 1:0);
                    break;
				case 20:
					// Stops once the last five labels are shown; with 12 labels, scrollOffset
					// ranges from 0 to 7.
					if(scrollOffset < (rankLabels.length-5))//Only 5 rows fit
					{
						scrollOffset++;//Scroll rows => down
					}
					break;
				case POSITIVE_GAME:
					subSelected = ((subSelected < (items.length - 1))?subSelected + 1:0);
				break;
				}
			break;
			case FIRE:
			case KEY_NUM5:
				confirm();
			break;
			default:
				// These are raw key codes. KEY_STAR and KEY_POUND match the '*' and '#' in the
				// on-screen labels, and the soft keys -6 and -7 are handled the same way.
				switch(keyCode)
				{
				    case -7: 
				    case KEY_POUND:
					// '#' or the -7 soft key. On the sound prompt it turns sound off and moves to
					// the intro; on 14 it returns to the menu; on 40 it declines global
					// submission.
					if(screen == 1)  //No
					{
						ImageUtil.soundOn = false; 
						setScreen(2);
					}
					else if(screen == 14)
					{
						setScreen(3);
					}
					else if(screen == 40)
					{
						// A score no higher than each of the five stored top scores goes back to
						// the menu; any other score opens the score form with submitGlobal false.
						// With top scores 900, 800, 700, 600 and 500, a score of 450 returns to
						// the menu and a score of 650 opens the form.
						if(midlet.records.topScores[0] >= midlet.game.score
								&& midlet.records.topScores[1] >= midlet.game.score
								&& midlet.records.topScores[2] >= midlet.game.score
								&& midlet.records.topScores[3] >= midlet.game.score
								&& midlet.records.topScores[4] >= midlet.game.score)
						{
							setScreen(3);
							selected = 0;
						}
						else
						{
							midlet.scoreForm.submitGlobal = false;
							midlet.display.setCurrent(midlet.scoreForm);
						}
					}
					break;
					case -6: 
					case KEY_STAR:
						// '*' or the -6 soft key. It turns sound on from the prompt, starts thread
						// 20 on 14, and opens the form with submitGlobal true on 40; on any other
						// screen it acts as fire through confirm.
						if(screen == 1)  //Yes
						{
							ImageUtil.soundOn = true; 
							setScreen(2);
						}
						else if(screen == 14)
						{
		                    midlet.actionThread = new ActionThread(midlet, 20);
							midlet.actionThread.start();
							midlet.loadingScreen.state = 2;
							midlet.display.setCurrent(midlet.loadingScreen);
						}
						else if(screen == 40)
						{
							midlet.scoreForm.submitGlobal = true;
							midlet.display.setCurrent(midlet.scoreForm);
						}
						else
							confirm();
					break;
				}
			break;
		}
	}

	/**
	 * All images are loaded inside one try block. A failure therefore stops at that image, leaves
	 * it and every later image null, and only prints a message.
	 */
	final void loadImages()
	{
		try
		{
			volumeImage0 = ImageUtil.loadImage("/vol0.png");
			volumeImage1 = ImageUtil.loadImage("/vol1.png");
			buttonOff = ImageUtil.loadImage("/btn0.png");
			buttonOn = ImageUtil.loadImage("/btn1.png");

			/*Image retrieved frame by frame*/
			selectImages = new Image[4];
			for(int i = 0; i < selectImages.length; i++)
			{
				selectImages[i] = ImageUtil.loadImage("/select" + i + ".png");
			}

			/*Score Card 0 to 9 digits*/
			digitImages = new Image[10];
			scoreImages = new Image[3];
			for(int i = 0; i < digitImages.length; i++)
			{
				digitImages[i] = ImageUtil.loadImage("/sc/" + i + ".png");
			} 

				// The three headings shown on screen 41: index 0 at the top, index 1 above the
				// level number and index 2 above the total score.
				for(int i = 0; i < scoreImages.length; i++)
				{
					scoreImages[0] = ImageUtil.loadImage("/sc/sc.png");
					scoreImages[1] = ImageUtil.loadImage("/sc/lsc.png");
					scoreImages[2] = ImageUtil.loadImage("/sc/tsc.png");
				}
		}
		catch(Exception e)
		{
			System.out.println("InstallImage_Menu err...");
		}
	}

	/**
	 * Releases four of the loaded images. drawScore indexes digitImages directly, so loadImages
	 * must run again before screen 41 is painted.
	 */
	final void unloadImages()
	{
		volumeImage0 = null;
		volumeImage1 = null;
		buttonOn = null;
		digitImages = null;
	}

	/**
	 * Draws every line of items at x, stepping spacing pixels down from y, in style 0 and with
	 * anchor 20 (TOP | LEFT).
	 */
	private void drawMenuItems(Graphics g,int x,int y,int spacing, int anchor)
	{
		for(int i = 0; i < items.length; i++)
		{
			midlet.textRenderer.setStyle(0);
			midlet.textRenderer.drawString(g,items[i],x, y + i * spacing, 20,1); 
		}
	}

	/**
	 * Draws each item on a button image at the same anchor point. The row equal to sel gets
	 * buttonOn and style 0; the others get buttonOff and style 1. On the main menu, x 160 with
	 * anchor 17 (TOP | HCENTER) centres the rows at y 65, 90 and so on down to 215.
	 */
	private void drawSelectableItems(Graphics g,int x,int y,int spacing, int sel,int anchor)
	{
		for(int i = 0; i < items.length; i++)
		{
			if (i == sel) {//Selected
				midlet.textRenderer.setStyle(0);
				ImageUtil.drawImage(g, buttonOn, x, y + i * spacing, anchor);
				midlet.textRenderer.drawString(g, items[i], x, y + i * spacing , anchor ,1);
			} else {
				midlet.textRenderer.setStyle(1);
				ImageUtil.drawImage(g, buttonOff, x, y + i * spacing, anchor);
				midlet.textRenderer.drawString(g, items[i], x, y + i * spacing ,anchor, 1);
			}
		}
	}

	/**
	 * Works in three steps in a fixed order. It first clears the fields owned by the screen being
	 * left, then chooses the new screen, applying the main-menu and story redirects and letting
	 * 1000 force the main menu. Finally it lays out the new screen's fields. Screens with no
	 * layout case, such as 10 or 200, keep whatever field values remain.
	 */
	final void setScreen(int s)
	{
		// Teardown depends on the old value of screen. Screens with no case here, such as 200 or
		// 30 to 33, are left without clearing anything.
		switch(screen)//previous screen
		{
			case 0:
				barMaxWidth = 0;
				barHeight = 0;
				barX = 0;
				barY = 0;
				selected = 0;
				progress = 0;
			break;
			case 1:
				//Menu labels
				leftLabel = null;	
                rightLabel = null;
                leftLabelX = 0;
                rightLabelX = 0;
			break;
			case 3:
			case 4:
			case 100:
				menuX = 0;
				menuY = 0;
				menuSpacing = 0;
				items = null;
			break;
			case 11:
				//Screen Title
                menuX = 0;
				menuY = 0;
				menuSpacing = 0;
				titleText = null;
				titleY = 0;
				rightLabel = null;
                rightLabelX = 24;
				items = null;
                break;
			case 13:
				//Score Card
				panelX = 0;
				panelY = 0;
				rowHeight = 0;
				textOffset = 0;
				panelWidth = 0;
				
				//Screen Title
				titleText = null;
				titleY = 0;
				//Menu label
				rightLabel = null;
                rightLabelX = 0;
				
				rankLabels = null;
				scoreValues = null;
			break;
			case 14:
			case 40:
				//Screen Title
				menuX = 0;
				menuY = 0;
				menuSpacing = 0;
				rightLabel = null;
				leftLabel = null;
                rightLabelX = 0;
				leftLabelX = 0;
				items = null;
			break;
			case 15:
				//Screen Title
				menuX = 0;
				menuY = 0;
				menuSpacing = 0;
				titleText = null;
				titleY = 0;
				//Menu label
				rightLabel = null;
                rightLabelX = 0;
				
				items = null;
			break;
			case 20:
				//Score Card
				panelX = 0;
				panelY = 0;
				rowHeight = 0;
				textOffset = 0;
				panelWidth = 0;

				//Screen Title
				titleText = null;
				titleY = 0;
				//Menu label
				rightLabel = null;
                rightLabelX = 0;
				
				rankLabels = null;
			break;
			case 41:
				selected = 0;
				//Menu label
				rightLabel = null;
				leftLabel = null;
                rightLabelX = 0;
				leftLabelX = 0;
			break;
		}	
		
		//Starting a game from the main menu passes through the story and side selection screens
		if(selected == 0 && screen == 3)
		{
			// The check looks at the screen being left, so on the main menu with item 0
			// highlighted every call ends up here, whatever s is. This is how confirm's
			// setScreen(10) for Start Game opens the story screen 100 instead.
			screen = 100;
		}
		else if(selected == 0 && screen == 100)
		{
			// From the story screen with selected 0, any call goes to side selection (200)
			// instead.
			screen = 200;
		}
		else
			screen = s;

		// 1000 is checked after the redirects, so it returns to the main menu even when a redirect
		// fired. The teardown of the old screen has already run by then.
		if(s == 1000)
		{
			screen = 3;
		}
	
		// Layout for the chosen screen, using the value of screen after the redirects.
		switch(screen)			
		{
			case 0:
				//Loading bar
				barMaxWidth = 100;
				barHeight = 8;
				barX = (320 - barMaxWidth) / 2;
				barY = 216;
				break;
			case 1:
				//Menu labels
				leftLabel = "Yes(*)";
				rightLabel = "(#)No";
				leftLabelX = 20;
				rightLabelX = 300;
			break;
			case 3:
				//Main menu
                menuX = 0;
				menuY = 65;
				menuSpacing = 25;
				items = new String[]{ "Start Game","Instructions","Sound ON","Top Score", "Global Scorecard", "About Pufferware","Exit"};
				// When exitRequested is set, entry 0 reads Continue Game. confirm still maps that
				// entry to 10, where the thread code depends on the same flag.
				if(midlet.game.exitRequested)
			    	items[0] = "Continue Game";
				else
					items[0] = "Start Game";

				if(ImageUtil.soundOn)			 
					items[2] = "Sound ON";
				else
					items[2] = "Sound OFF";
                break;
			case 4:
				//ADVANCED MAIN MENU
                menuX = 0;
				menuY = 100;
				menuSpacing = 27;
				items = new String[]{ "Continue Game","New Game","Main menu","Exit"};
			break;
            case 11:
				//Instructions
                menuX = 20;
				menuY = 90;
				menuSpacing = 15;
				titleText = "Instructions";
				titleY = 70;
				rightLabel = "Menu(*)";
                rightLabelX = 12;
				items = new String[]{ "Use your mobile keypad to move and",
					"press 5 / joystick to place polar bears",
					"in the path of the penguins in such a way",
					"that they cannot make their way to the",
					"water holes. In the difficult mode,",
					"you have two penguins to contend with."
					};
                break;
			// Screen 12 is never shown. From the main menu with selected 2, the outer call clears
			// the menu, this branch toggles soundOn, and setScreen(3) rebuilds the menu with the
			// new Sound label. selected stays 2, so the highlight stays on that row.
			case 12:
					if(ImageUtil.soundOn)
					{
						ImageUtil.soundOn = false;
					}
					else
					{
						ImageUtil.soundOn = true;					
					}
					setScreen(3);//After changing sound style return to main menu
			break;

			/*SCORE CARD*/
			case 13:
				//Score Card
				panelX = 64;
				panelY = 85;
				rowHeight = 25;
				textOffset = 7;
				panelWidth = 192;
				
				//Screen Title
				titleText = "Top Score";
				titleY = 60;
				//Menu label
				rightLabel = "Menu(*)";
                rightLabelX = 12;
				
				// Six rows, a header plus ranks 1 to 5, matching the header and five stripes
				// painted on screen 13.
				rankLabels = new String[]{ "Top", 
					"1", "2", "3", 
					"4", "5"
					};
				// Entry 0 is the column header.
				scoreValues = new String[]{ "Score",
					midlet.records.topScores[0]+"", midlet.records.topScores[1]+"", midlet.records.topScores[2]+"", 
					midlet.records.topScores[3]+"", midlet.records.topScores[4]+""
					};
			break;
			case 14:
				//Global Scorecard
				menuX = 20;
				menuY = 110;
				menuSpacing = 15;

				rightLabel = "Continue(*)";
				leftLabel = "(#)Back";
				
				titleText = "Global Scorecard";
				titleY = 70;
                rightLabelX = 12;
				leftLabelX = 280;
				items = new String[]{ 
					"Retrieval of GlobalScorecard will depend",
					"on carrier networks and handset ",
					"compatibility"
					};
			break;
			case 15: 
				//About
				menuX = 20;
				menuY = 100;
				menuSpacing = 15;
				titleText = "About Pufferware";
				titleY = 70;
				rightLabel = "Menu(*)";
                rightLabelX = 12;
				
				items = new String[]{ 
					"Did you know that Fugu is a fatal ",
					"delicacy? Now experience the same",
					"heart pounding but yet deliciously",
					"prepared menu of games @ www.",
					"pufferware.example.What r u waiting for?",
					"Get Hooked!"
					};
			break;
			case 20:
				//Score Card
				panelX = 64;
				panelY = 80;
				rowHeight = 25;
				textOffset = 5;
				panelWidth = 192;
				
				//Screen Title
				titleText = "Global Scorecard";
				titleY = 60;
				//Menu label
				rightLabel = "Menu(*)";
                rightLabelX = 12;
			break;
			case POSITIVE_GAME:
			break;
			case 40:
				//Submit score prompt
				titleText = "Submit Score";
				titleY = 60;
				menuX = 20;
				menuY = 80;
				menuSpacing = 15;
				rightLabel = "Yes(*)";
				leftLabel = "(#)No";
                rightLabelX = 12;
				leftLabelX = 290;
				items = new String[]{ 
					"Submit your score to compete with gamers",
					"all round the globe. (This feature will",
					"depend on carrier networks and handset",
					"compatibility.)"
					};
			break;
			case 41:
				// levelScreen selects two entries (Submit Score and Menu) or one (Next Level).
				// confirm reads the same flag to decide what entry 0 does.
				if(midlet.game.levelScreen)
				{
					items = new String[]{
						"Submit Score",
						"Menu"
						}; 
				}
				else
				{
					items = new String[]{ "Next Level"};
				}

                rightLabelX = 12;
		    	leftLabelX = 200;
			break;
			case 100:
				//Story and difficulty choice
                menuX = 20;
				menuY = 70;
				menuSpacing = 17;
				rightLabel =  "(*)Hard";
				leftLabel = "Normal(#)";
                rightLabelX = 180;
				leftLabelX = 8;
						items = new String[]{ 
							"The polar ice shelf is melting and the",
							"penguins are fleeing in droves, leaving",
							"behind starving polar bears. Stop the",
							"penguins from escaping into the water",
							"hole and help the poor bears survive.",
							"It's a treacherous game of life and death",
							"as you participate in a battle of wits",
							"with the wily penguins as they attempt",
							"to dive into the water and go Plop!"
							};
			break;
		}
    }
	
	/**
	 * Acts on the current screen and entry. Most branches return at once, and several set screen
	 * directly, which skips setScreen's teardown and layout.
	 */
	private void confirm()
	{
		switch(screen)
		{	
			case 2:screen = -3;selected = 0;return;
			// The entry index picks the target: 0 gives 10, which is redirected to the story
			// screen 100. 1 opens the instructions, 2 toggles sound, 3 shows top scores, 4 the
			// global scorecard and 5 the about screen. 6 gives 16, where paint ends the MIDlet.
			case 3:	setScreen(10 + selected);return;
			// Entries 0 to 3 become 30 to 33, which the next paint acts on.
			case 4:screen = 30 + selected;return;
			case 10:return;
			case 11:
			case 13:
			case 15:
				setScreen(3);
			return;
			case 20: setScreen(3); return;
			case POSITIVE_GAME:
				midlet.actionThread = new ActionThread(midlet, 22);
				midlet.actionThread.start();
				midlet.loadingScreen.state = 2;
				midlet.display.setCurrent(midlet.loadingScreen);
			return;
			case 41:
				// With levelScreen (game over), index 0 advances the level and opens the submit prompt (40).
				// Otherwise index 0 starts ActionThread -100. Index 1 exists only when levelScreen.
				if(selected == 0)
				{
					if(midlet.game.levelScreen) 
					{ 
						midlet.game.nextLevel();
						setScreen(40);//score submition prompt
						return;
					} 
					midlet.actionThread = new ActionThread(midlet, -100);
					midlet.actionThread.start();
					midlet.loadingScreen.state = 2;
					midlet.display.setCurrent(midlet.loadingScreen);		
					return;
				} 
				if(selected == 1)
				{
					midlet.game.resetGame();
					setScreen(3);
				} 
			break;			 
			case 100: screen = 200; return;
			// From side selection, setting screen to 10 makes the next paint start the game
			// thread.
			case 200: screen = 10; return;
		}
	}

	/**
	 * Precomputes ten falling paths and returns the number of steps in each one; the constructor
	 * stores the result as snowFrameLimit.
	 */
	private int[] initSnow()
	{
		final int totalColumn = 10;
		int i = 0;
		int j = 0;
		int k = 0;
		int temp[] = new int[totalColumn];
		int firstX[] = {175,98,48,168,145,158,123,108,87,37,14,30,55,67,78,45,59,68,136,159};
    	int firstY[] = {57,15,39,22,28,32,40,8,37,17,45,58,51,66,78,28,68,15,48,72};

		for(i = 0;i < totalColumn; i++)
		{
			if(snowActive[i] != true)
			{
				snowActive[i] = true;
				snowFrame[i] = 0;

				// Start points come only from the first 15 entries of firstY and firstX.
				snowY[i][0] = firstY[Math.abs(random.nextInt()) % 15];
				snowX[i][0] = firstX[Math.abs(random.nextInt()) % 15];
			}

			while(snowActive[i] == true )//Build the fall path until the flake leaves the screen
			{
				try
				{
					j++;

					// x moves by random.nextInt() % 6, which keeps the sign of nextInt, so each
					// step drifts between -5 and 5 pixels.
					if(snowActive[i] == true)
					{
						/* select random dimensions for snow fall */
						snowX[i][j] = snowX[i][j-1]+ ((random.nextInt())%6) ;

						// y moves by 1 to 4. A 0 from % 5 becomes 1, so a step of 1 is twice as
						// likely as each other value.
						if((k = (Math.abs(random.nextInt()) % 5)) == 0)
						{
							k = 1;
						}
						snowY[i][j] = snowY[i][j-1]+ k;
					}

					// The path ends at the first step below y 208 (240 - 32), and that index j
					// becomes its limit; drawSnow wraps before drawing that step. For example, a
					// start at y 78 falling 4 each step reaches 210 at step 33, so the limit is
					// 33.
					if(snowY[i][j] > (240 - 32))
					{
						snowActive[i] = false;
						temp[i] = j;//Limit for column
					}
				}
				catch(Exception e)
				{
					snowActive[i] = false;
					return null;
				}
			}
			// j restarts for the next path, whose index 0 holds its seeded start.
			j = 0;
		}
		return temp;
	}

	/**
	 * Draws score as digit images centred on x 160 at y, about 16 to 17 pixels apart. Each digit
	 * is found by subtracting the higher digits: for 345 that gives 3, then (345 - 300) / 10 = 4,
	 * then 345 - 40 - 300 = 5, drawn at x 143, 160 and 177. A score below 0 or above 9999999 draws
	 * nothing.
	 */
	private void drawScore(Graphics g, int x, int y, int anchor, int score)
	{
		int digit1 = 0;
		int digit2 = 0;
		int digit3 = 0;
		int digit4 = 0;
		int digit5 = 0;
		int digit6 = 0;
		int digit7 = 0;

		if(score >= 0 && score <= 9)//1 digit
		{
			digit1 = score;
			g.drawImage(digitImages[digit1], 160, y, Graphics.TOP | Graphics.HCENTER);	
		} 
		else if(score >= 10 && score <= 99)//2 digits
		{
			digit1 = score/10;
			digit2 = score - (digit1 * 10);
			g.drawImage(digitImages[digit1], 160 - 8, y, Graphics.TOP | Graphics.HCENTER);		
			g.drawImage(digitImages[digit2], 160 + 8, y, Graphics.TOP | Graphics.HCENTER);	
		} 
		else if(score >= 100 && score <= 999)//3 digits
		{
			digit1 = score/100;
			digit2 = (score - (digit1 * 100))/10;
			digit3 = score - (digit2 * 10) - (digit1 * 100);
			g.drawImage(digitImages[digit1], 160 - 17, y, Graphics.TOP | Graphics.HCENTER);		
			g.drawImage(digitImages[digit2], 160 + 0, y, Graphics.TOP | Graphics.HCENTER);	
			g.drawImage(digitImages[digit3], 160 + 17, y, Graphics.TOP | Graphics.HCENTER);	
		}
		else if(score >= 1000 && score <= 9999)//4 digits
		{
			digit1 = score/1000;
			digit2 = (score - (digit1 * 1000))/100;
			digit3 = (score - (digit2 * 100) - (digit1 * 1000))/10;
			digit4 = (score - (digit2 * 100) - (digit3 * 10) - (digit1 * 1000));			

			g.drawImage(digitImages[digit1], 160 - 25, y, Graphics.TOP | Graphics.HCENTER);		
			g.drawImage(digitImages[digit2], 160 - 8, y, Graphics.TOP | Graphics.HCENTER);	
			g.drawImage(digitImages[digit3], 160 + 8, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit4], 160 + 25, y, Graphics.TOP | Graphics.HCENTER);
		}
		else if(score >= 10000 && score <= 99999)//5 digits
		{
			digit1 = score/10000;
			digit2 = (score - (digit1 * 10000))/1000;
			digit3 = (score - (digit2 * 1000) - (digit1 * 10000))/100;
			digit4 = (score - (digit2 * 1000) - (digit3 * 100) - (digit1 * 10000))/10;
			digit5 = (score - (digit2 * 1000) - (digit3 * 100) - (digit4 * 10) - (digit1 * 10000));
			
			g.drawImage(digitImages[digit1], 160 - 34, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit2], 160 - 17, y, Graphics.TOP | Graphics.HCENTER);	
			g.drawImage(digitImages[digit3], 160 + 0, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit4], 160 + 17, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit5], 160 + 34, y, Graphics.TOP | Graphics.HCENTER);
		}
		else if(score >= 100000 && score <= 999999)//6 digits
		{
			digit1 = score/100000;
			digit2 = (score - (digit1 * 100000))/10000;
			digit3 = (score - (digit1 * 100000) - (digit2 * 10000))/1000;
			digit4 = (score - (digit1 * 100000) - (digit2 * 10000) - (digit3 * 1000))/100;
			digit5 = (score - (digit1 * 100000) - (digit2 * 10000) - (digit3 * 1000) - (digit4 * 100))/10;
			digit6 = (score - (digit1 * 100000) - (digit2 * 10000) - (digit3 * 1000) - (digit4 * 100) - (digit5 * 10));
			
			g.drawImage(digitImages[digit1], 160 - 42, y, Graphics.TOP | Graphics.HCENTER);		
			g.drawImage(digitImages[digit2], 160 - 25, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit3], 160 - 8, y, Graphics.TOP | Graphics.HCENTER);	
			g.drawImage(digitImages[digit4], 160 + 8, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit5], 160 + 25, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit6], 160 + 42, y, Graphics.TOP | Graphics.HCENTER);
		}
		else if(score >= 1000000 && score <= 9999999)//7 digits
		{
			digit1 = score/1000000;
			digit2 = (score - (digit1 * 1000000))/100000;
			digit3 = (score - (digit1 * 1000000) - (digit2 * 100000))/10000;
			digit4 = (score - (digit1 * 1000000) - (digit2 * 100000) - (digit3 * 10000))/1000;
			digit5 = (score - (digit1 * 1000000) - (digit2 * 100000) - (digit3 * 10000) - (digit4 * 1000))/100;
			digit6 = (score - (digit1 * 1000000) - (digit2 * 100000) - (digit3 * 10000) - (digit4 * 1000) - (digit5 * 100))/10;
			digit7 = score - (digit1 * 1000000) - (digit2 * 100000) - (digit3 * 10000) - (digit4 * 1000) - (digit5 * 100) - (digit6 * 10);
			
			g.drawImage(digitImages[digit1], 160 - 51, y, Graphics.TOP | Graphics.HCENTER);		
			g.drawImage(digitImages[digit2], 160 - 34, y, Graphics.TOP | Graphics.HCENTER);	
			g.drawImage(digitImages[digit3], 160 + -17, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit4], 160 + 0, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit5], 160 + 17, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit6], 160 + 34, y, Graphics.TOP | Graphics.HCENTER);
			g.drawImage(digitImages[digit7], 160 + 51, y, Graphics.TOP | Graphics.HCENTER);
		}
	}

	/**
	 * Advances every path one step, then draws each path's current point 15 times. The copies use
	 * x offsets 0, 176 and 352 and y offsets -60, 0, 60, 120 and 180, so ten paths fill the
	 * screen. The fall speed depends on how often paint runs.
	 */
	public final void drawSnow(Graphics g)
	{
		final int column = 10;
		int i = 0;

		//Increase frames for loaded column
		for(i = 0; i < column; i++)
		{	
			// Wraps to 0 on reaching the limit, so only step indices 0 to limit - 1 are drawn.
			if(++snowFrame[i] == snowFrameLimit[i])
			{
				snowFrame[i] = 0;
			}
		}

		//Draw snow for loaded column, repeated in three horizontal and five vertical copies
		for(i = 0; i < column; i++)
		{
			g.drawImage(snowImage,snowX[i][snowFrame[i]],snowY[i][snowFrame[i]]+180, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]],snowY[i][snowFrame[i]]+120, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]],snowY[i][snowFrame[i]]+60, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]],snowY[i][snowFrame[i]], Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]],snowY[i][snowFrame[i]]-60, Graphics.TOP | Graphics.LEFT);

			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176),snowY[i][snowFrame[i]]+180, Graphics.TOP | Graphics.LEFT);//Middle
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176),snowY[i][snowFrame[i]]+120, Graphics.TOP | Graphics.LEFT);//Middle
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176),snowY[i][snowFrame[i]]+60, Graphics.TOP | Graphics.LEFT);//Middle
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176),snowY[i][snowFrame[i]], Graphics.TOP | Graphics.LEFT);//Middle
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176),snowY[i][snowFrame[i]]-60, Graphics.TOP | Graphics.LEFT);//Middle

			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176*2),snowY[i][snowFrame[i]]+180, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176*2),snowY[i][snowFrame[i]]+120, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176*2),snowY[i][snowFrame[i]]+60, Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176*2),snowY[i][snowFrame[i]], Graphics.TOP | Graphics.LEFT);
			g.drawImage(snowImage,snowX[i][snowFrame[i]]+(176*2),snowY[i][snowFrame[i]]-60, Graphics.TOP | Graphics.LEFT);
		}	
	}

}

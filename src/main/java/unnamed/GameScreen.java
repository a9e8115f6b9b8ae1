package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.rms.RecordStore;

/** Main game screen */
public final class GameScreen extends Screen {

	/** Level image resource */
	private Image background;

	private Image menuImage;
	private Image menuImage2;
	private Image helpImage;
	private Image menuIcon;
	private Image backIcon;
	private Image selectImage;

	/** Kite image resource */
	private Image kiteImage;
	private Image windArrow;

	/** Ash bin image */
	private Image ashbin;

	/** Rubbish image that ready to drop */
	private Image currentRubbish;
	/** Rubbish style, frame images */
	private Image[][][] rubbishImages;

	/** Judge image shown after a good landing */
	private Image successImage;
	/** Judge images */
	private Image[] successImages;

	/** Max swing range */
	private int swingRange;
	/** Rope swing angle in degrees */
	private int angle;
	/** Swing step per frame */
	private int swingSpeed;
	/** Rope length */
	private int ropeLength;
	/** Y coordinate of the highest point the rubbish is pulled up to */
	private int topY;

	/** Rope anchor x */
	private int anchorX;
	/** Rope anchor y */
	private int anchorY;
	/** Rope end point x */
	private int ropeEndX;
	/** Rope end point y */
	private int ropeEndY;
	/** X coordinate that the rubbish is pulled up to */
	private int targetX;
	/** Rubbish position x when dropping */
	private int rubbishX;
	/** Rubbish position y when dropping */
	private int rubbishY;
	/** Number of steps for the rope to pull the rubbish up */
	private int stepCount;
	/** Falling steps down to the bin */
	private int fallSteps;
	/** Horizontal wind drift per frame */
	private int swayStep;
	private int maxSway;
	/** Rubbish dropping force x */
	private int stepX;
	/** Rubbish dropping force y */
	private int stepY;
	/** Ground level for different stage */
	private int groundY;

	/** Current rubbish style */
	private int rubbishStyle;
	/** Rubbish sprite transform */
	private int spriteTransform;
	/** Animating phase index */
	private int animFrame;
	/** Animating frame cycle index */
	private int animTick;

	/** If wind is blowing right */
	private boolean windRight = true;
	/** If the bin collision check is still pending */
	private boolean collisionPending = true;
	/** If rubbish come in bin */
	private boolean inBin = false;
	/** If rubbish was good landing */
	private boolean goodLanding = false;
	/** If rubbish score get a new high value */
	private boolean newRecord = false;
	/** If the game is paused */
	private boolean paused;

	/** Current swing angle in radians */
	private double swingRad;
	/** Displayed wind speed text */
	private String windText;
	private long landTime;

	/** Current level, as easy, simple or hard */
	private int stage;
	/** Current level background image */
	private int bgIndex;
	/** Current score */
	private int score;
	private int highScore;

	/** Currently use menu options */
	private int[] menuOptions;
	/** Options cursor */
	private int[] menuCursor = new int[] { 0, 0 };
	/** Current operate menu type */
	private int menuState;

	public GameScreen( int stage, int bgIndex )
	{
		this.stage = stage;
		this.bgIndex = bgIndex;

		// Four options, 0..3, in the same order as the four labels paint() passes to drawMenu().
		menuOptions = new int[] { 0, 1, 2, 3 };

		// Load graphics
		loadImages( );

		// Randomly get new rubbish style
		rubbishStyle = MathUtil.randomInt( 4 );
		// rubbishStyle indexes the first dimension of rubbishImages, which has 4 entries.
		currentRubbish = rubbishImages[ rubbishStyle ][0][0];

		// Read high score
		int level = this.bgIndex * 3 + this.stage;
		// Six slots: 2 background indexes times 3 stages. For example, bgIndex 1 and stage 2 give
		// slot 1*3+2 = 5.
		int[] values = { 0, 0, 0, 0, 0, 0 };
		if( SaveData.hasRecordStore( "LY_EPHero_Continuous" ) )
			values = SaveData.loadInts( "LY_EPHero_Continuous", 1 );
		else {
			// On first run the store is recreated and seeded with the zero table, so the high
			// score starts at 0.
			SaveData.resetRecordStore( "LY_EPHero_Continuous" );
			SaveData.saveInts( "LY_EPHero_Continuous", values );
		}
		highScore = values[ level ];

		// Load level
		anchorX = 120;
		anchorY = 320 - 30;

		// stage must be 0..2. Otherwise stepCount stays 0 and the division below throws
		// ArithmeticException.
		switch( this.stage ) {
			case 0:
				swingSpeed = -3;
				groundY = 130;
				stepCount = 10;
				swingRange = 40;
				break;
			case 1:
				swingSpeed = -2;
				groundY = 100;
				stepCount = 15;
				swingRange = 38;
				break;
			case 2:
				swingSpeed = -2;
				groundY = 50;
				stepCount = 15;
				swingRange = 35;
				break;
		}

		// Calculate rope move step
		angle = 90 + swingRange;
		// Initialize rubbish drop properties
		topY = groundY - 100;
		// Stage 0: topY 130-100 = 30, ropeLength 290-30 = 260, stepY 260/10 = 26. Stage 2:
		// topY -50, ropeLength 340, stepY 22.
		ropeLength = anchorY - topY;
		final int len = (int)(MathUtil.sinOffset(
				MathUtil.toRadians( angle - 90 )) * ropeLength);
		stepY = ropeLength / stepCount;
		// Horizontal reach of the rope at full swing, less a quarter of the bin width.
		final int extraX = Math.abs( len ) - (ashbin.getWidth( ) >> 2);
		// Half-speed steps from the top down to the bin rim. Stage 0 with a 40 px sprite gives
		// (130-20-30)/13 = 6. This must not be 0, or the next division throws.
		fallSteps = (groundY
				- (rubbishImages[ rubbishStyle ][2][0].getHeight( ) >> 1)
				- topY)
				/ (stepY >> 1);
		// Wind drift summed over fallSteps frames stays within extraX.
		maxSway = extraX / fallSteps;
		// Create wind
		pickWind( );
	}

	/**
	 * @see unnamed.Screen#keyPressed(int)
	 */
	final void keyPressed( int keyCode )
	{
		// While paused, keys drive only the menu. The return below keeps gameplay keys from
		// acting.
		if( paused ) {
			switch( menuState ) {
				case 0:	// Option pane
					switch( keyCode ) {
						case Canvas.KEY_NUM8:
						case -2:
							// Cursor wraps across all menu options.
							menuCursor[ menuState ] = menuCursor[ menuState ] < menuOptions.length - 1 ? menuCursor[ menuState ] + 1 : 0;
							break;
						case Canvas.KEY_NUM2:
						case -1:
							menuCursor[ menuState ] = menuCursor[ menuState ] > 0 ? menuCursor[ menuState ] - 1 : menuOptions.length - 1;
							break;
						case -5:
						case Canvas.KEY_NUM5:
							switch( menuOptions[ menuCursor[ menuState ] ] ) {
								case 0:	// Resume
									paused = false;
									break;
								case 1:	// Help
									menuState = 1;
									break;
								case 2:	// Music
									MusicPlayer.enabled = !MusicPlayer.enabled;
									break;
								// menuState 1 serves both Help and Main menu. Which dialog shows
								// is decided by the option under menuCursor[0].
								case 3:	// Main menu
									menuState = 1;
									break;
							}
							break;
					} break;
				case 1:	// Help dialog
					// Dispatch uses menuCursor[0] because menuCursor[1] holds the confirm dialog's
					// cursor.
					switch( menuOptions[ menuCursor[ 0 ] ] ) {
						case 1:
							// Soft key returns to the option pane
							if( keyCode == -7 ) {
								menuState = 0;
							}
							break;
						case 3:	// Main menu dialog
							switch( keyCode ) {
								case Canvas.KEY_NUM8:
								case -2:
									// Confirm cursor is clamped to 0..1 without wrapping. Entry 0
									// is the first label drawn.
									menuCursor[ menuState ] = menuCursor[ menuState ] < 1 ? menuCursor[ menuState ] + 1 : 1;
									break;
								case Canvas.KEY_NUM2:
								case -1:
									menuCursor[ menuState ] = menuCursor[ menuState ] > 0 ? menuCursor[ menuState ] - 1 : 0;
									break;
								case -5:
								case Canvas.KEY_NUM5:
									if( menuCursor[ menuState ] == 0 ) {
										this.finished = true;
										GameCanvas.setScene( new MenuScene( ) );
									} else {
										// Reset so the dialog opens on its first entry next time.
										menuCursor[ menuState ] = 0;
										menuState = 0;
									}
									break;
							}
							break;
						default:
							break;
					} break;
			}

			return;
		}

		// Input is taken only while the rope swings. -7 pauses; select releases the rubbish.
		switch( phase ) {
			case 0:	// Calculate rubbish dropping speed, position
				switch( keyCode ) {
					case -7:	// Open pause menu
						paused = true;
						break;
					case -5:
					case Canvas.KEY_NUM5: {
						boolean leansLeft = false;
						// degrees is |angle-90|. r is negated when angle > 90, matching cos going
						// negative in update(), so the target lies on the side the rope leans.
						int degrees = 90 - angle;
						if( angle > 90 ) {
							leansLeft = true;
							degrees = angle - 90;
						}
						int r = (int)(MathUtil.sinOffset(
								MathUtil.toRadians( degrees )) * ropeLength);
						if( leansLeft )
							r = -r;
						targetX = anchorX + r;
						// Horizontal step per frame. For example, r = 100 with stepCount 10 gives
						// 10 px per frame. stepY is negative, so the rubbish rises.
						stepX = r / stepCount;
						stepY = -(ropeLength / stepCount);
						rubbishX = anchorX;
						rubbishY = anchorY;
						animFrame = 0;
						animTick = 0;
						phase = 1;
					} break;
				}
				break;
		}
	}

	/**
	 * @see unnamed.Screen#update()
	 */
	final void update( )
	{
		// Pausing freezes all movement and timing except frameCount, which paint() still advances.
		if( paused ) return;

		switch( phase ) {
			case 0:
				// Calc rope angle
				angle += swingSpeed;
				// Turn side
				if( angle > 90 + swingRange
						|| angle < 90 - swingRange ) {
					swingSpeed = -swingSpeed;
					angle += swingSpeed;
				}
				// Calculate rope end point
				swingRad = MathUtil.toRadians( angle );
				final int drawnRopeLength = 40;
				// Rope end drawn 40 px from the anchor. y is subtracted because screen y grows
				// downward.
				int ropeOffX = (int)(MathUtil.cos( swingRad ) * drawnRopeLength);
				int ropeOffY = (int)(MathUtil.sin( swingRad ) * drawnRopeLength);
				ropeEndX = anchorX + ropeOffX;
				ropeEndY = anchorY - ropeOffY;
				break;
			case 1:	// Pulling rubbish up
				updateSprite( );
				// animTick % 2 alternates between the two images of the current set.
				currentRubbish = rubbishImages[ rubbishStyle ][ animFrame ][ animTick % 2 ];
				rubbishX += stepX;
				rubbishY += stepY;
				// Threshold is a fixed y. Stage 0: (290-30) >> 1 = 130.
				if( rubbishY < ( anchorY - topY ) >> 1 ) {
					animFrame = 1;
				}
				// Clamp to the top and snap x to targetX so rounding in stepX cannot shift where
				// the fall starts.
				if( rubbishY < topY ) {
					rubbishY = topY;
					rubbishX = targetX;
					if( stage > 0 )
						animFrame = 2;
					// Reduce force after bouncing
					stepY = -(stepY >> 1);
					phase = 2;
				}
				break;
			case 2:	// Rubbish falling from max height to rest
				updateSprite( );
				currentRubbish = rubbishImages[ rubbishStyle ][ animFrame ][ animTick % 2 ];
				rubbishX += swayStep;
				rubbishY += stepY;
				// Checked once, when the centre comes within half the sprite height of the bin
				// top.
				if( collisionPending && rubbishY > groundY - (currentRubbish.getHeight( ) >> 1) ) {
					// Check the bin collision only once per drop
					collisionPending = false;
					resolveLanding( );
				}
				// In the bin, the drop ends when the centre sinks half the sprite height below
				// groundY. Otherwise it ends half the bin height below.
				if( (inBin && rubbishY >= groundY + (currentRubbish.getHeight( ) >> 1))
						|| rubbishY >= groundY + (ashbin.getHeight( ) >> 1) ) {
					// Get score
					landTime = frameCount;
					if( goodLanding ) {
						score ++;
						if( score > highScore ) {
							newRecord = true;
							highScore = score;
							// Save high score
							int[] values = SaveData.loadInts( "LY_EPHero_Continuous", 1 );
							values[ bgIndex * 3 + stage ] = highScore;
							try {
								// Record 1 is overwritten in place. A failed save is ignored and
								// keeps the new high only in memory.
								RecordStore store = RecordStore.openRecordStore( "LY_EPHero_Continuous", true );
								byte[] data = IntBytes.toBytes( values );
								store.setRecord( 1, data, 0, data.length );
								store.closeRecordStore( );
							} catch( Exception ignore ) {
								/* Nothing */
							}
						}
						if( MusicPlayer.enabled ) {
							SoundThread thread = new SoundThread( this );
							thread.start( );
						}
					} else {
						// A miss resets the streak, so score counts consecutive good landings.
						score = 0;
						newRecord = false;
					}
					// Wait before the next drop
					phase = 3;
				}
				break;
			case 3:	// Waiting for next dropping
				// Resume rope
				if( frameCount - landTime >= 20 ) {
					// Create new wind
					pickWind( );
					// Randomly pick a rubbish style
					rubbishStyle = MathUtil.randomInt( 4 );
					currentRubbish = rubbishImages[ rubbishStyle ][0][0];
					// Reset the swing and landing state
					angle = 90 + swingRange;
					collisionPending = true;
					inBin = false;
					phase = 0;
				}
				break;
		}
	}

	/**
	 * @see unnamed.Screen#paint(javax.microedition.lcdui.Graphics)
	 */
	final void paint( Graphics g )
	{
		// Increase frame count
		frameCount ++;

		// Paint background
		g.drawImage( background, 0, 0, Graphics.TOP | Graphics.LEFT );

		switch( phase ) {
			case 0:
				// Paint ash bin
				g.drawImage( ashbin, 120, groundY, Graphics.TOP | Graphics.HCENTER );

				// Draw rubbish
				TextRenderer.drawRegion( g, currentRubbish,
						0, 0, currentRubbish.getWidth( ), currentRubbish.getHeight( ),
						Sprite.TRANS_ROT90, anchorX, anchorY, Graphics.VCENTER | Graphics.HCENTER );
				if( windRight )
					TextRenderer.drawRegion( g, windArrow, 0, 0,
							windArrow.getWidth( ), windArrow.getHeight( ),
							Sprite.TRANS_ROT180, 120, 240,
							Graphics.TOP | Graphics.HCENTER );
				else
					g.drawImage( windArrow, 120, 240, Graphics.TOP | Graphics.HCENTER );
				g.drawString( "风速:" + windText, 120, 240, Graphics.BOTTOM | Graphics.HCENTER );
				// Draw rope
				g.setColor( 0xff0000 );
				// Nine lines to the anchor and its eight neighbours draw a rope about 3 px thick.
				g.drawLine( ropeEndX, ropeEndY, anchorX - 1, anchorY - 1 );
				g.drawLine( ropeEndX, ropeEndY, anchorX - 1, anchorY );
				g.drawLine( ropeEndX, ropeEndY, anchorX - 1, anchorY + 1 );
				g.drawLine( ropeEndX, ropeEndY, anchorX, anchorY - 1 );
				g.drawLine( ropeEndX, ropeEndY, anchorX, anchorY );
				g.drawLine( ropeEndX, ropeEndY, anchorX, anchorY + 1 );
				g.drawLine( ropeEndX, ropeEndY, anchorX + 1, anchorY - 1 );
				g.drawLine( ropeEndX, ropeEndY, anchorX + 1, anchorY );
				g.drawLine( ropeEndX, ropeEndY, anchorX + 1, anchorY + 1 );
				break;
			case 1:
				// Paint ash bin
				g.drawImage( ashbin, 120, groundY, Graphics.TOP | Graphics.HCENTER );

				// Draw rubbish
				TextRenderer.drawRegion( g, currentRubbish,
						0, 0, currentRubbish.getWidth( ), currentRubbish.getHeight( ),
						spriteTransform, rubbishX, rubbishY, Graphics.VCENTER | Graphics.HCENTER );
				// animTick cycles through 0..8.
				animTick = animTick > 7 ? 0 : animTick + 1;
				break;
			case 2:
				// Draw rubbish
				if( !inBin )
					TextRenderer.drawRegion( g, currentRubbish,
							0, 0, currentRubbish.getWidth( ), currentRubbish.getHeight( ),
							spriteTransform, rubbishX, rubbishY, Graphics.VCENTER | Graphics.HCENTER );
				// Paint ash bin
				g.drawImage( ashbin, 120, groundY, Graphics.TOP | Graphics.HCENTER );
				animTick = animTick > 7 ? 0 : animTick + 1;
				break;
			case 3: {
				if( !inBin )
					TextRenderer.drawRegion( g, currentRubbish,
							0, 0, currentRubbish.getWidth( ), currentRubbish.getHeight( ),
							spriteTransform, rubbishX, rubbishY, Graphics.VCENTER | Graphics.HCENTER );
				g.drawImage( ashbin, 120, groundY, Graphics.TOP | Graphics.HCENTER );

				// Draw rubbish score
				int elapsed = (int)(frameCount - landTime);
				if( goodLanding && elapsed < 15 ) {
					// Draw text
					if( elapsed < 5 )
						successImage = successImages[2];
					else if( elapsed < 9 )
						successImage = successImages[1];
					else
						successImage = successImages[0];
					int offx = ashbin.getWidth( ) >> 2;
					int offy = groundY - (successImage.getHeight( ) * 3 >> 1);
					if( stage == 2 ) {
						offx = (ashbin.getWidth( ) + successImages[0].getWidth( )) >> 1;
						offy += ashbin.getHeight( );
					}
					// Odd styles score in the left compartment, so their label moves to the left.
					if( rubbishStyle % 2 == 1 )
						offx = -offx;
					g.drawImage( successImage, 120 + offx, offy,
							Graphics.TOP | Graphics.HCENTER );
				}
			} break;
		}

		// Paint kite
		int wobble = frameCount % 4;
		if( windRight )
			TextRenderer.drawRegion( g, kiteImage,
					0, 0, kiteImage.getWidth( ), kiteImage.getHeight( ),
					Sprite.TRANS_MIRROR,
					235 - wobble, wobble + 5,
					Graphics.TOP | Graphics.RIGHT );
		else
			g.drawImage( kiteImage, wobble + 5, wobble + 5, Graphics.TOP | Graphics.LEFT );
		g.setColor( 0xff0000 );
		g.drawString( "本次:" + score, 0, 0, Graphics.TOP | Graphics.LEFT );
		g.drawString( "最高:" + highScore, 0, FontHolder.fontHeight, Graphics.TOP | Graphics.LEFT );

		// Paint pause screen
		if( paused ) {
			// The label names the state a press switches to: off while music is enabled.
			String musicOption = MusicPlayer.enabled ? "关" : "开";
			switch( menuState ) {
				case 0:	// Option pane
					drawMenu( g, new String[] {
							"继续游戏", "帮    助", "音乐  " + musicOption, "返回主菜单"
					} );
					break;
				case 1:	// Help dialog
					switch( menuOptions[ menuCursor[ 0 ] ] ) {
						case 1:
							g.drawImage( helpImage, 120, 160, Graphics.VCENTER | Graphics.HCENTER );
							g.drawImage( backIcon, 230,
									320 - 10, Graphics.BOTTOM | Graphics.RIGHT );
							break;
						case 3:	// Main menu dialog
							drawMenu( g, new String[] {
									"是", "否"
							} );
							break;
					} break;
			}
		} else {
			g.drawImage( menuIcon, 240 - 5, 320 - 5, Graphics.BOTTOM | Graphics.RIGHT );
		}
	}

	/**
	 * @see unnamed.Screen#release()
	 */
	final void release( )
	{
		background = null;
		menuImage = null;
		menuImage2 = null;
		helpImage = null;
		menuIcon = null;
		backIcon = null;
		selectImage = null;
		kiteImage = null;
		windArrow = null;
		ashbin = null;
		currentRubbish = null;
		rubbishImages = null;
		successImages = null;
		successImage = null;
	}

	/** Load level images */
	private void loadImages( )
	{
		// 4 styles x 3 animation sets x 2 frames. File names encode the indices, e.g. style 2, set
		// 1, frame 0 gives "/rubbish210.png".
		rubbishImages = new Image[4][3][2];
		successImages = new Image[3];

		// An IOException aborts the remaining loads and leaves later fields null.
		try {
			// For example, stage 1 and bgIndex 0 load "/background10.png".
			background = Image.createImage( "/background" + stage + bgIndex + ".png" );
			menuImage = Image.createImage( "/menu.png" );
			menuImage2 = Image.createImage( "/menu2.png" );
			helpImage = Image.createImage( "/help_bg.png" );

			menuIcon = Image.createImage( "/icon_menu.png" );
			backIcon = Image.createImage( "/icon_back.png" );
			selectImage = Image.createImage( "/select_menu.png" );

			kiteImage = Image.createImage( "/kite.png" );
			windArrow = Image.createImage( "/arrow_wind.png" );

			ashbin = Image.createImage( "/ashbin" + stage + ".png" );

			for( int i = 0, n = rubbishImages.length; i < n; i ++ )
				for( int j = 0; j < 3; j ++ ) {
					rubbishImages[i][j][0] = Image.createImage( "/rubbish" + i + j + "0.png" );
					rubbishImages[i][j][1] = Image.createImage( "/rubbish" + i + j + "1.png" );
				}

			for( int i = 0, n = successImages.length; i < n; i ++ )
				successImages[i] = Image.createImage( "/success" + i + ".png" );
		} catch( IOException ignore ) {
			/* Nothing */
		}
	}

	/** Paint menu */
	private void drawMenu( Graphics g, String[] menus )
	{
		// Paint menu background
		Image im = menuImage;
		if( menuState == 1 )
			im = menuImage2;
		g.drawImage( im, 120, 160, Graphics.HCENTER | Graphics.VCENTER );

		// Paint select icon
		final int gap = 5;
		int rowHeight = gap + selectImage.getHeight( );
		int optionCount = menus.length;
		int startX = 75;
		// Options are centred on y 160. With 4 options and a 20 px select image, rowHeight is 25
		// and startY is 160-50 = 110.
		int startY = 160 - ((optionCount * rowHeight) >> 1);
		g.drawImage( selectImage, startX,
				startY - 2 + menuCursor[ menuState ] * rowHeight, Graphics.RIGHT | Graphics.TOP );

		// Draw option texts
		g.setColor( 0x000000 );
		for( int i = 0; i < optionCount; i ++ ) {
			g.drawString( menus[i], startX + 5, startY + i * rowHeight, Graphics.LEFT | Graphics.TOP );
		}
	}

	/** Create wind */
	private void pickWind( )
	{
		double newWind;
		// Retried until the value is non-zero so the wind always has a direction. swayStep
		// truncates, so it can still be 0, e.g. for 0.6.
		do {
			newWind = MathUtil.randomFloat( -maxSway, maxSway );
			swayStep = (int)newWind;
		} while( newWind == 0.0 );
		windRight = newWind > 0.0;
		// Shown as newWind/7 cut to four characters. For leftward wind the leading '-' is dropped,
		// e.g. -2.1 gives "0.3".
		String speed = String.valueOf( newWind / 7.0 );
		int len = speed.length( );
		if( windRight ) {
			windText = speed.substring( 0, len < 4 ? len : 4 );
		} else {
			windText = speed.substring( 1, len < 5 ? len : 5 );
		}
	}

	/** Keep sprite animation */
	private void updateSprite( )
	{
		// Each transform is held two ticks. Tick 8 keeps ROT270.
		switch( animTick ) {
			case 0:
				spriteTransform = Sprite.TRANS_NONE;
				break;
			case 1:
				spriteTransform = Sprite.TRANS_NONE;
				break;
			case 2:
				spriteTransform = Sprite.TRANS_ROT90;
				break;
			case 3:
				spriteTransform = Sprite.TRANS_ROT90;
				break;
			case 4:
				spriteTransform = Sprite.TRANS_ROT180;
				break;
			case 5:
				spriteTransform = Sprite.TRANS_ROT180;
				break;
			case 6:
				spriteTransform = Sprite.TRANS_ROT270;
				break;
			case 7:
				spriteTransform = Sprite.TRANS_ROT270;
				break;
		}
	}

	/** Resolve where the falling rubbish lands relative to the bin */
	private void resolveLanding( )
	{
		// The bin has two compartments split by a divider 2 * dividerHalf wide. A 100 px bin gives
		// edges 70, 110, 130 and 170.
		int halfWidth = ashbin.getWidth( ) >> 1;
		int rubbishWidth = currentRubbish.getWidth( );
		int rubbishHalf = currentRubbish.getWidth( ) >> 1;
		int dividerHalf = halfWidth / 5;
		int binLeft = 120 - halfWidth,
		dividerLeft = 120 - dividerHalf,
		dividerRight = dividerHalf + 120,
		binRight = halfWidth + 120;
		// Each step moves the centre a full sprite width off an edge it overlaps. Later steps act
		// on earlier results, so their order decides the final x.
		if( rubbishX >= binLeft ) {
			if( rubbishX - rubbishWidth <= binLeft )
				rubbishX = binLeft + rubbishWidth;
		}
		if( rubbishX <= dividerLeft ) {
			if( rubbishX + rubbishWidth >= dividerLeft )
				rubbishX = dividerLeft - rubbishWidth;
		}
		if( rubbishX >= dividerRight ) {
			if( rubbishX - rubbishWidth <= dividerRight )
				rubbishX = dividerRight + rubbishWidth;
		}
		if( rubbishX <= binRight ) {
			if( rubbishX + rubbishWidth >= binRight )
				rubbishX = binRight - rubbishWidth;
		}
		// Odd styles score in the left compartment, even styles in the right.
		if( rubbishX > binLeft && rubbishX < dividerLeft ) {
			inBin = true;
			goodLanding = rubbishStyle % 2 == 1;
		} else if( rubbishX > binLeft - rubbishHalf && rubbishX < binLeft ) {
			// A rim hit within half a sprite outside the bin reverses drift only when the swing
			// ended on that side.
			if( targetX < 120 ) swayStep = -swayStep;
			inBin = false;
			goodLanding = false;
		} else if( rubbishX > dividerRight && rubbishX < binRight ) {
			inBin = true;
			goodLanding = rubbishStyle % 2 == 0;
		} else if( rubbishX < binRight + rubbishHalf && rubbishX > binRight ) {
			if( targetX > 120 ) swayStep = -swayStep;
			inBin = false;
			goodLanding = false;
		} else {
			inBin = false;
			goodLanding = false;
		}
	}

	/** If the last landing set a new high score */
	boolean isNewRecord( )
	{
		return newRecord;
	}

}

/*
 * Runs a top-down racing game on a MIDP phone: the player picks a car, races an opponent through
 * two-way traffic to a finish line, and is switched into a police chase after staying too long on
 * the wrong side of the road. A Timer fires FieldMover every 50 ms; FieldMover calls Intro.scroll
 * or GameCanvas.scroll depending on midletState, then advances the shared tick counter count.
 * Periodic work is keyed off count modulo 2, 5 or 20. Nearly all state lives in public fields of
 * the RoadRuler instance, which the canvases read and write directly: key handlers only set flags,
 * scroll turns flags into speed and position changes, and paint draws the result. The outcome code
 * raceEnd selects the GameOver message, and the best winning race time is kept in a record store.
 */
import com.nokia.mid.sound.Sound;
import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.InvalidRecordIDException;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Owns the game state as plain fields shared by the intro, game and game-over canvases and the
 * timer task; the lifecycle methods only build the screens and start the tick timer.
 */
public class RoadRuler extends MIDlet {
	Display display;
	Intro intro;
	GameCanvas gameCanvas;
	GameOver gameover;
	/**
	 * startApp replaces both this task and the timer below each time it runs, because a cancelled
	 * Timer accepts no more tasks and a TimerTask can be scheduled only once.
	 */
	FieldMover mover=new FieldMover(this);
	Timer timer=new Timer();
	/**
	 * Shared scratch buffer for loadSound, which reads one chunk of at most 1000 bytes into it and
	 * copies the bytes actually read into a fresh array, so all five loads below can reuse it.
	 */
	byte soundBuffer[] = new byte[1000];
	/**
	 * Field initializers run before the constructor body, so the sounds load as soon as the MIDlet
	 * is created; a failed load leaves the field null, and each play call below sits in a try
	 * block that swallows the resulting exception.
	 */
	Sound introSound = loadSound(this, "/intro.ott", soundBuffer);
	Sound overSound = loadSound(this, "/over.ott", soundBuffer);
	Sound bangSound = loadSound(this, "/bang.ott", soundBuffer);
	Sound dashSound = loadSound(this, "/dash.ott", soundBuffer);
	Sound policeSound = loadSound(this, "/police.ott", soundBuffer);
	/**
	 * Tick counter advanced by FieldMover after each scroll and wrapped back to 0 after 1000;
	 * GameCanvas sets it to 1 when shown or hidden.
	 */
	int count;
	/**
	 * 0 means sounds play and 1 means muted; startApp resets it to 0 whatever this initializer
	 * says.
	 */
	int sound = 1;


	public int gameScore; // for score
	public int lifes;
	public int currentLevel;

	public int loadctr; // loading image counter
	public int midletState; // Current midlet state {1 for intro, 2 for game, 3 for game over}
	/**
	 * Values used by GameCanvas: 0 car selection, 1 instruction screen, 2 start countdown, 3 race,
	 * 4 chase mode.
	 */
	public int gameState; // Current game state. Game state can be game play,
	// introduction, etc.
	public int oldGameState; // Old game state
	/**
	 * Screen width and height, filled in by the Intro constructor from its canvas size;
	 * initVariables and the layout code depend on them being set first.
	 */
	public int WD;
	public int HT;
	/**
	 * Top y of the scrolling Game2play and How2play text; keys move them in steps of five lines
	 * and they are reset to TEXT_START whenever a text screen is opened.
	 */
	public int g2pY;
	public int h2pY;
	/**
	 * Line spacing in pixels for the scrolling text screens.
	 */
	public int line;
	/**
	 * Direction flags, 1 while the matching key is held; keyPressed sets them, keyReleased clears
	 * them, and scroll applies them on the next move step.
	 */
	public int left;
	public int right;
	public int up;
	public int down;
	/**
	 * Flipped every 5 ticks on the title screen to blink its marker.
	 */
	boolean blinkvisible;
	/**
	 * While 0, the next menu paint loads the game images; initVariables puts it back to 0 so
	 * images freed after a game are loaded again.
	 */
	public int initImgCtr; 	// initialize game images counter
	public int levelCtr; 	// level triggeed counter
	/**
	 * Counts game-canvas paints up to 5; scroll auto-pauses a hidden game canvas only once this
	 * has reached 5, and pressFire sets it back to 0 when play starts.
	 */
	public int gamePaint;
	public boolean con2play; 	// for game Not completed
	/**
	 * When true, scroll skips all game updates but still repaints, and paint draws the pause
	 * banner; keyPressed toggles it and scroll sets it when the canvas is hidden.
	 */
	public boolean checkPause;
	/**
	 * Cursor on the car-selection screen (0 to 3); selectOptCar also writes the opponent's random
	 * pick here.
	 */
	public int selCarId;
	/**
	 * Index of the player's car into car[], maxSpeed and carTurn.
	 */
	public int ucarId;
	/**
	 * Pixels the road advances per move step; collisions can set it to -5 so the scene runs
	 * backwards during a knock-back.
	 */
	public int userSpeed;
	public int ucarX;
	/**
	 * The player's car never moves vertically: ucarY is set only in initVariables, and the road,
	 * traffic, opponent, cop and finish line are shifted past it instead.
	 */
	public int ucarY;
	/**
	 * Background scroll offset, kept in 0..127 by wrapping at 128, the height of the tile drawn
	 * three times by paint.
	 */
	public int bgY;
	public int leftInterval;
	public int rightInterval;
	public int leftTopCurr;
	public int leftLastCurr;
	public int rightCurr;
	/**
	 * Copied from maxSpeed by selectCar, lowered by 3 for each spike hit (not below 0), and used
	 * as the cop's speed when chase mode starts.
	 */
	public int CAR_MAX_SPEED;
	/**
	 * Horizontal pixels moved per move step while LEFT or RIGHT is held.
	 */
	public int CAR_TURN;
	/**
	 * Nonzero while a knock-back runs: scroll counts it up each tick, ignores throttle and brake
	 * meanwhile, and at 11 resets it and stops the car.
	 */
	public int moveBack;
	/**
	 * Nonzero while a push from behind runs; counted up to 21 ticks, during which throttle and
	 * brake are ignored.
	 */
	public int moveFwd;
	public int currUSpeed;
	/**
	 * Starts 10000 px above the screen and moves down by userSpeed each move step; the player has
	 * finished once ucarY is smaller than it, that is once the line has passed the top of the
	 * player's car.
	 */
	public int endPt;         //end point for the racing
	/**
	 * Race ticks; at exactly 50 the initial traffic is placed.
	 */
	public int gameTime;
	/**
	 * 0 until FIRE picks a car, then counted up each tick; at 50 the opponent picks its car.
	 */
	public int selCar;
	public int selOpt;
	/**
	 * In state 2 it runs 0..59 and the painted digit is 3 - raceCtr/20 (3, 2, 1); in state 3 it
	 * keeps counting to 80 while "GO" is shown.
	 */
	public int raceCtr;       //For open countdown to race
	/**
	 * When 1, scroll forces the brake on and the throttle off so the car slows to a stop.
	 */
	public int carStop;
	/**
	 * Damage cool-down: a hit sets it to 1, scroll counts it past 15 and back to 0, and lifes is
	 * decreased only while it is 0, so a long contact costs one life.
	 */
	public int lifeCtr;
	/**
	 * Outcome code: 0 still running, 1 player won, 2 opponent won, 3 escaped the cop, 4 caught by
	 * the cop, 5 car wrecked; GameOver picks its message from it.
	 */
	public int raceEnd;
	/**
	 * Consecutive ticks with the player's car reaching into the right half; checkRightCollision
	 * resets it to 0 as soon as the car is fully in the left half.
	 */
	public int lawCtr;
	/**
	 * Counts oncoming cars spawned; every fourth spawn uses the inner lane.
	 */
	public int rightCarCtr;
	/**
	 * Incremented only when count % 20 == 0, i.e. once per 20 ticks of 50 ms, so it counts
	 * seconds.
	 */
	public int raceTime;      //For Highscore
	public int lastLeft;
	public int topLeft;
	/**
	 * 0 normally; after an arrest it counts ticks from 1 and the game ends when it passes 70,
	 * about 3.5 s.
	 */
	public int showPolice;
	
	/**
	 * Opponent car position; optX stays between the two left-lane positions 15 and 42.
	 */
	public int optX;
	public int optY;
	public int optSpeed;
	public int optMaxSpeed;
	public int optId;
	/**
	 * optLeft and optRight are 1 while the opponent slides 3 px per move step toward x=15 or x=42
	 * to get round traffic; they clear on arrival.
	 */
	public int optLeft;
	public int optRight;
	public int optDown;
	
	public int copX;        //Cop X
	public int copY;        //Cop y
	public int copSpeed;    //Cop Speed
	public int copLeft;
	public int copRight;
	/**
	 * When 1, copSpeed drops by one every 5 ticks until 0.
	 */
	public int copStop;
	/**
	 * Flipped every 5 ticks in chase mode to alternate the siren images.
	 */
	public int copBlink;
	
	/**
	 * A single obstacle recycled in chase mode: it scrolls with the road and is moved back to
	 * y=-200 with a new side and type once below the screen.
	 */
	public int obsX;
	public int obsY;
	public int obsType;     // (0:spike; 1:Oil)
	/**
	 * Set to 1 after a spike hit so the same spike cannot hit again; cleared when the obstacle is
	 * recycled.
	 */
	public int obsValid;
	
	/**
	 * Counts 1..40 ticks after an oil hit and returns to 0.
	 */
	public int unControl;   // Loss of control after an oil slick

	/**
	 * Indexed by the selected car 0..3; maxSpeed caps userSpeed and carTurn is the steering step.
	 */
	public int[] maxSpeed= {13,14,12,15};
	public int[] carTurn={4,3,5,2};

	/**
	 * leftOptCar holds same-direction traffic in the two left lanes; rightOptCar holds oncoming
	 * traffic in the right lanes, drawn flipped.
	 */
	Vector leftOptCar;
	Vector rightOptCar;
	
	Random r;

	/**
	 * One traffic car: carId indexes car[] (4 or 5 for traffic), carSpeed is its own pixels per
	 * move step, and carX and carY are screen coordinates.
	 */
	class OptCar {
		
		public int carId;
		public int carSpeed;
		public int carX;
		public int carY;
		public int carLane;

		OptCar(int id,int speed,int x,int y,int lane) {
			carId=id;
			carSpeed=speed;
			carX=x;			
			carY=y;			
			carLane=lane;
		}
	}

	/**
	 * The best time is stored as two bytes, quotient and remainder by 25; for 47 seconds that is 1
	 * and 22, read back as 1*25+22 = 47.
	 */
	static final int SCORE_DIV = 25;
	/**
	 * Starting y of the scrolling text screens; scrolling up stops once the text is back at this
	 * line.
	 */
	static final int TEXT_START = 34;

	public Image spike;
	public Image bullet;
	public Image carpolice;
	public Image carpolice1;
	public Image carpolice2;
	public Image imggameover;
	public Image imgintro;
	public Image imgmenu;
	public Image loading;
	public Image bg;
	public Image oil;
	public Image police;
	/**
	 * Indices 0..3 are the selectable cars, 4 and 5 the traffic cars.
	 */
	public Image[] car=new Image[6];

	/**
	 * Record store holding the best time in record 1.
	 */
	static final String DBNAME = "RoadRuler7210";
	
	/**
	 * Lets GameOver.paint save the time and free images only on its first paint after End, which
	 * sets it back to true.
	 */
	public boolean highscorecheck = true;
	/**
	 * Index of the highlighted menu entry; it also selects which sub-screen Intro paints in
	 * introState 4.
	 */
	int selOption;
	/**
	 * 1 loading bar, 2 title screen, 3 menu, 4 a menu sub-screen.
	 */
	int introState;

	/**
	 * Entry order matches the cases in Intro.pressFire; entries 0 and 3 are relabelled at run
	 * time.
	 */
	public String[] menu = { "Start2play", "Game2play", "How2play",
			"Sound (on)", "Top Score", "About", "Exit" };

	public String[] game2Play = { "Hey Road Ruler, choose ",
			"your car and hit the ", "streets in this exciting",
			"sequel to Cruize Control.", "Race against an opponent",
			"in 2 way traffic and win", "the race. Stray on the",
			"wrong side of the road,", "and you enter chase",
			"mode where you escape", "cops and their obstacles." };

	public String[] how2Play = { "Move Right: RIGHT or 6",
			"Move Left: LEFT or 4", "Accelerate: UP or 2", "Break: DOWN or 8",
			"Race enters Chase Mode", "when you stay too long",
			"on the wrong side of the", "road. You are arrested if",
			"a cop car overtakes you.", "Avoid spikes and oil slicks",
			"in the Chase Mode. You", "can only crash your", "car 10 times." };



	/**
	 * Resets all per-race state before a new game; called by startApp and by GameOver.pressFire,
	 * and needs WD and HT already set.
	 */
	public void initVariables() {
		raceTime=0;
		obsX=WD/4;
		obsY=-200;
		obsType=0;
		obsValid=0;
		unControl=0;
		copBlink=0;
		copStop=0;		
		rightCarCtr=0;		
		lawCtr=0;		
		initImgCtr = 0;
		lifeCtr=0;
		raceEnd=0;
		carStop=0;
		// The finish line begins 10000 px ahead, so at full speed the race takes many move steps.
		endPt=-10000;
		ucarId=0;
		selCarId=0;
		gameScore=0;
		showPolice=0;
		gameState = 0;
		// lifes is assigned twice; the later value 10 is the one kept, which fills the 50 px
		// health bar at 5 px per life.
		lifes=5;
		currentLevel = 1;
		gameTime=0;
		selCar=0;
		selOpt=0;
		raceCtr=0;
		// Fresh Vectors drop any traffic left over from the previous race.
		leftOptCar=null;
		rightOptCar=null;
		leftOptCar=new Vector();
		rightOptCar=new Vector();
		lifes=10;
		moveBack=0;
		moveFwd=0;
		currUSpeed=0;
		leftInterval=20;
		rightInterval=20;
		rightCurr=0;
		ucarX=42;
		// Both cars start 50 px above the bottom edge, the player at x=42 and the opponent at
		// x=15.
		ucarY=HT-50;
		bgY=0;
		userSpeed=0;
		selOption = 0;
		left=0;
		right=0;
		up=0;
		down=0;
		levelCtr=0;
		optX=15;
		optY=HT-50;
		optSpeed=0;
		optLeft=0;
		optRight=0;		
	}

	// Constructor for the MIDlet
	public RoadRuler(){
		// Intro is built first because its constructor copies the canvas size into WD and HT,
		// which later code relies on.
		intro = new Intro(this);
		gameCanvas = new GameCanvas(this);
		gameover = new GameOver(this);
		display = Display.getDisplay(this);		
	}
	
	/**
	 * Ends a race: clears traffic, switches midletState so FieldMover stops calling
	 * GameCanvas.scroll, shows GameOver, and re-arms the one-time score save; a second call in the
	 * same tick does the same harmless work.
	 */
	public void End(){
		try {
			leftOptCar.removeAllElements();
			rightOptCar.removeAllElements();
		} catch (Exception e) {
		}
	
		// With midletState 3, FieldMover calls neither scroll method, so the game state freezes as
		// it is.
		midletState = 3;
		
		display.setCurrent(gameover);
		
		highscorecheck = true;		
	}

	

	//For Save High Score to RMS  corresponding to Data Record
	public void HighScore(int hScore) {
		// Saves hScore as the best time; GameOver decides whether the new time qualifies, so this
		// method stores whatever it is given. Store errors are ignored.
		RecordStore recordstore = null;
		byte scoreBuffer[] = null;
		byte gameOutcome[] = new byte[2];

		try {
			recordstore = RecordStore.openRecordStore(DBNAME, true);
			
			try {
				// A missing record 1 throws InvalidRecordIDException; the catch treats it as a
				// stored time of 0.
				gameOutcome = recordstore.getRecord(1);
			} catch (InvalidRecordIDException irie) {
				gameOutcome[0] = 0;
				gameOutcome[1] = 0;
			}

			int prevscore = gameOutcome[0] * SCORE_DIV + gameOutcome[1];

			// Splits the time into quotient and remainder by SCORE_DIV so each part fits a byte,
			// e.g. 130 gives 5 and 5.
			int higherScore = hScore / SCORE_DIV;

			int manScore = hScore % SCORE_DIV;

			recordstore.closeRecordStore();
			recordstore = null;
			// Deleting and recreating the whole store makes the new record get ID 1 again, since a
			// new record store numbers its records from 1.
			RecordStore.deleteRecordStore(DBNAME);
			recordstore = RecordStore.openRecordStore(DBNAME, true);
			scoreBuffer = new byte[2];
			scoreBuffer[0] = (byte) (higherScore);
			scoreBuffer[1] = (byte) (manScore);
			recordstore.addRecord(scoreBuffer, 0, scoreBuffer.length);
			recordstore.closeRecordStore();
			recordstore = null;
			scoreBuffer = null;

		} catch (RecordStoreException rse) {
		}

	}

	/**
	 * Returns the stored best time, or 0 when there is no record or the store cannot be opened;
	 * callers treat 0 as no completed race.
	 */
	public int HighScoreDisplayDB() {
		RecordStore recordstore = null;
		byte gameOutcome[] = new byte[2];
		try {

			recordstore = RecordStore.openRecordStore(DBNAME, true);

			try {

				// The stored value is rebuilt as quotient * SCORE_DIV + remainder.
				gameOutcome = recordstore.getRecord(1);
				recordstore.closeRecordStore();
				recordstore = null;
				return gameOutcome[0] * SCORE_DIV + gameOutcome[1];

			} catch (InvalidRecordIDException irie) {
				gameOutcome[0] = 0;
				recordstore.closeRecordStore();
				recordstore = null;
				return 0;
			}

		} catch (RecordStoreException rse) {

			return 0;
		}

	}
	
	/**
	 * Loads the game-play images in one try block, so a failure stops the remaining loads and
	 * leaves those fields null.
	 */
	public synchronized void initGameImg() {
		try {
			// game play images
			
			bg = Image.createImage("/bg.png");
			bullet = Image.createImage("/bullet.png");
			car[0] = Image.createImage("/car1.png");
			car[1] = Image.createImage("/car3.png");
			car[2] = Image.createImage("/car4.png");	
			car[3] = Image.createImage("/caruser.png");
			car[4] = Image.createImage("/car2.png");
			car[5] = Image.createImage("/car5.png");
			carpolice = Image.createImage("/carpolice.png");
			carpolice1= Image.createImage("/carpolice1.png");
			carpolice2= Image.createImage("/carpolice2.png");
			oil=Image.createImage("/oil.png");
			spike=Image.createImage("/spike.png");
			police=Image.createImage("/police.png");			

		
		} catch (Exception exp) {
			exp.printStackTrace();
		}
	}

	/**
	 * Drops the game images after a won race; initVariables resets initImgCtr so the next menu
	 * paint reloads them, including the menu bullet.
	 */
	public synchronized void killGameImg() {
		
		bg = null;
		bullet = null;
		car[0] = null;
		car[1] = null;
		car[2] = null;
		car[3] = null;
		car[4] = null;
		car[5] = null;
		carpolice = null;
		carpolice1 = null;
		
		oil=null;
		spike=null;
		
	}

	// Starts the MIDlet
	public void startApp() {
		// Runs at launch and again on each resume: loads the screen images, resets intro and game
		// state, restarts the 50 ms tick timer, and shows the loading screen.
		try {
			imggameover = Image.createImage("/gameover.png");
			imgintro = Image.createImage("/intro.png");			
			imgmenu = Image.createImage("/menutemplate.png");
			loading=Image.createImage("/loading.png");
		} catch (Exception error) {
			error.printStackTrace();
		}
		
		con2play = false;
		loadctr = 0;
		count = 0;
		// Sound on by default, matching the initial "Sound (on)" menu label.
		sound = 0;
		
		g2pY = TEXT_START;
		h2pY = TEXT_START;
		line = 12;
		blinkvisible = true;
		r = new Random();
		// Cancelling drops the previous tick task so two timers never drive the game at once.
		timer.cancel();
		mover=new FieldMover(this);
		timer=new Timer();
		// First tick immediately, then one every 50 ms.
		timer.schedule(mover,0,50);
		midletState = 1;
		// Called after midletState is set; WD and HT are already known from the Intro constructor.
		initVariables();
		display.setCurrent(intro);
	}

	// Pauses the MIDlet
	public void pauseApp() {
	}

	// Destroys the MIDlet
	public void destroyApp(boolean unconditional) {
	}

	/**
	 * Used to fold r.nextInt() % n into 0..n-1: nextInt() = -7 gives -7 % 4 = -3, and abs gives 3.
	 */
	public int abs(int val) {
		if (val < 0) {
			return -val;
		} else
			return val;
	}
	
	/**
	 * Reads a tone resource into one Sound; any failure is printed and null is returned.
	 */
	public static Sound loadSound(MIDlet m, String file, byte[] soundBuffer) {
		Sound sound = null;

		DataInputStream din = null;
		try {
			din = new DataInputStream(m.getClass().getResourceAsStream(file));
			// One read call fills at most the buffer length; the new array is sized to the byte
			// count read.
			byte soundData[] = new byte[din.read(soundBuffer)];
			System.arraycopy(soundBuffer, 0, soundData, 0, soundData.length);
			sound = new Sound(soundData, 1);
			din.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sound;
	}


	/**
	 * The race screen; scroll advances the game one tick and paint draws it.
	 */
	public static class GameCanvas extends FullCanvas {
		private final RoadRuler ruler;
		
		public GameCanvas(RoadRuler rr) {
			super();
			ruler = rr;
			ruler.highscorecheck = true;
		}

		/**
		 * Resetting count to 1 when the screen is shown or hidden restarts the phase of the
		 * every-2, every-5 and every-20 tick steps.
		 */
		protected void showNotify() {
			ruler.count = 1;
		}

		protected void hideNotify() {
			ruler.count = 1;
		}

		/**
		 * Confirms the highlighted car and copies its stats; setting selCar to 1 starts the tick
		 * delay before the opponent picks.
		 */
		public void selectCar()
		{			
			ruler.ucarId=ruler.selCarId;
			ruler.CAR_MAX_SPEED=ruler.maxSpeed[ruler.selCarId];
			ruler.CAR_TURN=ruler.carTurn[ruler.selCarId];
			ruler.selCar=1;
		}
		
		//Select random car for Opponent other than user 
		public void selectOptCar()
		{
			// Draws random cars until one differs from the player's; with four choices the loop
			// ends after a few tries. Because selCarId is reused, the selection screen's stat bars
			// then show the opponent's car.
			do
			{
				ruler.selCarId=ruler.abs(ruler.r.nextInt()%4);
			}while(ruler.selCarId==ruler.ucarId);
			
			ruler.optId=ruler.selCarId;			
			// The opponent is 2 px per step slower than the player's top speed, e.g. 15 gives 13.
			ruler.optMaxSpeed=ruler.CAR_MAX_SPEED-2;
			ruler.selOpt=1;
		}
		
		/**
		 * Spawns a same-direction car 130 px above the car at index 0; when the list is empty,
		 * elementAt throws, the catch keeps the py argument, and the new car goes 130 px above
		 * that.
		 */
		public void addLeftTopCar(int py)
		{
			int carLane;
			int carId;
			int x,y;	
			
			try {
				py=((OptCar)ruler.leftOptCar.elementAt(0)).carY;
			} catch (Exception e) {
			}
			// Traffic uses image 4 or 5, and the lane is x=15 or x=42 (lane index times 27 plus
			// 15).
			carId=ruler.abs(ruler.r.nextInt()%2);
			
			carLane=ruler.abs(ruler.r.nextInt()%2);
			x=carLane*27+15;
			carLane=1;
			y=py-130;
			ruler.leftOptCar.addElement(ruler.new OptCar(carId+4,5,x,y,carLane));			
		}
		
		/**
		 * Same as addLeftTopCar but places the new car 130 px below the car at index 0, used when
		 * traffic leaves the top of the screen.
		 */
		public void addLeftLastCar(int py)
		{
			int carLane;
			int carId;
			int x,y;			
			try {
				py=((OptCar)ruler.leftOptCar.elementAt(0)).carY;
			} catch (Exception e) {
			}
			carId=ruler.abs(ruler.r.nextInt()%2);
			
			carLane=ruler.abs(ruler.r.nextInt()%2);
			x=carLane*27+15;
			carLane=1;
			y=py+130;
			ruler.leftOptCar.addElement(ruler.new OptCar(carId+4,5,x,y,carLane));			
		}
		
		/**
		 * Spawns an oncoming car at y=-100 in the right lanes: x=67 when rightCarCtr is a multiple
		 * of 4, else x=94.
		 */
		public void addRightCar()
		{
			int carLane;
			int carId;
			int x,y;
			carId=ruler.abs(ruler.r.nextInt()%2);
			
			if(ruler.rightCarCtr%4==0)
			carLane=0;
			else
			carLane=1;
			
			x=carLane*27+67;
			carLane=2;
			
			y=-100;
			ruler.rightOptCar.addElement(ruler.new OptCar(carId+4,5,x,y,carLane));	
			ruler.rightCarCtr++;
		}
		
		
		/**
		 * Moves each same-direction car by the speed difference, then recycles cars that leave the
		 * screen, so the list keeps the same size.
		 */
		public synchronized void moveLeftCar(int speed)
		{
			OptCar ocar;
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
				ocar=(OptCar)ruler.leftOptCar.elementAt(i);
				// A faster player makes traffic drift down: userSpeed 10 and carSpeed 5 move the
				// car 5 px down per step.
				ocar.carY=ocar.carY+(speed-ocar.carSpeed);
				
				
				// Recycling waits until no knock-back or push is running; a car below y=180 is
				// replaced above the leading car, one above y=-90 below it.
				if(speed>ocar.carSpeed && ruler.moveBack==0 && ruler.moveFwd==0  && ocar.carY>180)	//Object out of screen
				{
					ruler.leftOptCar.removeElementAt(i);
					addLeftTopCar(ocar.carY);					
				}
				
				else if(speed<ocar.carSpeed && ruler.moveBack==0 && ruler.moveFwd==0 && ocar.carY<-90)	//Object out of screen
				{
					ruler.leftOptCar.removeElementAt(i);
					addLeftLastCar(ocar.carY);					
				}
			}
		}
		
		
		
		/**
		 * Oncoming cars close at the sum of both speeds: userSpeed 10 plus carSpeed 5 moves the
		 * car 15 px per step; below y=128 it is replaced by a new one at the top.
		 */
		public void moveRightCar(int speed)
		{
			OptCar ocar;
			for(int i=0;i<ruler.rightOptCar.size();i++)
			{
				ocar=(OptCar)ruler.rightOptCar.elementAt(i);
				ocar.carY=ocar.carY+(speed+ocar.carSpeed);
				
				if(ocar.carY>128)	//Object out of screen
				{
					ruler.rightOptCar.removeElementAt(i);
					addRightCar();					
				}
			}
		}

		/**
		 * Draws only cars whose top lies between -30 and 130; anchor 20 is TOP|LEFT, and oncoming
		 * cars are flipped vertically through DirectGraphics.
		 */
		public void drawOptCars(Graphics g) {
			OptCar ocar;
			DirectGraphics dg=DirectUtils.getDirectGraphics(g);
			try {
				for(int i=0;i<ruler.leftOptCar.size();i++)
				{
					ocar=(OptCar)ruler.leftOptCar.elementAt(i);
					if(ocar.carY>-30 && ocar.carY<130)
					{
						g.drawImage(ruler.car[ocar.carId],ocar.carX,ocar.carY,20);
					}
				}
				
				for(int i=0;i<ruler.rightOptCar.size();i++)
				{
					ocar=(OptCar)ruler.rightOptCar.elementAt(i);
					if(ocar.carY>-30 && ocar.carY<130)
					{
						dg.drawImage(ruler.car[ocar.carId],ocar.carX,ocar.carY,20,DirectGraphics.FLIP_VERTICAL);
					}
				}
			} catch (Exception e) {
			}	
		}
		
		/**
		 * Draws the screen for the current gameState, then the pause banner on top, and counts
		 * paints in gamePaint.
		 */
		public void paint(Graphics g) {			
DirectGraphics dg=DirectUtils.getDirectGraphics(g);			
			
			// Car selection: the four cars sit at x = 10 + 30*i, and the boxes around them at 3 +
			// 30*i mark the player (red), opponent (blue) and cursor (yellow).
			if (ruler.gameState == 0)// gsIntroCar
			{
				g.setColor(176, 176, 176);
				g.fillRect(0, 0, ruler.WD, ruler.HT);
				g.setColor(0);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				if(ruler.selCar==0)
				{
					g.drawString("Select your car", ruler.WD/2, 5, Graphics.HCENTER|Graphics.TOP);
					
					g.drawString("Press '5' to select", ruler.WD/2, 15, Graphics.HCENTER|Graphics.TOP);
				}
				else
				{
					g.drawString("Opponent selects his car", ruler.WD/2, 5, Graphics.HCENTER|Graphics.TOP);
				}
				for(int i=0;i<4;i++)
				{			
					g.drawImage(ruler.car[i], 10+i*30, 45, 20);
				}
				
				if(ruler.selCar>0)
				{
					g.setColor(255,0,0);
					g.drawRect(3+ruler.ucarId*30,42,27,35);
				}
				if(ruler.selOpt>0)
				{
					g.setColor(0,0,255);
					g.drawRect(3+ruler.optId*30,42,27,35);
				}
				if(ruler.selCar==0)
				{
					g.setColor(255,255,0);
					g.drawRect(3+ruler.selCarId*30,42,27,35);
				}	
				g.setColor(0);
				g.drawString("Speed :", 5,85, Graphics.LEFT|Graphics.TOP);
				// The speed bar count equals maxSpeed - 10 for the shown car: 13, 14, 12 and 15
				// give 3, 4, 2 and 5 markers.
				if(ruler.selCarId==0){
					for(int i=0;i<3;i++)
					{
						dg.fillTriangle(55+i*15,95,50+i*15,85,60+i*15,85,0xffff0000);
						dg.fillTriangle(55+i*15,82,50+i*15,92,60+i*15,92,0xffff0000);
					}					
				}else if(ruler.selCarId==1)	{
					for(int i=0;i<4;i++)
					{
						dg.fillTriangle(55+i*15,95,50+i*15,85,60+i*15,85,0xffff0000);
						dg.fillTriangle(55+i*15,82,50+i*15,92,60+i*15,92,0xffff0000);
					}
				}
				else if(ruler.selCarId==2)	{
					for(int i=0;i<2;i++)
					{
						dg.fillTriangle(55+i*15,95,50+i*15,85,60+i*15,85,0xffff0000);
						dg.fillTriangle(55+i*15,82,50+i*15,92,60+i*15,92,0xffff0000);
					}
				}else if(ruler.selCarId==3)	{
					for(int i=0;i<5;i++)
					{
						dg.fillTriangle(55+i*15,95,50+i*15,85,60+i*15,85,0xffff0000);
						dg.fillTriangle(55+i*15,82,50+i*15,92,60+i*15,92,0xffff0000);
					}
				}
				
				g.setColor(0);
				g.drawString("Control :", 5,100, Graphics.LEFT|Graphics.TOP);
					// The control bar count is the car's carTurn value.
					for(int i=0;i<ruler.carTurn[ruler.selCarId];i++)
					{
						dg.fillTriangle(55+i*15,110,50+i*15,100,60+i*15,100,0xffff0000);
						dg.fillTriangle(55+i*15,97,50+i*15,107,60+i*15,107,0xffff0000);
					}				
				
			}
			else if (ruler.gameState == 1)// gsInstruction
				{
				// Legend screen explaining the race display; the health bar here uses the current
				// lifes, full at 10.
				g.setColor(176, 176, 176);
				g.fillRect(0, 0, ruler.WD, ruler.HT);
				
				g.setColor(0);
				g.fillRect(0,0,30,12);
				
				g.setColor(0xff0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
				g.drawString("123", 0, 2, Graphics.TOP|Graphics.LEFT);
				dg.fillTriangle(15,20,18,14,21,20,0xffff0000);
				g.setColor(0);
				
				g.drawString("Distance between", 25, 15, Graphics.TOP|Graphics.LEFT);
				g.drawString("your car and", 25, 27, Graphics.TOP|Graphics.LEFT);
				g.drawString("opponent/cop car", 25, 39, Graphics.TOP|Graphics.LEFT);
				
				//Game Life
				g.setColor(0,0,0);
				g.fillRect(5,50,5,50);				
				g.setColor(255,0,0);
				g.fillRect(5,50,5,ruler.lifes*5);
				g.setColor(255,180,0);
				g.drawRect(5, 50, 5, 50);
				
				dg.fillTriangle(15,58,21,55,21,61,0xffff0000);
				g.setColor(0);
				g.drawString("Car health", 25, 55, Graphics.TOP|Graphics.LEFT);
				
				dg.fillTriangle(107,85,110,91,113,85,0xffff0000);
				g.setColor(0);
				g.drawString("Cop chase mode", 25, 85, Graphics.TOP|Graphics.LEFT);
				g.drawImage(ruler.carpolice2, ruler.WD-20, 95, 20);
				g.setColor(0);
											
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			    g.drawString("Press '5' to continue", ruler.WD/2, 115 ,Graphics.HCENTER | Graphics.TOP);
				}
				else if (ruler.gameState == 2)// gsStarting
				{
					// Three copies of the 128 px background cover the screen for any bgY from 0 to
					// 127.
					g.drawImage(ruler.bg, 0, ruler.bgY-128,20);
					g.drawImage(ruler.bg, 0, ruler.bgY,20);
					g.drawImage(ruler.bg, 0, ruler.bgY+128,20);
					
					// When the finish line is on screen, a white 5 px strip is drawn above endPt
					// with eight black 8 px squares at every other 8 px step.
					if(ruler.endPt>-5 && ruler.endPt<128)
					{
						g.setColor(0xffffff);
						g.fillRect(0, ruler.endPt-5,ruler.WD, 5);
						g.setColor(0);
						for(int i=0;i<16;i+=2)
						g.fillRect(i*8, ruler.endPt-5,8, 5);
					}
					g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,20);
					// The opponent is drawn only when some of it is visible, from its bottom above
					// y=-5 to its top at y=128.
					if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=128)					
					{
						g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,20);					
					}
					
					
					g.setColor(0xff0000);
					
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					// raceCtr 0..19 shows 3, 20..39 shows 2, 40..59 shows 1; scroll switches to
					// the race at 60.
					g.drawString(" "+(3-ruler.raceCtr/20), ruler.WD-30, ruler.HT-30,Graphics.HCENTER|Graphics.TOP);
				 
				}
				
				
				else if (ruler.gameState == 3)// gsPlaying
				{		
					
					// The race view is painted in order road, finish line, player, traffic,
					// opponent, so later items overlap earlier ones.
					g.setColor(0,0,0);
					g.fillRect(0, 0, ruler.WD, ruler.HT);
					
					g.drawImage(ruler.bg, 0, ruler.bgY-128,20);
					g.drawImage(ruler.bg, 0, ruler.bgY,20);
					g.drawImage(ruler.bg, 0, ruler.bgY+128,20);
					
					if(ruler.endPt>-5 && ruler.endPt<128)
					{
						g.setColor(0xffffff);
						g.fillRect(0, ruler.endPt-5,ruler.WD, 5);
						g.setColor(0);
						for(int i=0;i<16;i+=2)
						g.fillRect(i*8, ruler.endPt-5,8, 5);
					}
					
					g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,20);
					
					drawOptCars(g);
					
					if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=128)					
					{
						g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,20);					
					}
					
					//Distance to the opponent car
					g.setColor(0);
					g.fillRect(0, 0, 30, 12);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL));
					
					// Both branches show a non-negative gap; green means the player is ahead
					// (smaller y), red means level or behind.
					if(ruler.ucarY<ruler.optY)
					{
					g.setColor(0xff00);
					g.drawString(Integer.toString(ruler.abs(ruler.ucarY-ruler.optY)), 0, 2, Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						g.setColor(0xff0000);
						g.drawString(Integer.toString(ruler.ucarY-ruler.optY), 0, 2, Graphics.TOP|Graphics.LEFT);
					}					
					
				// "GO" stays up while raceCtr climbs from 60 to 80, about one second.
				if(ruler.raceCtr<80)
				{
				g.setColor(0xff0000);
				g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));
				g.drawString("GO", ruler.WD-30, ruler.HT-30,Graphics.HCENTER|Graphics.TOP);
				}
					//Car Life
					g.setColor(0,0,0);
					// Health bar: a 50 px black frame filled with 5 px of red per remaining life.
					g.fillRect(5,20,5,50);				
					g.setColor(255,0,0);
					g.fillRect(5,20,5,ruler.lifes*5);
					g.setColor(255,180,0);
					g.drawRect(5, 20, 5, 50);
					
				
				}
				
				//*-----------------Chase Mode------------------//
				else if (ruler.gameState == 4)// gsPlaying
				{		
					g.setColor(0,0,0);
					g.fillRect(0, 0, ruler.WD, ruler.HT);
					g.drawImage(ruler.bg, 0, ruler.bgY-128,20);
					
					g.drawImage(ruler.bg, 0, ruler.bgY,20);
					
					g.drawImage(ruler.bg, 0, ruler.bgY+128,20);					
					
					if(ruler.endPt>-5 && ruler.endPt<128)
					{
						g.setColor(0xffffff);
						g.fillRect(0, ruler.endPt-5,ruler.WD, 5);
						g.setColor(0);
						for(int i=0;i<16;i+=2)
						g.fillRect(i*8, ruler.endPt-5,8, 5);
					}
					
					// Type 0 draws the spike, type 1 the oil slick.
					if(ruler.obsType==0)
					g.drawImage(ruler.spike,ruler.obsX,ruler.obsY,20);
					else if(ruler.obsType==1)
					g.drawImage(ruler.oil,ruler.obsX,ruler.obsY,20);
					
					if(ruler.optY+ruler.car[ruler.optId].getHeight()>-5 && ruler.optY<=128)					
					{
						g.drawImage(ruler.car[ruler.optId],ruler.optX,ruler.optY,20);					
					}
					g.drawImage(ruler.car[ruler.ucarId],ruler.ucarX,ruler.ucarY,20);
					
					drawOptCars(g);
					
					// The cop is drawn once its top is at or above the bottom of a 128 px screen.
					if(ruler.copY<=128)					
						g.drawImage(ruler.carpolice,ruler.copX,ruler.copY,20);
					
					//For Cop distance
					g.setColor(0);
					g.fillRect(0, 0, 20, 12);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,Font.SIZE_SMALL));
					
					// Same distance readout as in the race, measured to the cop instead of the
					// opponent.
					if(ruler.ucarY<ruler.copY)
					{
					g.setColor(0xff00);
					g.drawString(Integer.toString(ruler.abs(ruler.ucarY-ruler.copY)), 0, 2, Graphics.TOP|Graphics.LEFT);
					}
					else
					{
						g.setColor(0xff0000);
						g.drawString(Integer.toString(ruler.ucarY-ruler.copY), 0, 2, Graphics.TOP|Graphics.LEFT);
					}			
					
					// copBlink alternates the corner siren image and the light drawn on the cop
					// car.
					if(ruler.copBlink==0)
					{
						g.drawImage(ruler.carpolice1,ruler.WD-20,ruler.HT-15,20);
						g.drawImage(ruler.carpolice1,ruler.copX+4,ruler.copY+14,20);
					}
					else if(ruler.copBlink==1)
					{
						g.drawImage(ruler.carpolice2,ruler.WD-20,ruler.HT-15,20);
					}	
					
					// While the arrest sequence runs, a banner is shown and the police image is
					// drawn just above the player's car.
					if(ruler.showPolice>0)
					{
						g.setColor(0);
						g.fillRect(15, 17, 98, 14);
						
						g.setColor(0xffffff);
						g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
						g.drawString("You are Busted", ruler.WD/2, 20, Graphics.HCENTER|Graphics.TOP);
						
						g.drawImage(ruler.police,ruler.ucarX+7,ruler.ucarY-25,20);
					}
					
					//Car Life
					g.setColor(0,0,0);
					g.fillRect(5,20,5,50);				
					g.setColor(255,0,0);
					g.fillRect(5,20,5,ruler.lifes*5);
					g.setColor(255,180,0);
					g.drawRect(5, 20, 5, 50);
				}
			
			// The banner is drawn over any game state while paused.
			if(ruler.checkPause)
				{
					g.setColor(0x000000);
					g.fillRect(0, ruler.HT/2-8, ruler.WD, 15);
					g.setColor(0xffffff);
					g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL));
					g.drawString("Game Paused", ruler.WD/2, ruler.HT/2-5, Graphics.HCENTER|Graphics.TOP);
				}
				// gamePaint stops at 5; scroll's auto-pause test compares it with exactly 5.
				if (ruler.gamePaint < 5)
					ruler.gamePaint++;
			}

		

		/**
		 * One game tick, called by FieldMover every 50 ms while midletState is 2; repaints even
		 * while paused so the banner stays visible.
		 */
		public void scroll() {
			if (!ruler.checkPause) {
				//For Select Car
				if(ruler.gameState == 0)
				{
					// selCar counts ticks after FIRE; at 50, about 2.5 s, the opponent picks, and
					// once selOpt reaches 50 the instruction screen follows.
					if(ruler.selCar>0)
					{
						ruler.selCar++;
						
						if(ruler.selCar==50)
						{							
							selectOptCar();
						}
					}
					if(ruler.selOpt>0)
					{
						ruler.selOpt++;
						
						if(ruler.selOpt>=50)
						{						
							ruler.gameState=1;							
						}
					}
				}

				else if(ruler.gameState==2)
				{
					// Countdown: after 60 ticks, about 3 s, the race begins.
					ruler.raceCtr++;
					if(ruler.raceCtr>59)
					{
						ruler.gameState=3;						
					}
				}
				
				else if(ruler.gameState == 3)
				{
					// The outcome is fixed once; the opponent is tested first, so if both cars
					// cross in the same tick the opponent wins.
					if(ruler.raceEnd==0)
					{
						ruler.gameTime++;				
						if (ruler.count % 20==0)
							ruler.raceTime++;
						
						if(ruler.optY<ruler.endPt)
							{
							ruler.raceEnd=2;
							}
						else if(ruler.ucarY<ruler.endPt)
							{
							ruler.raceEnd=1;
							}
						else if(ruler.lifes<1)
							{
							ruler.raceEnd=5;
							}
					}
								
					
						// After the player crosses the line the brake is forced on, and the race
						// ends only once the car has rolled to a stop.
						if(ruler.ucarY<ruler.endPt)
					{
						if(ruler.raceEnd==0)
						ruler.raceEnd=1;
						ruler.carStop=1;						
					}
					else if(ruler.lifes<1)
					{
						if(ruler.raceEnd==0)
						ruler.raceEnd=5;
						ruler.End();
						ruler.carStop=1;
					}
					
					if(ruler.carStop==1 && ruler.userSpeed==0)
					{						
						ruler.End();
					}
					
					// Advances the damage cool-down started by a hit.
					if(ruler.lifeCtr>0)
					{
						ruler.lifeCtr++;
						if(ruler.lifeCtr>15)
						{
							ruler.lifeCtr=0;
						}
					}
					
					// raceCtr carries on from 60 to 80 here only to time the "GO" label.
					if(ruler.raceCtr<80)
					{
						ruler.raceCtr++;
					}
					
					// Initial traffic at tick 50: two cars ahead in the left lanes at y=-120 and
					// y=-30, and one oncoming car far above at y=-500.
					if(ruler.gameTime==50)//Initial traffic
					{
						ruler.lastLeft=-20;						
						ruler.topLeft=-150;
						ruler.leftOptCar.addElement(ruler.new OptCar(4,5,42,-120,1));
						ruler.leftOptCar.addElement(ruler.new OptCar(5,5,15,-30,1));
						
						//intialise right car
						ruler.rightOptCar.addElement(ruler.new OptCar(4,5,67,-500,2));
					}
					
					//Prevent Car from exceeding Max Spped
					if(ruler.userSpeed>ruler.CAR_MAX_SPEED)
					{
					ruler.userSpeed=ruler.CAR_MAX_SPEED;
					}					

					// Every 5 ticks the opponent gains 1 speed up to optMaxSpeed, or stops at 0
					// once its car is more than 5 px past the finish line.
					if(ruler.count % 5==0)
					{						
						if(ruler.optY+ruler.car[ruler.optId].getHeight()+5<ruler.endPt)
							{ruler.optSpeed=0;}							
						else
						{
						if (ruler.optSpeed < ruler.optMaxSpeed)
							{ruler.optSpeed++;}
						}
					}
					
					// carStop overrides the player's keys with a steady brake.
					if(ruler.carStop==1)
					{
						ruler.up=0;
						ruler.down=1;
					}	
					
					// Normal driving: without UP the car coasts down 1 every 20 ticks, and UP or
					// DOWN change speed by 1 every 5 ticks; from 0, holding UP reaches 13 after 65
					// ticks, about 3.3 s.
					if(ruler.moveBack==0 && ruler.moveFwd==0)
					{
						if(ruler.count % 20==0 && ruler.up==0)
						{
							if(ruler.userSpeed>0)
							{
							ruler.userSpeed--;	
							}
						}
					
					if(ruler.count % 5==0)
					{						
						if(ruler.up==1)
						{		
							if(ruler.userSpeed<ruler.CAR_MAX_SPEED)
						ruler.userSpeed++;
						}
						if(ruler.down==1)
						{		
							if(ruler.userSpeed>0)
						ruler.userSpeed--;
						}
					}
					}
					else					
					{
						// During a knock-back or push the keys are ignored; the knock-back keeps
						// userSpeed at -5 until it ends and the car is stopped.
						if(ruler.moveBack!=0)  //Move Back object 
						{
							ruler.moveBack++;
							if(ruler.moveBack>10)
							{
								ruler.moveBack=0;
								ruler.userSpeed=0;	
							}
						}
						else if(ruler.moveFwd!=0)//Move Forward Object
						{
							ruler.moveFwd++;
							if(ruler.moveFwd>20)
							{
								ruler.moveFwd=0;								
							}							
						}
					}
					
					// Positions move on every second tick, i.e. every 100 ms.
					if (ruler.count % 2 == 0) {
						ruler.bgY=ruler.bgY+ruler.userSpeed;
						
						// Wrapping bgY at 128 keeps the three tiled background copies covering the
						// screen.
						if(ruler.bgY>=128)
							ruler.bgY=0;	
						
						// The finish line moves with the road at the player's speed.
						ruler.endPt=ruler.endPt+ruler.userSpeed;

						moveLeftCar(ruler.userSpeed);
						moveRightCar(ruler.userSpeed);
						
						//Opponent car moves forward based on user speed
						if(ruler.optY+ruler.car[ruler.optId].getHeight()+5>ruler.endPt)
							{
							// The opponent drifts relative to the player: userSpeed 10 against
							// optSpeed 12 moves it 2 px up per step. Once it is past the finish
							// line it stops moving.
							ruler.optY=ruler.optY+(ruler.userSpeed-ruler.optSpeed);		
										
							}
						
						
						// Steering needs a moving car and stops at the road edges: left while
						// ucarX >= 10, right while ucarX < 100.
						if (ruler.left == 1){
							if(ruler.ucarX>=10 && ruler.userSpeed!=0)
							{
								ruler.ucarX = ruler.ucarX - ruler.CAR_TURN;
							}								
							
						}
						if (ruler.right == 1){
							if(ruler.ucarX<100 && ruler.userSpeed!=0)
							{
							ruler.ucarX = ruler.ucarX + ruler.CAR_TURN;
							}
						}
						
						// Emergency Car Left,Right during collision
						
						if(ruler.optLeft == 1)
						{
							// The opponent's lane change finishes by snapping to x=15 or x=42.
							ruler.optX=ruler.optX-3;
							if(ruler.optX<=15)
							{
								ruler.optLeft = 0;
								ruler.optX=15;
							}
						}
						else if(ruler.optRight == 1)
						{
							ruler.optX=ruler.optX+3;
							if(ruler.optX>=42)
							{
								ruler.optRight = 0;
								ruler.optX=42;
							}
						}
						}
					
					//Check Collision
					if(ruler.optY>-90 && ruler.optY<180)
					checkOptCollision();
					// Runs every tick, because besides oncoming collisions it keeps lawCtr, which
					// decides chase mode.
					checkRightCollision();
					
					// Same-direction traffic and the opponent are tested only while the player's
					// left edge is in the left half of the screen.
					if(ruler.ucarX<ruler.WD/2)
					{
					checkLeftCollision();
					}					
					
					//Enter chase mode
					if(ruler.lawCtr>100 && ruler.endPt<-130)
					{						
							// Chase starts after more than 100 consecutive ticks (about 5 s) on
							// the wrong side, but only while the finish is still more than 130 px
							// away.
							ruler.gameState=4;
							// The cop starts below the screen at a distance equal to the remaining
							// distance to the finish, capped at 1000: endPt -600 gives copY 600.
							if(ruler.endPt<-1000)
							ruler.copY=1000;
							else
							ruler.copY=ruler.endPt*-1;
							
							ruler.copX=15;
							// The cop chases at the player's top speed while the opponent gets 2
							// more and pulls away.
							ruler.copSpeed=ruler.CAR_MAX_SPEED;
							ruler.optSpeed=ruler.CAR_MAX_SPEED+2;
							if (ruler.sound == 0) {
								try {
									ruler.policeSound.stop();
									ruler.policeSound.play(1);
								} catch (Exception e) {
								}
								}
					}
				}
				
				//-----------------Chase Mode to enter-----------
				else if(ruler.gameState==4)
				{
					//End point chase
					//1)Game ends when player reaches end point
					//2)When cop catches player
					
						if(ruler.lifes<1)
					{
						// In the chase a wreck ends the game immediately; reaching the finish
						// (raceEnd 3) or being caught (raceEnd 4) first brings everything to a
						// stop.
						ruler.raceEnd=5;
						ruler.carStop=1;
						ruler.End();
					}
					
					// Runs once, when the player and the cop have both stopped and no arrest is
					// being shown yet.
					if(ruler.carStop==1 && ruler.userSpeed==0 && ruler.copSpeed==0 && ruler.showPolice==0)//	All stopped
					{
						if(ruler.raceEnd==4)
						{
							// On arrest the traffic is frozen; cars outside -20..HT are removed,
							// and i-- keeps the index on the element that moved into the freed
							// slot.
							ruler.showPolice=1;
							OptCar copOcar;
							
							for(int i=0;i<ruler.leftOptCar.size();i++)
							{
								copOcar=(OptCar)ruler.leftOptCar.elementAt(i);
								if(copOcar.carY>=-20 && copOcar.carY<=ruler.HT)
								{
									if(ruler.abs(copOcar.carX-ruler.ucarX)<ruler.car[ruler.ucarId].getWidth())
									{
										// A car whose bottom is 1 to 19 px above the player's top
										// is pushed 20 px further up, leaving room for the police
										// image drawn above the player.
										if(ruler.ucarY-(copOcar.carY+ruler.car[copOcar.carId].getHeight())>0 && ruler.ucarY-(copOcar.carY+ruler.car[copOcar.carId].getHeight())<20)
										{
											copOcar.carY-=20;											
										}
									}
								copOcar.carSpeed=0;
								}
								else
								{
									ruler.leftOptCar.removeElementAt(i--);
								}
							}
							
							for(int i=0;i<ruler.rightOptCar.size();i++)
							{
								copOcar=(OptCar)ruler.rightOptCar.elementAt(i);
								if(copOcar.carY>=-20 && copOcar.carY<=ruler.HT)
								{
									if(ruler.abs(copOcar.carX-ruler.ucarX)<ruler.car[ruler.ucarId].getWidth())
									{
										if(ruler.ucarY-(copOcar.carY+ruler.car[copOcar.carId].getHeight())>0 && ruler.ucarY-(copOcar.carY+ruler.car[copOcar.carId].getHeight())<20)
										{
											copOcar.carY-=20;											
										}
									}
									copOcar.carSpeed=0;
								}
								else
								{
									ruler.rightOptCar.removeElementAt(i--);
								}
							}
							
						}
						else if(ruler.raceEnd==3)//	End Point
						{						
						// After an escape the game ends once everything has stopped.
						ruler.End();
						}
					}
					
					// Counts the arrest display; at 71 ticks the game ends.
					if(ruler.showPolice>0)
					{
						ruler.showPolice++;						
						if(ruler.showPolice>70)
						{
							ruler.End();
						}
					}
					
					// Crossing the finish in chase mode means the player got away: the player and
					// the cop are both brought to a stop.
					if(ruler.ucarY<ruler.endPt)
					{
						ruler.raceEnd=3;
						ruler.carStop=1;
						ruler.copStop=1;						
					}
					
					
					// In the chase the opponent moves every tick, not every second tick, and only
					// while its top is between -50 and 128; outside that window it stays where it
					// is.
					if(ruler.optY>-50 && ruler.optY<128 )
					{						
						ruler.optY=ruler.optY+(ruler.userSpeed-ruler.optSpeed);
					}
					
					//Loss of control after an oil slick
					if(ruler.unControl>0)
					{
						// Oil slick timer: about 2 s of stronger steering.
						ruler.unControl++;
						if(ruler.unControl>40)
						{
							ruler.unControl=0;
						}
					}
					
					//Car Life Decrease
					if(ruler.lifeCtr>0)
					{
						ruler.lifeCtr++;
						if(ruler.lifeCtr>15)
						{
							ruler.lifeCtr=0;
						}
					}
					//Prevent Car from exceeding Max Spped
					if(ruler.userSpeed>ruler.CAR_MAX_SPEED)
					{
					ruler.userSpeed=ruler.CAR_MAX_SPEED;
					}
					
					// Every 5 ticks, besides the siren blink, a cop whose bottom is above the
					// player's top has overtaken the player, which counts as an arrest.
					if (ruler.count % 5 == 0)
					{
						ruler.copBlink=1-ruler.copBlink;
						
						if(ruler.copY+ruler.carpolice.getHeight()<ruler.ucarY)
						{ 
							ruler.raceEnd=4; 
							ruler.carStop=1;
							ruler.copStop=1;
							// The cop takes on the player's speed so both slow down together.
							if(ruler.userSpeed>0)
							{
								ruler.copSpeed=ruler.userSpeed;
							}
							else
							{
								ruler.copSpeed=0;
							}
						}
					}
					
					//  All stopped when Busted
					if(ruler.carStop==1)
					{
						ruler.up=0;
						ruler.down=1;
					}					
					
					// Slows a stopping cop by 1 every 5 ticks.
					if(ruler.count % 5 == 0 && ruler.copStop==1)
					{
						if(ruler.copSpeed>0)
						{
							ruler.copSpeed--;
						}
					}
					
					// Same throttle, coasting and knock-back handling as in race mode.
					if(ruler.moveBack==0 && ruler.moveFwd==0)
					{
						if(ruler.count % 20==0 && ruler.up==0)
						{
							if(ruler.userSpeed>0)
							{
							ruler.userSpeed--;	
							}
						}
					
					if(ruler.count % 5==0)
					{						
						if(ruler.up==1)
						{		
							if(ruler.userSpeed<ruler.CAR_MAX_SPEED)
						ruler.userSpeed++;
						}
						if(ruler.down==1)
						{		
							if(ruler.userSpeed>0)
						ruler.userSpeed--;
						}
					}
					}
					else					
					{
						if(ruler.moveBack!=0)  //Move Back object 
						{
							ruler.moveBack++;
							if(ruler.moveBack>10)
							{
								ruler.moveBack=0;
								ruler.userSpeed=0;	
							}
						}
						else if(ruler.moveFwd!=0)//Move Forward Object
						{
							ruler.moveFwd++;
							if(ruler.moveFwd>20)
							{
								ruler.moveFwd=0;								
							}							
						}
					}					
					
					
					// Move step every second tick, as in the race, with the obstacle added.
					if (ruler.count % 2 == 0) {
						ruler.bgY=ruler.bgY+ruler.userSpeed;
						
						if(ruler.bgY>=128)
							ruler.bgY=0;	
						
						// The obstacle scrolls with the road; once below y=128 it goes back to
						// y=-200 at the centre of a random half (WD/4 or 3*WD/4), offset by half
						// its width, with a random type.
						ruler.obsY=ruler.obsY+ruler.userSpeed;
						
						if(ruler.obsY>128)
						{
							ruler.obsY=-200;
							ruler.obsX=ruler.abs(ruler.r.nextInt()%2);							
							if(ruler.obsX==0)ruler.obsX=ruler.WD/4;
							else ruler.obsX=(ruler.WD/4)*3;
							
							ruler.obsType=ruler.abs(ruler.r.nextInt()%2);
							if(ruler.obsType==0)
							ruler.obsX-=ruler.spike.getWidth()/2;
							else if(ruler.obsType==1)
							ruler.obsX-=ruler.oil.getWidth()/2;
							// A recycled obstacle can hit again.
							ruler.obsValid=0;
							
						}

						ruler.endPt=ruler.endPt+ruler.userSpeed;						
						// After the stop signal the traffic no longer moves, so it stays in place
						// around the stopped cars.
						if(ruler.carStop!=1)
						{
							moveLeftCar(ruler.userSpeed);
							moveRightCar(ruler.userSpeed);
						}
						
						//Cop car moves forward based on user speed
						if(ruler.copY+ruler.carpolice.getHeight()+5>ruler.endPt)
							{
							// Same relative motion as the opponent, but against copSpeed, and only
							// while the cop is not more than 5 px past the finish line.
							ruler.copY=ruler.copY+(ruler.userSpeed-ruler.copSpeed);								
							}
						
						
						if (ruler.left == 1){
							if(ruler.ucarX>=10 && ruler.userSpeed!=0)
							{
								// On oil the steering step becomes the current speed when that is
								// larger: speed 12 with CAR_TURN 3 moves 12 px per step.
								if(ruler.unControl>0 && ruler.CAR_TURN<ruler.userSpeed)
								{
									ruler.ucarX = ruler.ucarX - ruler.userSpeed;
								}
								else
								{
								ruler.ucarX = ruler.ucarX - ruler.CAR_TURN;
								}
							}								
							
						}
						if (ruler.right == 1){
							if(ruler.ucarX<100 && ruler.userSpeed!=0)
							{
								if(ruler.unControl>0 && ruler.CAR_TURN<ruler.userSpeed)
								{
									ruler.ucarX = ruler.ucarX + ruler.userSpeed;
								}
								else
								{
							ruler.ucarX = ruler.ucarX + ruler.CAR_TURN;
								}
							}
						}
						
						// Emergency Car Left,Right during collision
						
						if(ruler.optLeft == 1)
						{
							ruler.optX=ruler.optX-3;
							if(ruler.optX<=15)
							{
								ruler.optLeft = 0;
								ruler.optX=15;
							}
						}
						else if(ruler.optRight == 1)
						{
							ruler.optX=ruler.optX+3;
							if(ruler.optX>=42)
							{
								ruler.optRight = 0;
								ruler.optX=42;
							}
						}
						//Cop car Emergency Left Right
						if(ruler.copLeft == 1)
						{
							// The cop changes lanes round traffic the same way as the opponent.
							ruler.copX=ruler.copX-3;
							if(ruler.copX<=15)
							{
								ruler.copLeft = 0;
								ruler.copX=15;
							}
						}
						else if(ruler.copRight == 1)
						{
							ruler.copX=ruler.copX+3;
							if(ruler.copX>=42)
							{
								ruler.copRight = 0;
								ruler.copX=42;
							}
						}
						
						
						}
					
					//Check Collision
					if(ruler.optY>-90 && ruler.optY<180)
					checkOptCollision();
					
					// The cop's lane change is driven only while it is near the screen, from y -90
					// to 180.
					if(ruler.copY>-90 && ruler.copY<180)
					checkCopCollision();
					
					checkRightCollision();
					
					if(ruler.ucarX<ruler.WD/2)
					{
					checkLeftCollision();
					}
					
					// Spikes stop being tested after a hit, until the obstacle is recycled.
					if(ruler.obsValid==0)
					checkObsCollision();
				}
			}
				// Repainting on every tick keeps the screen current, paused or not.
				repaint();
				// Pauses the game if another screen covers the canvas during play, but only after
				// at least five paints.
				if (ruler.midletState == 2 && !ruler.gameCanvas.isShown() && ruler.gamePaint == 5)
					ruler.checkPause = true;
			}
			/**
			 * Tracks time on the wrong side and handles contact with oncoming cars: head-on hits
			 * cost a life and cause a knock-back, and side contact pushes the player aside.
			 */
			public synchronized void checkRightCollision() {
				// The player is on the wrong side as soon as the right edge of the car passes the
				// screen centre.
				if ((ruler.ucarX+ruler.car[ruler.ucarId].getWidth() > ruler.WD/2)) {
					  ruler.lawCtr++;
				}
				else
				{
					ruler.lawCtr=0;
				}
				OptCar ocar;
				for(int i=0;i<ruler.rightOptCar.size();i++)
				{
					// Head-on: the player's top lies inside the oncoming car's height and the two
					// overlap horizontally, allowing 2 px at each side.
					ocar=(OptCar)ruler.rightOptCar.elementAt(i);
					
					//1) When new car comes from south
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ocar.carX)
							&& ruler.ucarX <=(ocar.carX + (ruler.car[ocar.carId].getWidth() -2))
							&& (ruler.ucarY > ocar.carY)
							&&(ruler.ucarY <= ocar.carY+ruler.car[ocar.carId].getHeight())) 
					{
					if (ruler.lifeCtr == 0){
						ruler.lifes--;						
						ruler.lifeCtr=1;
					}
					// The oncoming car stops, and the player is thrown back at -5 for the
					// knock-back period.
					ocar.carSpeed=0;
					ruler.moveBack = 1;
					ruler.userSpeed = -5;
					
					if (ruler.sound == 0) {
						try {
							ruler.bangSound.stop();
							ruler.bangSound.play(1);
						} catch (Exception e) {
						}
						}
				}
					else
					{

						// Crush front Right
						if (ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ocar.carX
								&& ruler.ucarX + ruler.car[ruler.ucarId].getWidth() <=(ocar.carX + ruler.car[ocar.carId].getWidth() / 2)
								&& ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ocar.carY
								&& ruler.ucarY <=ocar.carY) {

							// Side contact against the left half of the oncoming car puts the
							// player right beside it and takes 5 off the speed, not below 0.
							ruler.ucarX = ocar.carX
									- ruler.car[ruler.ucarId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;
								
							}

						}
						// Crush Front Left
						if (ruler.ucarX < (ocar.carX + (ruler.car[ocar.carId].getWidth() -2))
								&& ruler.ucarX >=ocar.carX + ruler.car[ocar.carId].getWidth() / 2
								&& ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ocar.carY
								&& ruler.ucarY <=ocar.carY) {
							// Contact against the right half puts the player on the car's right
							// side instead.
							ruler.ucarX 
									=ocar.carX +ruler.car[ocar.carId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;
								
							}
						}
					}
				}
			}
			
			
			
			/**
			 * Opponent AI: starts a lane change when traffic is close ahead, and keeps the player
			 * from overlapping the opponent while it changes lanes.
			 */
			public void checkOptCollision() {
			
				OptCar ocar;
				// checks left optional cars
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
				ocar=(OptCar)ruler.leftOptCar.elementAt(i);
					
					// Traffic counts as close when it is within 27 px horizontally (the gap
					// between lanes 15 and 42) and 1 to 69 px ahead of the opponent's top.
					if ((ruler.abs(ruler.optX-ocar.carX)<=27)
							
							&& (ruler.optY-ocar.carY>0)
							&&(ruler.optY-ocar.carY<70)
							)							
					{
					
									// Traffic in the left lane sends the opponent right and
									// traffic in the right lane sends it left; a change already
									// under way is not restarted.
									if(ocar.carX==15 && ruler.optRight==0)
									ruler.optRight=1;
									else if(ocar.carX==42 && ruler.optLeft==0)
									ruler.optLeft=1;
					}
					
				}
				
				// While the opponent moves left into the player's right half and they overlap
				// vertically, the player is pushed to the opponent's left and the RIGHT flag is
				// cleared.
				if(ruler.optLeft==1)
				{
					if ((ruler.optX < ruler.ucarX + (ruler.car[ruler.ucarId].getWidth()-2))
							&& ruler.optX >=ruler.ucarX + ruler.car[ruler.ucarId].getWidth()/2
							&& ruler.optY + ruler.car[ruler.optId].getHeight() > ruler.ucarY
							&& ruler.optY >ruler.ucarY-ruler.car[ruler.optId].getHeight()
							&& ruler.optY < ruler.ucarY+ruler.car[ruler.ucarId].getHeight())
									{
										ruler.ucarX = ruler.optX - ruler.car[ruler.ucarId].getWidth();
										ruler.right=0;
									}
					else
					{
					ruler.optDown=0;
					}
				}
				else if(ruler.optRight==1)
				{
					if ((ruler.optX + (ruler.car[ruler.optId].getWidth() - 2)> ruler.ucarX)
							&& ruler.optX + ruler.car[ruler.optId].getWidth() <=(ruler.ucarX + ruler.car[ruler.ucarId].getWidth())
							&& ruler.optY + ruler.car[ruler.optId].getHeight() > ruler.ucarY
							&& ruler.optY >ruler.ucarY-ruler.car[ruler.optId].getHeight()
							&& ruler.optY < ruler.ucarY+ruler.car[ruler.ucarId].getHeight()){
								// In the rightward case the player is put on the opponent's right
								// side and the LEFT flag is cleared.
								ruler.ucarX = ruler.optX + ruler.car[ruler.optId].getWidth();
								ruler.left=0;
							}
					else
					{
						ruler.optDown=0;
					}
				}
				else
				{
					ruler.optDown=0;
				}
			
			}
			
	
			/**
			 * Same lane-change logic for the cop, without clearing the player's steering flags.
			 */
			public void checkCopCollision() {
				
				OptCar ocar;
				// checks left optional cars
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
				ocar=(OptCar)ruler.leftOptCar.elementAt(i);
					
					// Uses the same 27 px lane gap and 70 px look-ahead as the opponent.
					if ((ruler.abs(ruler.copX-ocar.carX)<=27)
							
							&& (ruler.copY-ocar.carY>0)
							&&(ruler.copY-ocar.carY<70)
							)							
					{
					
									if(ocar.carX==15 && ruler.copRight==0)
									ruler.copRight=1;
									else if(ocar.carX==42 && ruler.copLeft==0)
									ruler.copLeft=1;
							
					}					
				}
				
				if(ruler.copLeft==1)
				{
					if ((ruler.copX < ruler.ucarX + (ruler.car[ruler.ucarId].getWidth()-2))
							&& ruler.copX >=ruler.ucarX + ruler.car[ruler.ucarId].getWidth()/2
							&& ruler.copY + ruler.carpolice.getHeight() > ruler.ucarY
							&& ruler.copY >ruler.ucarY-ruler.carpolice.getHeight()
							&& ruler.copY < ruler.ucarY+ruler.car[ruler.ucarId].getHeight())
									{
										ruler.ucarX = ruler.copX - ruler.car[ruler.ucarId].getWidth();										
									}
					
				}
				else if(ruler.copRight==1)
				{
					if ((ruler.copX + (ruler.carpolice.getWidth() - 2)> ruler.ucarX)
							&& ruler.copX + ruler.carpolice.getWidth() <=(ruler.ucarX + ruler.car[ruler.ucarId].getWidth()/2)
							&& ruler.copY + ruler.carpolice.getHeight() > ruler.ucarY
							&& ruler.copY >ruler.ucarY-ruler.carpolice.getHeight()
							&& ruler.copY < ruler.ucarY+ruler.car[ruler.ucarId].getHeight()){
								ruler.ucarX = ruler.copX + ruler.carpolice.getWidth();
							}
				}
							}
			
			/**
			 * Handles contact with same-direction traffic, and with the opponent or cop, while the
			 * player is in the left half.
			 */
			public void checkLeftCollision() {
			
				// Along the left edge the car is held to at most 5.
				if(ruler.ucarX<=10)
				{
					if(ruler.userSpeed>5)
					{
						ruler.userSpeed=5;
					}
				}
				
				OptCar ocar;
				// checks left optional cars
			for(int i=0;i<ruler.leftOptCar.size();i++)
			{
				// Case 1: a traffic car's top lies in the lower half of the player's car, i.e. it
				// has reached the player's rear.
				ocar=(OptCar)ruler.leftOptCar.elementAt(i);
				
					//1) When new car comes from south
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ocar.carX)
							&& ruler.ucarX <=(ocar.carX + (ruler.car[ocar.carId].getWidth() -2))
							&& (ocar.carY > ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2)
							&&(ocar.carY <= ruler.ucarY+ruler.car[ruler.ucarId].getHeight())) {
						
								// If the traffic is at least as fast, it rams the player: a push
								// forward plus 6 speed and one life lost.
								if(ruler.userSpeed<=ocar.carSpeed)
								{
									//call move head off				
									ruler.moveFwd=1;
									ruler.currUSpeed=ruler.userSpeed;
									
									ruler.userSpeed+=6;
									
									if (ruler.lifeCtr == 0){
										ruler.lifes--;
										ruler.lifeCtr=1;
									}
									
									if (ruler.sound == 0) {
										try {
											ruler.bangSound.stop();
											ruler.bangSound.play(1);
										} catch (Exception e) {
										}
										}
								}
								else
								{
									//When opon car drives through the right side of car
									if ((ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ocar.carX)
											&& ruler.ucarX+ruler.car[ruler.ucarId].getWidth() <=(ocar.carX + ruler.car[ocar.carId].getWidth()/2)) {
	
																						
										// If the player is faster, overlap only pushes the player
										// sideways to whichever side of the car is nearer.
										ruler.ucarX = ocar.carX
												- ruler.car[ruler.ucarId].getWidth();
	
									}
									// Crush Right center
									else
									if (ruler.ucarX< ocar.carX+ ruler.car[ocar.carId].getWidth()
											&& ruler.ucarX >= ocar.carX + ruler.car[ocar.carId].getWidth() / 2) {
										ruler.ucarX = ocar.carX
												+ ruler.car[ocar.carId].getWidth();
	
									}
								}
								
							}
					
					
					else
					//2) When new car comes from North
					if ((ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ocar.carX)
							&& ruler.ucarX<(ocar.carX + (ruler.car[ocar.carId].getWidth() -2))
							&& (ruler.ucarY > ocar.carY+ruler.car[ocar.carId].getHeight()/2)
							&& (ruler.ucarY <=(ocar.carY+ruler.car[ocar.carId].getHeight()))) {

							//call move head off
							ruler.moveBack=1;
							// Case 2: the player's top lies in the lower half of a car ahead, so
							// the player has run into it and is knocked back at -5 with one life
							// lost.
							ruler.userSpeed=-5;
							//end move head off
							if (ruler.lifeCtr == 0){
								ruler.lifes--;
								ruler.lifeCtr=1;
							}
							if (ruler.sound == 0) {
								try {
									ruler.bangSound.stop();
									ruler.bangSound.play(1);
								} catch (Exception e) {
								}
								}

					}
					
					
					else
					{					
						// Crush front Right
	
						if (ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ocar.carX
								&& ruler.ucarX +ruler.car[ruler.ucarId].getWidth()
										<= ocar.carX
												+ ruler.car[ocar.carId].getWidth() / 2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ocar.carY)
							&& (ruler.ucarY>ocar.carY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ocar.carY+ruler.car[ocar.carId].getHeight()))) {
	
							// Case 3: side-by-side contact; the player goes to the nearer side of
							// the car and loses 5 speed, not below 0.
							ruler.ucarX = ocar.carX
									- ruler.car[ruler.ucarId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;
								
							}
	
						}
						// Crush Right center
						if (ruler.ucarX < ocar.carX
								+ ruler.car[ocar.carId].getWidth()
								&& ruler.ucarX >=
								ocar.carX + ruler.car[ocar.carId].getWidth()/2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ocar.carY)
							&& (ruler.ucarY>ocar.carY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ocar.carY+ruler.car[ocar.carId].getHeight()))) {
							ruler.ucarX =ocar.carX + ruler.car[ocar.carId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;
								
							}
						}
					}
				}
				//Opponent car in race mode
				if(ruler.gameState == 3)
				{
					// Against the opponent in the race the same three cases apply; being rammed
					// from behind also sets the opponent's speed to 6.
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ruler.optX)
							&& ruler.ucarX <(ruler.optX + (ruler.car[ruler.optId].getWidth() -2))
							&& (ruler.optY > ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2)
							&&(ruler.optY <= ruler.ucarY+ruler.car[ruler.ucarId].getHeight())) {
						
								if(ruler.userSpeed<=ruler.optSpeed)
								{
									ruler.moveFwd=1;
									ruler.currUSpeed=ruler.userSpeed;
									ruler.userSpeed+=5;
									ruler.optSpeed=6;
									
									if (ruler.lifeCtr == 0){
										ruler.lifes--;
										ruler.lifeCtr=1;
									}
									if (ruler.sound == 0) {
										try {
											ruler.bangSound.stop();
											ruler.bangSound.play(1);
										} catch (Exception e) {
										}
										}
								}
								else
								{
									if ((ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ruler.optX)
											&& ruler.ucarX+ruler.car[ruler.ucarId].getWidth() <=(ruler.optX + ruler.car[ruler.optId].getWidth()/2)) {
				
										// When the player is faster and overlaps from the side,
										// the player takes the opponent's speed and is placed
										// beside it.
										ruler.userSpeed=ruler.optSpeed;										
										ruler.ucarX = ruler.optX
												- ruler.car[ruler.ucarId].getWidth();										
										
									}
									else if (ruler.ucarX< ruler.optX+ ruler.car[ruler.optId].getWidth()
											&& ruler.ucarX >= ruler.optX + ruler.car[ruler.optId].getWidth()/ 2) {
										ruler.userSpeed=ruler.optSpeed; 
										ruler.ucarX = ruler.optX
												+ ruler.car[ruler.optId].getWidth();										
				
									}
								}								
							}
					
					
					else
					//2) When new car comes from North
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2) > ruler.optX)
							&& ruler.ucarX<=(ruler.optX + (ruler.car[ruler.optId].getWidth() -2))
							&& (ruler.ucarY > ruler.optY+ruler.car[ruler.optId].getHeight()/2)
							&& (ruler.ucarY <=(ruler.optY+ruler.car[ruler.optId].getHeight()))) {

							// Running into the opponent's rear gives the same knock-back and life
							// loss as with traffic.
							ruler.moveBack=1;

							ruler.userSpeed=-5;
							if (ruler.lifeCtr == 0){
								ruler.lifes--;
								ruler.lifeCtr=1;
							}
							if (ruler.sound == 0) {
								try {
									ruler.bangSound.stop();
									ruler.bangSound.play(1);
								} catch (Exception e) {
								}
								}

					}
					
					
					else
					{					
	
						// Side shoves are skipped while the opponent is already sliding toward
						// that side, so the lane-change code in checkOptCollision handles those
						// positions.
						if (ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ruler.optX
								&& ruler.ucarX +ruler.car[ruler.ucarId].getWidth()
										<= ruler.optX
												+ ruler.car[ruler.optId].getWidth() / 2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ruler.optY)
							&& (ruler.ucarY>ruler.optY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight()))
							&& ruler.optLeft==0) {
	
							ruler.ucarX = ruler.optX
									- ruler.car[ruler.ucarId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;								
							}
	
						}
						// Crush Right center
						if (ruler.ucarX < ruler.optX
								+ (ruler.car[ruler.optId].getWidth() - 2)
								&& ruler.ucarX >=
								ruler.optX + ruler.car[ruler.optId].getWidth()/2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ruler.optY)
							&& (ruler.ucarY>ruler.optY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight()))
							&& ruler.optRight==0) {
							ruler.ucarX =ruler.optX + ruler.car[ruler.optId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;								
							}
						}
					}					
				}
				else if(ruler.gameState==4)
				{
					// In the chase the opponent is tested only while its top is on screen.
					if(ruler.optY>0 && ruler.optY<ruler.HT)
					{
					
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ruler.optX)
							&& ruler.ucarX <(ruler.optX + (ruler.car[ruler.optId].getWidth() -2))
							&& (ruler.optY > ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2)
							&&(ruler.optY <= ruler.ucarY+ruler.car[ruler.ucarId].getHeight())) {
						
								if(ruler.userSpeed<=ruler.optSpeed)
								{
									ruler.moveFwd=1;
									ruler.currUSpeed=ruler.userSpeed;
									ruler.userSpeed+=5;
									ruler.optSpeed=6;
									
									if (ruler.lifeCtr == 0){
										ruler.lifes--;
										ruler.lifeCtr=1;
									}
									if (ruler.sound == 0) {
										try {
											ruler.bangSound.stop();
											ruler.bangSound.play(1);
										} catch (Exception e) {
										}
										}
								}
								else
								{
									if ((ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ruler.optX)
											&& ruler.ucarX+ruler.car[ruler.ucarId].getWidth() <=(ruler.optX + ruler.car[ruler.optId].getWidth()/2)) {
				
										ruler.userSpeed=ruler.optSpeed;										
										ruler.ucarX = ruler.optX
												- ruler.car[ruler.ucarId].getWidth();										
										
									}
									else if (ruler.ucarX< ruler.optX+ ruler.car[ruler.optId].getWidth()
											&& ruler.ucarX >= ruler.optX + ruler.car[ruler.optId].getWidth()/ 2) {
										ruler.userSpeed=ruler.optSpeed; 
										ruler.ucarX = ruler.optX
												+ ruler.car[ruler.optId].getWidth();										
				
									}
								}								
							}
					
					
					else
					//2) When new car comes from North
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2) > ruler.optX)
							&& ruler.ucarX<=(ruler.optX + (ruler.car[ruler.optId].getWidth() -2))
							&& (ruler.ucarY > ruler.optY+ruler.car[ruler.optId].getHeight()/2)
							&& (ruler.ucarY <=(ruler.optY+ruler.car[ruler.optId].getHeight()))) {

							ruler.moveBack=1;

							ruler.userSpeed=-5;
							if (ruler.lifeCtr == 0){
								ruler.lifes--;
								ruler.lifeCtr=1;
							}
							if (ruler.sound == 0) {
								try {
									ruler.bangSound.stop();
									ruler.bangSound.play(1);
								} catch (Exception e) {
								}
								}
					}
					
					else
					{					
	
						if (ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ruler.optX
								&& ruler.ucarX +ruler.car[ruler.ucarId].getWidth()
										<= ruler.optX
												+ ruler.car[ruler.optId].getWidth() / 2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ruler.optY)
							&& (ruler.ucarY>ruler.optY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight()))
							&& ruler.optLeft==0) {
	
							ruler.ucarX = ruler.optX
									- ruler.car[ruler.ucarId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;								
							}
	
						}
						// Crush Right center
						if (ruler.ucarX < ruler.optX
								+ (ruler.car[ruler.optId].getWidth() - 2)
								&& ruler.ucarX >=
								ruler.optX + ruler.car[ruler.optId].getWidth()/2
								&& ((ruler.ucarY + ruler.car[ruler.ucarId].getHeight() > ruler.optY)
							&& (ruler.ucarY>ruler.optY-ruler.car[ruler.ucarId].getHeight())
							&& (ruler.ucarY<ruler.optY+ruler.car[ruler.optId].getHeight()))
							&& ruler.optRight==0) {
							ruler.ucarX =ruler.optX + ruler.car[ruler.optId].getWidth();
							ruler.userSpeed = ruler.userSpeed - 5;
							if (ruler.userSpeed < 0) {
								ruler.userSpeed = 0;								
							}
						}
					}					
					}//Opt car in sight
					
					//Cop car
					if ((ruler.ucarX + (ruler.car[ruler.ucarId].getWidth() - 2)> ruler.copX)
							&& ruler.ucarX <(ruler.copX + (ruler.carpolice.getWidth() -2))
							&& (ruler.copY > ruler.ucarY+ruler.car[ruler.ucarId].getHeight()/2)
							&&(ruler.copY <= ruler.ucarY+ruler.car[ruler.ucarId].getHeight())) {
												
								// The cop has reached the player's rear: it is placed 2 px behind,
								// takes the player's speed (or both stop), and the arrest begins.
								ruler.copY=ruler.ucarY+ruler.car[ruler.ucarId].getHeight()+2; //Move Away from the car
								if(ruler.userSpeed>0)
								{
									ruler.copSpeed=ruler.userSpeed;
								}
								else
								{
									ruler.copSpeed=0;
									ruler.userSpeed=0; //Prevent Car Spinning
								}								
								
								// The arrest is recorded before the side test, so any rear contact
								// with the cop ends the chase.
								ruler.raceEnd=4; 
								ruler.carStop=1;
								ruler.copStop=1;
															
									if (ruler.sound == 0) {
										try {
											ruler.bangSound.stop();
											ruler.bangSound.play(1);
										} catch (Exception e) {
										}
										}
								
					
							
						// When the player also overlaps the cop from the side, the player is
						// placed beside the cop on the nearer side.
						if ((ruler.ucarX + ruler.car[ruler.ucarId].getWidth() > ruler.copX)
								&& ruler.ucarX +ruler.car[ruler.ucarId].getWidth()
										<= ruler.copX
												+ ruler.carpolice.getWidth() / 2 ) {

							ruler.raceEnd=4; 
							ruler.carStop=1;
							ruler.copStop=1;
							
							
							ruler.ucarX = ruler.copX
									- ruler.car[ruler.ucarId].getWidth();
	
						}
						// Crush Right center
						else if (ruler.ucarX < ruler.copX
								+ ruler.carpolice.getWidth()
								&& ruler.ucarX >=
								ruler.copX + ruler.carpolice.getWidth()/2
								) {
							ruler.raceEnd=4;
							ruler.carStop=1;
							ruler.copStop=1;
							ruler.ucarX =ruler.copX + ruler.carpolice.getWidth();
						}
						}	
				}
			}
			
			/**
			 * Tests the current obstacle against the player's car; the spike lowers the top speed,
			 * the oil slick starts the loss of control.
			 */
			public void checkObsCollision() {
				
				
				if(ruler.obsType==0)
				{
				// Hit test: obsX + width - 2 > ucarX, obsX < ucarX + car width - 3, and the
				// obstacle's bottom lies between the car's top and the car's bottom plus the
				// obstacle's height.
				if ((ruler.obsX + (ruler.spike.getWidth() - 2)) > ruler.ucarX
						&& ruler.obsX + ruler.spike.getWidth() <  (ruler.ucarX+ruler.car[ruler.ucarId].getWidth()+ruler.spike.getWidth()-3)
						&& ruler.obsY +ruler.spike.getHeight() >  ruler.ucarY 
						&& ruler.obsY + ruler.spike.getHeight() < (ruler.ucarY+ruler.car[ruler.ucarId].getHeight()+ruler.spike.getHeight())) 
				{
					// Each spike takes 3 off the top speed, not below 0; the speed clamp in scroll
					// then lowers userSpeed.
					ruler.CAR_MAX_SPEED-=3;
					if(ruler.CAR_MAX_SPEED<0)
					ruler.CAR_MAX_SPEED=0;
					ruler.obsValid=1;
					if (ruler.sound == 0) {
						try {
							ruler.dashSound.stop();
							ruler.dashSound.play(1);
						} catch (Exception e) {
						}
						}
				}
				
				}
				else if(ruler.obsType==1)
				{
				if ((ruler.obsX + (ruler.oil.getWidth() - 2)) > ruler.ucarX
						&& ruler.obsX + ruler.oil.getWidth() <  (ruler.ucarX+ruler.car[ruler.ucarId].getWidth()+ruler.oil.getWidth()-3)
						&& ruler.obsY +ruler.oil.getHeight() >  ruler.ucarY 
						&& ruler.obsY + ruler.oil.getHeight() < (ruler.ucarY+ruler.car[ruler.ucarId].getHeight()+ruler.oil.getHeight())) 
				{
					// Oil does not set obsValid; a slick still touching the car can start a new
					// loss of control once the 40-tick timer has run out.
					if(ruler.unControl==0)
					ruler.unControl=1;
					if (ruler.sound == 0) {
						try {
							ruler.dashSound.stop();
							ruler.dashSound.play(1);
						} catch (Exception e) {
						}
						}
				}	
				
				}
				
			}
	

		/**
		 * Sets the held-key flags during play and handles selection keys; while paused only key -7
		 * is acted on.
		 */
		public void keyPressed(int keyCode) {
			if (!ruler.checkPause)
			{
				switch (getGameAction(keyCode)) {
				case Canvas.UP:
					
					// UP is accepted during the countdown too; the flag is applied once the race
					// starts.
					if (ruler.gameState == 2 || ruler.gameState == 3 || ruler.gameState ==4)
					{
						ruler.up = 1;
					}
					break;

				case Canvas.LEFT:
					if (ruler.gameState == 3 || ruler.gameState == 4) {
						ruler.left = 1;
					} else if (ruler.gameState == 0 && ruler.selCar == 0 && ruler.selCarId>0) {
						ruler.selCarId--;
					}
					break;

				case Canvas.RIGHT:
					if (ruler.gameState == 3 || ruler.gameState == 4) {
						ruler.right = 1;
					} else if (ruler.gameState == 0 && ruler.selCar == 0 && ruler.selCarId<3) {
						ruler.selCarId++;
					}
					break;

				case Canvas.DOWN:
					
					// DOWN is ignored while on oil in the chase, so the player cannot brake out of
					// it.
					if (ruler.gameState == 2 || ruler.gameState == 3 
						|| (ruler.gameState == 4 && ruler.unControl==0)) 
						ruler.down = 1;
					break;

				case Canvas.FIRE:
					// FIRE confirms the car, then on the instruction screen starts the countdown.
					if (ruler.gameState == 0 && ruler.selCar==0) {
						selectCar();
					} else if (ruler.gameState == 1) {
						ruler.gameState = 2;
					} 
					break;
				default:
					// Goes back to the menu without resetting the race; the menu's first entry
					// then resumes it, because Intro.pressFire does not call initVariables.
					if (keyCode == -6) {
						ruler.midletState = 1;
						ruler.intro.setContinue2play();
						ruler.display.setCurrent(ruler.intro);
					}
					// Toggles the pause.
					if(keyCode==-7) {
						ruler.checkPause = !ruler.checkPause;			
					}
					break;
				}
			}
			else
			{
				// The same key unpauses.
				if(keyCode==-7) {
					ruler.checkPause = !ruler.checkPause;			
					}
			}				
		}

		/**
		 * Clears the matching flag when a key is released.
		 */
		public void keyReleased(int keyCode) {
			if (!ruler.checkPause)
			{
				switch (getGameAction(keyCode))
				{
					case Canvas.UP:
						 ruler.up = 0;
						 break;
					case Canvas.LEFT:
						 ruler.left=0;
					break;
					case Canvas.RIGHT:ruler.right=0;break;
					case Canvas.DOWN:
						 ruler.down = 0;
						break;
				}
			}
		}
	}

	/**
	 * Result screen; its first paint after End saves the time of a won race, and FIRE or key -6
	 * returns to the menu.
	 */
	public static class GameOver extends FullCanvas {
		private final RoadRuler ruler;
		// Constructor
		public GameOver(RoadRuler rr) {
			ruler = rr;
		}

		// Paint method
		public void paint(Graphics g) {

			// The game-over tune is started on each paint of this screen.
			if (ruler.sound == 0) {
				try {
					ruler.overSound.play(1);
				} catch (Exception e) {
				}
				}

			// Stores the race time when it is the first or a better one
			if (ruler.highscorecheck&& ruler.raceEnd==1) {						

					// Only wins count; the time is stored when no time exists yet or the new one
					// is lower, e.g. stored 95 and new 80 saves 80.
					if (ruler.HighScoreDisplayDB() == 0) {
						ruler.HighScore(ruler.raceTime);
					} else if ((ruler.HighScoreDisplayDB()) > ruler.raceTime) {
						ruler.HighScore(ruler.raceTime);
					}
					//KillImages
					ruler.killGameImg();
					// Clearing the flag stops later repaints from saving again; End sets it back
					// for the next result.
					ruler.highscorecheck = false;
				}
				
				
				
				g.setColor(0);
				g.fillRect(0,0,ruler.WD,ruler.HT);
				
				g.drawImage(ruler.imggameover, 0, 0, 20);
				
				g.setColor(255,255,255);
						
				g.setFont(Font.getFont(Font.FACE_SYSTEM,
						Font.STYLE_BOLD, Font.SIZE_SMALL));								

				// Message chosen by raceEnd; with 0 only the background image is shown.
				if (ruler.raceEnd == 1)
				{
					g.drawString("You are the King",  ruler.WD/2, ruler.HT-38,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("of the Road!", ruler.WD/2, ruler.HT-26,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("Race Time : " + ruler.raceTime + " sec.", ruler.WD/2, ruler.HT-14,Graphics.HCENTER|Graphics.TOP);
				}
				else if (ruler.raceEnd == 2)
				{
					g.drawString("Loser! Maybe you should ",  ruler.WD/2, ruler.HT-30,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("ride a tricyle instead!", ruler.WD/2, ruler.HT-18,
							Graphics.HCENTER | Graphics.TOP);
				}
				else if (ruler.raceEnd == 3)
				{
					g.drawString("You got away to ",  ruler.WD/2, ruler.HT-30,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("race another day!", ruler.WD/2, ruler.HT-18,
							Graphics.HCENTER | Graphics.TOP);
				}
				else if (ruler.raceEnd == 4)
				{
					g.drawString("There is no escaping ",  ruler.WD/2, ruler.HT-30,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("the long arms of the law!", ruler.WD/2, ruler.HT-18,
							Graphics.HCENTER | Graphics.TOP);
				}
				
				else if (ruler.raceEnd == 5)
				{
					g.drawString("You have wrecked",  ruler.WD/2, ruler.HT-30,
							Graphics.HCENTER | Graphics.TOP);
					g.drawString("your car", ruler.WD/2, ruler.HT-18,
							Graphics.HCENTER | Graphics.TOP);
				}

		}

		// Checks the Fire key and the left soft key
		public void keyPressed(int keyCode) {
			// FIRE and key -6 both leave this screen.
			switch (getGameAction(keyCode)) {
			case Canvas.FIRE:
				pressFire();
				break;
			default:
				if (keyCode == -6)
					pressFire();
			}
		}

		// Returns to the menu
		public void pressFire() {

			// midletState 1 makes FieldMover tick the intro again.
			ruler.midletState = 1;
			// Resets the race so the first menu entry starts a new game.
			ruler.initVariables();
			// Relabels the first menu entry before the menu is shown.
			ruler.intro.setPlayAgain();
			ruler.display.setCurrent(ruler.intro);

		}
	}
	
	/**
	 * Timer task run every 50 ms on the timer thread; it drives the current screen and advances
	 * count.
	 */
	static class FieldMover extends TimerTask {
		private final RoadRuler ruler;
		
		FieldMover(RoadRuler rr) {
			ruler = rr;
		}

		/**
		 * Calls the scroll of the intro or the game depending on midletState; in state 3 only
		 * count moves.
		 */
		public void run() {
			if (ruler.midletState == 1) {
				ruler.intro.scroll();
			} else if (ruler.midletState == 2) {
				ruler.gameCanvas.scroll();
			}
			// count runs 0..1000 and wraps: the ticks seen as 1000 and 0 both pass count % 2, % 5
			// and % 20, so periodic steps run on two ticks in a row there.
			ruler.count++;
			if (ruler.count > 1000)
				ruler.count = 0;
		}
	}

	// ------------INTRO-------------------
	public static class Intro extends FullCanvas 
	{
		/**
		 * Loading, title, menu and menu sub-screens, chosen by introState and ticked by FieldMover
		 * while midletState is 1.
		 */
		private final RoadRuler ruler;

		// Constructor for starting
		Intro(RoadRuler rr) {
			ruler=rr;
			// The canvas size is copied into the shared fields used for the layout.
			ruler.WD = getWidth();
			ruler.HT = getHeight();
			ruler.introState=1;
		}

		// Paint method
		public void paint(Graphics g) {
			// DirectGraphics is used only to draw the blinking title marker.
			DirectGraphics dg = DirectUtils.getDirectGraphics(g);
			if (ruler.introState == 1) {
				g.drawImage(ruler.loading, 0, 0, 20);
				g.setColor(0, 0, 0);
				// The bar grows 5 px per tick up to the 105 px frame, filled after 21 ticks.
				g.fillRect(12, 118, (ruler.loadctr* 5), 5);
				g.setColor(255, 180, 0);
				g.drawRect(12, 118, 21*5, 5);

			} else if (ruler.introState == 2) {
				g.drawImage(ruler.imgintro, 0, 0, 20);
				if (ruler.blinkvisible) {
					dg.fillTriangle(7, 123, 2, 118, 12, 118, 0xffff0000);
				}
			} else if (ruler.introState == 3) {
				// Game images are loaded on the first menu paint after a reset.
				if (ruler.initImgCtr == 0) {
					ruler.initGameImg();
					ruler.initImgCtr = 1;
				}
				g.drawImage(ruler.imgmenu, 0, 0, 20);

				Menu.drawMenu(g, ruler.menu, 40, 33, ruler.selOption, ruler.WD, ruler.bullet);
			} else if (ruler.introState == 4) {

				// Sub-screen for the chosen menu entry; entries 0, 3 and 6 act at once in
				// pressFire and draw nothing here.
				g.drawImage(ruler.imgmenu, 0, 0, 20);
				switch (ruler.selOption) {
				case 0:
					break;
				case 1:
					Menu.drawGame2Play(g, ruler.game2Play, ruler.WD, ruler.HT, ruler.g2pY,
							ruler.line, TEXT_START);
					break;
				case 2:
					Menu.drawHow2Play(g, ruler.how2Play, ruler.WD, ruler.HT, ruler.h2pY,
							ruler.line, TEXT_START);
					break;
				case 3:
					break;
				case 4:
					g.setColor(0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					
					
					g.drawString("Top Score", ruler.WD/2, 35,Graphics.HCENTER|Graphics.TOP);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_PLAIN, Font.SIZE_SMALL));
					// A stored 0 means no race has been won yet.
					if(ruler.HighScoreDisplayDB() == 0)
						g.drawString("Race not completed.", ruler.WD/2, 55, Graphics.HCENTER | Graphics.TOP);
					else
						g.drawString("Best Time : " + String.valueOf(ruler.HighScoreDisplayDB()) + " sec", ruler.WD/2, 55,
								Graphics.HCENTER | Graphics.TOP);
					break;
				case 5:
					g.setColor(0);
					g.setFont(Font.getFont(Font.FACE_SYSTEM,
							Font.STYLE_BOLD, Font.SIZE_MEDIUM));
					
					g.drawString("About",  ruler.WD/2, 30,
							Graphics.HCENTER|Graphics.TOP);
					g
							.setFont(Font.getFont(Font.FACE_SYSTEM,
									Font.STYLE_PLAIN, Font.SIZE_SMALL));

					g.drawString("Copyright \u00a9 Sample Studio ", 1, 52,
							Graphics.LEFT | Graphics.TOP);
					g.drawString("Ltd. For any enquiries, ", 1, 62,
							Graphics.LEFT | Graphics.TOP);
					g.drawString("send an email to ", 1, 72,
							Graphics.LEFT | Graphics.TOP);
					g.drawString("support@samplestudio.example", 1, 82,
									Graphics.LEFT | Graphics.TOP);
					g.drawString("Visit us at", 1, 92, 
							Graphics.LEFT | Graphics.TOP);
					g.drawString("www.samplestudio.example",
									1, 102, Graphics.LEFT | Graphics.TOP);
					
					break;
				case 6:
					break;
				}
			}

		}

		// Advances the loading bar and blinks the intro marker
		public void scroll() {
			// The loading bar advances one step per tick; after 21 ticks the title is shown, the
			// loading image is dropped and the intro tune plays.
			if (ruler.introState == 1) {
				ruler.loadctr++;
				if (ruler.loadctr > 20) {
					ruler.loading = null;
					ruler.introState = 2;
					if (ruler.sound == 0) {
						try {
							ruler.introSound.play(1);
						} catch (Exception e) {
						}
						}
				}
			} 
			else if (ruler.introState == 2) {
				// Title marker blinks every 5 ticks, 250 ms.
				if (ruler.count % 5 == 0)
					ruler.blinkvisible = !ruler.blinkvisible;
			}
			repaint();
		}

		public void keyPressed(int keyCode) {
			// FIRE or key -6 selects; UP and DOWN move the menu cursor or scroll the text screens,
			// and the screen is repainted after each key.
			switch (getGameAction(keyCode)) {
            case Canvas.FIRE: 
            	pressFire(); 
            	break;
            case Canvas.UP:
            	if (ruler.introState == 3) {
    				// The menu wraps: UP from entry 0 goes to the last entry, 6.
    				ruler.selOption = ruler.selOption > 0 ? ruler.selOption - 1
    						: ruler.selOption + (ruler.menu.length - 1);
    			}
    			if (ruler.introState == 4 && ruler.selOption == 1) {
    				// Scrolling up moves the text down 5 lines (60 px) at a time, only while it is
    				// above TEXT_START.
    				if (ruler.g2pY < TEXT_START)
    					ruler.g2pY = ruler.g2pY + ruler.line * 5;
    			}
    			
    			if (ruler.introState == 4 && ruler.selOption == 2) {
    				if (ruler.h2pY < TEXT_START)
    					ruler.h2pY = ruler.h2pY + ruler.line * 5;
    			}
            	break;
            case Canvas.DOWN:
            	if (ruler.introState == 3) {
    				ruler.selOption = ruler.selOption < ruler.menu.length - 1 ? ruler.selOption + 1
    						: 0;
    			}
    			if (ruler.introState == 4 && ruler.selOption == 1) {
    				// Scrolling down moves the text up 60 px while its last line is still below
    				// the bottom limit.
    				if (ruler.g2pY + ruler.line * (ruler.game2Play.length-1)+20 > getHeight() - 30)
    					ruler.g2pY = ruler.g2pY - ruler.line * 5;
    			}
    			if (ruler.introState == 4 && ruler.selOption == 2) {
    				// Same for How2play, measured with all 13 lines and a 10 px bottom margin.
    				if (ruler.h2pY + (ruler.line)*ruler.how2Play.length+20 > getHeight()-10)
    					ruler.h2pY = ruler.h2pY - ruler.line * 5;
    			}            	
            	break;
            default:
            if(keyCode==-6)
				pressFire();
            }
			repaint();
		}

		public void pressFire() {
			// From the title, FIRE opens the menu and drops the title image; from a sub-screen it
			// returns to the menu.
			if (ruler.introState == 2) {
				ruler.introState = 3;
				ruler.imgintro = null;
			} else if (ruler.introState == 3) {
				switch (ruler.selOption) {
				case 0:
					// gamePaint restarts so the game canvas is not paused before it has been
					// painted.
					ruler.gamePaint = 0;
					ruler.midletState = 2;
					// Starts a new game or resumes one left with key -6, since no game state is
					// reset here.
					ruler.display.setCurrent(ruler.gameCanvas);
					break;
				case 1:
				case 2:
				case 4:
				case 5:
					// Opening any text screen puts both text screens back at their top.
					ruler.g2pY = TEXT_START;
					ruler.h2pY = TEXT_START;
					ruler.introState = 4;
					break;
				case 3:
					// on
					if (ruler.sound == 0) {
						// The label shows the new setting: sound 1 is muted and labelled "off".
						ruler.menu[3] = "Sound (off)";
						ruler.sound = 1;
					} 
					// off
					else {
						ruler.menu[3] = "Sound (on)";
						ruler.sound = 0;
					}
					break;
				case 6:
					// Exit asks the platform to end the MIDlet.
					ruler.destroyApp(false);
					ruler.notifyDestroyed();
					break;
				}
			} else if (ruler.introState == 4) {
				ruler.introState = 3;
			}
		}

		public void setPlayAgain() {
			// Marks the race as over and relabels the first menu entry.
			ruler.con2play = false;
			ruler.menu[0] = "Play Again";
		}

		public void setContinue2play() {
			// Marks a race as left unfinished and relabels the first menu entry to resume it.
			ruler.con2play = true;
			ruler.menu[0] = "Continue2play";
		}
	}

}

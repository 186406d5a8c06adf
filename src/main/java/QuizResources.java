public final class QuizResources {
	/**
	 * Each sprite gets two slots from SpriteImage(1); draw reads slot 1, so load its image at
	 * index 1.
	 */
	public static SpriteImage cursorSprite = new SpriteImage(1);
	public static SpriteImage buttonSprite = new SpriteImage(1);
	public static SpriteImage backgroundSprite = new SpriteImage(1);
	public static SpriteImage questionSprite = new SpriteImage(1);
	public static SpriteImage conceptSprite = new SpriteImage(1);
	public static SpriteImage postSprite = new SpriteImage(1);
	public static SpriteImage scoreSprite = new SpriteImage(1);
	public static SpriteImage titleSprite = new SpriteImage(1);
	public static SpriteImage iconSprite = new SpriteImage(1);
	public static SpriteImage logoSprite = new SpriteImage(1);
	public static SpriteImage arrowSprite = new SpriteImage(1);
	public static SpriteImage checkSprite = new SpriteImage(1);
	public static SpriteImage crossSprite = new SpriteImage(1);
	public static SpriteImage starSprite = new SpriteImage(1);
	public static SpriteImage frameSprite = new SpriteImage(1);
	public static SpriteImage panelSprite = new SpriteImage(1);
	public static SpriteImage tabSprite = new SpriteImage(1);
	public static SpriteImage markerSprite = new SpriteImage(1);
	public static SpriteImage badgeSprite = new SpriteImage(1);
	public static SpriteImage headerSprite = new SpriteImage(1);
	public static SpriteImage footerSprite = new SpriteImage(1);
	public static SpriteImage menuSprite = new SpriteImage(1);
	public static SpriteImage optionSprite = new SpriteImage(1);
	public static SpriteImage answerSprite = new SpriteImage(1);
	public static SpriteImage hintSprite = new SpriteImage(1);
	public static SpriteImage timerSprite = new SpriteImage(1);
	public static SpriteImage pointerSprite = new SpriteImage(1);
	public static SpriteImage overlaySprite = new SpriteImage(1);

	/**
	 * Arrays start filled with null and must be populated before their text is read.
	 */
	public static String[] questionTexts = new String[10];
	public static String[] scoreLabels = new String[5];
	public static String[] buttonLabels = new String[2];
	public static String[] helpTexts = new String[36];

	/**
	 * Key codes are plain non-final bytes, so other code may remap them at run time.
	 */
	public static byte keyUp = 20;

	public static byte keyDown = 21;

	public static byte keyLeft = 26;

	public static byte keyRight = 25;

	public static byte keyFire = 24;

	public static byte keySoftLeft = 22;

	public static byte keySoftRight = 23;

	public static byte keyStar = 27;

	public static byte keyHash = 28;

	public static byte keyClear = 29;

	public static byte key1 = 18;

	public static byte key2 = 17;

	public static byte key3 = 16;

	public static byte key4 = 15;
	
	public static int selectedIndex = 0;
	
	public static int itemCount = 9;
	
	/**
	 * Row index equals the digit key; every row ends with its own digit, and rows 6, 7 and 9 hold
	 * five characters.
	 */
	public static final char[][] multitapKeys = new char[][] {
		{'0'},
		{'1'},
		{'A', 'B', 'C', '2'},
		{'D', 'E', 'F', '3'},
		{'G', 'H', 'I', '4'},
		{'J', 'K', 'L', '5'},
		{'M', 'N', 'O', 'Ñ', '6'},
		{'P', 'Q', 'R', 'S', '7'},
		{'T', 'U', 'V', '8'},
		{'W', 'X', 'Y', 'Z', '9'}
	};
	
	public static String spaceText = " ";
	
	public static String[] entries = new String[100];

	/**
	 * -1 marks no key yet, outside every key code listed above.
	 */
	public static byte lastKey = -1;
	
	public static byte lastAction = -1;
	
	public static byte pendingKey = -1;
	
	public static long repeatDelay = 10L;
	
	public static byte keyRepeat = 6;
	
	/**
	 * Built from spaceText when the class loads, so the buffer starts as one space, not empty.
	 */
	public static StringBuffer inputBuffer = new StringBuffer(spaceText);

	public static int score = 0;
	
	public static int correctCount = 0;
	
	public static int wrongCount = 0;
	
	public static int elapsed = 0;
	
	public static int hintsUsed = 0;

	public static int pageIndex = 0;
	
	public static int tapCount = 0;
	
	public static String lastText = "";

	public static int level = 1;
	
	public static int stage = 1;
	
	public static int round = 1;

	public static int scrollOffset = 0;
	
	public static int cursorIndex = 0;
	
	/**
	 * Six slots each, starting at -1 so an unset slot is never mistaken for index 0.
	 */
	public static int[] answerSlots = new int[] {-1, -1, -1, -1, -1, -1};
	
	public static int[] userAnswers = new int[] {-1, -1, -1, -1, -1, -1};
	
	public static int[] correctAnswers = new int[] {-1, -1, -1, -1, -1, -1};
	
	public static int selectedOption = 0;
	
	public static int lastSelected = 0;

	public static int pressCount = 0;
	
	public static int dirtyFlag = 0;

	public static boolean soundEnabled = true;
	
	public static int gridColumns = 2;
	
	public static int gridRows = 2;
	
	public static int gridSpacing = 2;
	
	public static int offsetX = 0;
	
	public static int offsetY = 0;

	public static int maxLives = 6;
	
	public static int maxTime = 10;

	public static int tickCount = 0;
	
	public static int pauseCount = 0;

	public static int retryCount = 0;
	
	/**
	 * final fixes only the array references; elements can still be reassigned. Percent steps are
	 * 25 apart, score steps 50.
	 */
	public static final String[] percentLabels = new String[] {"0", "25", "50", "75", "100"};
	
	public static final String[] scoreStepLabels = new String[] {"0", "50", "100", "150", "200"};
	
	public static final String[] countLabels = new String[] {"1", "2", "3", "4"};
	
	public static final String[] categoryLabels = new String[] {"Ques", "Concep", "Post"};
}

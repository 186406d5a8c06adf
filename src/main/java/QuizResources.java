/**
 * Holds the quiz's global state as static fields and has no methods. It keeps sprite holders, text
 * arrays, topic numbers, a multitap key table, a text-entry buffer, score and round counters,
 * used-question lists and chart settings. Apart from the final label arrays and multitapKeys,
 * every field is public and non-final, so any class can read or overwrite it. Values last for as
 * long as the class stays loaded. The String arrays start with null elements.
 */
public final class QuizResources {
	/**
	 * Each sprite is built with a count of 1, which gives it a two-slot image array. Draw reads
	 * slot 1, because frame starts at 1 and the shown code never changes it, so an image loaded
	 * into slot 0 would never appear.
	 */
	public static SpriteImage selectorArrowSprite = new SpriteImage(1);
	public static SpriteImage buttonOnSprite = new SpriteImage(1);
	public static SpriteImage imageBackgroundSprite = new SpriteImage(1);
	public static SpriteImage questionImageSprite = new SpriteImage(1);
	public static SpriteImage bar1Sprite = new SpriteImage(1);
	public static SpriteImage bar2Sprite = new SpriteImage(1);
	public static SpriteImage bar3Sprite = new SpriteImage(1);
	public static SpriteImage splashSprite = new SpriteImage(1);
	public static SpriteImage levelIconSprite = new SpriteImage(1);
	public static SpriteImage gridSprite = new SpriteImage(1);
	public static SpriteImage rightArrowSprite = new SpriteImage(1);
	public static SpriteImage okSprite = new SpriteImage(1);
	public static SpriteImage failSprite = new SpriteImage(1);
	public static SpriteImage upArrowSprite = new SpriteImage(1);
	public static SpriteImage framePanelSprite = new SpriteImage(1);
	public static SpriteImage largePanelSprite = new SpriteImage(1);
	public static SpriteImage smallPanelSprite = new SpriteImage(1);
	public static SpriteImage markerPointSprite = new SpriteImage(1);
	public static SpriteImage badgeSprite = new SpriteImage(1);
	public static SpriteImage messagePanelSprite = new SpriteImage(1);
	public static SpriteImage leftButtonSprite = new SpriteImage(1);
	public static SpriteImage menuSprite = new SpriteImage(1);
	public static SpriteImage optionArrowSprite = new SpriteImage(1);
	public static SpriteImage buttonOffSprite = new SpriteImage(1);
	public static SpriteImage rightButtonSprite = new SpriteImage(1);
	public static SpriteImage scrollSliderSprite = new SpriteImage(1);
	public static SpriteImage leftArrowSprite = new SpriteImage(1);
	public static SpriteImage scrollBarSprite = new SpriteImage(1);

	/**
	 * These arrays have fixed sizes of 10, 5, 2 and 36, and every element stays null until it is
	 * assigned.
	 */
	public static String[] questionTexts = new String[10];
	public static String[] scoreLabels = new String[5];
	public static String[] buttonLabels = new String[2];
	public static String[] helpTexts = new String[36];

	/**
	 * Numbers of the text files in /Restexto0 that QuizCanvas opens through imageIndex.
	 */
	public static byte splashTopic = 20;

	public static byte mainMenuTopic = 21;

	public static byte subMenuTopic = 26;

	public static byte profileMenuTopic = 25;

	public static byte playerMenuTopic = 24;

	public static byte optionsTopic = 22;

	public static byte helpMenuTopic = 23;

	public static byte instructionsTopic = 27;

	public static byte rulesTopic = 28;

	public static byte progressTopic = 29;

	public static byte firstStepTopic = 18;

	public static byte secondStepTopic = 17;

	public static byte categoryTopic = 16;

	public static byte profileListTopic = 15;
	
	/**
	 * The record count bounds are zero and nine, while entries below has 100 slots.
	 */
	public static int emptyRecordCount = 0;
	
	public static int maxRecordCount = 9;
	
	/**
	 * Row n lists the characters for phone key n, with the letters first and the digit last. For
	 * example, row 2 is A, B, C, 2, and row 6 also holds Ñ, so rows run from one to five entries.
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
	
	public static String inputText = " ";
	
	public static String[] entries = new String[100];

	/**
	 * -1 marks nothing typed yet.
	 */
	public static byte lastCharIndex = -1;
	
	public static byte lastDigit = -1;
	
	public static byte letterIndex = -1;
	
	public static long lastKeyTime = 10L;
	
	public static byte maxNameLength = 6;
	
	/**
	 * Built from inputText when the class loads, so the buffer starts as one space, not empty.
	 */
	public static StringBuffer inputBuffer = new StringBuffer(inputText);

	public static int score = 0;
	
	public static int correctInRound = 0;
	
	public static int round1Correct = 0;
	
	public static int round2Correct = 0;
	
	public static int round3Correct = 0;

	public static int usedCount1 = 0;
	
	public static int usedCount2 = 0;
	
	public static String currentRecord = "";

	/**
	 * userLevel, questionNumber and roundType start at 1, not 0.
	 */
	public static int userLevel = 1;
	
	public static int questionNumber = 1;
	
	public static int roundType = 1;

	public static int usedCount3 = 0;
	
	public static int cursorIndex = 0;
	
	/**
	 * Each list has six slots set to -1, a value no array index can take. The usedCount1 to
	 * usedCount3 counters are kept separately and start at zero.
	 */
	public static int[] usedQuestions1 = new int[] {-1, -1, -1, -1, -1, -1};
	
	public static int[] usedQuestions2 = new int[] {-1, -1, -1, -1, -1, -1};
	
	public static int[] usedQuestions3 = new int[] {-1, -1, -1, -1, -1, -1};
	
	/**
	 * There are four level scores, one for each of the four labels in chartXLabels.
	 */
	public static int level1Score = 0;
	
	public static int level2Score = 0;

	public static int level3Score = 0;
	
	public static int level4Score = 0;

	public static boolean actionEnabled = true;
	
	public static int bar1Divisor = 2;
	
	public static int bar2Divisor = 2;
	
	public static int bar3Divisor = 2;
	
	public static int bar1Height = 0;
	
	public static int bar2Height = 0;

	/**
	 * For chart spacing, xLabelStep is 6 and pointStep is 10, while yLabelStep and chartTick start
	 * at zero.
	 */
	public static int xLabelStep = 6;
	
	public static int pointStep = 10;

	public static int bar3Height = 0;
	
	public static int chartTick = 0;

	public static int yLabelStep = 0;
	
	/**
	 * Five labels rise by 25 from 0 to 100.
	 */
	public static final String[] barYLabels = new String[] {"0", "25", "50", "75", "100"};
	
	/**
	 * Five labels rise by 50 from 0 to 200, which is twice the bar scale.
	 */
	public static final String[] chartYLabels = new String[] {"0", "50", "100", "150", "200"};
	
	public static final String[] chartXLabels = new String[] {"1", "2", "3", "4"};
	
	/**
	 * There are three labels, as many as the bar1 to bar3 fields. Because final fixes only the
	 * array reference, the elements can still be reassigned.
	 */
	public static final String[] barXLabels = new String[] {"Ques", "Concep", "Post"};
}

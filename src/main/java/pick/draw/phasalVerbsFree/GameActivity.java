/*
 * Runs one drag-and-drop phrase screen. Each round asks the engine for a phrase and its candidate
 * words, places the words in a fixed grid of text views, and checks the word dropped on the phrase
 * box against the stored answer. Correct and failed drops update the session and the shared user
 * record, then start chains of animations whose end callbacks load the next phrase or, once enough
 * points are reached below level 4, open the level screen. The shared clock reports ticks and
 * expiry through the listener methods. Flags such as isInStopMode, isMoving and isChanginLevel
 * link the touch, drag and animation callbacks, so the order of those callbacks matters.
 */
package pick.draw.phasalVerbsFree;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import pick.draw.phasalVerbsFree.data.entities.Phrase;
import pick.draw.phasalVerbsFree.data.entities.Preposition;
import pick.draw.phasalVerbsFree.data.entities.Verb;
import pick.draw.phasalVerbsFree.engine.Clock;
import pick.draw.phasalVerbsFree.engine.Engine;
import pick.draw.phasalVerbsFree.engine.GameSession;
import pick.draw.phasalVerbsFree.helpers.AnimationHelper;
import pick.draw.phasalVerbsFree.listeners.ClockListener;
import pick.draw.phasalVerbsFree.others.GameColors;
import pick.draw.phasalVerbsFree.others.Parameters;
import pick.draw.phasalVerbsFree.others.Utils;
import pick.draw.phasalVerbsFree.views.DeliusButtonView;
import pick.draw.phasalVerbsFree.views.PauseView;
import pick.draw.phasalVerbsFree.views.StartView;

/**
 * The game activity represents the main screen. On the first phrase a
 * {@link StartView} is shown until its start button is pressed. The visible
 * elements can be dragged to the phrase box; when an element is dropped on the
 * box the game logic checks whether it is the correct answer. A correct answer
 * turns the phrase box into the "correct" background and shows the meaning,
 * otherwise the user is penalized and the box turns into the "fail"
 * background.
 */
public class GameActivity extends Activity implements View.OnTouchListener, View.OnDragListener, ClockListener,
        Animation.AnimationListener, View.OnClickListener, DialogInterface.OnClickListener {

    /**
     * Request code used to start LevelActivity; onActivityResult only runs the level-return logic
     * when this code comes back.
     */
    private static final int UP_LEVEL = 1;

    /**
     * Word slots indexed by an element's getPos. initPositions fills indices 0 to 20 only, so
     * index 21 stays null, and loops that walk the whole array check for null.
     */
    private final TextView[] tv_positions = new TextView[22];

    /**
     * current game phrase
     */
    private Phrase currentPhrase = null;

    /**
     * Text of the last wrong word dropped for the current phrase. It is cleared on a new phrase,
     * on a correct answer and when the clock count finishes.
     */
    private String lastAnswer = "";

    /**
     * drag event variables
     */
    private boolean dragDropped;
    /**
     * Position of the dragged word when the drag began. The word is put back here after every
     * drag, and the return animation starts from the drop point measured against these values.
     */
    private float initViewX;
    private float initViewY;
    /**
     * Set from the most recent ACTION_DRAG_LOCATION event, so a drop only counts as an answer if
     * the last reported location was inside the phrase box.
     */
    private boolean isPhraseCollision;
    /**
     * True while a dropped word plays its return animation; onTouch starts no new drag until the
     * animation ends.
     */
    private boolean isMoving;

    private Clock gameClock;
    private Engine gameEngine;
    private GameSession gameSession;

    /**
     * Set by handleCorrectly when the score reaches the threshold below level 4. It sends the end
     * of the phrase-off animation toward the level screen instead of the next phrase, and
     * onActivityResult clears it.
     */
    private boolean isChanginLevel;
    /**
     * True after a correct answer or once the meaning box is shown. Words cannot be dragged, and a
     * touch elsewhere slides the phrase away to advance.
     */
    private boolean isInStopMode = false;
    /**
     * True while the pause overlay is attached. It blocks a second pause and gates stopPause.
     */
    private boolean isInPauseByUser;

    /**
     * Holds the Preposition or Verb expected for the current phrase, as chosen by
     * setCorrectAnswer.
     */
    private Object correctAnswer;

    /**
     * all visible elements related to the current phrase.
     */
    private ArrayList<Object> visibleElements;

    private DeliusButtonView startButton;

    private TextView tv_score;
    private TextView tv_points;
    private TextView tv_fails;
    private TextView tv_time;
    private TextView tv_user;
    private TextView tv_level;
    private TextView tv_phrase;
    private TextView tv_meaning;

    /**
     * Refers to the same Phrase object as currentPhrase. countFinished reads its type to rebuild
     * the phrase text with the last dragged word.
     */
    private Phrase virginPhrase;

    private StartView cv_start;
    private PauseView cv_pause;

    private FrameLayout lyFrm_hud;

    private FrameLayout lyFrm_hudIndicators;

    private RelativeLayout lyRl_meaning;

    private RelativeLayout lyRl_base;

    private LinearLayout lyLn_phrase;

    /**
     * Set when the user confirms Quit so that startPause does nothing from then on.
     */
    private boolean exitOrder;

    private boolean recovering;

    private Dialog pauseDialog;

    /**
     * custom animation helpers
     */
    private AnimationHelper animHelper;
    private AnimationSet meaningAnimationSet;
    private Animation shakeAnimation;
    private AnimationSet setAnimMeaningOff;
    private AnimationSet setAnimMeaningOn;
    private AnimationSet setAnimPhraseOn;
    private AnimationSet setAnimPhraseOff;
    private AnimationSet setHideAll;
    private AnimationSet setAnimHideElements;
    private AnimationSet setAnimHideHud;
    private TranslateAnimation elementTranslateAnimation;

    /**
     * When true, leaving the screen through onPause opens the pause overlay. It is cleared before
     * this activity opens the level or scores screen on purpose, and onActivityResult sets it
     * again.
     */
    private boolean showPauseView = true;
    /**
     * Raised by handleFail so that, when the return animation of the wrong word ends, the word
     * shakes once and the clock count restarts.
     */
    private boolean showFailShakeAnimation;
    /**
     * Only the first showElements call vibrates the words and adds the start overlay.
     */
    private boolean firstGame = true;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onBackPressed() {
        // Back opens the pause overlay and its confirm dialog instead of leaving; the dialog's
        // Quit button ends the game.
        if (!isInPauseByUser)
            startPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Full setup runs on a fresh start and on a recreation alike. The engine comes before the
        // session, which is built from engine totals. The session must exist before
        // initUIElements, whose initIndicators resets session points.
        Utils.switchActivityTheme(this);
        super.onCreate(savedInstanceState);
        gameClock = Clock.getInstance();
        initEngine();
        initSession();
        initUIElements();
        initUILevel();
        initAnimations();
        startGame();
        if (savedInstanceState != null) {
            int wrownPoints = savedInstanceState.getInt("wrown_points");
            int rightPoints = savedInstanceState.getInt("right_points");
            float score = savedInstanceState.getFloat("score");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.about_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent optionIntent = null;
        if (item.getItemId() == R.id.about_option)
            optionIntent = new Intent(this, Credits.class);
        else if (item.getItemId() == R.id.legal_option)
            optionIntent = new Intent(this, LegalActivity.class);
        startActivity(optionIntent);
        return true;
    }

    /**
     * The session starts from the totals the engine has stored, and its question level count is
     * taken from the user's current level.
     */
    private void initSession() {
        int totalRight = gameEngine.getTotalRightPoints();
        int totalFails = gameEngine.getTotalFailPoints();
        gameSession = new GameSession(totalRight, totalFails);
        gameSession.setQuestionLevelCount(Parameters.USER.getLevel());
    }

    /**
     * Initialize common player engine parameters like the clock. Init clock and
     * add listener
     */
    private void initEngine() {
        // Registers this activity on the shared clock so clockChanged, countFinished and clockEnd
        // arrive here, then has the engine create and resume the game clock.
        gameClock.addListener(this);
        gameEngine = new Engine(this);
        gameEngine.createGameClock();
        gameEngine.resumeGameClock();
    }

    /**
     * Common UI control and layout parameters
     */
    private void initUIElements() {

        // The layout must be set before initPositions and the findViewById calls below can resolve
        // any view.
        setContentView(R.layout.ly_activity_game);
        initPositions();
        // The dialog is built once here and shown again on each startPause.
        createPauseDialog();
        // The start overlay is created here, but showElements only attaches it on the first game;
        // the start button's click removes it.
        cv_start = new StartView(this);
        startButton = cv_start.getStartButton();
        startButton.setOnClickListener(this);

        lyFrm_hud = (FrameLayout) findViewById(R.id.ly_game_hud_layout);
        lyFrm_hudIndicators = (FrameLayout) findViewById(R.id.ly_game_indicators);

        lyLn_phrase = (LinearLayout) findViewById(R.id.lol);

        lyRl_meaning = (RelativeLayout) findViewById(R.id.ly_game_meaninglayout);

        lyRl_base = (RelativeLayout) findViewById(R.id.ly_game_relative_Base);

        tv_phrase = (TextView) findViewById(R.id.ly_game_phrase_tv);
        tv_meaning = (TextView) findViewById(R.id.ly_game_meaning);

        tv_score = (TextView) findViewById(R.id.ly_game_timeIndicatorTV2);

        tv_time = (TextView) findViewById(R.id.ly_game_layout_points);

        tv_fails = (TextView) findViewById(R.id.ly_game_balance_fails);

        tv_points = (TextView) findViewById(R.id.ly_game_balance_points);

        tv_level = (TextView) findViewById(R.id.ly_game_level_indicator);
        tv_user = (TextView) findViewById(R.id.ly_game_user_indicator2);

        cv_pause = new PauseView(this);

        // The base layout receives every drag event, which is where drops are tested against the
        // phrase box. It also receives the plain touches that advance after an answer.
        lyRl_base.setOnDragListener(this);
        lyRl_base.setOnTouchListener(this);
        tv_score.setOnClickListener(this);
        lyRl_meaning.setVisibility(View.INVISIBLE);

        // Needs gameSession already built, since it resets the session points.
        initIndicators();

        tv_user.setText(Parameters.USER.getName());
    }

    /**
     * Start or restart all game indicators to it's initial state (0)
     */
    private void initIndicators() {
        // Resets both the on-screen counters and the session's points; the stored engine totals
        // are left alone.
        tv_score.setText("0.0");
        tv_fails.setText("0");
        tv_points.setText("0");
        gameSession.resetSessionPoints();
    }

    /**
     * Initialize all positions TextViews
     */
    private void initPositions() {
        // The bound stops at length - 1, so ids are resolved for slots 0 to 20.
        for (int i = 0; i < tv_positions.length - 1; i++) {
            String variableName = "tv_word_" + i;
            // Resolves the view id from the name built above, e.g. tv_word_7 for i = 7.
            int positionID = Utils.getResId(variableName, this);
            tv_positions[i] = (TextView) findViewById(positionID);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Resumes the clock and sets pause-on-leave again for any returning activity. For the
        // level screen, result code 1 resets the score, moves the user up a level and recolours
        // the UI. Every level return then resets the balance, slides the HUD and the new phrase
        // in, clears the level-change flag and zeroes the score and indicators.
        super.onActivityResult(requestCode, resultCode, data);
        gameEngine.resumeGameClock();
        showPauseView = true;
        if (requestCode == UP_LEVEL) {
            if (resultCode == 1) {
                Parameters.USER.resetScore();
                gameEngine.updateUserLevel();
                initUILevel();
            }
            Parameters.USER.resetBalance();
            startLevelTransition();
            isChanginLevel = false;
            Parameters.USER.resetScore();
            initIndicators();
        }
    }

    private void startLevelTransition() {
        // Loads the next phrase before reversing the HUD hide animation that ran before the level
        // screen, so the words and phrase box appear together with the sliding HUD.
        showNewPhrase();
        gameClock.setCounting(false);
        lyFrm_hud.startAnimation(animHelper.getAnim_translate_up_on(this));
        lyFrm_hudIndicators.startAnimation(animHelper.getAnim_translate_up_on(this));
        lyFrm_hud.setVisibility(View.VISIBLE);
        lyFrm_hudIndicators.setVisibility(View.VISIBLE);
        lyLn_phrase.startAnimation(setAnimPhraseOn);
        lyLn_phrase.setVisibility(View.VISIBLE);
        showElements(visibleElements);
    }

    /**
     * initialize all UI common elements for the current game level.
     */
    private void initUILevel() {
        // Colours and backgrounds come from GameColors for the current level, so this runs again
        // after a level change.
        lyRl_base.setBackgroundResource(GameColors.getGameBackground());
        lyLn_phrase.setBackgroundResource(GameColors.getBoxBackground());
        lyFrm_hud.setBackgroundResource(GameColors.getTopBarBackground());
        tv_phrase.setTextColor(GameColors.getHudTextColor(this));
        tv_meaning.setTextColor(GameColors.getMeaningColor(this));

        tv_time.setOnClickListener(this);
        // Touching the points indicator reaches the non-word branch of onTouch, so in stop mode it
        // advances like a background touch.
        tv_points.setOnTouchListener(this);

        String levelText = "Level ";

        // Maps levels 1 to 4 to words, e.g. level 2 gives "Level two"; any other level shows the
        // bonus label.
        switch (Parameters.USER.getLevel()) {
            case 1:
                levelText += "one ";
                break;
            case 2:
                levelText += "two";
                break;
            case 3:
                levelText += "three";
                break;
            case 4:
                levelText += "four";
                break;
            default:
                levelText += "Bonus ($)";
                break;
        }
        tv_level.setText(levelText);

        // iterate over phrase available positions interface elements
        for (int i = 0; i < tv_positions.length - 1; i++) {
            tv_positions[i].setOnTouchListener(this);
            tv_positions[i].setTextColor(GameColors.getElementsColor(this));
        }
        initIndicators();
    }

    private void initAnimations() {
        animHelper = AnimationHelper.getInstance();
        // Sets that have this activity as listener are recognised by reference in onAnimationStart
        // and onAnimationEnd, which link them into the phrase-change and level-change chains.
        setAnimPhraseOff = new AnimationSet(false);
        setAnimPhraseOff.addAnimation(animHelper.getAnimTransOffHor(this));
        setAnimPhraseOff.addAnimation(animHelper.getAnimAlphaOff(this));
        setAnimPhraseOff.setAnimationListener(this);

        setAnimPhraseOn = new AnimationSet(false);
        setAnimPhraseOn.addAnimation(animHelper.getAnimTransOnHor(this));
        setAnimPhraseOn.setInterpolator(this, android.R.interpolator.overshoot);
        setAnimPhraseOn.addAnimation(animHelper.getAnimAlphaOn(this));

        // AnimationSet(true) makes the children share the set's interpolator; the sets built with
        // false keep each child's own.
        setAnimMeaningOn = new AnimationSet(true);
        setAnimMeaningOn.addAnimation(animHelper.getAnim_translate_down_on(this));

        setAnimMeaningOff = new AnimationSet(true);
        setAnimMeaningOff.addAnimation(animHelper.getAnim_translate_down_off(this));
        setAnimMeaningOff.setAnimationListener(this);

        meaningAnimationSet = new AnimationSet(true);
        meaningAnimationSet.addAnimation(animHelper.getAnim_translate_down_on(this));
        meaningAnimationSet.addAnimation(setAnimMeaningOff);

        setAnimHideElements = new AnimationSet(true);
        setAnimHideElements.addAnimation(animHelper.getAnimAlphaOff(this));
        setAnimHideElements.setAnimationListener(this);

        setAnimHideHud = new AnimationSet(true);
        setAnimHideHud.addAnimation(animHelper.getAnim_translate_up_off(this));
        setAnimHideHud.setAnimationListener(this);

        setHideAll = new AnimationSet(false);
        setHideAll.addAnimation(animHelper.getAnimAlphaOff(this));
        setHideAll.setAnimationListener(this);
    }

    /**
     * start the game by showing the first Phrase
     */
    private void startGame() {
        // The first phrase goes through the same path as every later phrase; on this first call
        // showElements also adds the start overlay.
        showNewPhrase();
    }

    /**
     * Change the current phrase and show it on the screen
     */
    private void changePhrase() {
        // Makes the HUD and phrase box visible again after hide animations, resumes the clock and
        // loads the next phrase.
        lyFrm_hud.setVisibility(View.VISIBLE);
        lyFrm_hudIndicators.setVisibility(View.VISIBLE);
        lyLn_phrase.setVisibility(View.VISIBLE);
        gameEngine.resumeGameClock();
        showNewPhrase();
    }

    /**
     * Request a Phrase type depending of the user level and manage the phrase on
     * screen.
     */
    private void showNewPhrase() {
        // Clears the wrong answer and wrong count of the previous phrase. The order matters: the
        // answer must be stored before the words are shown, because the hide and answer lookups
        // use getAnswerPosition. The box background goes back from the correct or fail drawable to
        // the level default.
        lastAnswer = "";
        Parameters.USER.resetWrown_count();
        currentPhrase = gameEngine.getPhrase(Parameters.USER.getLevel());
        virginPhrase = currentPhrase;
        lyLn_phrase.setBackgroundResource(GameColors.getBoxBackground());
        visibleElements = gameEngine.getVisibleElements(currentPhrase);
        setCorrectAnswer(currentPhrase);
        tv_phrase.setText(currentPhrase.getText());
        showElements(visibleElements);
    }

    /**
     * Stores the expected answer (preposition or verb) for the given phrase.
     *
     * @param currentPhrase
     */
    private void setCorrectAnswer(Phrase currentPhrase) {
        // For a phrase type other than these two, correctAnswer keeps its previous value.
        if (currentPhrase.getPhraseType() == Phrase.PHRASE_PREP)
            correctAnswer = gameEngine.getPhrasePrep(currentPhrase);
        else if (currentPhrase.getPhraseType() == Phrase.PHRASE_VERB)
            correctAnswer = gameEngine.getPhraseVerb(currentPhrase);
        Log.i("CORRECT_ANSWER", correctAnswer.toString());

    }

    /**
     * Shows the visible elements of the current phrase on their positions.
     *
     * @param collection
     */
    private void showElements(ArrayList<Object> collection) {
        // One animation object is shared by every word: a 500 ms delay, then a 1000 ms fade in.
        AlphaAnimation showAlphaAnimation = new AlphaAnimation(0, 1);
        showAlphaAnimation.setStartOffset(500);
        showAlphaAnimation.setDuration(1000);

        Preposition currentPreposition;
        Verb currentVerb;

        // All slots are hidden first so that words from the previous phrase do not stay on screen;
        // the null check covers slot 21.
        for (TextView ps : tv_positions) {
            if (ps != null)
                ps.setVisibility(View.INVISIBLE);
        }

        for (Object ce : visibleElements) {
            if (ce instanceof Preposition) {
                currentPreposition = (Preposition) ce;
                // Preposition positions above 20 are clamped to the last filled slot, e.g. a
                // position of 23 is shown in slot 20.
                if (currentPreposition.getPos() > 20)
                    currentPreposition.setPos(20);
                tv_positions[currentPreposition.getPos()].setVisibility(View.VISIBLE);
                tv_positions[currentPreposition.getPos()].setText(currentPreposition.getPreposition());
                tv_positions[currentPreposition.getPos()].startAnimation(showAlphaAnimation);
                // On the first game the vibrate animation replaces the fade just started on the
                // same view, because startAnimation replaces a view's current animation.
                if (firstGame) {
                    tv_positions[currentPreposition.getPos()]
                            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.vibrate));
                }

            }
            else if (ce instanceof Verb) {
                currentVerb = (Verb) ce;
                tv_positions[currentVerb.getPos()].setVisibility(View.VISIBLE);
                tv_positions[currentVerb.getPos()].setText(currentVerb.getVerb());
                tv_positions[currentVerb.getPos()].startAnimation(showAlphaAnimation);
                if (firstGame) {
                    tv_positions[currentVerb.getPos()]
                            .startAnimation(AnimationUtils.loadAnimation(this, R.anim.vibrate));
                }
            }
        }
        // The start overlay sits on top of the base layout until the start button's onClick
        // removes it.
        if (firstGame) {
            lyRl_base.addView(cv_start);
        }
        firstGame = false;
    }

    /**
     * Fades every visible element except the answer. When the fade ends, the setAnimHideElements
     * handler makes those slots invisible, since the alpha animation alone does not keep them
     * hidden.
     */
    private void hideElements(ArrayList<Object> collection) {
        Preposition currentPreposition;
        Verb currentVerb;
        int elementPosition = -1;

        for (Object ce : collection) {
            if (ce instanceof Preposition) {
                currentPreposition = (Preposition) ce;
                elementPosition = currentPreposition.getPos();
            }
            else if (ce instanceof Verb) {
                currentVerb = (Verb) ce;
                elementPosition = currentVerb.getPos();
            }
            if (elementPosition != getAnswerPosition())
                tv_positions[elementPosition].startAnimation(setAnimHideElements);
        }
    }

    @Override
    public boolean onTouch(View touchedView, MotionEvent event) {

        // On word slots only an ACTION_MOVE starts a drag, and only outside stop mode and outside
        // the return animation. In stop mode a touch anywhere else slides the phrase off and hides
        // the answer word, and the end of that animation loads the next phrase or starts the level
        // change. Otherwise false is returned so the touch is not consumed.
        if (Arrays.asList(tv_positions).contains(touchedView)) {
            if (!isInStopMode && !isMoving)
                if (event.getAction() == MotionEvent.ACTION_MOVE && event.getAction() != MotionEvent.ACTION_DOWN)
                    configureDragForView(touchedView);
        }
        else {
            if (isInStopMode) {
                lyLn_phrase.startAnimation(setAnimPhraseOff);
                AnimationHelper.getInstance().hideView(tv_positions[getAnswerPosition()], this);
                isInStopMode = false;
            }
            else {
                return false;
            }
        }
        return true;
    }

    private void stopPause() {
        // The clock resumes at once, while the overlay fades over 400 ms and is only removed from
        // the layout when the fade ends.
        Animation animPauseOff = animHelper.getAnimAlphaOff(this);
        animPauseOff.setDuration(400);
        gameEngine.resumeGameClock();
        cv_pause.startAnimation(animPauseOff);
        isInPauseByUser = false;
        animPauseOff.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                lyRl_base.removeView(cv_pause);
            }
        });
    }

    private void startPause() {

        // The parent check keeps the overlay from being added twice, because addView rejects a
        // view that already has a parent.
        if (!exitOrder && !isInPauseByUser && cv_pause.getParent() == null) {
            showPauseDialog();
            gameEngine.stopGameClock();
            lyRl_base.addView(cv_pause);
            cv_pause.startAnimation(animHelper.getAnimAlphaOn(this));
            cv_pause.setVisibility(View.VISIBLE);
            isInPauseByUser = true;
        }
    }

    /**
     * This method configure some parameters for drag shadow object and start
     * drag action.
     *
     * @param touchedView
     */
    private void configureDragForView(View touchedView) {
        // The clip data is empty. The dragged view itself travels as local state, which is how
        // onDrag finds which word is moving.
        ClipData data = ClipData.newPlainText("", "");
        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(touchedView);
        touchedView.startDrag(data, shadowBuilder, touchedView, 0);
    }

    /**
     * The last word dragged. It stays set after the drag ends, and the animation handlers and
     * countFinished read it later.
     */
    private TextView draggedTextView;

    @Override
    public boolean onDrag(View layout, DragEvent event) {
        // Handles drags on the base layout. STARTED records the start position, LOCATION hides the
        // source word while its shadow moves and updates the collision flag, and DROP animates the
        // word back and checks the answer if it was over the box. ENDED without a drop puts the
        // word back straight away. Events not listed return false.
        int dragAction = event.getAction();

        if (event.getLocalState() instanceof TextView) {
            draggedTextView = (TextView) event.getLocalState();
        }

        switch (dragAction) {
            case DragEvent.ACTION_DRAG_STARTED:
                if (draggedTextView != null) {
                    dragDropped = false;
                    initViewX = draggedTextView.getX();
                    initViewY = draggedTextView.getY();
                    isPhraseCollision = false;
                }
                break;

            case DragEvent.ACTION_DRAG_LOCATION:
                draggedTextView.setVisibility(View.INVISIBLE);
                checkPhraseColision(event);
                break;

            case DragEvent.ACTION_DROP:
                dragDropped = true;
                if (draggedTextView != null) {
                    handleTranslateAnimation(event);
                    if (isPhraseCollision) {
                        manageUserAnswer(draggedTextView.getText().toString());
                    }
                }
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (!dragDropped) {
                    draggedTextView.startAnimation(animHelper.getAnimAlphaOn(this));
                    draggedTextView.setX(initViewX);
                    draggedTextView.setY(initViewY);
                    draggedTextView.setVisibility(View.VISIBLE);

                }
                break;

            default:
                return false;
        }
        return true;
    }

    /**
     * This method is called when a drag event is performed with some of phrase
     * elements. Logic is called to determine if the phrase completed is correct
     * or not and manage points updates.
     *
     * @param userAnswer
     */
    private void manageUserAnswer(String userAnswer) {
        // Comparison is exact text equality, so case and spacing must match. If the answer is a
        // preposition "up" and "out" is dropped, handleFail runs and lastAnswer becomes "out". On
        // success lastAnswer is cleared before putAnswer, so the placeholder branch is used.
        // Totals are saved after every answer, right or wrong.
        Preposition prepAnswer = null;
        Verb verbAnswer = null;
        boolean success = false;
        if (correctAnswer instanceof Preposition) {
            prepAnswer = (Preposition) correctAnswer;
            if (prepAnswer.getPreposition().equals(userAnswer)) {
                handleCorrectly();
                success = true;
            }
            else {
                handleFail(prepAnswer.getPos(), prepAnswer.getPreposition());
            }
        }
        else if (correctAnswer instanceof Verb) {
            verbAnswer = (Verb) correctAnswer;
            if (verbAnswer.getVerb().equals(userAnswer)) {
                handleCorrectly();
                success = true;
            }
            else {
                handleFail(verbAnswer.getPos(), verbAnswer.getVerb());
            }
        }
        lastAnswer = userAnswer;
        if (success) {
            lastAnswer = "";
            putAnswer(userAnswer);
        }
        updateScoresAndTotals();

    }

    private void updateScoresAndTotals() {
        // Writes the user balance and the session's correct and fail totals through the engine
        // after each answer.
        gameEngine.updateUserBalance();
        gameEngine.updateUserTotal(gameSession.getCorrectPoints(), gameSession.getFailPoints());
    }

    private void putAnswer(String userAnswer) {
        // Fills the answer into the phrase text. For example "give --- in" with "up" becomes "give
        // up in"; replace changes every occurrence of the searched text.
        String phraseText = currentPhrase.getText();
        String phraseResult;
        if (lastAnswer.equals(""))
            phraseResult = phraseText.replace("---", userAnswer);
        else
            phraseResult = phraseText.replace(lastAnswer, userAnswer);

        currentPhrase.setText(phraseResult);
        tv_phrase.setText(currentPhrase.getText());
    }

    /**
     * This method checks and update points when user complete correctly a Phrase
     * also show message for correct phrase action.
     */
    private void handleCorrectly() {
        // The threshold is checked against the user score after this increment. Reaching
        // Parameters.POINTS_TO_UP flags a level change only at levels 1 to 3. The phrase is
        // recorded as used for this user, and the meaning box puts the screen into stop mode
        // before the box turns to the correct background.
        gameSession.incCorrectAndUserScore();
        refreshPoints();
        boolean pointsReached = Parameters.USER.getScore().getPoint() >= Parameters.POINTS_TO_UP;
        gameEngine.registerUsedPhrase(currentPhrase.getId(), Parameters.USER.getId());
        if (pointsReached)
            if (Parameters.USER.getLevel() < 4)
                isChanginLevel = true;
        isInStopMode = true;
        showMeaningBox(false);
        lyLn_phrase.setBackgroundResource(R.drawable.common_correct);
    }

    /**
     * This method checks and update points when user complete incorrectly a Phrase
     * also show message for error phrase action. Also it check's if the user made
     * too much fails.
     *
     * @param pos
     * @param preposition
     */
    private void handleFail(int pos, String preposition) {
        // The shake is deferred to the end of the return animation through the flag. Leaving stop
        // mode lets the user try again, unless the session says the error box is due. In that case
        // the balance is reset, the meaning is shown with the answer highlighted, and the phrase
        // text is filled with the answer slot's word.
        showFailShakeAnimation = true;
        isInStopMode = false;
        gameSession.incFailAndUserScore();
        lyLn_phrase.setBackgroundResource(R.drawable.common_fail);
        if (gameSession.getFailPoints() >= 10)
            refreshPoints();
        if (gameSession.showErrorBox()) {
            Parameters.USER.resetBalance();
            showMeaningBox(true);
            refreshPoints();
            String answer = tv_positions[getAnswerPosition()].getText().toString();
            currentPhrase.setText(currentPhrase.getText().replace("---", answer));
            tv_phrase.setText(currentPhrase.getText());
        }
        else {
            refreshPoints();
        }
    }

    public void showMeaningBox(boolean error) {
        // Stops the clock and enters stop mode, so the meaning stays on screen until a background
        // touch slides the phrase away. In the error case the answer slot plays a fail scale
        // animation and the other words fade out.
        isInStopMode = true;
        lyRl_meaning.setVisibility(View.VISIBLE);
        setAnimMeaningOff.setStartOffset(0);
        lyRl_meaning.startAnimation(setAnimMeaningOn);
        tv_meaning.setText(currentPhrase.getMeaning());
        tv_meaning.setGravity(Gravity.CENTER);
        gameEngine.stopGameClock();
        if (error) {
            tv_positions[getAnswerPosition()].startAnimation(AnimationUtils.loadAnimation(this, R.anim.scale_set_fail));
            hideElements(visibleElements);
        }
    }

    /**
     * update indicators for current phrase, showed points and user balance.
     */
    public void refreshPoints() {
        // The score shows one decimal in the default locale, e.g. 12.36 becomes "12.4". The
        // session counts are truncated to whole numbers.
        tv_score.setText(String.format("%.1f", gameSession.getUserScore()));
        tv_points.setText((int) gameSession.getSessionCorectPoints() + "");
        tv_fails.setText((int) gameSession.getSessionFailPoints() + "");
    }

    /**
     * Animates the dragged element back from the drop point to its original
     * position.
     *
     * @param event
     */
    private void handleTranslateAnimation(DragEvent event) {
        // TranslateAnimation offsets are relative to the view's position, so the word starts at
        // the drop point and eases back to 0. For example, starting at (100, 400) and dropped at
        // (300, 150) gives offsets (200, -250) to (0, 0) over 450 ms with an overshoot.
        int moveY = (int) (event.getY() - initViewY);
        int moveX = (int) (event.getX() - initViewX);
        elementTranslateAnimation = new TranslateAnimation(moveX, 0, moveY, 0);
        elementTranslateAnimation.setDuration(450);
        elementTranslateAnimation.setAnimationListener(this);
        elementTranslateAnimation.setInterpolator(this, android.R.interpolator.overshoot);
        draggedTextView.startAnimation(elementTranslateAnimation);
    }

    private void checkPhraseColision(DragEvent event) {
        boolean xCollision, yCollision;
        // Bounds are inclusive in the box's own coordinates; a box at x 50 with width 400 accepts
        // x from 50 to 450.
        xCollision = (event.getX() >= lyLn_phrase.getX())
                && (event.getX() <= lyLn_phrase.getX() + lyLn_phrase.getWidth());
        yCollision = (event.getY() >= lyLn_phrase.getY())
                && (event.getY() <= lyLn_phrase.getY() + lyLn_phrase.getHeight());
        isPhraseCollision = (xCollision && yCollision);
    }

    /**
     * This returns the current visible element position.
     *
     * @return an integer with the position in which the current element is tied.
     */
    private int getAnswerPosition() {
        Verb verbAnswer;
        Preposition prepAnswer;
        // Returns -1 when correctAnswer is neither a Verb nor a Preposition.
        int pos = -1;
        if (correctAnswer instanceof Verb) {
            verbAnswer = (Verb) correctAnswer;
            pos = verbAnswer.getPos();
        }
        else if (correctAnswer instanceof Preposition) {
            prepAnswer = (Preposition) correctAnswer;
            pos = prepAnswer.getPos();
        }
        return pos;
    }

    private void createPauseDialog() {
        // Positive is Quit and negative is Resume, and this activity handles both through
        // onClick(DialogInterface, int).
        pauseDialog = Utils.getConfirmDialog(this, "Pause", "Are you sure you wan to quit ?", "Quit", "Resume", this);
    }

    private void showPauseDialog() {
        pauseDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only resumes the clock when coming back from a screen this activity opened on purpose.
        // Otherwise the clock stays stopped under the pause overlay until the user chooses Resume.
        if (!showPauseView) {
            gameEngine.resumeGameClock();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen shows the pause overlay unless an intentional navigation cleared
        // showPauseView. The balance is always saved and the clock stopped, then the user's counts
        // and score are put in a bundle passed to onSaveInstanceState.
        super.onPause();
        if (showPauseView) {
            startPause();
        }

        gameEngine.updateUserBalance();
        gameEngine.stopGameClock();

        Bundle dataToRecover = new Bundle();
        dataToRecover.putInt("right_points", Parameters.USER.getRight_count());
        dataToRecover.putInt("wrown_points", Parameters.USER.getWrown_count());
        dataToRecover.putFloat("score", Parameters.USER.getScore().getPoint());

        onSaveInstanceState(dataToRecover);
    }

    public boolean isPhraseCollision() {
        return isPhraseCollision;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The phrase slide animations detach the base touch listener while they run, so a tap
        // during the slide cannot start another advance; the matching end branches attach it
        // again.
        if (animation == elementTranslateAnimation) {
            isMoving = true;
        }
        else if (animation == setAnimPhraseOff) {
            lyRl_base.setOnTouchListener(null);
        }
        else if (animation == setAnimPhraseOn) {
            lyRl_base.setOnTouchListener(null);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // When a dropped word finishes returning: in stop mode the answer was right, so it
        // celebrates. After a wrong drop it shakes once and the clock count restarts. In every
        // case the word is put back at its recorded start and made visible, because it was hidden
        // while dragged.
        if (animation == elementTranslateAnimation) {
            isMoving = false;
            if (isInStopMode) {
                celebratePoint();
            }
            else {
                if (showFailShakeAnimation) {
                    Clock.getInstance().initCount();
                    shakeAnimation=animHelper.getAnim_shake(this);
                    shakeAnimation.setAnimationListener(this);
                    draggedTextView.startAnimation(shakeAnimation);
                    showFailShakeAnimation = false;
                }
            }
            draggedTextView.setX(initViewX);
            draggedTextView.setY(initViewY);
            draggedTextView.setVisibility(View.VISIBLE);
        }
        else if (animation == setAnimHideElements) {
            // Hides every slot except the answer's after the fade; the null check covers slot 21.
            for (int i = 0; i < tv_positions.length; i++) {
                if (tv_positions[i] != null)
                    if (i != getAnswerPosition())
                        tv_positions[i].setVisibility(View.INVISIBLE);
            }
        }
        else if (animation == setAnimPhraseOff) {
            // During a level change the phrase box disappears and the meaning slides off, which in
            // turn hides the HUD and opens the level screen. Otherwise the meaning is hidden, the
            // box slides back in and the next phrase is loaded.
            lyRl_base.setOnTouchListener(this);
            if (isChanginLevel) {
                lyLn_phrase.setVisibility(View.INVISIBLE);
                lyRl_meaning.startAnimation(setAnimMeaningOff);
            }
            else {
                lyRl_meaning.setVisibility(View.INVISIBLE);
                lyLn_phrase.startAnimation(setAnimPhraseOn);
                lyRl_meaning.startAnimation(setAnimMeaningOff);
                changePhrase();
            }
        }
        else if (animation == setAnimPhraseOn) {
            lyRl_base.setOnTouchListener(this);
        }
        else if (animation == setAnimMeaningOff && isChanginLevel) {
            // Only reached while changing level; it hides the meaning and slides both HUD frames
            // off with the same set.
            lyRl_meaning.setVisibility(View.INVISIBLE);
            lyFrm_hud.startAnimation(setAnimHideHud);
            lyFrm_hudIndicators.startAnimation(setAnimHideHud);
        }
        else if (animation == setAnimHideHud) {
            // The final step of the level-change chain: once the HUD is gone the level screen
            // opens.
            lyFrm_hud.setVisibility(View.INVISIBLE);
            lyFrm_hudIndicators.setVisibility(View.INVISIBLE);
            showLevelActivity();
        }
    }

    private void showLevelActivity() {
        // Before leaving, the score is stored and the balance, stored totals and session totals
        // are reset. showPauseView is cleared so that this activity's onPause does not raise the
        // pause overlay.
        gameEngine.insertScore(Parameters.USER);
        Parameters.USER.resetBalance();
        gameEngine.updateUserBalance();
        gameEngine.updateUserTotal(0, 0);
        gameSession.resetTotal();
        Intent levelIntent = new Intent(this, LevelActivity.class);
        if (Parameters.USER.getLevel() == 4) {
            clockEnd();
        }
        showPauseView = false;
        startActivityForResult(levelIntent, UP_LEVEL);
        overridePendingTransition(R.anim.translate_right_on, R.anim.translate_right_off);
    }

    private void celebratePoint() {
        // The dropped word plays the correct animation while the other words fade out, leaving the
        // answer and its meaning visible.
        draggedTextView.startAnimation(animHelper.getAnim_correct(this));
        hideElements(visibleElements);
    }

    @Override
    public void onClick(View view) {
        // The start button only removes the start overlay. The time and score indicators act as
        // pause buttons unless the game is already paused.
        if (view == startButton)
            lyRl_base.removeView(cv_start);
        else if (view == tv_time || view == tv_score) {
            if (!isInPauseByUser)
                startPause();
        }
    }

    /*
     * Methods belonging to ClockListener interface
     */
    @Override
    public void countFinished() {
        // Clock callbacks may arrive off the main thread, so view changes are posted with
        // runOnUiThread. The box goes back to its default background, and the phrase text is
        // rebuilt by the engine from virginPhrase and the last dragged word.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                lastAnswer = "";
                lyLn_phrase.setBackgroundResource(GameColors.getBoxBackground());
                if (draggedTextView != null) {
                    Phrase p;
                    if (virginPhrase.getPhraseType() == Phrase.PHRASE_VERB) {
                        p = gameEngine.convertToVerbPhrase(virginPhrase, draggedTextView.getText().toString());
                    }
                    else {
                        p = gameEngine.convertToPrepPhrase(virginPhrase, draggedTextView.getText().toString());
                    }
                    tv_phrase.setText(p.getText());
                }
            }
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void clockChanged(final int mins, final int secs, final int milisecs) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Shows minutes and seconds with two digits each, e.g. 1 and 5 become "01 : 05";
                // milliseconds are not shown.
                String output = String.format("%02d : %02d", mins, secs);
                tv_time.setText(output);

            }
        });
    }

    @Override
    public void clockEnd() {
        // Stops counting, stores the score and opens the scores table with the final score as the
        // lastScore extra. Pause-on-leave is turned off before finish so that leaving does not
        // raise the pause overlay.
        Clock.getInstance().setCounting(false);
        gameEngine.insertScore(Parameters.USER);
        Intent tableIntent = new Intent(this, ScoresTableActivity.class);
        tableIntent.putExtra("lastScore", Parameters.USER.getScore().getPoint());
        startActivity(tableIntent);
        showPauseView = false;
        finish();
    }

    /*
     * Pause dialog buttons: positive quits the game, negative resumes it.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Quit sets exitOrder before ending the game, so any later startPause call does nothing.
        // Resume only acts if the pause overlay is up.
        if (which == Dialog.BUTTON_POSITIVE) {
            exitOrder = true;
            clockEnd();
        }
        else if (which == Dialog.BUTTON_NEGATIVE) {
            if (isInPauseByUser)
                stopPause();
        }

    }
}

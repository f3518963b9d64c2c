/*
 * Runs one round of a memory card game on a grid of paired cards. loadCards reads the level table,
 * builds the board, starts a countdown and resets the score display. setCard then takes one chosen
 * card at a time to open, match or turn back pairs, and records counts and score in a shared
 * GameStatics object. The displayed score is counted toward its new value by Runnables posted to
 * mHandler. When the countdown ends or every pair is matched, the fragment hides itself and passes
 * the score to the score screen and the level fragment. The score, level, pause and animation
 * fragments and the sound object are used directly, so they must be injected through the setters
 * before show runs.
 */
package com.telrelor.memorygame.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.Card;
import com.telrelor.memoryfungamelite.GameStatics;
import com.telrelor.memoryfungamelite.LevelInfo;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.GameTimer;
import com.telrelor.tools.RandomUniqueNumber;
import com.telrelor.tools.SoundEffect;
import com.telrelor.tools.Task;

public class GameFragment extends Fragment{
	
	private RelativeLayout root;
	private LinearLayout gameBoard;
	private ImageButton pause;
	private ScoreFragment scoreScreen;
	private MenuFragment menu;
	private LevelFragment levelFragment;
	private PauseFragment pauseFragment;
	private AnimationFragment animation;
	private FragmentTransaction ft;
	
	/**
	 * cardIndex numbers each GameCard as createRow builds it and is reset only in loadCards;
	 * counter holds the value the score animation is currently showing.
	 */
	private int cardIndex=0,
				category,
				gameLevel,
				duration,
				counter=0 ,
				screenWidth,
				screenHeight,
				width,height;
	/**
	 * Direction flags passed to setScoreAnimation.
	 */
	private final int incremental=0,decremental=1;
	/**
	 * lastScore is the score last shown, which the next animation starts from;
	 * multiplicationOfStar is the multiplier given to statics.setBonusPoint when a star pair
	 * matches.
	 */
	private int lastScore=0,
				bombCounter=0,
				clockCounter=0,
				starCounter=0,
				multiplicationOfStar=1;
	
	/*Number of Joker*/
	private int numOfBomb,numOfClock,numOfStar;
	
	private TextView scoreLabel,timerLabel,score,timer,highScoreLabel,highScore;
	
	/**
	 * Run by timerCounter once the level's duration runs out.
	 */
	private Runnable endOfTimer;
	private Handler mHandler;
	
	/**
	 * Bonus level taken from the current level in loadCards, used later by loadBonusCards.
	 */
	private LevelInfo bonus;
	private boolean isBonusGame=false;
	
	/**
	 * GameCard views in board order, filled row by row by createRow.
	 */
	private GameCard[] gameCards;
	private boolean isGameActive=false;
	private Handler handler;
	private GameTimer timerCounter;
	  
	private int gameCardsCounter=0;
	
	private SoundEffect sound;
	private GameStatics statics;
	
	public void setSound(SoundEffect sound) {
		this.sound = sound;
	}

	private boolean isFirstCard=true;
	public GameCard card1,card2;
	
	/**
	 * Set while a pair is showing; setCard ignores every card until closeCards' runnable clears
	 * it.
	 */
	private boolean twoCardsOpened=false;
	
	/*Design*/
	private Typeface tf;
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view=inflater.inflate(R.layout.fragment_game, container, false);
		
		Display display 		= ((WindowManager)view.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth				= display.getWidth();  // deprecated
        screenHeight			= display.getHeight();
		gameBoard				= (LinearLayout)view.findViewById(R.id.gameBoard);
		pause					= (ImageButton)view.findViewById(R.id.pauseButton);
		root					= (RelativeLayout)view.findViewById(R.id.root);
		setTextView(view, timerLabel, R.id.timerLabel);
		timer					= setTextView(view, timer, R.id.timer);
		setTextView(view, scoreLabel, R.id.scoreLabel,R.color.gameTimerAndScoreTextColor);
		score					= setTextView(view, score, R.id.score,R.color.ScoreTextColor);
		highScoreLabel			= setTextView(view, highScoreLabel, R.id.highScoreLabel,R.color.levelTextColor);
		highScore				= setTextView(view, highScore, R.id.highScore,R.color.ScoreTextColor);
		
		
		handler					= new Handler();
		statics					= new GameStatics();
		// The countdown is drawn into the timer TextView and counts down.
		timerCounter			= new GameTimer(timer);
		timerCounter.setFrequencyType(GameTimer.DESCENDING);
		
		mHandler				= new Handler();
		
		endOfTimer	= new Runnable() {
			
			@Override
			public void run() {
				
				// levelFragment stores results under the one-based level number, hence
				// gameLevel+1. A timeout reports zero stars and does not save through
				// levelFragment.setScore.
				int highScore=levelFragment.getScore(category, gameLevel+1);
				int score=statics.getScore();
				boolean isHighScore=false;
				if(score>highScore)
					isHighScore=true;
				
				scoreScreen.setScore(score);
				scoreScreen.setStar(0);
				hide();
				scoreScreen.show(isHighScore);
			}
		};
		
		initListeners();
		
		return view;
	}
	
	public void setLevelFragment(LevelFragment levelFragment) {
		this.levelFragment = levelFragment;
	}

	private void openHighScore(int highScore)
	{
		highScoreLabel.setVisibility(View.VISIBLE);
		this.highScore.setVisibility(View.VISIBLE);
		this.highScore.setText(""+highScore);
	}
	
	private void closeHighScore()
	{
		highScoreLabel.setVisibility(View.INVISIBLE);
		this.highScore.setVisibility(View.INVISIBLE);
	}

	public void setAnimation(AnimationFragment animation) {
		this.animation = animation;
	}

	private void initListeners(){
		
		root.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Consumes clicks on the background
			}
		});
		
		pause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hide();
				pauseFragment.show();
				sound.playSound(App.BUTTON_EFFECT);
			}
		});
		
		
	}
	
	public void setPauseFragment(PauseFragment pauseFragment) {
		this.pauseFragment = pauseFragment;
	}

	public void setMenu(MenuFragment menu) {
		this.menu = menu;
	}

	/**
	 * Finds the TextView with the given id, gives it the shared timer-and-score color and returns
	 * it; the passed TextView is only replaced, so the result must be assigned.
	 */
	private TextView setTextView(View view,TextView global,int resource)
	{
		tf = Typeface.createFromAsset(view.getContext().getAssets(), App.FONT);
		global					= (TextView)view.findViewById(resource);
		global.setTextColor(view.getContext().getResources().getColor(R.color.gameTimerAndScoreTextColor));
		return global;
	}
	
	private TextView setTextView(View view,TextView global,int resource,int color)
	{
		tf = Typeface.createFromAsset(view.getContext().getAssets(), App.FONT);
		global					= (TextView)view.findViewById(resource);
		global.setTextColor(view.getContext().getResources().getColor(color));
		return global;
	}
	
	public void setScoreScreen(ScoreFragment scoreScreen) {
		this.scoreScreen = scoreScreen;
	}
	
	public boolean isGameActive() {
		return isGameActive;
	}

	/**
	 * The board is built before the transaction, so the fragment slides in with a fresh grid and a
	 * running timer.
	 */
	public void show(int category,int gameLevel)
	{
		isGameActive=true;
		loadCards(category,gameLevel);
		animation.show();
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter, R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		ft.commit();
		
	}
	
	/**
	 * Unlike show, keeps the current board and restarts the paused timer.
	 */
	public void resume()
	{
		isGameActive=true;
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_bottom_to_enter, R.anim.fragment_slide_top_to_bottom);
		ft.show(this);
		animation.show();
		ft.commit();
		timerCounter.resumeTimer();
	}
	
	/**
	 * Stopping the timer here is what freezes the countdown while the pause or score screen is
	 * shown.
	 */
	public void hide()
	{
		isGameActive=false;
		timerCounter.stopTimer();
		if(animation!=null)
			animation.hide();
		ft = getFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.fragment_slide_left_enter, R.anim.fragment_slide_left_exit);
		ft.hide(this);
		ft.commit();
	}
	
	/**
	 * Returns 2*totalUniqueCard cards in which each of totalUniqueCard distinct category images
	 * appears twice, with jokers given out to the first picks.
	 */
	private Card[] prepareRandomCards(int totalUniqueCard)
	{
		Card[] uniqueCards	= new Card[totalUniqueCard];
		Card[] output		= new Card[totalUniqueCard*2];
		int i;
		
		
		RandomUniqueNumber cardPicker = new RandomUniqueNumber(0,App.CATEGORY_AND_IMAGES[category].length);
		// Clears joker marks left on the shared category cards by an earlier round.
		for( i=0;i<App.CATEGORY_AND_IMAGES[category].length;i++)
		{
			App.CATEGORY_AND_IMAGES[category][i].resetJoker();
		}
		
		// Jokers go to the earliest picks in the order bomb, clock, star. Example: one bomb and
		// one clock give the first pick a bomb and the second a clock. Counts beyond
		// totalUniqueCard are never placed.
		for( i=0;i<uniqueCards.length;i++)
		{
			uniqueCards[i]=App.CATEGORY_AND_IMAGES[category][cardPicker.getUniqueNumber()];
			if(bombCounter<numOfBomb)
			{
				uniqueCards[i].setJoker(GameCard.BOMB);
				bombCounter++;
			}
			else if(clockCounter<numOfClock)
			{
				uniqueCards[i].setJoker(GameCard.CLOCK);
				clockCounter++;
			}
			else if(starCounter<numOfStar)
			{
				uniqueCards[i].setJoker(GameCard.STAR);
				starCounter++;
			}
		}
		
		// The picker is reset at i=0 and at i=totalUniqueCard, so each half of output draws again
		// from the unique cards. Example: 3 unique cards fill slots 0-2 and then 3-5. Both copies
		// are the same Card object, so they share its joker.
		cardPicker = new RandomUniqueNumber(0,uniqueCards.length);
		for( i=0;i<output.length;i++)
		{
			if(i%(totalUniqueCard)==0)
			{
				cardPicker.reset();
			}
			output[i]=uniqueCards[cardPicker.getUniqueNumber()];
		}
		
		return output;
	}
	public void playAgain()
	{
		show(category, gameLevel);
	}
	protected int getCategory() {
		return category;
	}
	
	/**
	 * Type 0 locks and opens every card; any other value closes them all.
	 */
	public void cardsMng(int type)
	{
		for(int i=0;i<gameCards.length;i++)
		{
			if(type==0)
			{
				gameCards[i].setLocked();
				gameCards[i].openCard();
			}
			else
			{
				gameCards[i].closeCard();
			}
		}
	}
	
	/**
	 * Builds the board like loadCards but from the stored bonus level. It keeps category,
	 * gameLevel and lastScore, so the score display continues from the previous round, and it
	 * copies the current score and star count into the previous-game fields of statics.
	 */
	public void loadBonusCards()
	{
		animation.closeInfos();
		LevelInfo selectedLevel=bonus;
		
		Card[] gameCards,row;
		int gameIndex=0;
		gameBoard.removeAllViews();
		width					= selectedLevel.getWidth();	
		height					= selectedLevel.getHeight();	
		gameCardsCounter		= 0;
		stopAnimations();
		bombCounter=0;
		clockCounter=0;
		starCounter=0;
		
		this.gameCards = new GameCard[width*height];
		numOfBomb			=	selectedLevel.getBombCount();
		numOfClock			=	selectedLevel.getClockCount();
		numOfStar			=	selectedLevel.getStarCount();
		showJokerDescription();
		
		multiplicationOfStar=	selectedLevel.getMultiplicationOfStar();
		isBonusGame			=	selectedLevel.isBonusCard();
		int prevGameScore	=	statics.getScore();
		int prevGameStar	=	statics.getStar();
		
		statics.setWidthHeight(width, height);
		statics.setPREVIOUS_GAME_SCORE(prevGameScore);
		statics.setPREVIOUS_GAME_STAR(prevGameStar);
			
		duration			= selectedLevel.getDuration();
		// Three extra cell widths are left as margin. If the grid would be taller than 90% of the
		// screen, the size is taken from the height instead. Example: 1080x720 with width 4 and
		// height 5 gives 154, and 154*5=770 exceeds 648, so the cell becomes 720/5=144.
		int cellWidth		= screenWidth/(width+3)	;
		if(cellWidth*height>0.9*screenHeight)
			cellWidth		= screenHeight/(width+1);
		
		gameCards = prepareRandomCards(width*height/2);
		row= new Card[width];
		
		// Reusing one row array is fine because createRow turns each entry into a GameCard before
		// the next row overwrites it.
		for(int i=0;i<height;i++){

			for(int y=0;y<width;y++){
				row[y]=gameCards[gameIndex];
				gameIndex++;
			}

			gameBoard.addView(createRow(getView(),row,cellWidth));
		}
		// Joker values have already been passed to the GameCards, so the shared Card objects are
		// cleared for later rounds.
		for(int i=0;i<gameCards.length;i++)
		{
			gameCards[i].resetJoker();
		}
		
		// The limit and callback are set before the timer starts.
		timerCounter.setLimit(duration, endOfTimer);
		timerCounter.startTimer();
	}
	
	public void stopAnimations()
	{
		if(gameCards!=null)
			for(int i=0;i<gameCards.length;i++)
			{
				gameCards[i].stopAnimation();
			}
	}
	
	/**
	 * Up to level 5, only the first joker type present (bomb, then clock, then star) gets a text;
	 * later levels clear the display and show an icon for every type present.
	 */
	public void showJokerDescription()
	{
		if(gameLevel<=5)
		{
			if(numOfBomb>0)
			{
				animation.showJokerText(GameCard.BOMB);
			}else if(numOfClock>0)
			{
				animation.showJokerText(GameCard.CLOCK);
			}else if(numOfStar>0)
			{
				animation.showJokerText(GameCard.STAR);
			}
		}
		else
		{
			animation.reset();
			if(numOfBomb>0)
			{
				animation.showJoker(GameCard.BOMB);
			}
			if(numOfClock>0)
			{
				animation.showJoker(GameCard.CLOCK);
			}
			if(numOfStar>0)
			{
				animation.showJoker(GameCard.STAR);
			}
		}
	}
	
	public void loadCards(int category, int gameLevel) {
		// The high-score row is visible only when a score above zero is stored for this level.
		int highScore=levelFragment.getScore(category, gameLevel+1);
		if(highScore>0)
			openHighScore(highScore);
		else
			closeHighScore();
		
		bombCounter=0;
		clockCounter=0;
		starCounter=0;
		isFirstCard=true;
		
		cardIndex=0;lastScore=0;multiplicationOfStar=1;
		animation.closeInfos();
		stopAnimations();
		this.category = category;
		this.gameLevel = gameLevel;

		Card[] gameCards,row;
		int gameIndex=0;
		// App.levels is indexed by the zero-based gameLevel, while levelFragment uses gameLevel+1.
		LevelInfo selectedLevel=App.levels[gameLevel];
		
		gameBoard.removeAllViews();
		width					= selectedLevel.getWidth();	
		height					= selectedLevel.getHeight();	
		gameCardsCounter		= 0;
		this.gameCards = new GameCard[width*height];
		numOfBomb			=	selectedLevel.getBombCount();
		numOfClock			=	selectedLevel.getClockCount();
		numOfStar			=	selectedLevel.getStarCount();
		showJokerDescription();
		multiplicationOfStar=	selectedLevel.getMultiplicationOfStar();
		isBonusGame			=	selectedLevel.isBonusCard();
		bonus				=	selectedLevel.bonus;
		statics.setWidthHeight(width, height);
			
		duration				= selectedLevel.getDuration();
		int cellWidth			= screenWidth/(width+3)	;
		if(cellWidth*height>0.9*screenHeight)
			cellWidth			= screenHeight/(width+1);
		
		gameCards = prepareRandomCards(width*height/2);
		row= new Card[width];
		
		for(int i=0;i<height;i++){

			for(int y=0;y<width;y++){
				row[y]=gameCards[gameIndex];
				gameIndex++;
			}

			gameBoard.addView(createRow(getView(),row,cellWidth));
		}
		
		for(int i=0;i<gameCards.length;i++)
		{
			gameCards[i].resetJoker();
		}
		
		timerCounter.setLimit(duration, endOfTimer);
		timerCounter.startTimer();
		// Matches lastScore=0, so the next score change animates up from zero.
		score.setText(""+0);
	}
	

	
	/**
	 * Task runs the runnable once. Action 1 turns a mismatched pair back and action 2 hides a
	 * matched pair. twoCardsOpened is cleared for any action.
	 */
	private void closeCards(final GameCard card1,final GameCard card2,final int action)
	{
		Runnable run=new Runnable() {
			
			@Override
			public void run() {
				if(action==1)
				{
					card1.closeCard();
					card2.closeCard();
					sound.playSound(App.CARD_MOVE_EFFECT);
				}
				else if(action==2)
				{
					card1.hideCard();
					card2.hideCard();
					sound.playSound(App.CARD_MATCH_EFFECT);
				}
				twoCardsOpened=false;
			}
		};
		
		Task timer=new Task(run,0,1000);
		timer.execute1Time();
	}
	
	private void jokerControl(GameCard card1,GameCard card2)
	{
		int jokerType=-1;
		boolean isJoker=false;
		// Checks card1 first and reads the joker type from whichever card has one.
		if(card1.isJoker())
		{
			jokerType=card1.getJokerType();
			isJoker=true;
		}
		else if(card2.isJoker())
		{
			jokerType=card2.getJokerType();
			isJoker=true;
		}
		
		if(isJoker)
		{
			if(jokerType==GameCard.BOMB)
			{
				sound.playSound(App.BOMB_MATCH_EFFECT);
				animation.showJokerImg(GameCard.BOMB,"/2",Color.RED);
				statics.setBomb();
			}
			else if(jokerType==GameCard.CLOCK)
			{
				sound.playSound(App.CLOCK_MATCH_EFFECT);
				animation.showJokerImg(GameCard.CLOCK,"+10s",Color.GREEN);
				timerCounter.addBonus();
			}
			else if(jokerType==GameCard.STAR)
			{
				// A star pays its multiplier only when timerCounter.tenSecondsPast holds;
				// otherwise the match adds nothing extra.
				if(timerCounter.tenSecondsPast())
				{
					sound.playSound(App.STAR_MATCH_EFFECT);
					animation.showJokerImg(GameCard.STAR,multiplicationOfStar+"x POINTS",Color.GREEN);
					statics.setBonusPoint(multiplicationOfStar);
				}
			}
			
		}
	}
	
	/**
	 * Plays the joker's own sound and returns true for a bomb, clock or star card, so callers skip
	 * the plain card sound; returns false otherwise.
	 */
	public boolean jokerCardControl(GameCard card){
		if(card.isJoker())
		{
			int jokerType=card.getJokerType();
				if(jokerType==GameCard.BOMB)
				{
					sound.playSound(App.BOMB_CARD_EFFECT);
					return true;
				}
				else if(jokerType==GameCard.CLOCK)
				{
					sound.playSound(App.CLOCK_CARD_EFFECT);
					return true;
				}
				else if(jokerType==GameCard.STAR)
				{
					sound.playSound(App.STAR_CARD_EFFECT);
					return true;
				}
		}
		return false;
	}
	
	public void setCard(GameCard card){
		// The first card is accepted only if it is closed; the second is compared with it by id
		// and then by image.
		if(!twoCardsOpened){
			if(isFirstCard){
				card1=card;
				// Selection moves to the second card only when the tapped card reports itself
				// closed.
				if(card1.isCardClosed()){
					isFirstCard=false;
					card1.openCard();
					statics.increaseOpenedCard();
					if(!jokerCardControl(card1))
						sound.playSound(App.CARD_MOVE_EFFECT);
				}
			}else{
				card2=card;
				// Choosing the open card again closes it, and the next choice is again a first
				// card.
				if(card1.getId() == card2.getId()) {
					card1.closeCard();
					sound.playSound(App.CARD_MOVE_EFFECT);
				} else if (card1.getCard().getCardImg() == card2.getCard().getCardImg()) {
					card2.openCard();
					
					if(!jokerCardControl(card2))
					{
						if(card2.getSound()!=0)
							sound.playSound(card2.getSound());
						else
							sound.playSound(App.CARD_MOVE_EFFECT);
					}
					
					card1.setLocked();
					card2.setLocked();
					twoCardsOpened=true;
					closeCards(card1,card2,2);
					jokerControl(card1,card2);
					statics.increaseOpenedCard();
					statics.increaseMatchedCard();
					int totalMatchedCard=statics.getTotalMatchedCard();
					int totalCard=statics.getTotalCard();
					// If only bomb pairs are left and no bomb has been matched, each remaining
					// bomb pair is counted as opened and matched, and cardsMng(0) reveals the
					// board.
					int leftCardCount=totalCard-totalMatchedCard;
					if(leftCardCount==numOfBomb*2 && !statics.isBomb() && numOfBomb>0)
					{
						for(int i=0;i<numOfBomb;i++)
						{
							statics.increaseOpenedCard();
							statics.increaseMatchedCard();
							sound.playSound(App.CARD_MOVE_EFFECT);
						}
						cardsMng(0);
					}
					// Outside a bonus round, the next level is unlocked at once, and the score is
					// saved and the score screen shown after a delay. In a bonus round, only an
					// animation plays and the next level is unlocked, and hide is not called.
					if(statics.isGameFinished() && !isBonusGame){
						animation.closeInfos();
						Runnable run=new Runnable() {
							
							@Override
							public void run() {
								int highScore=levelFragment.getScore(category, gameLevel+1);
								int score=statics.getScore();
								boolean isHighScore=false;
								if(score>highScore)
									isHighScore=true;
								
								scoreScreen.setScore(score);
								scoreScreen.setStar(statics.getStar());
								hide();
								levelFragment.setScore(category, gameLevel+1, statics.getStar(), score);
								scoreScreen.show(isHighScore);
							}
						};
						
						Task timer=new Task(run,0,1000);
						timer.execute1Time();
						levelFragment.setUnLocked(category, (gameLevel+1)+1);
					}else if(statics.isGameFinished() && isBonusGame)
					{
						animation.showJokerImg(555,"",Color.YELLOW);
						levelFragment.setUnLocked(category, (gameLevel+1)+1);
					}	
				} else {
					if(!jokerCardControl(card2))
						sound.playSound(App.CARD_MOVE_EFFECT);
					card2.openCard();
					statics.increaseOpenedCard();
					card1.setLocked();
					card2.setLocked();
					twoCardsOpened=true;
					closeCards(card1,card2,1);	
				}	
				// Reached after every second-card branch, so the next choice starts a new pair.
				isFirstCard=true;
				setScore(statics.getScore());
				
				
			}
		}
	}

	private void setScore(int score)
	{
		
		// No animation runs when the score is unchanged. Example: lastScore 100 and score 250
		// count upward.
		if(score<lastScore)
		{
			scoreAnimation(setScoreAnimation(lastScore,score,decremental));
		}
		else if(score>lastScore)
		{
			scoreAnimation(setScoreAnimation(lastScore,score,incremental));
		}
		lastScore=score;
	}
	
	private LinearLayout createRow(View view,Card[] cards ,int width){
		LinearLayout row;
		LinearLayout.LayoutParams vp;
		
		row = new LinearLayout(view.getContext());
		// Each row fills its parent and takes a layout weight of 17. The cells are square, width
		// by width.
		vp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT,17);
		row.setLayoutParams(vp);

		for(int i=0;i<cards.length;i++){
			if(cards[i].getJoker()!=-1)
			{
				// Cards carrying a joker go through the joker constructor; cards without one
				// report -1.
				gameCards[gameCardsCounter]=new GameCard(view.getContext(),this,cardIndex, width, width,cards[i],cards[i].getJoker());
				row.addView(gameCards[gameCardsCounter]);
			}
			else
			{
				gameCards[gameCardsCounter]=new GameCard(view.getContext(),this,cardIndex, width, width,cards[i]);
				row.addView(gameCards[gameCardsCounter]);
			}
			gameCardsCounter++;
			cardIndex++;
		}

		return row;
	}
	
	// Counts the displayed score from start to end in steps of 50
	private Runnable  setScoreAnimation(final int start,final int end,final int rotation)
	{
		// counter is a single field, so an earlier runnable still posted is removed before a new
		// animation resets it.
		mHandler.removeCallbacksAndMessages(null);
		counter=start;
		return new Runnable() {
			 public void run() {
				 
				// Example counting up from 100 to 250 shows 100, 150, 200 and 250; counter then
				// reaches 300, and the final text is 250.
				if(rotation==incremental)
				{
					if(counter<=end) {
						score.setText(""+counter);
						counter=counter+50;
						mHandler.postDelayed(this, 10);
					}
					else
						score.setText(""+end);
				}
				else if(rotation==decremental)
				{
					// Negative values are shown as 0. Example counting down from 120 to 0 shows
					// 120, 70 and 20; at -30 the loop stops, and 0 is shown.
					if(counter>=end){
						if(counter>0)
							score.setText(""+counter);
						else score.setText("0");
						counter=counter-50;
						mHandler.postDelayed(this, 10);
					}
					else if(end>0)
						score.setText(""+end);
					else score.setText("0");
				}	
			 }
	         };
	}
	
	
	/**
	 * Posts the counting Runnable to mHandler through the UI thread, so the score TextView changes
	 * only on that thread.
	 */
	private void scoreAnimation(final Runnable obj)
	{
		getActivity().runOnUiThread(new Runnable() {  
			  public void run() {  
				 mHandler.post(obj);  
			  }  
			 });  
	}
	
}

/*
 * Builds one tile of the memory game grid: a frame whose background shows the Card's empty face or
 * picture, plus, for joker cards, a badge in the lower-right corner with a looping frame
 * animation. Taps reach the owning GameFragment through setCard unless the card is matched or
 * locked. openCard and closeCard start a 75 ms 3D flip; when it ends, DisplayImage swaps the
 * background image and posts follow-up work. hideCard marks the card matched and fades its content
 * out, leaving the slot empty. isFirst tracks whether the face is showing and chooses the flip
 * direction.
 */
package com.telrelor.memorygame.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telrelor.memoryfungamelite.App;
import com.telrelor.memoryfungamelite.Card;
import com.telrelor.memoryfungamelite.R;
import com.telrelor.tools.FrameSequenceAnimationForMS;
import com.telrelor.tools.Task;

/**
 * A representation of memory game card.
 * 
 */
public class GameCard extends FrameLayout {

	/**
	 * Joker types; each value indexes animations in the same order, so BOMB selects ANIMATION_BOMB
	 * and STAR selects ANIMATION_STAR.
	 */
	public final static int BOMB=0;
	public final static int CLOCK=1;
	public final static int STAR=2;
	/**
	 * Returned by the overridden getId, so getId reports this value rather than one set through
	 * setId.
	 */
	private int id=0;
	/**
	 * True while the empty face shows; closeCard sets it, openCard clears it, and rotateButton
	 * reads it to pick the flip direction.
	 */
	private boolean isFirst=true;
	private ImageView firstBg;
	/**
	 * Set by hideCard and never cleared here, so a matched card ignores taps for the rest of its
	 * life.
	 */
	private boolean isMatched=false;
	private GameFragment gameFragment;
	private LinearLayout jokerLayout;
	private ImageView joker;
	private Card card;
	private Animation fadeOutAnimation;
	private Animation.AnimationListener listener;
	private FrameLayout root; 
	/**
	 * Set from outside through setLocked; DisplayImage clears it when a flip that started from an
	 * open card ends.
	 */
	private boolean islocked=false;
	private FrameSequenceAnimationForMS jokerAnimation;
	/**
	 * Indexed by the category from gameFragment.getCategory, so a joker card needs a category from
	 * 0 to 3.
	 */
	private int[] categoryCornerBgs={R.drawable.corner_abc,
			R.drawable.corner_objects,
			R.drawable.corner_food,
			R.drawable.corner_colors};
	private int [][]animations={App.ANIMATION_BOMB,App.ANIMATION_CLOCK_ANIMATION,App.ANIMATION_STAR};
	private int category;
	private boolean isJoker=false;
	private int jokerType;
	
	public boolean isJoker(){
		return isJoker;
	}
	public int getJokerType(){
		return jokerType;
	}
	/**
	 * Constructors.
	 */
	public GameCard(Context context, AttributeSet attrs) {
		super(context,attrs);		
	}
	
	@SuppressLint("NewApi")
	public GameCard(Context context, AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	}
	
	/**
	 * gameFragment must be non-null, because getCategory is called before the field is assigned.
	 */
	public GameCard(Context context,GameFragment gameFragment,int id,int viewWidth,int viewHeight,Card card){
		super(context);
		this.id=id;
		this.card=card;
		category=gameFragment.getCategory();
		root =createCell(context,viewWidth,viewHeight,card);
		addView(root);		
		fadeOutAnimation=AnimationUtils.loadAnimation(context, com.telrelor.framework.R.anim.fadeout);
		this.gameFragment=gameFragment;
		initListeners();
	}
	/**
	 * joker must be BOMB, CLOCK or STAR (0..2), because it indexes animations when the badge is
	 * built.
	 */
	public GameCard(Context context,GameFragment gameFragment,int id,int viewWidth,int viewHeight,Card card,int joker){
		super(context);
		this.id=id;
		this.card=card;
		category=gameFragment.getCategory();
		root =createCell(context,viewWidth,viewHeight,card,joker);
		addView(root);		
		fadeOutAnimation=AnimationUtils.loadAnimation(context, com.telrelor.framework.R.anim.fadeout);
		// Both joker fields are set only here, so the plain constructor leaves isJoker false and
		// jokerType 0.
		isJoker=true;
		jokerType=joker;
		this.gameFragment=gameFragment;
		initListeners();
	}
	
	private void initListeners(){
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A matched or locked card takes no tap.
				if(!isMatched&&!islocked){
					gameFragment.setCard(GameCard.this);
				}
			}
		});		
		listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation arg0) {
            	// Hides only the inner root, so the card keeps its grid slot after the fade.
            	root.setVisibility(View.INVISIBLE);            	
            }
            @Override
            public void onAnimationRepeat(Animation arg0) {
            }
            @Override
            public void onAnimationStart(Animation arg0) {
            }
        };
        fadeOutAnimation.setAnimationListener(listener);

	}
	
	public int getSound(){
		return card!=null?card.getSound():0;
	}
	protected int[] getCategoryCornerBgs() {
		return categoryCornerBgs;
	}
	protected void setCategoryCornerBgs(int[] categoryCornerBgs) {
		this.categoryCornerBgs = categoryCornerBgs;
	}
	
	public void setLocked(){
		islocked=true;
	}
	public void setUnlocked(){
		islocked=false;
	}
	public boolean isCardClosed(){
		return isFirst;
	}
	
	protected Card getCard(){
		return card;
	}

	public void openCard(){		
		// The direction uses isFirst before it changes; isFirst then changes at once, so
		// isCardClosed reports the new state while the flip is still running.
		rotateButton(isFirst,this,card.getCardImg(),View.VISIBLE);
		isFirst=false;
		if(isJoker){
			Runnable jokerAnimation=new Runnable(){
				@Override
				public void run(){
					jokerLayout.setVisibility(View.VISIBLE);
				}
			};
			// The badge appears through a one-shot Task, not immediately; this block runs only for
			// joker cards, the only ones with a jokerLayout.
			Task timer=new Task(jokerAnimation,0,100);
			timer.execute1Time();
		}
	}
		
	public void closeCard(){
		rotateButton(isFirst,this,card.getEmptyCard(),View.VISIBLE);
		isFirst=true;
		if(isJoker){
			Runnable jokerAnimation=new Runnable(){
				@Override
				public void run(){
					jokerLayout.setVisibility(View.INVISIBLE);
				}
			};
			Task timer=new Task(jokerAnimation,0,100);
			timer.execute1Time();
		}
	}
	
	public void hideCard(){
		isMatched=true;
		// Marks the card matched before the fade starts, so taps are ignored during the animation
		// too.
		root.startAnimation(fadeOutAnimation);
	}
	
	@Override
	public int getId(){
		return id;
	}
	
	/**
	 * Called by DisplayImage when a flip ends; firstBg exists once either createCell has run.
	 */
	public void setBg(int imgId){
		firstBg.setImageResource(imgId);
	}
	
	
	
	private FrameLayout createCell(Context context, int viewWidth,int viewHeight,Card card){
		FrameLayout mainLayout=new FrameLayout(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(viewWidth,viewHeight);
		mainLayout.setLayoutParams(vp);
		firstBg=createBackgroundOfCell(context,card.getEmptyCard());		
		mainLayout.addView(firstBg);
		return mainLayout;	
	}
	
	private FrameLayout createCell(Context context, int viewWidth,int viewHeight,Card card,int joker){
		FrameLayout mainLayout=new FrameLayout(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(viewWidth,viewHeight);
		mainLayout.setLayoutParams(vp);
		firstBg=createBackgroundOfCell(context,card.getEmptyCard());		
		mainLayout.addView(firstBg);
		// Badge background comes from the category's corner image and starts hidden until
		// openCard.
		jokerLayout=createLinearLayout(context,categoryCornerBgs[category],joker);
		jokerLayout.setVisibility(View.INVISIBLE);
		mainLayout.addView(jokerLayout);
		return mainLayout;	
	}
	
	private ImageView createBackgroundOfCell(Context context,int imgId){
		ImageView background=new ImageView(context);
		FrameLayout.LayoutParams vp=new FrameLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		Gravity.CENTER);
		background.setLayoutParams(vp);
		background.setScaleType(ImageView.ScaleType.FIT_XY);
		background.setImageResource(imgId);
		return background;
	}
		
	/**
	 * Weights are tenths of weightSum 10: top spacer 5.6, badge row 4.0, bottom spacer 0.4, and
	 * the inner row splits its width the same way. On a 100×100 card the badge covers about x
	 * 56–96 and y 56–96, i.e. 40 percent of each side, inset about 4 percent from the right and
	 * bottom.
	 */
	private LinearLayout createLinearLayout(Context context,int jokerBg,int joker){
		float leftViewPercentage=5.6f;
		float centerViewPercentage=4.0f;
		float rightViewPercentage=0.4f;
		LinearLayout row=new LinearLayout(context);	
		row.setWeightSum(10);
		row.setOrientation(LinearLayout.VERTICAL);
		FrameLayout.LayoutParams vp=new FrameLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		Gravity.CENTER);
		row.setLayoutParams(vp);
		row.addView(createView(context,leftViewPercentage));
		// The left, centre and right weights are passed as rootViewPercentage, upViewPercentage,
		// jokerPercentage and downViewPercentage, so the horizontal row reuses the vertical split.
		row.addView(createLinearLayout(context,centerViewPercentage,leftViewPercentage,jokerBg,joker,centerViewPercentage,rightViewPercentage));
		row.addView(createView(context,rightViewPercentage));
		return row;
	}
		
	private LinearLayout createLinearLayout(Context context,
			float rootViewPercentage,float upViewPercentage,int jokerBg,int joker,float jokerPercentage,float downViewPercentage){
		LinearLayout row=new LinearLayout(context);	
		row.setWeightSum(10);
		row.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		0,
	    		rootViewPercentage);
		row.setLayoutParams(vp);
		row.addView(createView(context,upViewPercentage));
		row.addView(createBgOfJoker(context,jokerBg,joker,jokerPercentage));
		row.addView(createView(context,downViewPercentage));
		return row;
	}
	
	private ImageView createImageView(Context context,int imgId){
		ImageView background=new ImageView(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		LinearLayout.LayoutParams.FILL_PARENT);
		background.setLayoutParams(vp);
		background.setImageResource(imgId);
		return background;
	}
	
	private FrameLayout createBgOfJoker(Context context,int bg,int imgId,float jokerPercentage){
		FrameLayout mainLayout=new FrameLayout(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(
	    		0,
	    		LinearLayout.LayoutParams.FILL_PARENT,
	    		jokerPercentage);
		mainLayout.setLayoutParams(vp);	
		mainLayout.addView(createImageView(context,bg));
		// Starts with image resource 0; the frame sequence animation below is given this view and
		// the frame list for the joker type.
		joker=createImageView(context,0);
		mainLayout.addView(joker);
		// imgId here is the joker type, not a drawable, so it must be 0 to 2 to index animations.
		jokerAnimation=new FrameSequenceAnimationForMS(joker, animations[imgId],100);
		jokerAnimation.setInfinite(true);
		// Starts looping at construction, while the badge is still hidden; stopAnimation is the
		// only stop shown here.
		jokerAnimation.start(); 
		return mainLayout;
	}
	
	public void stopAnimation(){
		// jokerAnimation is set only in createBgOfJoker, so this does nothing for plain cards.
		if(jokerAnimation!=null){
			jokerAnimation.stop();
		}
	}
	
	private View createView(Context context,float percentage){
		View view=new View(context);
		LinearLayout.LayoutParams vp=new LinearLayout.LayoutParams(
	    		0,
	    		0,
	    		percentage);
		view.setLayoutParams(vp);
		return view;
	}
	
	
	protected void applyRotation(boolean isFirstImage,int visibility,GameCard image,int imgRes, float start, float end) {
	    // Find the center of image
	    final float centerX = image.getWidth() / 2.0f;
	    // Pivot is the card centre; before layout, width and height are 0, which puts the pivot at
	    // the corner.
	    final float centerY = image.getHeight() / 2.0f;

	    // Create a new 3D rotation with the supplied parameters
	    final Flip3DAnimation rotation =
	            new Flip3DAnimation(start, end, centerX, centerY);
	    rotation.setDuration(75);
	    // Fill-after keeps the card at its end angle once the 75 ms run finishes, until something
	    // else animates it.
	    rotation.setFillAfter(true);
	    rotation.setInterpolator(new AccelerateInterpolator());
	    rotation.setAnimationListener(new DisplayImage(isFirstImage,visibility,image,imgRes));
	
	    image.startAnimation(rotation);
	}
	
	public void rotateButton(boolean isFirstImage,GameCard button,int imgRes,int visibility) {
	    // A closed card turns 0 to 90 degrees and an open card 0 to -90, so opening and closing
	    // spin opposite ways.
	    if (isFirstImage) {       
	        applyRotation(isFirstImage,visibility,button,imgRes,0, 90);
	    } else {
	        applyRotation(isFirstImage,visibility,button,imgRes,0, -90);
	    }
	}
	
	/**
	 * Finishes a flip: swaps the background, posts the next step to the card's message queue, and
	 * may unlock the card.
	 */
	public final class DisplayImage implements Animation.AnimationListener {
		private boolean mCurrentView;
		GameCard cardImage;
		int imgRes;
		int visibility;
	    public DisplayImage(boolean currentView,int visibility,GameCard image,int imgRes) {
	        mCurrentView = currentView;
	        cardImage=image;
	        this.imgRes=imgRes;
	        this.visibility=visibility;
	    }
		@Override
	    public void onAnimationStart(Animation animation) {
	    }
		@Override
	    public void onAnimationEnd(Animation animation) {
			// The image changes only when the flip ends, when the card has turned by 90 degrees.
			cardImage.setBg(imgRes);						
			// Callers in this class pass VISIBLE, so the SwapViews branch is taken on each flip;
			// UpdateView is posted only when INVISIBLE is passed.
			if(visibility==View.INVISIBLE){
				cardImage.post(new UpdateView(visibility,cardImage));
			}
			else{
				cardImage.post(new SwapViews(mCurrentView, cardImage,cardImage));
			}
			// mCurrentView is false only for a flip started from an open card, so the card is
			// unlocked when a close, not an open, finishes.
			if(!mCurrentView){
				cardImage.setUnlocked();
			}
	    }
		@Override
	    public void onAnimationRepeat(Animation animation) {
	    }
	}
	
	/**
	 * Runnable that applies the stored visibility to the stored view when the posted message runs.
	 */
	public final class UpdateView implements Runnable{
		private int mVisibility;
		View image;
		public UpdateView(int visibility,View image){
			mVisibility=visibility;
			this.image=image;
		}
		@Override
		public void run(){
			image.setVisibility(mVisibility);
		}
	}
	
}

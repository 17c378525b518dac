/*
 * Shows the end-of-round score screen for a four-seat card game, reading every score from the
 * shared holder returned by GameView.getGameHolder(). onCreate inflates the layout and calls
 * setupViews. setupViews sums each seat's round scores, fills one row per round and decides WIN,
 * DRAW or LOSE for seat 0. Once roundIndex has reached totalRounds, it also submits the score,
 * updates stored counters, may show a rate, share or interstitial prompt, and starts a looping
 * result sound. While rounds remain, continue and back return to GameActivity; once finished, the
 * action buttons appear and onContinue resets the round first, while every exit path stops the
 * sound through soundStreamId.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.garlevan.callbreak.whist.analytics.AnalyticsApplication;
import com.garlevan.callbreak.whist.support.GameConstants;
import com.garlevan.callbreak.whist.support.GameHolder;
import com.garlevan.callbreak.whist.support.ScoreSubmitter;
import com.garlevan.callbreak.whist.support.UiHelper;
import com.garlevan.callbreak.whist.gameplay.GameView;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class GameStatsActivity extends Activity {
	/**
	 * These result strings double as preference keys: recordResultCounters counts games under
	 * whichever of the three is the current result, and statTotal and statConsecutiveWins name the
	 * other two stored counters.
	 */
	public static String resultWin = "WIN";
	public static String resultLose = "LOSE";
	public static String resultDraw = "DRAW";
	public static String statTotal = "TOTAL";
	public static String statConsecutiveWins = "CONSECUTIVE_WINS";

	
	
	
	protected AdView adView;

	protected LinearLayout buttonsLayout;
	protected Button continueButton;
	/**
	 * Set only in setupViews; it switches what back, continue and the end-of-game block do.
	 */
	protected boolean gameFinished = false;
	/**
	 * Stays empty until setupViews assigns resultWin, resultDraw or resultLose.
	 */
	protected String result = "";

	
	
	
	protected Tracker analyticsTracker;
	/**
	 * -1 means no result sound is playing; otherwise it holds the SoundPool stream id so the
	 * lifecycle methods can stop the looping sound.
	 */
	protected int soundStreamId = -1;
	/**
	 * Non-null only while a rate prompt returned by AppRater is pending; rateClicked sends it in
	 * the analytics action and then clears it.
	 */
	String rateLabel=null;
	protected boolean contentLoaded = false;
	
	/**
	 * Adds a header row and one row per seat to tableLayout, and returns the four totals indexed 0
	 * you, 1 left, 2 top, 3 right. Each total sums that seat's column over every array in
	 * roundScores, so rounds {3,0,-2,4} and {5,2,3,0} give seat 0 a total of 8 and seat 2 a total
	 * of 1. With no rounds, all four totals are 0.
	 */
	public static int[] buildScoreTable(TableLayout tableLayout, Activity context) {        
		List<String> playerNames = new ArrayList<String>();
		
		playerNames.add("You");
		playerNames.add(context.getString(R.string.playerLeft));
		playerNames.add(context.getString(R.string.playerTop));
		playerNames.add(context.getString(R.string.playerRight));
		int[] overallScore=new int[4];
		
        int colHeadingCount = 0;
        TableRow tableRow = new TableRow(context);
        
        TextView playerTextView = UiHelper.createStyledTextView(context);
        playerTextView.setText("   Player   ");
        tableRow.addView(playerTextView, colHeadingCount++);
        
        TextView totalTextView = UiHelper.createStyledTextView(context);
        totalTextView.setText("   Total   ");
        tableRow.addView(totalTextView, colHeadingCount++);
        
        tableLayout.addView(tableRow);
        
       



            // This is the seat 0 row; col is 0 here, so playerNames.get(col) yields "You".
            int col = 0;
            tableRow = new TableRow(context);
            
            TextView playerName = UiHelper.createStyledTextView(context);
            playerName.setText(playerNames.get(col));
            tableRow.addView(playerName, col++);
            
            int youTotal=0;
            for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
            {
            	youTotal=youTotal+GameView.getGameHolder().roundScores.get(i)[0];
            }
            
            TextView scoreValueTextView = UiHelper.createStyledTextView(context);
            overallScore[0]=youTotal;
            scoreValueTextView.setText(""+youTotal);
            tableRow.addView(scoreValueTextView, col++);
            tableLayout.addView(tableRow);

            
            
            
            col = 0;
            tableRow = new TableRow(context);

            playerTextView = UiHelper.createStyledTextView(context);
            playerTextView.setText(playerNames.get(1));
            tableRow.addView(playerTextView, col++);
            
            int leftTotal=0;
            for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
            {
            	leftTotal=leftTotal+GameView.getGameHolder().roundScores.get(i)[1];
            }

            scoreValueTextView = UiHelper.createStyledTextView(context);
            overallScore[1]=leftTotal;
            scoreValueTextView.setText(""+leftTotal);
            tableRow.addView(scoreValueTextView, col++);
            
            tableLayout.addView(tableRow);

            col = 0;
            tableRow = new TableRow(context);

            playerTextView = UiHelper.createStyledTextView(context);
            playerTextView.setText(playerNames.get(2));
            tableRow.addView(playerTextView, col++);
            
            
            int topTotal=0;
            for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
            {
            	topTotal=topTotal+GameView.getGameHolder().roundScores.get(i)[2];
            }
            
            
            scoreValueTextView = UiHelper.createStyledTextView(context);
            overallScore[2]=topTotal;

            scoreValueTextView.setText(""+topTotal);
            tableRow.addView(scoreValueTextView, col++);
            
            tableLayout.addView(tableRow);

            
            
            
            
            col = 0;
            tableRow = new TableRow(context);

            playerTextView = UiHelper.createStyledTextView(context);
            playerTextView.setText(playerNames.get(3));
            tableRow.addView(playerTextView, col++);


            int rightTotal=0;
            for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
            {
            	rightTotal=rightTotal+GameView.getGameHolder().roundScores.get(i)[3];
            }
            scoreValueTextView = UiHelper.createStyledTextView(context);
            overallScore[3]=rightTotal;
            
            scoreValueTextView.setText(""+rightTotal);
            tableRow.addView(scoreValueTextView, col++);
            
            tableLayout.addView(tableRow);

		
		return overallScore;
	}

	protected void setupViews() {
		
		UiHelper.setResources(getResources());
        UiHelper.init(this);
     RelativeLayout main_layout = (RelativeLayout) findViewById(R.id.gamestatsLayout);

        String backgroundName = PreferenceHelper.getString(
                GameStatsActivity.this, "background", "background");
        int id = getResources().getIdentifier(backgroundName, "drawable",
                getPackageName());
        main_layout.setBackgroundResource(id);
		adView = (AdView) findViewById(R.id.adViewStats);
		
		adView.loadAd(UiHelper.buildAdRequest());
		analyticsTracker = ((AnalyticsApplication)getApplication()).getTracker();
		
		
		buttonsLayout = (LinearLayout)findViewById(R.id.linearLayoutButtons);
		continueButton = (Button)findViewById(R.id.continue_button);

		UiHelper.applyPressEffect(continueButton);
		UiHelper.applyPressEffect(findViewById(R.id.new_game_button));
		UiHelper.applyPressEffect(findViewById(R.id.main_menu_button));

		GameHolder gameHolder = GameView.getGameHolder();
		// The game counts as finished once roundIndex reaches totalRounds; everything after the
		// scroll setup that submits, rates or plays sounds depends on this flag.
		if(gameHolder.roundIndex >= gameHolder.totalRounds)
		{
			gameFinished = true;
		}	
		// Uses the same seat order as buildScoreTable; rounds {3,0,-2,4} and {5,2,3,0} give totals
		// 8, 2, 1, 4.
		int totals[]=new int[4];
		for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
        {
        	int roundScore[]=GameView.getGameHolder().roundScores.get(i);
        	for(int seat=0;seat<4;seat++)
        	{
                totals[seat]=totals[seat]+roundScore[seat];
        	}
        }
		
		((TextView)findViewById(R.id.youid)).setText(""+totals[0]);
		((TextView)findViewById(R.id.leftid)).setText(""+totals[1]);
		((TextView)findViewById(R.id.topid)).setText(""+totals[2]);
		((TextView)findViewById(R.id.rightid)).setText(""+totals[3]);
		for(int i=0;i<GameView.getGameHolder().roundScores.size();i++){
			
			
			TextView cellText = null;
			// Each row gets five cells of width 0 and weight 0.20, so they share the width
			// equally: the round number i+1, followed by the four seats' scores.
			LinearLayout roundRow = new LinearLayout(this);
			roundRow.setLayoutParams(new LayoutParams(
	                LayoutParams.MATCH_PARENT,
	                LayoutParams.WRAP_CONTENT));
			
			for(int j=0;j<=4;j++){

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		                0,
		                LayoutParams.WRAP_CONTENT,0.20f);
				cellText = new TextView(this);
				cellText.setTextColor(getResources().getColor(R.color.colorBlack));
				cellText.setTypeface(Typeface.SERIF);
				cellText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				cellText.setLayoutParams(params);
				cellText.setGravity(Gravity.CENTER);
				roundRow.addView(cellText);
				if(j==0)
				cellText.setText(""+(i+1));
				else{
					int roundScore[]=GameView.getGameHolder().roundScores.get(i);
					// A zero score is printed as 0 in red. Any other score is split into
					// bonusPoints plus the remainder, so with bonusPoints 2 a score of 7 reads
					// "2+5".
					if(roundScore[j-1]==0){
				    cellText.setText(""+roundScore[j-1]);
					cellText.setTextColor(Color.RED);}
					else{
						cellText.setText(GameView.bonusPoints+"+"+(roundScore[j-1]-GameView.bonusPoints));
					}
				}
			
			}
			
			// Rows are appended in round order, so the latest round ends up last.
			LinearLayout scoreLayout = (LinearLayout) findViewById(R.id.scoreLinearLayout);
		   
		   scoreLayout.addView(roundRow);}
		
		
		
		 final ScrollView scrlView=(ScrollView)findViewById(R.id.scroreScrollView);
		  // Posting defers the scroll until the new rows are laid out. Scrolling at once would use
		  // the old content height, and the last round could stay hidden.
		  scrlView.post(new Runnable()
		    {

		      @Override
		      public void run()
		      {
		        scrlView.fullScroll(View.FOCUS_DOWN);
		      }
		    });
		
		 // Seat 0 wins only if its total is strictly above all three others, and a tie for the top
		 // gives DRAW. For example, totals 10,10,7,3 give DRAW and 9,10,7,3 give LOSE.
		 if(totals[0]>totals[1]&&totals[0]>totals[2]&&totals[0]>totals[3])
		 {
			 result = resultWin;
		 }
		 else if(totals[0]>=totals[1]&&totals[0]>=totals[2]&&totals[0]>=totals[3]){
			 result = resultDraw;
		 }
		 else{
			 result = resultLose;
		 }
		 
		 
		 
		 if (gameFinished) {
             // The leaderboard gets seat 0's total on every finished game, whatever the result.
             ScoreSubmitter.submitScore(getString(R.string.leaderboard_id),
                     totals[0]);
		    	  // Game already finished

			    boolean dialogShown = false;

			    if(result.equals(resultWin)){
                    // count the number of consecutive times user has won
                    int wins = PreferenceHelper.getInteger(this, statConsecutiveWins, 0);
                    wins++;
                    PreferenceHelper.putInteger(this, statConsecutiveWins, wins);
               
               	 // Rate and share prompts are only considered when a network connection is
               	 // reported; an offline win still increments the streak.
               	 if(UiHelper.isNetworkConnected())
                    {
                        // highest total among the other players
               	 int bestOpponentTotal= Math.max(Math.max(totals[1],totals[2]),totals[3]);

                        // Passes seat 0's total, the round count, the digit sums and
                        // negative-round count computed below, the streak and the best opponent
                        // total. A non-null label means a rate prompt should be shown.
                        rateLabel = AppRater.getRatePrompt(totals[0], GameView.getGameHolder().totalRounds, countSumTensAndUnits(), wins,
                                countNegativeBids(), sumUnitDigits(),bestOpponentTotal, this, analyticsTracker);
               	 
               	 if(rateLabel !=null){
               		 dialogShown = true;
               		 showRateDialog();
                    }
               	 
                        // The share dialog is only tried when the rate dialog was not shown, so at
                        // most one of the two appears per finish.
                        if(!dialogShown)
                       	{

                       	 // show share dialog if due //
                       	 dialogShown = AppRater.showShareDialogIfDue(this,analyticsTracker);

                       	}
                    
			    	}
				    
		    }
			    else
			    {
		    	// reset consecutive win counter when the game is not won
		    	PreferenceHelper.putInteger(this, statConsecutiveWins, 0);
			    }
			    // The interstitial is skipped when a rate or share dialog is already up, and it
			    // needs an ad that has finished loading.
			    if(!dialogShown && UiHelper.getInterstitialAd() != null && UiHelper.getInterstitialAd().isLoaded())
			    {
			    	UiHelper.getInterstitialAd().show();
			    }
	         
			    if(analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Game Finished")
	        			  .build());
	        			
		    	
		     }
		 
		 
		 ImageView statusView = findViewById(R.id.status_view);
		 // Mid-game, the status image and buttons stay hidden and the method returns here. So the
		 // result image, sound and counters below only apply to finished games.
		 if(!gameFinished)
		 {
			 statusView.setVisibility(View.INVISIBLE);
			 buttonsLayout.setVisibility(View.INVISIBLE);
			 
			 return;
		 }
		 
		 // result holds exactly one of the three values, so exactly one image is set. Alpha 160 of
		 // 255 leaves it partly transparent.
		 if(result.equals(resultWin))
			{
				statusView.setImageResource(
								getResources().getIdentifier("winner", "drawable", getPackageName()));
				statusView.setImageAlpha(160);
			}
			if(result.equals(resultLose))
			{
				statusView.setImageResource(
								getResources().getIdentifier("looser", "drawable", getPackageName()));
				statusView.setImageAlpha(160);

			}
			if(result.equals(resultDraw))
			{
				statusView.setImageResource(
								getResources().getIdentifier("draw", "drawable", getPackageName()));
				statusView.setImageAlpha(160);

			}
		
			// A loop argument of -1 makes SoundPool repeat the sound until stopped. Any non-win
			// result, draws included, plays loseSoundId.
			if(gameHolder.soundEnabled)
			{
				if(result.equals(resultWin))
					soundStreamId = gameHolder.soundPool.play(
							gameHolder.winSoundId, 1.0f, 1.0f, 1, -1, 1f);
				else
					soundStreamId = gameHolder.soundPool.play(
							gameHolder.loseSoundId, 1.0f, 1.0f, 1, -1, 1f);
			}
		 
			recordResultCounters();
				statusView.setVisibility(View.VISIBLE);
				// On a finished game, continueButton is hidden and buttonsLayout is shown instead.
				continueButton.setVisibility(View.INVISIBLE);
				buttonsLayout.setVisibility(View.VISIBLE);
		}



	/**
	 * Increments two stored counters: the one keyed by the current result, and TOTAL. Starting
	 * from WIN=2 and TOTAL=5, a win leaves WIN=3 and TOTAL=6. It is only called after setupViews
	 * has set result.
	 */
	protected void recordResultCounters()
	{
		// Update result-specific counter
		int gamesCount = PreferenceHelper.getInteger(this, result, 0);
		PreferenceHelper.putInteger(this, result, ++gamesCount);
		
		// Update total counter
		gamesCount = PreferenceHelper.getInteger(this, statTotal, 0);
		PreferenceHelper.putInteger(this, statTotal, ++gamesCount);
	}

	/**
	 * Default implementation for backKey handling
	 */
	protected void defaultBackPressed()
	{
		super.onBackPressed();
	}

	/**
	 * Adds the tens and units parts of seat 0's score for each round, so 23 contributes 2+3=5 and
	 * 123 contributes 12+3. Java division and remainder truncate toward zero, so -12 contributes
	 * -1 and -2.
	 */
	public int countSumTensAndUnits(){
		int tens=0;
		int units=0;
		
		for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
        {
        	int roundScore=GameView.getGameHolder().roundScores.get(i)[0];
        	tens=tens+(roundScore/10);
        	units=units+(roundScore%10);
        	
        }
		return tens+units;
	}
	
	/**
	 * Sums score%10 for seat 0 over all rounds, so 23 and 17 give 3+7=10. Negative scores add
	 * negative remainders.
	 */
	public int sumUnitDigits(){
		int units=0;
		for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
        {
			units=units+GameView.getGameHolder().roundScores.get(i)[0]%10;
        	
        }
		return units;
	}
	
	/**
	 * Counts the rounds in which seat 0 scored below zero; zero scores are not counted.
	 */
	public int countNegativeBids(){
		int negativeCount=0;
		for(int i=0;i<GameView.getGameHolder().roundScores.size();i++)
        {
        	if(GameView.getGameHolder().roundScores.get(i)[0]<0)
        	{
        		negativeCount++;
        	}
        }
		return negativeCount;
	}
	
	@Override
	public void onBackPressed()
	{
		// Any exception from stop is ignored, so leaving the screen goes on regardless.
		if(soundStreamId != -1)
		{
			try
			{
				GameView.getGameHolder().soundPool.stop(soundStreamId);
			} catch (Exception e) {}
		}
		
		// Mid-game, back opens a new GameActivity and closes this screen instead of the default
		// back behaviour. Once the game is finished, it falls through to defaultBackPressed.
		if(!gameFinished)
		{
		 Intent intent = new Intent(GameStatsActivity.this, GameActivity.class);
	     startActivity(intent);
	     
	     finish();
		return;
		}
		
		defaultBackPressed();
		
	}

	/**
	 * Both branches launch GameActivity and then finish this screen. The finished branch calls
	 * GameView.resetRound before launching.
	 */
	public void onContinue(View v)
	{
		if(!gameFinished){
			Intent intent = new Intent(GameStatsActivity.this, GameActivity.class);
		     startActivity(intent);

			// Game is not finished yet. Start the game again
			
		}
		else
		{
		  if(analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Game Started Continue")
      			  .build());
      			  
			// Game finished. Start new round
			GameView.resetRound();
         	Intent intent = new Intent(GameStatsActivity.this, GameActivity.class);
		     startActivity(intent);
		
		}
		
		finish();
	}

	@Override
    protected void onCreate(
    		Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        // contentLoaded starts false, so the layout and setupViews run on creation.
        if(!contentLoaded)
        {
	        setContentView(R.layout.content_game_stats);
	        setupViews();
        }
        GameHolder gameHolder = GameView.getGameHolder();
		// While rounds remain, roundScores must hold at least one entry, since its last element is
		// read. A last score of 0 shows the missed-hands dialog if none has been recorded, and a
		// positive one shows the bonus dialog; a negative score shows neither.
		if(gameHolder.roundIndex < gameHolder.totalRounds)
		{
			int bid = getIntent().getIntExtra("bid", 0);
			int lastRoundScore = gameHolder.roundScores.get(
					gameHolder.roundScores.size() - 1)[0];
			
			if(GameHolder.missedHandsRecorded == 0 && lastRoundScore == 0)
			{
				UiHelper.showMissedHandsDialog(bid, this, GameConstants.dialogOption);
			}
			
			if(GameHolder.bonusHandsRecorded == 0 && lastRoundScore > 0)
			{
				UiHelper.showBonusHandsDialog(bid, this, GameConstants.dialogOption);
			}
		}
	}

    @Override
	public void onDestroy()
	{
    	// adView stays null if setupViews never ran.
    	if(adView != null)adView.destroy();
		
		if(soundStreamId != -1)
		{
			try
			{
				GameView.getGameHolder().soundPool.stop(soundStreamId);
			} catch (Exception e) {}
		}
		
		super.onDestroy();
	}

    public void onMainMenu(View v)
	{
		finish();
	}

    @Override
	public void onPause()
	{
		// The sound is stopped on pause as well, so the looping result sound does not keep playing
		// while the screen is away.
		if(adView != null)adView.pause();
		
		if(soundStreamId != -1)
		{
			try
			{
				GameView.getGameHolder().soundPool.stop(soundStreamId);
			} catch (Exception e) {}
		}
		
		super.onPause();
	}	

    @Override
	public void onResume()
	{
		super.onResume();
		if(adView != null)adView.resume();
		
	}

    @Override
	protected void onStop()
	{
		if(soundStreamId != -1)
		{
			try
			{
				GameView.getGameHolder().soundPool.stop(soundStreamId);
			} catch (Exception e) {}
		}
		
		super.onStop();
	}
	private Dialog rateDialog;

		private void showRateDialog()
		{
			
			if(analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Rate Shown")
	      			  .build());
	      			
			rateDialog = new Dialog(GameStatsActivity.this);
			LayoutInflater inflater = (LayoutInflater) GameStatsActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.ratelayout, (ViewGroup)findViewById(R.id.relativeLayout));
			rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			rateDialog.setContentView(popupView);
			rateDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
			// Back presses and outside touches do not close this dialog. It stays until cancel is
			// called, as rateClicked and ratecancelclicked do.
			rateDialog.setCancelable(false);
			WelcomeActivity.buttonEffect(rateDialog.findViewById(R.id.ratenow));
			WelcomeActivity.buttonEffect(rateDialog.findViewById(R.id.later));
			rateDialog.show();
			
		}

	/**
	 * Opens the store details page for this package and records an opt-out with AppRater, then
	 * closes the dialog. The analytics action "<label> clicked" is sent before rateLabel is
	 * cleared, which is why the clear comes last.
	 */
	public void rateClicked(View v)
	{
		
		final String packageName = getPackageName();
		//Try to open Google Play on the device
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
		AppRater.setOptOut(this, true);
		if (rateDialog != null) {
			rateDialog.cancel();
			rateDialog = null;
		}
		
		if(analyticsTracker != null) analyticsTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction(rateLabel+" clicked")
      			  .build());
      			
		rateLabel=null;
		
	}

	/**
	 * Declining calls AppRater.resetInstallState instead of opting out, clears the pending label
	 * and closes the dialog.
	 */
	public void ratecancelclicked(View v)
	{
		AppRater.resetInstallState(this);
		rateLabel=null;
		
		if (rateDialog != null) {
				rateDialog.cancel();
				rateDialog = null;
			}
		
	}

	
	

}

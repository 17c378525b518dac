/*
 * Runs one card game screen around a GameView: it applies the saved background, sound setting and
 * trump-suit icon, and shows dialogs for bidding, help, stats and exit. A bid picked in the bid
 * dialog reaches the game through gameView.submitBid, sometimes after an exact-hands dialog
 * closes. The lifecycle callbacks and stopGameThread steer the game thread through
 * setWaitingOnStop: 0 on resume, 2 on pause, stop or destroy unless a stop was requested, and 1
 * while stopGameThread waits. playTrumpAnimation runs the trump animation on the UI thread, and a
 * caller on another thread blocks until it ends. Toasts are posted through messageHandler with
 * message code 3.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.garlevan.callbreak.whist.analytics.AnalyticsApplication;
import com.garlevan.callbreak.whist.gameplay.GameView;
import com.garlevan.callbreak.whist.support.GameConstants;
import com.garlevan.callbreak.whist.support.GameHolder;
import com.garlevan.callbreak.whist.support.GenericDialog;
import com.garlevan.callbreak.whist.support.UiHelper;
import com.garlevan.callbreak.whist.support.WrappedRuntimeException;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * This activity handles the Game instance.
 * 
 */
public class GameActivity extends Activity implements View.OnClickListener {

	/**
	 * Found in initViews, so every method that uses it needs onCreate to have run first.
	 */
	private GameView gameView;

	private AdView adView;

	/**
	 * Set once by stopGameThread, so that later pause, stop and destroy callbacks no longer set
	 * waiting state 2.
	 */
	private boolean stopRequested = false;

	/**
	 * Rebuilt on each showBidDialog, and read by onClick to clear the old highlight.
	 */
	private List<Button> bidButtons;

	/**
	 * Bid the OK button submits; reset to 0 each time the dialog opens, and updated by onClick.
	 */
	private int selectedBid = 0;
	
	/**
	 * False while the trump animation runs and true once onAnimationEnd has fired; waiting threads
	 * also lock on this object.
	 */
	Boolean trumpAnimationDone;

	/**
	 * Initialise the GameView instance.
	 */
	public void initViews() {
		gameView = (GameView) findViewById(R.id.gameViewActivity);
		FrameLayout layout = (FrameLayout) findViewById(R.id.gameActivityLayout);
		String bgName = PreferenceHelper.getString(this, "background",
				"background");
		// Looks up the drawable whose name is the stored "background" preference, falling back to
		// the drawable named background.
		layout.setBackgroundResource(getResources().getIdentifier(bgName,
				"drawable", getPackageName()));

		int total = PreferenceHelper.getInteger(this,
				GameStatsActivity.statTotal, 0);

		// Show the interstitial before the last round once enough games were played
		if (total >= 5
				&& GameView.getGameHolder().roundIndex == GameView.getGameHolder().totalRounds - 1) {
			UiHelper.initInterstitial(this);
		}

		// Built from onCreate on the main thread, so the toasts show on the UI thread; messages
		// with a code other than 3 are consumed and ignored.
		messageHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message message) {
				if (message.what == 3) {
					Toast toast = Toast.makeText(getApplicationContext(),
							(String) message.obj, Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
							0);
					toast.show();
				}
				return true;

			}
		});

		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		analyticsTracker = application.getTracker();

		String soundStatus = PreferenceHelper.getString(this,
				SettingsActivity.soundKey, "true");
		// The setting is stored as the string "true" or "false"; any other value turns sound off.
		if (soundStatus.equals("true")) {
			gameView.getGameHolder().setSoundEnabled(true);
		} else {
			gameView.getGameHolder().setSoundEnabled(false);
		}

		// Converts 30 density-independent pixels to pixels for a square icon, e.g. density 2.0
		// gives 60 by 60; the drawable name is "suit" followed by the trump suit.
		int size = (int) (30 * gameView.getGameHolder().screenLayout.density);
		((ImageView) findViewById(R.id.trumpDisplay)).setImageBitmap(UiHelper
				.loadBitmap("suit" + gameView.getTrumpSuit(), "drawable", size,
						size));

	}

	/**
	 * Display the Bid dialog.
	 * 
	 * @param maxBid
	 *            Highest bid that can be selected.
	 */
	public void showBidDialog(int maxBid) {
		final Dialog dialog = new Dialog(this);
		// Not cancellable, so the dialog only closes through OK and a bid is always submitted.
		dialog.setCancelable(false);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.user_hand_dialog_input,
				(ViewGroup) findViewById(R.id.user_input_dialog));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);
		Button ok = (Button) dialog.findViewById(R.id.ok_button);
		WelcomeActivity.buttonEffect(ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.dismiss();
				// While no exact-hands count is recorded, the exact-hands dialog shows first and
				// the bid goes in from its close callback; otherwise it is submitted at once.
				if (GameHolder.exactHandsRecorded == 0) {
					GameConstants callback = new GameConstants() {

						@Override
						public void onDialogClosed() {
							gameView.submitBid(selectedBid);
						}
					};
					
					
					UiHelper.showExactHandsDialog(selectedBid, GameActivity.this, callback);
					
				} else {
					gameView.submitBid(selectedBid);
				}

			}
		});
		bidButtons = new ArrayList<Button>();

		selectedBid = 0;
		// Fourteen buttons, with ids b0 to b13, are found by resource name.
		for (int i = 0; i <= 13; i++) {
			Button bidButton = (Button) dialog.findViewById(getResources()
					.getIdentifier("b" + i, "id", getPackageName()));
			bidButtons.add(bidButton);
			bidButton.setOnClickListener(this);
			// Each button's label is parsed as its bid; with maxBid 8, the buttons 9 to 13 are
			// disabled and greyed.
			if (Integer.valueOf(bidButton.getText() + "") > maxBid) {
				bidButton.setEnabled(false);
				bidButton.setBackgroundColor(getResources().getColor(
						R.color.transparent));
				bidButton.setBackgroundResource(R.drawable.handbid_disabled);
				bidButton.setTextColor(getResources().getColor(
						R.color.coloryGrey));
			} else {
				bidButton.setBackgroundResource(R.drawable.handbid_nonselected);
			}

			// Button 0 gets the selected look, to match selectedBid being reset to 0.
			if (i == 0) {
				bidButton.setBackgroundResource(R.drawable.handbid_selected);
			}

		}
		

		dialog.show();

	}

	/**
	 * Stop the Thread of the GameView
	 */
	public void stopGameThread() {
		stopRequested = true;
		// Polls every 50 ms until the game thread is WAITING or TERMINATED, interrupts it if it is
		// waiting, then clears the waiting state; the caller blocks until then.
		gameView.setWaitingOnStop(1);
		while (gameView.gameThread.getState() != Thread.State.WAITING
				&& gameView.gameThread.getState() != Thread.State.TERMINATED) {
			UiHelper.sleep(50);
		}
		if (gameView.gameThread.getState() == Thread.State.WAITING) {
			gameView.gameThread.interrupt();
		}

		gameView.setWaitingOnStop(0);

	}

	public void playTrumpAnimation() {
		// Runs only while the shown flag is 0; the flag is then set to 1 and stored under
		// trumpAnimationShownKey.
		if (GameHolder.trumpAnimationShown == 0) {

			
			trumpAnimationDone = false;
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					View trumpLayout = findViewById(R.id.trumpLayout);
					Animation animation = AnimationUtils.loadAnimation(GameActivity.this,
							R.anim.trump_animation);
					animation.setAnimationListener(new Animation.AnimationListener() {
						
						@Override
						public void onAnimationStart(Animation animation) {
							
						}
						
						@Override
						public void onAnimationRepeat(Animation animation) {
							
						}
						
						@Override
						public void onAnimationEnd(Animation animation) {
							// Sets the flag and wakes the threads waiting in the loop below.
							synchronized (trumpAnimationDone) {
								Boolean old = trumpAnimationDone;
								trumpAnimationDone = true;
								old.notifyAll();
							}							
						}
					});
					trumpLayout.startAnimation(animation);
				}
			});
			
			// Off the UI thread, block until the animation has finished
			if(Looper.getMainLooper().getThread()!=Thread.currentThread())
			{
			// Waiting on the UI thread would stop the animation from ever ending, so only other
			// threads wait; an interrupt ends the wait and is rethrown unchecked.
			synchronized (trumpAnimationDone) {
				while(trumpAnimationDone==false)
				{
					try {
						trumpAnimationDone.wait();
					} catch (InterruptedException e) {
						throw new WrappedRuntimeException(e);
					}
				}
			}		
			}
			GameHolder.trumpAnimationShown = 1;
			PreferenceHelper.putInteger(this, GameHolder.trumpAnimationShownKey,
					GameHolder.trumpAnimationShown);
			// The calling thread pauses one more second after the animation, on either thread.
			UiHelper.sleep(1000);
		}
	}

	@Override
	public void onBackPressed() {

		// Exit button: logs an analytics event if a tracker exists, lets the activity handle back,
		// then stops the game thread.
		View.OnClickListener leftListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (analyticsTracker != null) {
					analyticsTracker.send(new HitBuilders.EventBuilder()
							.setCategory("Action")
							.setAction("Game Exited").build());
				}
				GameActivity.super.onBackPressed();
				stopGameThread();
			}
		};

		// The neutral button does nothing beyond whatever GenericDialog does on a click.
		View.OnClickListener rightListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		List<View.OnClickListener> listenerList = new ArrayList<View.OnClickListener>();
		listenerList.add(leftListener);
		listenerList.add(rightListener);

		List<String> textList = new ArrayList<String>();
		textList.add(getString(R.string.exit));
		textList.add(getString(R.string.neutral));

		Dialog dialog = new GenericDialog(this,
				2, listenerList,
				textList, getString(R.string.matchexitString));
		dialog.show();
	}

	/**
	 * On click listener for BID numeric value.
	 */
	@Override
	public void onClick(View v) {

		Button clicked = (Button) v;

		for (Button b : bidButtons) {
			if (b.isEnabled()) {
				b.setBackgroundResource(R.drawable.handbid_nonselected);
			}
		}

		clicked.setBackgroundResource(R.drawable.handbid_selected);

		selectedBid = Integer.valueOf(clicked.getText() + "");

	}
	
	/**
	 * The method which initialises the instance of GameActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_activity);
		// Keeps the screen on while the game runs; initViews must follow setContentView because it
		// looks up views in this layout.
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		initViews();
	}

	@Override
	public void onDestroy() {
		if (!stopRequested) {
			gameView.setWaitingOnStop(2);
		}
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void onPause() {
		if (!stopRequested) {
			gameView.setWaitingOnStop(2);
		}
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		// Clears any waiting state set by onPause or onStop, so the game thread can go on.
		gameView.setWaitingOnStop(0);

		super.onResume();
		if (adView != null) {
			adView.resume();
		}

	}

	@Override
	protected void onStop() {
		if (!stopRequested) {
			gameView.setWaitingOnStop(2);
		}
		super.onStop();
		// Called after super.onStop, whichever waiting state was set above.
		gameView.restoreDealtCardFace();
	}

	/**
	 * Display the Help dialog box.
	 */
	public void showHelpDialogBox(View v) {

		View.OnClickListener rightListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		List<View.OnClickListener> listenerList = new ArrayList<View.OnClickListener>();
		listenerList.add(rightListener);

		List<String> textList = new ArrayList<String>();
		textList.add(getString(R.string.ok));

		// One OK button with a no-op listener; the dialog is then widened to full width and made
		// cancellable by touching outside it.
		Dialog dialog = new GenericDialog(this,
				1, listenerList,
				textList, " " + getString(R.string.gamehelp));

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		// This makes the dialog take up the full width
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		TextView view = (TextView) dialog.findViewById(R.id.messageView);
		// Left-aligns the help text inside the message view.
		view.setGravity(Gravity.LEFT);
		dialog.show();
	}

	/**
	 * Stats of the game shown in the dialog window.
	 */
	public void showStatsDialogBox(View v) {
		final Dialog dialog = new Dialog(this);
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.game_stats_dialog,
				(ViewGroup) findViewById(R.id.dialog));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(layout);

		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		Window window = dialog.getWindow();
		lp.copyFrom(window.getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);

		// Fills the dialog's score table in the same way the stats screen builds it.
		GameStatsActivity.buildScoreTable(
				(TableLayout) dialog.findViewById(R.id.score_table),
				GameActivity.this);

		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		Button ok = (Button) dialog.findViewById(R.id.ok_button);
		WelcomeActivity.buttonEffect(ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dialog.cancel();
			}
		});
		dialog.show();
	}

	/**
	 * Flips the sound flag, saves it as the string preference read in initViews, and posts a code
	 * 3 message so the handler shows the matching toast.
	 */
	public void togglesound(View view) {
		if (gameView.getGameHolder().soundEnabled) {
			messageHandler.obtainMessage(3, getString(R.string.soundOff))
					.sendToTarget();
			gameView.getGameHolder().setSoundEnabled(false);
			PreferenceHelper.putString(this,
					SettingsActivity.soundKey, "false");
		} else {
			messageHandler.obtainMessage(3, getString(R.string.soundOn))
					.sendToTarget();
			gameView.getGameHolder().setSoundEnabled(true);
			PreferenceHelper.putString(this,
					SettingsActivity.soundKey, "true");
		}

	}

	/**
	 * Set in initViews from the application; the exit path checks it for null before sending.
	 */
	protected Tracker analyticsTracker;

	/**
	 * Created in initViews; code 3 with a String object shows a toast at the top of the screen.
	 */
	public Handler messageHandler;

}

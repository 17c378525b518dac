/*
 * Lets the player pick animation speed, sound on or off, card back and table background. Speed and
 * sound are read from PreferenceHelper on creation to highlight the current buttons, and written
 * back on each click; speed is also pushed to the live screen layout. The two grids list the
 * holder's card backs and backgrounds. A click passes the chosen name to the holder and marks the
 * clicked cell white, and a background click also repaints this screen. All of this goes through
 * GameView's shared holder.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.garlevan.callbreak.whist.gameplay.GameView;

public class SettingsActivity extends Activity {

    /**
     * Preference keys. Sound is stored as the string "true" or "false", and speed as the text of
     * the chosen button.
     */
    public static String soundKey = "soundEnable";
    public static String animationSpeedKey = "animationspeed";
    private Button silentButton;
    private Button fullSoundButton;
    private Button slowButton;
    private Button mediumButton;
    private Button fastButton;
    private ScrollView scrollView =null;

    /**
     * Clears all three speed buttons, then marks the one whose localized label equals buttonSpeed.
     * An unmatched value, such as a label saved under another language, leaves none marked.
     */
    private void highlightSpeedButton(String buttonSpeed) {

        slowButton.setBackgroundResource(R.drawable.settings);
        mediumButton.setBackgroundResource(R.drawable.settings);
        fastButton.setBackgroundResource(R.drawable.settings);

        Button selectedButton = null;
        if (buttonSpeed.equals(getString(R.string.slow))) {
            selectedButton = slowButton;
        } else if (buttonSpeed.equals(getString(R.string.medium))) {
            selectedButton = mediumButton;
        } else if (buttonSpeed.equals(getString(R.string.fast))) {
            selectedButton = fastButton;
        } else {
            // Unknown speed. Nothing to do here
            return;
        }

        selectedButton.setBackgroundResource(R.drawable.settings_selected);
    }

    /**
     * Only the exact string "true" selects full sound; any other value marks silent.
     */
    private void highlightSoundButton(String sound) {
        silentButton.setBackgroundResource(R.drawable.settings);
        fullSoundButton.setBackgroundResource(R.drawable.settings);
        if (sound.equals("true")) {
            fullSoundButton.setBackgroundResource(R.drawable.settings_selected);
        } else {
            silentButton.setBackgroundResource(R.drawable.settings_selected);
        }
    }

    public void nameInputClicked(View view)
    {
    }

    public void onAnimationSpeedClicked(View view) {

        // The button's visible text is what gets stored and later matched, so the layout labels
        // must equal the slow, medium and fast strings.
        String animationSpeed = ((Button) view).getText().toString();

        highlightSpeedButton(animationSpeed);
        PreferenceHelper.putString(this, animationSpeedKey, animationSpeed);
        // The running game's animation speed changes at once, besides being saved.
        GameView.getGameHolder().screenLayout.setAnimationSpeed(animationSpeed);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.settings);

        String backgroundName = PreferenceHelper.getString(this, "background", "background");
        
        scrollView = (ScrollView) findViewById(R.id.scrollParentView);
    	
        int id=getResources().getIdentifier(backgroundName, "drawable",
                getPackageName());
		scrollView.setBackgroundResource(id);
        silentButton = (Button) findViewById(R.id.silentButton);
        fullSoundButton = (Button) findViewById(R.id.fullSoundButton);
        slowButton = (Button) findViewById(R.id.slowButton);
        mediumButton = (Button) findViewById(R.id.mediumButton);
        fastButton = (Button) findViewById(R.id.fastButton);
       
   
        // Setting the initial animation speed
        String animationSpeed = PreferenceHelper
                .getString(
                        this,
                        animationSpeedKey,
                        getString(R.string.medium));
        highlightSpeedButton(animationSpeed);

        // Setting sound selection button
        String soundSetting = PreferenceHelper
                .getString(
                        this,
                        soundKey,
                        "true");
        highlightSoundButton(soundSetting);
        
         
        
        // Card Background 
        final GridView gridView = (GridView) findViewById(R.id.cardback_gridview);
        String cardBackImage = PreferenceHelper
		        .getString(
		                this,
		                "card_back" ,
		                "card_back");
        // The adapter receives the list of card back names together with the saved choice.
        BackgroundAdapter cardBackAdapter =new BackgroundAdapter(this , GameView.getGameHolder().getCardBacks(),cardBackImage);
        gridView.setAdapter(cardBackAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        { 
            @Override
             public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
            	 // position indexes the same list the adapter was built from, so the chosen name
            	 // matches the clicked cell.
            	 GameView.getGameHolder().setCardBack(GameView.getGameHolder().getCardBacks().get(position));
            	 // Only the visible children are compared. The highlight is opaque white for the
            	 // chosen item and transparent for the rest.
            	 int childCount=parent.getChildCount();
            	 for(int i=0;i<childCount;i++){
            		   
                     if(parent.getChildAt(i) == v){

                       ((ImageView)parent.getChildAt(i)).setBackgroundColor(Color.WHITE);

                     }else{

                       ((ImageView)parent.getChildAt(i)).setBackgroundColor(Color.TRANSPARENT);

                     }

                 }
            	
   
            }

       });   
        
       // background 
      String bg = PreferenceHelper
               .getString(
                       this,
                       "background" ,
                       "background");

        final GridView backgroundGridView = (GridView) findViewById(R.id.background_gridview);
       BackgroundAdapter backgroundAdapter =new BackgroundAdapter(this , GameView.getGameHolder().getBackgrounds(),bg);
               backgroundGridView.setAdapter(backgroundAdapter);
               backgroundGridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
               { 
                   @Override
                   public void onItemClick(AdapterView<?> parent, View v, int position, long id) { 
                  	
                  	 
                  	 // Updates the holder and repaints this screen's background at once. The loop
                  	 // below compares only visible children, so a cell scrolled out of view keeps
                  	 // whatever background it had.
                  	 GameView.getGameHolder().setBackground(GameView.getGameHolder().getBackgrounds().get(position));
                  	 int identifier=getResources().getIdentifier(GameView.getGameHolder().getBackgrounds().get(position), "drawable",
              	                getPackageName());
              			scrollView.setBackgroundResource(identifier);
                  	 int childCount=parent.getChildCount();
              	 for(int i=0;i<childCount;i++){
              		   
                           if(parent.getChildAt(i) == v){

                             ((ImageView)parent.getChildAt(i)).setBackgroundColor(Color.WHITE);

                           }else{

                             ((ImageView)parent.getChildAt(i)).setBackgroundColor(Color.TRANSPARENT);

                           }

                       }
                  	
         
                  }

             }); 
    }

    /**
     * Any button other than the one labelled Silent stores "true", so the setting stays
     * two-valued.
     */
    public void onSoundButtonClicked(View view) {
        String selectedOption = ((Button) view).getText().toString();
        String soundSetting = "true";
        if (selectedOption.equals(getString(R.string.Silent))) {
            soundSetting = "false";
        }

        highlightSoundButton(soundSetting);
        PreferenceHelper.putString(this, soundKey, soundSetting);
    }

}

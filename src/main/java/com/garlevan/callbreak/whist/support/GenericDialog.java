/*
 * Builds a title-less, animated dialog from the generic_dialog layout, which holds three buttons,
 * and shows one to three of them. The constructor resolves the buttons by the ids button1, button2
 * and button3, which it looks up by name at runtime. It runs three passes: weighting the buttons
 * when there are three or more, removing unused buttons, and wiring the rest. Each button gets a
 * label and listener from the lists by position.
 */
package com.garlevan.callbreak.whist.support;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garlevan.callbreak.whist.R;
import com.garlevan.callbreak.whist.WelcomeActivity;
import com.garlevan.callbreak.whist.gameplay.GameView;

import java.util.List;

public class GenericDialog extends Dialog {

    /**
     * clickListeners and buttonLabels must each hold at least noOfButtons entries, because the
     * constructor reads them at indices 0 to noOfButtons-1.
     */
    public GenericDialog(final Activity activity, int noOfButtons, final List<View.OnClickListener> clickListeners, List<String> buttonLabels, String message) {
        super(activity);

        LayoutInflater mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The activity's relativeLayout, if any, only supplies layout params; the view is not
        // attached to it.
        View v = mInflater.inflate(R.layout.generic_dialog, (ViewGroup) activity.findViewById(R.id.relativeLayout), false);

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(v);
        this.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;

        Button button;

        // limited multiple button support
        if(noOfButtons > 2){
            // With three buttons each gets weight 1/3 and width 0, so the row is split into equal
            // thirds instead of sizing by text.
            float weight = (float) 1/noOfButtons;
            for(int i = 1; i <= noOfButtons; i++){
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.weight =  weight;
                params.width = 0;
                // The height is 40 density units, so a density of 2 gives 80 px.
                params.height = (int)(GameView.getGameHolder().screenLayout.density*40);

               String buttonId = "button"+i;
               button = (Button) findViewById(activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName()));
               button.setLayoutParams(params);
            }
        }

        // Removes the buttons above noOfButtons from their parent, so one button removes button2
        // and button3 and leaves a single centred choice.
        for(int i=noOfButtons+1; i<=3; i++) {
            String buttonId = "button"+i;

            button = (Button) findViewById(activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName()));

            ViewGroup owner = (ViewGroup)button.getParent();
            owner.removeView(button);
        }

        for(int i=1; i<=noOfButtons; i++) {
            String buttonId = "button"+i;

            button = (Button) findViewById(activity.getResources().getIdentifier(buttonId, "id", activity.getPackageName()));

            final View.OnClickListener listener = clickListeners.get(i - 1);

            // A null listener leaves the button without a click handler, so pressing it neither
            // runs code nor closes the dialog.
            if (listener != null) {

                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        listener.onClick(v);

                        // The dialog closes only after the caller's listener has run.
                        dismiss();
                    }
                });

            }

            button.setText(buttonLabels.get(i - 1));

            WelcomeActivity.buttonEffect(button);
        }

        TextView messageView = (TextView) findViewById(R.id.messageView);

        messageView.setText(message);

    }

}

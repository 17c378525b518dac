/*
 * Shows six rule strings in a list, the app's version name and a privacy link, over the background
 * image named in preferences. The list uses a stock adapter whose rows are recoloured.
 */
package com.garlevan.callbreak.whist;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class RuleActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.rule_activity);
		ListView listView = findViewById(R.id.listView);
		String[] items = new String[] { getString(R.string.rule1), getString(R.string.rule2), getString(R.string.rule3), getString(R.string.rule4), getString(R.string.rule5), getString(R.string.rule6) }; 
		RelativeLayout parentLayout = (RelativeLayout)findViewById(R.id.parentLayout);
		String backgroundName = PreferenceHelper.getString(this, "background", "background");
		int id=getResources().getIdentifier(backgroundName, "drawable",
                getPackageName());
		parentLayout.setBackgroundResource(id);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, 
		        android.R.layout.simple_list_item_1, android.R.id.text1, items){
		    @Override
		    public View getView(int position, View convertView, ViewGroup parent) {
		        // The stock adapter runs first so the new or recycled row already holds the item's
		        // text. Its text1 view is then recoloured and resized on every call, since
		        // recycled rows come back as the adapter last left them.
		        View view = super.getView(position, convertView, parent);
		        
		        TextView textView = (TextView) view.findViewById(android.R.id.text1);

		        textView.setTextColor(getResources().getColor(R.color.button_text_color));
		        textView.setTextSize(18);
		        return view;
		    }
		};
		listView.setItemsCanFocus(false);
		listView.setAdapter(adapter); 
		
		TextView version = (TextView) findViewById(R.id.textViewVersion);	
		PackageManager manager = this.getPackageManager();
		// If the package lookup fails, the trace is printed and the version label keeps its layout
		// text.
		try {
		     PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
		     String versionNumber = info.versionName;
		     version.setText(this.getString(R.string.version)+ versionNumber);
		} catch (PackageManager.NameNotFoundException e) {
		    e.printStackTrace();
		}
		// privacy policy part //
		 final TextView link = (TextView) findViewById(R.id.privacy);
		link.setMovementMethod(LinkMovementMethod.getInstance()); // make the link clickable
		// The click listener opens the privacy page in a browser through an ACTION_VIEW intent.
		link.setOnClickListener(new View.OnClickListener() {
		 public void onClick(View v){
		  Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://developer.example/privacy/callbreak_whist.html"));
		  	startActivity(browserIntent);
		 } 
		 });
	}
}

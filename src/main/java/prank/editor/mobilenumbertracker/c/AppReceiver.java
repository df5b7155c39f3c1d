/*
 * Broadcast receiver that, on any received intent, asks the activity it was built with to run
 * checkAndLoad().
 */
package prank.editor.mobilenumbertracker.c;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import prank.editor.mobilenumbertracker.activity.ExitActivity;
import prank.editor.mobilenumbertracker.activity.SplashActivity;
import prank.editor.mobilenumbertracker.activity.TrendingActivity;

public class AppReceiver extends WakefulBroadcastReceiver {
	
	Context context;
	
	public AppReceiver(){
		
	}
	
	public AppReceiver(Context ctx) {
		context = ctx;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Uses the context stored by the constructor, not the parameter; with the no-arg
		// constructor it is null, so no branch matches and nothing happens.
		if(this.context instanceof SplashActivity){
			((SplashActivity)this.context).checkAndLoad();
		}else if(this.context instanceof TrendingActivity){
			((TrendingActivity)this.context).checkAndLoad();
		}else if(this.context instanceof ExitActivity){
			((ExitActivity)this.context).checkAndLoad();
		}
	}
}

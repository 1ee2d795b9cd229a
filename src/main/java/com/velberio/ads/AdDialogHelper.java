/*
 * Shows an interstitial ad over a full-screen, non-cancelable progress dialog. It tries AdMob
 * first and falls back to a Facebook interstitial when the AdMob load fails. Each call builds its
 * own dialog and listener, and whichever load, show or close callback fires first closes the
 * dialog; the isShowing() checks make later dismissals do nothing. Results go to the "videolock1"
 * preferences through a static editor that only showAdmobInterstitial sets, and the Facebook
 * displayed callback writes through that same editor, so an AdMob call has to come first. Nothing
 * happens unless AdLauncher.isNetworkConnected reports mobile or Wi-Fi.
 */
package com.velberio.ads;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.velberio.mylibrary.ExitActivity;
import com.velberio.mylibrary.R;

public class AdDialogHelper {
	/**
	 * Frame animation of the latest AdMob dialog; each call replaces it, so it refers only to the
	 * most recent one.
	 */
	private static AnimationDrawable progressAnimation=null;

	/**
	 * Kept in a static field so the listener can call isAdLoaded() and show() on the same instance
	 * that was loaded.
	 */
	private static InterstitialAd interstitialAd;
    
    /**
     * Set on every showAdmobInterstitial call; showFacebookInterstitial never sets it.
     */
    private static  SharedPreferences prefs;
    
    /**
     * Shared by both listeners: the AdMob load callback and the Facebook displayed callback both
     * write through it.
     */
    private static SharedPreferences.Editor prefsEditor;

    /**
     * Chooses which pair of preference keys the Facebook callback onInterstitialDisplayed() writes.
     * Only the exact value "btnEdit" picks the first pair.
     */
    public static String lastClickedButton;
    
    
	/**
	 * Returns as soon as the load is requested, and the outcome arrives later through the
	 * listener. With showWhenLoaded false the ad still loads and the preference values are still
	 * written, but nothing is shown.
	 */
	@SuppressLint("ResourceType")
	public static void showAdmobInterstitial(final Activity activity,final boolean showWhenLoaded){
		try {     
            if(AdLauncher.isNetworkConnected(activity)){
            	
				final Dialog dialog = new Dialog(activity,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

				dialog.setContentView(R.layout.custom_progress_dialog);

				ImageView imageView = (ImageView) dialog
						.findViewById(R.id.loaded);
				
				// The cast below works only because this drawable is an animation-list; any other
				// resource would throw ClassCastException, which the outer handler catches.
				imageView.setBackgroundResource(R.drawable.animation_list_emptying);
				
				// Get the background, which has been compiled to an AnimationDrawable object.
				progressAnimation = (AnimationDrawable) imageView.getBackground();

				// Start the animation
				progressAnimation.start();
				
				// The back button cannot close the dialog, so each exit path below has to dismiss
				// it itself.
				dialog.setCancelable(false);
				
				if (dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
				    
				dialog.show();
				
				// Mode 0 is Context.MODE_PRIVATE.
				prefs=activity.getSharedPreferences("videolock1",0);
				prefsEditor=prefs.edit();
		 		
				final AdRequest adRequest;
			
				final com.google.android.gms.ads.InterstitialAd admobAd; 
				
				try {
					adRequest = new AdRequest.Builder().build();
					
					admobAd = new com.google.android.gms.ads.InterstitialAd(activity);
					admobAd.setAdListener(new AdListener() {
						 
						@Override
						public void onAdLoaded() {  
			                // The ad is shown only if isLoaded() reports true at this moment. Either way
			                // the dialog is closed, as no other callback follows an ad not shown.
			                if(admobAd.isLoaded()){
			                	if(showWhenLoaded){
			                		admobAd.show();
			                	}
			                }
			                dialog.dismiss();
			                
			                Log .w("sbgsbgsbg", "btnEdit");
							
			                // These values are written on every successful load, whether or not
			                // showWhenLoaded let the ad appear.
			                prefsEditor.putInt("videoloaded", 11);
							prefsEditor.putInt("complit_video_first", 0);    
							// commit() writes synchronously; apply() then queues the same state to
							// be written in the background.
							prefsEditor.commit();
							prefsEditor.apply();
							
						}
						

						@Override
						public void onAdLeftApplication() {
							super.onAdLeftApplication();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						
						@Override
						public void onAdFailedToLoad(int errorCode) {
							super.onAdFailedToLoad(errorCode);
							Log.w("full", "Admob - onAdFailedToLoad()");
							Toast.makeText(activity, "Slow Internet Connectio...", Toast.LENGTH_SHORT).show();
		                	// The fallback always passes true. For example, if
		                	// showAdmobInterstitial(a, false) fails to load, the Facebook ad is
		                	// still shown as soon as it loads. Its own dialog opens before this
		                	// one is dismissed.
		                	AdDialogHelper.showFacebookInterstitial(activity, true);
		                	
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
							
						}
						
						
						@Override
						public void onAdClosed() {
							super.onAdClosed();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
						
						@Override
						public void onAdOpened() {
							super.onAdOpened();
							if (dialog.isShowing()) {
								dialog.dismiss();
							}
						}
					});		
					
					// The id is read from the static field on every call, so a change there
					// applies to the next request.
					admobAd.setAdUnitId(ExitActivity.interstitialAdId);
					Log.w("msg", "onLoad Id is :- "+ExitActivity.interstitialAdId);
					// An empty id skips the request entirely, and no callback would dismiss the
					// dialog, so it is closed here.
					if(!admobAd.getAdUnitId().equals("")){
						admobAd.loadAd(adRequest);
					} else {
						dialog.dismiss();
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}				
            }				
		} catch (Exception e) {
			e.printStackTrace();
			Log .w("sbgsbgsbg", "problem");
		}
	}
	

	/**
	 * Follows the same flow with a Facebook interstitial and no progress animation. Exceptions
	 * during setup are caught and ignored. When the Facebook load fails, onError() only closes the
	 * dialog and nothing further is tried.
	 */
	@SuppressLint("ResourceType")
	public static void showFacebookInterstitial(Context context, final boolean showWhenLoaded) {
		try {     
            if(AdLauncher.isNetworkConnected(context)){
            	
				final Dialog dialog = new Dialog(context,
						android.R.style.Theme_Black_NoTitleBar_Fullscreen);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				
				dialog.setContentView(R.layout.custom_progress_dialog);
				
				dialog.setCancelable(false);
				if (dialog.getWindow() != null) {
					dialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(android.graphics.Color.TRANSPARENT));
				}
				    
				dialog.show();
            	
				interstitialAd = new InterstitialAd(context, ExitActivity.facebookInterstitialId);
				
				interstitialAd.setAdListener(new InterstitialAdListener() {
					
					@Override
					public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError error) {
						Log.e("facebook", "Interstitial ad failed to load: " + error.getErrorMessage());
						 if (dialog.isShowing()) {
							 dialog.dismiss();
						 }
					}
					
					@Override
					public void onAdLoaded(com.facebook.ads.Ad ad) {
						Log.d("facebook", "Interstitial ad is loaded and ready to be displayed!");
		                if(interstitialAd.isAdLoaded()){
		                	if(showWhenLoaded){
		                		interstitialAd.show();
		                	}
		                }
		                // Closed here whether or not the ad was shown, since with showWhenLoaded
		                // false no display callback follows.
		                dialog.dismiss();
					}
					
					@Override
					public void onAdClicked(com.facebook.ads.Ad ad) {
						Log.d("facebook", "Interstitial ad clicked!");
					}
					
					@Override
					public void onLoggingImpression(com.facebook.ads.Ad ad) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						Log.d("facebook", "Interstitial ad impression logged!");
					}
					
					// Needs lastClickedButton to be non-null, since equals() is called on it, and
					// needs prefsEditor set by an earlier showAdmobInterstitial call. Example:
					// lastClickedButton "btnName" writes videoloaded1 = 11 and
					// complit_video_first1 = 0.
					@Override
					public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
		                // "btnEdit" unlocks videoloaded/complit_video_first, anything else videoloaded1/complit_video_first1
		                if (lastClickedButton.equals("btnEdit")) {

		                    Log.w("sbgsbgsbg", "btn_sticker");
		                    prefsEditor.putInt("videoloaded", 11);
		                    prefsEditor.putInt("complit_video_first", 0);

		                } else {

		                    Log.w("sbgsbgsbg", "btn_name");
		                    prefsEditor.putInt("videoloaded1", 11);
		                    prefsEditor.putInt("complit_video_first1", 0);

		                }
		                prefsEditor.commit();  // Save settings to the preferences
		                prefsEditor.apply();
		                Log.e("facebook", "Interstitial ad displayed.");
					}
					
					@Override
					public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
						Log.e("facebook", "Interstitial ad dismissed.");
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
				// Only starts the request; the dialog stays up until one of the callbacks above
				// closes it.
				interstitialAd.loadAd();
			}
		
		} catch (Exception e) {
			
		}
	}
	
    
}

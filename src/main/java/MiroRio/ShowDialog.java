/*
 * Keeps one shared progress dialog: each show call dismisses any dialog already up, builds a fresh
 * one on the given Context with a transparent background and shows it, while dismissDialog hides
 * it if it is showing.
 */
package MiroRio;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;

import tw.com.zensatra.R;

public class ShowDialog {
	public static Dialog dialog;
	public static void showDialog(Context c){
		try {
			// On the first call dialog is null, so this throws and the catch just clears the
			// field.
			dialog.dismiss();
			dialog = null;

		} catch (Exception e) {
			dialog = null;
		}
		try {
			if(dialog==null){
				dialog = new Dialog(c,
						R.style.KeyBoard3);
				dialog.setContentView(R.layout.dialog_process);
				dialog.setCancelable(true);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.dismiss();
			}
			dialog.show();
		} catch (Exception e) {
			Log.e("ShowDialog", "dialog error");
		}
	}
	public static void showDialogLower(Context c){
		try {
			dialog.dismiss();
			dialog = null;

		} catch (Exception e) {
			dialog = null;
		}
		try {
			if(dialog==null){
				dialog = new Dialog(c,
						R.style.KeyBoard3);
				// Sets the window's y offset to 450 before showing, the only step that differs
				// from showDialog.
				dialog.getWindow().getAttributes().y = 450;
				dialog.setContentView(R.layout.dialog_process);
				dialog.setCancelable(true);
				dialog.getWindow().setBackgroundDrawable(
						new ColorDrawable(Color.TRANSPARENT));
				dialog.dismiss();
			}
			dialog.show();
		} catch (Exception e) {
			Log.e("ShowDialog", "dialog error");
		}
	
	}

	
	/**
	 * Does nothing when no dialog exists or it is not showing, and any error from dismissing is
	 * swallowed.
	 */
	public static void dismissDialog(){
		try {
			if(dialog != null){
				if(dialog.isShowing()){
					dialog.dismiss();
				}
			}
		} catch (Exception e) {
		}
	}
	

}

/*
 * Inflates the verify-account screen, checks that each required child view exists, then stores
 * them in a SlotHolder and wires the toolbar, cancel and verify-button listeners. The lookups run
 * in a fixed order, and missingId is updated alongside them, so the first absent view names the
 * resource in the thrown NullPointerException. The launching Intent must carry phoneNumber,
 * password and purpose extras. When all three are present, a task is posted 1500 ms later on the
 * main looper and the verify button gets a VerifyOtpClickListener holding them; otherwise the
 * activity finishes at once.
 */
package cynetro.attendanceapp.school.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import cynetro.attendanceapp.quranicschool.R;

import unnamed.BaseActivity;
import unnamed.DelayedTask;
import unnamed.EdgeToEdgeHelper;
import unnamed.InsetsHelper;
import unnamed.InsetsListener;
import unnamed.SharedHolder;
import unnamed.SlotHolder;
import unnamed.VerifyClickListener;
import unnamed.VerifyOtpClickListener;
import unnamed.ViewLookup;

public class VerifyAccountActivity extends BaseActivity
{
	public static final int			INITIAL_STATE	= 0;
	/**
	 * Filled once in onCreate with the cancel text, OTP field, OTP layout, bound toolbar and
	 * verify button in slots first to fifth. The listener wiring below casts the slots back to
	 * these types, so the slot order must stay as assigned.
	 */
	public SlotHolder					    views;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		EdgeToEdgeHelper.enable(this);
		// Inflated without a parent so the root itself can be passed to setContentView; the cast
		// to LinearLayout below requires the layout's root to be one.
		View root = getLayoutInflater().inflate(R.layout.activity_verify_account, null, false);
		// missingId tracks the required view that is looked up next
		int missingId = R.id.cancel;
		TextView cancel = (TextView) ViewLookup.findChildById(root, R.id.cancel);
		if(cancel != null)
		{
			missingId = R.id.loginTitle;
			// loginTitle and logo are only checked for presence and are not kept.
			if((TextView) ViewLookup.findChildById(root, R.id.loginTitle) != null)
			{
				missingId = R.id.logo;
				if((ShapeableImageView) ViewLookup.findChildById(root, R.id.logo) != null)
				{
					LinearLayout rootLayout = (LinearLayout) root;
					missingId = R.id.otp;
					TextInputEditText otp = (TextInputEditText) ViewLookup.findChildById(root, R.id.otp);
					if(otp != null)
					{
						missingId = R.id.otpLayout;
						TextInputLayout otpLayout = (TextInputLayout) ViewLookup.findChildById(root, R.id.otpLayout);
						if(otpLayout != null)
						{
							missingId = R.id.toolbar;
							View toolbarView = ViewLookup.findChildById(root, R.id.toolbar);
							if(toolbarView != null)
							{
								SharedHolder toolbar = SharedHolder.bind(toolbarView);
								// Unlike the other lookups, missingId is set for the verify button
								// only after this lookup fails, just before control falls through
								// to the throw.
								Button verifyButton = (Button) ViewLookup.findChildById(root, R.id.verifyOTPButton);
								if(verifyButton != null)
								{
									SlotHolder holder = new SlotHolder(0);
									holder.first = cancel;
									holder.second = otp;
									holder.third = otpLayout;
									holder.fourth = toolbar;
									holder.fifth = verifyButton;
									views = holder;
									// Must come before findViewById(R.id.main), which searches
									// only the content view set here.
									setContentView(rootLayout);
									View mainView = findViewById(R.id.main);
									InsetsListener insetsListener = new InsetsListener(7);
									InsetsHelper.setListener(mainView, insetsListener);
									((ImageButton) ((SharedHolder) views.fourth).primary).setOnClickListener(new VerifyClickListener(this, 0));
									((ImageButton) ((SharedHolder) views.fourth).secondary).setVisibility(View.INVISIBLE);
									((TextView) views.first).setOnClickListener(new VerifyClickListener(this, 1));
									Intent intent = getIntent();
									String phoneNumber = intent.getStringExtra("phoneNumber");
									String password = intent.getStringExtra("password");
									String purpose = intent.getStringExtra("purpose");

									// All three extras are required; if any is null the screen
									// closes without arming the verify button.
									if(phoneNumber != null && password != null && purpose != null)
									{
										new Handler(Looper.getMainLooper()).postDelayed(new DelayedTask(22, this), 1500);
										((Button) views.fifth).setOnClickListener(new VerifyOtpClickListener(this, phoneNumber, password, purpose));
									}
									else
									{
										finish();
									}
									// Returning here skips the throw that follows the nested
									// checks.
									return;
								}
								missingId = R.id.verifyOTPButton;
							}
						}
					}
				}
			}
		}
		// Reached only when a lookup returned null. For example, if otpLayout is absent, missingId
		// is R.id.otpLayout and the message ends with that view's full resource name.
		String resourceName = root.getResources().getResourceName(missingId);
		throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}
}

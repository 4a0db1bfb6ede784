package com.jalsaro.metro;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

public class Areainfo extends Activity implements View.OnClickListener 
{
	/**
	 * Hides or shows the same fixed set of 75 TextViews in one step, chosen by gbn. Each call
	 * looks every view up again and then sets all of them, so the result depends only on gbn, not
	 * on what any earlier call left behind. The method must run after the activity's content view
	 * has been set. If any of these ids is not in the current layout, findViewById returns null,
	 * and the matching setVisibility call below throws.
	 */
	private void s_hiddenview(String gbn)
	{
		// The lookups come in three families. The first three ids, C11110, C111101 and C111102,
		// form their own group. The next 24 ids, C11140 to C11740, are plain ones. Then come the
		// same 24 ids with a trailing 1, and the same 24 again with a trailing 2. That makes 3 +
		// 24 + 24 + 24 = 75 views. A view added to one family but not the others ends up out of
		// step with its siblings.
		TextView tvPlat11110 = (TextView)findViewById(R.id.C11110);
		TextView tvPlat111101 = (TextView)findViewById(R.id.C111101);
		TextView tvPlat111102 = (TextView)findViewById(R.id.C111102);
		
		// These are the 24 plain ids, read in rows of 5, 5, 5, 5 and 4. The two suffixed families
		// below repeat the same rows in the same order. Keeping the order lined up makes it easy
		// to check that all three lists still match.
		TextView tvPlat11140 = (TextView)findViewById(R.id.C11140);
		TextView tvPlat11170 = (TextView)findViewById(R.id.C11170);
		TextView tvPlat11200 = (TextView)findViewById(R.id.C11200);
		TextView tvPlat11215 = (TextView)findViewById(R.id.C11215);
		TextView tvPlat11230 = (TextView)findViewById(R.id.C11230);
		
		TextView tvPlat11260 = (TextView)findViewById(R.id.C11260);
		TextView tvPlat11290 = (TextView)findViewById(R.id.C11290);
		TextView tvPlat11305 = (TextView)findViewById(R.id.C11305);
		TextView tvPlat11320 = (TextView)findViewById(R.id.C11320);
		TextView tvPlat11350 = (TextView)findViewById(R.id.C11350);
		
		TextView tvPlat11380 = (TextView)findViewById(R.id.C11380);
		TextView tvPlat11410 = (TextView)findViewById(R.id.C11410);
		TextView tvPlat11440 = (TextView)findViewById(R.id.C11440);
		TextView tvPlat11470 = (TextView)findViewById(R.id.C11470);
		TextView tvPlat11500 = (TextView)findViewById(R.id.C11500);
		
		TextView tvPlat11530 = (TextView)findViewById(R.id.C11530);
		TextView tvPlat11545 = (TextView)findViewById(R.id.C11545);
		TextView tvPlat11560 = (TextView)findViewById(R.id.C11560);
		TextView tvPlat11590 = (TextView)findViewById(R.id.C11590);
		TextView tvPlat11620 = (TextView)findViewById(R.id.C11620);
		
		TextView tvPlat11650 = (TextView)findViewById(R.id.C11650);
		TextView tvPlat11680 = (TextView)findViewById(R.id.C11680);
		TextView tvPlat11710 = (TextView)findViewById(R.id.C11710);
		TextView tvPlat11740 = (TextView)findViewById(R.id.C11740);
		
		// This family is the 24 plain ids with a trailing 1. It must stay one-to-one with the
		// plain ids above.
		TextView tvPlat111401 = (TextView)findViewById(R.id.C111401);
		TextView tvPlat111701 = (TextView)findViewById(R.id.C111701);
		TextView tvPlat112001 = (TextView)findViewById(R.id.C112001);
		TextView tvPlat112151 = (TextView)findViewById(R.id.C112151);
		TextView tvPlat112301 = (TextView)findViewById(R.id.C112301);
		
		TextView tvPlat112601 = (TextView)findViewById(R.id.C112601);
		TextView tvPlat112901 = (TextView)findViewById(R.id.C112901);
		TextView tvPlat113051 = (TextView)findViewById(R.id.C113051);
		TextView tvPlat113201 = (TextView)findViewById(R.id.C113201);
		TextView tvPlat113501 = (TextView)findViewById(R.id.C113501);
		
		TextView tvPlat113801 = (TextView)findViewById(R.id.C113801);
		TextView tvPlat114101 = (TextView)findViewById(R.id.C114101);
		TextView tvPlat114401 = (TextView)findViewById(R.id.C114401);
		TextView tvPlat114701 = (TextView)findViewById(R.id.C114701);
		TextView tvPlat115001 = (TextView)findViewById(R.id.C115001);
		
		TextView tvPlat115301 = (TextView)findViewById(R.id.C115301);
		TextView tvPlat115451 = (TextView)findViewById(R.id.C115451);
		TextView tvPlat115601 = (TextView)findViewById(R.id.C115601);
		TextView tvPlat115901 = (TextView)findViewById(R.id.C115901);
		TextView tvPlat116201 = (TextView)findViewById(R.id.C116201);
		
		TextView tvPlat116501 = (TextView)findViewById(R.id.C116501);
		TextView tvPlat116801 = (TextView)findViewById(R.id.C116801);
		TextView tvPlat117101 = (TextView)findViewById(R.id.C117101);
		TextView tvPlat117401 = (TextView)findViewById(R.id.C117401);
		
		// This family is the 24 plain ids with a trailing 2. It must stay one-to-one with the
		// plain ids and the trailing-1 family.
		TextView tvPlat111402 = (TextView)findViewById(R.id.C111402);
		TextView tvPlat111702 = (TextView)findViewById(R.id.C111702);
		TextView tvPlat112002 = (TextView)findViewById(R.id.C112002);
		TextView tvPlat112152 = (TextView)findViewById(R.id.C112152);
		TextView tvPlat112302 = (TextView)findViewById(R.id.C112302);
		
		TextView tvPlat112602 = (TextView)findViewById(R.id.C112602);
		TextView tvPlat112902 = (TextView)findViewById(R.id.C112902);
		TextView tvPlat113052 = (TextView)findViewById(R.id.C113052);
		TextView tvPlat113202 = (TextView)findViewById(R.id.C113202);
		TextView tvPlat113502 = (TextView)findViewById(R.id.C113502);
		
		TextView tvPlat113802 = (TextView)findViewById(R.id.C113802);
		TextView tvPlat114102 = (TextView)findViewById(R.id.C114102);
		TextView tvPlat114402 = (TextView)findViewById(R.id.C114402);
		TextView tvPlat114702 = (TextView)findViewById(R.id.C114702);
		TextView tvPlat115002 = (TextView)findViewById(R.id.C115002);
		
		TextView tvPlat115302 = (TextView)findViewById(R.id.C115302);
		TextView tvPlat115452 = (TextView)findViewById(R.id.C115452);
		TextView tvPlat115602 = (TextView)findViewById(R.id.C115602);
		TextView tvPlat115902 = (TextView)findViewById(R.id.C115902);
		TextView tvPlat116202 = (TextView)findViewById(R.id.C116202);
		
		TextView tvPlat116502 = (TextView)findViewById(R.id.C116502);
		TextView tvPlat116802 = (TextView)findViewById(R.id.C116802);
		TextView tvPlat117102 = (TextView)findViewById(R.id.C117102);
		TextView tvPlat117402 = (TextView)findViewById(R.id.C117402);
		
		// Only the exact, case-sensitive string "H" hides the views. Any other value, including
		// "h" or an empty string, falls through to the branch that shows them all. A null gbn
		// throws NullPointerException here, because equals is called on it.
		if (gbn.equals("H"))
		{			
			// GONE is used instead of INVISIBLE, so the hidden views give up their layout space
			// and nearby views can shift into it. Every view looked up above must appear in this
			// branch and in the else branch. A view listed in only one branch keeps whatever state
			// it had before the call.
			tvPlat11110.setVisibility(View.GONE);
			tvPlat111101.setVisibility(View.GONE);
			tvPlat111102.setVisibility(View.GONE);
			
			tvPlat11140.setVisibility(View.GONE);
			tvPlat11170.setVisibility(View.GONE);
			tvPlat11200.setVisibility(View.GONE);
			tvPlat11215.setVisibility(View.GONE);
			tvPlat11230.setVisibility(View.GONE);
			
			tvPlat11260.setVisibility(View.GONE);
			tvPlat11290.setVisibility(View.GONE);
			tvPlat11305.setVisibility(View.GONE);
			tvPlat11320.setVisibility(View.GONE);
			tvPlat11350.setVisibility(View.GONE);
			
			tvPlat11380.setVisibility(View.GONE);
			tvPlat11410.setVisibility(View.GONE);
			tvPlat11440.setVisibility(View.GONE);
			tvPlat11470.setVisibility(View.GONE);
			tvPlat11500.setVisibility(View.GONE);
			
			tvPlat11530.setVisibility(View.GONE);	
			tvPlat11545.setVisibility(View.GONE);	
			tvPlat11560.setVisibility(View.GONE);
			tvPlat11590.setVisibility(View.GONE);	
			tvPlat11620.setVisibility(View.GONE);	
			
			tvPlat11650.setVisibility(View.GONE);
			tvPlat11680.setVisibility(View.GONE);
			tvPlat11710.setVisibility(View.GONE);
			tvPlat11740.setVisibility(View.GONE);
			
			tvPlat111401.setVisibility(View.GONE);
			tvPlat111701.setVisibility(View.GONE);
			tvPlat112001.setVisibility(View.GONE);	
			tvPlat112151.setVisibility(View.GONE);
			tvPlat112301.setVisibility(View.GONE);	
			
			tvPlat112601.setVisibility(View.GONE);
			tvPlat112901.setVisibility(View.GONE);
			tvPlat113051.setVisibility(View.GONE);
			tvPlat113201.setVisibility(View.GONE);
			tvPlat113501.setVisibility(View.GONE);
			
			tvPlat113801.setVisibility(View.GONE);
			tvPlat114101.setVisibility(View.GONE);
			tvPlat114401.setVisibility(View.GONE);
			tvPlat114701.setVisibility(View.GONE);
			tvPlat115001.setVisibility(View.GONE);
			
			tvPlat115301.setVisibility(View.GONE);	
			tvPlat115451.setVisibility(View.GONE);	
			tvPlat115601.setVisibility(View.GONE);
			tvPlat115901.setVisibility(View.GONE);
			tvPlat116201.setVisibility(View.GONE);
			
			tvPlat116501.setVisibility(View.GONE);
			tvPlat116801.setVisibility(View.GONE);
			tvPlat117101.setVisibility(View.GONE);
			tvPlat117401.setVisibility(View.GONE);
			
			tvPlat111402.setVisibility(View.GONE);
			tvPlat111702.setVisibility(View.GONE);
			tvPlat112002.setVisibility(View.GONE);	
			tvPlat112152.setVisibility(View.GONE);
			tvPlat112302.setVisibility(View.GONE);	
			
			tvPlat112602.setVisibility(View.GONE);
			tvPlat112902.setVisibility(View.GONE);
			tvPlat113052.setVisibility(View.GONE);
			tvPlat113202.setVisibility(View.GONE);
			tvPlat113502.setVisibility(View.GONE);
			
			tvPlat113802.setVisibility(View.GONE);
			tvPlat114102.setVisibility(View.GONE);
			tvPlat114402.setVisibility(View.GONE);
			tvPlat114702.setVisibility(View.GONE);
			tvPlat115002.setVisibility(View.GONE);
			
			tvPlat115302.setVisibility(View.GONE);	
			tvPlat115452.setVisibility(View.GONE);	
			tvPlat115602.setVisibility(View.GONE);
			tvPlat115902.setVisibility(View.GONE);
			tvPlat116202.setVisibility(View.GONE);
			
			tvPlat116502.setVisibility(View.GONE);
			tvPlat116802.setVisibility(View.GONE);
			tvPlat117102.setVisibility(View.GONE);
			tvPlat117402.setVisibility(View.GONE);
		}
		else
		{			
			// This branch is the mirror of the "H" branch. It must name exactly the same 75 views,
			// so that switching gbn back and forth always restores the full set of views.
			tvPlat11110.setVisibility(View.VISIBLE);
			tvPlat111101.setVisibility(View.VISIBLE);
			tvPlat111102.setVisibility(View.VISIBLE);
			
			tvPlat11140.setVisibility(View.VISIBLE);
			tvPlat11170.setVisibility(View.VISIBLE);
			tvPlat11200.setVisibility(View.VISIBLE);
			tvPlat11215.setVisibility(View.VISIBLE);
			tvPlat11230.setVisibility(View.VISIBLE);
			
			tvPlat11260.setVisibility(View.VISIBLE);
			tvPlat11290.setVisibility(View.VISIBLE);
			tvPlat11305.setVisibility(View.VISIBLE);
			tvPlat11320.setVisibility(View.VISIBLE);
			tvPlat11350.setVisibility(View.VISIBLE);
			
			tvPlat11380.setVisibility(View.VISIBLE);
			tvPlat11410.setVisibility(View.VISIBLE);
			tvPlat11440.setVisibility(View.VISIBLE);
			tvPlat11470.setVisibility(View.VISIBLE);
			tvPlat11500.setVisibility(View.VISIBLE);
			
			tvPlat11530.setVisibility(View.VISIBLE);	
			tvPlat11545.setVisibility(View.VISIBLE);	
			tvPlat11560.setVisibility(View.VISIBLE);
			tvPlat11590.setVisibility(View.VISIBLE);	
			tvPlat11620.setVisibility(View.VISIBLE);	
			
			tvPlat11650.setVisibility(View.VISIBLE);
			tvPlat11680.setVisibility(View.VISIBLE);
			tvPlat11710.setVisibility(View.VISIBLE);
			tvPlat11740.setVisibility(View.VISIBLE);
			
			tvPlat111401.setVisibility(View.VISIBLE);
			tvPlat111701.setVisibility(View.VISIBLE);
			tvPlat112001.setVisibility(View.VISIBLE);	
			tvPlat112151.setVisibility(View.VISIBLE);
			tvPlat112301.setVisibility(View.VISIBLE);	
			
			tvPlat112601.setVisibility(View.VISIBLE);
			tvPlat112901.setVisibility(View.VISIBLE);
			tvPlat113051.setVisibility(View.VISIBLE);
			tvPlat113201.setVisibility(View.VISIBLE);
			tvPlat113501.setVisibility(View.VISIBLE);
			
			tvPlat113801.setVisibility(View.VISIBLE);
			tvPlat114101.setVisibility(View.VISIBLE);
			tvPlat114401.setVisibility(View.VISIBLE);
			tvPlat114701.setVisibility(View.VISIBLE);
			tvPlat115001.setVisibility(View.VISIBLE);
			
			tvPlat115301.setVisibility(View.VISIBLE);	
			tvPlat115451.setVisibility(View.VISIBLE);	
			tvPlat115601.setVisibility(View.VISIBLE);
			tvPlat115901.setVisibility(View.VISIBLE);
			tvPlat116201.setVisibility(View.VISIBLE);
			
			tvPlat116501.setVisibility(View.VISIBLE);
			tvPlat116801.setVisibility(View.VISIBLE);
			tvPlat117101.setVisibility(View.VISIBLE);
			tvPlat117401.setVisibility(View.VISIBLE);
			
			tvPlat111402.setVisibility(View.VISIBLE);
			tvPlat111702.setVisibility(View.VISIBLE);
			tvPlat112002.setVisibility(View.VISIBLE);	
			tvPlat112152.setVisibility(View.VISIBLE);
			tvPlat112302.setVisibility(View.VISIBLE);	
			
			tvPlat112602.setVisibility(View.VISIBLE);
			tvPlat112902.setVisibility(View.VISIBLE);
			tvPlat113052.setVisibility(View.VISIBLE);
			tvPlat113202.setVisibility(View.VISIBLE);
			tvPlat113502.setVisibility(View.VISIBLE);
			
			tvPlat113802.setVisibility(View.VISIBLE);
			tvPlat114102.setVisibility(View.VISIBLE);
			tvPlat114402.setVisibility(View.VISIBLE);
			tvPlat114702.setVisibility(View.VISIBLE);
			tvPlat115002.setVisibility(View.VISIBLE);
			
			tvPlat115302.setVisibility(View.VISIBLE);	
			tvPlat115452.setVisibility(View.VISIBLE);	
			tvPlat115602.setVisibility(View.VISIBLE);
			tvPlat115902.setVisibility(View.VISIBLE);
			tvPlat116202.setVisibility(View.VISIBLE);
			
			tvPlat116502.setVisibility(View.VISIBLE);
			tvPlat116802.setVisibility(View.VISIBLE);
			tvPlat117102.setVisibility(View.VISIBLE);
			tvPlat117402.setVisibility(View.VISIBLE);
		}
	}
}

package com.jalsaro.metro;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Frees a screen's views when it is destroyed: walks the tree, drops backgrounds and image
 * drawables with their callbacks, and empties ViewGroups (AdapterViews do not allow it). Never
 * throws, also on a tree holding a WebView that was already destroyed.
 */
public class RecursiveUtils {

	public static void recursiveRecycle(View root) {
		if (root == null)
			return;
		try {
			// The callback is cleared first so the drawable keeps no reference back to a view that
			// is going away.
			if (root.getBackground() != null)
				root.getBackground().setCallback(null);
			root.setBackground(null);
		} catch (Exception e) {
		}
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			// Children are recycled before removeAllViews, which would detach them so getChildAt
			// no longer reaches them.
			for (int i = 0; i < group.getChildCount(); i++)
				recursiveRecycle(group.getChildAt(i));
			// AdapterView throws on removeAllViews, so its children stay attached.
			if (!(root instanceof AdapterView)) {
				try {
					group.removeAllViews();
				} catch (Exception e) {
				}
			}
		}
		if (root instanceof ImageView) {
			try {
				ImageView image = (ImageView) root;
				if (image.getDrawable() != null)
					image.getDrawable().setCallback(null);
				image.setImageDrawable(null);
			} catch (Exception e) {
			}
		}
	}
}

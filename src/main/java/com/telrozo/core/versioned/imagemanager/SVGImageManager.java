/*
 * Maps a size index from 0 to 3 and the current display to a pixel width and height, an inner
 * bounds rectangle and an overlay drawable id, returned in a Size. getSize reads the display
 * metrics through the SMApplicationCore singleton on every call. It then tests branches in a fixed
 * order: 560, xxxhdpi and xxhdpi density, then large and xlarge screen layout, then tvdpi, xhdpi,
 * hdpi and mdpi density. The first branch that matches supplies the values.
 */
package com.telrozo.core.versioned.imagemanager;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.telrozo.core.SMApplicationCore;

import rugby.worldcup.live.R;

public class SVGImageManager {

  /**
   * width and height have getters, while bounds and overlayId are package-private with no
   * accessors, so only code in this package can read them. The no-argument constructor leaves
   * every field at 0 or null.
   */
  public static class Size {
    int width;
    int height;
    Rect bounds;
    int overlayId;

    public Size() {
    }

    public Size(int w, int h) {
      width = w;
      height = h;
    }

    public int getWidth() {
      return width;
    }

    public int getHeight() {
      return height;
    }

  }

	public static Size getSize(int indexOfSize) {
    Rect bounds = new Rect();
    int width = 0;
    int height = 0;
    int overlayId = 0;

    DisplayMetrics dm = new DisplayMetrics();
    // Goes through the application singleton instead of a caller context, so SMApplicationCore
    // must be set up before any call.
    WindowManager wm = (WindowManager)SMApplicationCore.getInstance().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    Display display = wm.getDefaultDisplay();
    display.getMetrics(dm);

    // The 560 dpi and xxxhdpi branches hold identical values and set overlayId 0 for every index,
    // so no overlay drawable is named.
    if(dm.densityDpi == DisplayMetrics.DENSITY_560) {
      if(indexOfSize == 0) {
        width = 78;
        height = 61;
        bounds = new Rect(6, 6, 64, 53);
        overlayId = 0;
      } else if(indexOfSize == 1) {
        width = 133;
        height = 93;
        bounds = new Rect(10, 6, 123, 80);
        overlayId = 0;
      } else if(indexOfSize == 2) {
        width = 320;
        height = 226;
        bounds = new Rect(12, 8, 308, 200);
        overlayId = 0;
      } else if(indexOfSize == 3) {
        width = 480;
        height = 342;
        bounds = new Rect(14, 8, 466, 310);
        overlayId = 0;
      }
    } else if(dm.densityDpi == DisplayMetrics.DENSITY_XXXHIGH) {
			if(indexOfSize == 0) {
				width = 78;
				height = 61;
				bounds = new Rect(6, 6, 64, 53);
        overlayId = 0;
			} else if(indexOfSize == 1) {
				width = 133;
				height = 93;
				bounds = new Rect(10, 6, 123, 80);
        overlayId = 0;
			} else if(indexOfSize == 2) {
				width = 320;
				height = 226;
				bounds = new Rect(12, 8, 308, 200);
        overlayId = 0;
			} else if(indexOfSize == 3) {
				width = 480;
				height = 342;
				bounds = new Rect(14, 8, 466, 310);
        overlayId = 0;
			}
		} else if(dm.densityDpi == DisplayMetrics.DENSITY_XXHIGH) {
			// The xlarge-screen branch repeats these xxhdpi values except for the index 3 bounds.
			if(indexOfSize == 0) {
				width = 58;
				height = 46;
				bounds = new Rect(4, 4, 54, 38);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 100;
				height = 68;
				bounds = new Rect(8, 4, 92, 58);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {
				width = 240;
				height = 168;
				bounds = new Rect(10, 6, 230, 152);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {
				width = 360;
				height = 252;
				bounds = new Rect(12, 8, 348, 234);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		// LARGE SCREEN
		} else if((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE) {
			// Writes to standard output on every call that reaches this branch.
			System.out.println("******************************************** LARGE SELECTED ****************************************");
			if(indexOfSize == 0) {
				width = 38;
				height = 30;
				bounds = new Rect(4, 4, 34, 24);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 66;
				height = 46;
				bounds = new Rect(6, 4, 60, 38);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {
				width = 160;
				height = 114;
				bounds = new Rect(8, 6, 152, 102);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {
				width = 240;
				height = 172;
				bounds = new Rect(10, 6, 230, 155);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		// XLARGE SCREEN
		} else if((SMApplicationCore.getInstance().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			System.out.println("******************************************** XLARGE SELECTED ****************************************");
			if(indexOfSize == 0) {
				width = 58;
				height = 46;
				bounds = new Rect(4, 4, 54, 38);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 100;
				height = 68;
				bounds = new Rect(8, 4, 92, 58);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {
				width = 240;
				height = 168;
				bounds = new Rect(10, 6, 230, 152);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {
				width = 360;
				height = 252;
				bounds = new Rect(10, 6, 350, 234);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}    		
		// TVDPI
		} else if(dm.densityDpi == DisplayMetrics.DENSITY_TV) {
			System.out.println("******************************************** LARGE SELECTED ****************************************");
			if(indexOfSize == 0) {
				width = 38;
				height = 30;
				bounds = new Rect(4, 4, 34, 24);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 66;
				height = 46;
				bounds = new Rect(6, 4, 60, 38);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {
				width = 160;
				height = 114;
				bounds = new Rect(8, 6, 152, 102);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {
				width = 240;
				height = 172;
				bounds = new Rect(10, 6, 230, 155);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		} else if(dm.densityDpi == DisplayMetrics.DENSITY_XHIGH) {
			if(indexOfSize == 0) {
				width = 38;
				height = 30;
				bounds = new Rect(4, 4, 34, 24);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 66;
				height = 46;
				bounds = new Rect(6, 4, 60, 38);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {
				width = 160;
				height = 114;
				bounds = new Rect(8, 6, 152, 102);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {
				width = 240;
				height = 172;
				bounds = new Rect(10, 6, 230, 155);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		} else if(dm.densityDpi == DisplayMetrics.DENSITY_HIGH) {
			if(indexOfSize == 0) {
				width = 29;
				height = 23;
				bounds = new Rect(3, 2, 27, 19);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 50;
				height = 35;
				bounds = new Rect(4, 2, 45, 28);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {				
				width = 120;
				height = 86;
				bounds = new Rect(5, 3, 114, 76);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {				
				width = 180;
				height = 127;
				bounds = new Rect(6, 3, 173, 113);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		} else if(dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			if(indexOfSize == 0) {
				width = 19;
				height = 15;
				bounds = new Rect(2, 2, 16, 11);
        overlayId = R.drawable.team_flag_small_overlay;
			} else if(indexOfSize == 1) {
				width = 33;
				height = 23;
				bounds = new Rect(3, 2, 29, 18);
        overlayId = R.drawable.team_flag_medium_overlay;
			} else if(indexOfSize == 2) {				
				width = 80;
				height = 57;
				bounds = new Rect(4, 3, 75, 50);
        overlayId = R.drawable.team_flag_large_overlay;
			} else if(indexOfSize == 3) {				
				width = 120;
				height = 86;
				bounds = new Rect(5, 3, 114, 75);
        overlayId = R.drawable.team_flag_xlarge_overlay;
			}
		}

		// If no branch matched, such as ldpi on a normal-size screen, or indexOfSize lies outside
		// 0 to 3, the result has width and height 0, an empty Rect and overlayId 0.
		Size size = new Size();

      size.height = height;
      size.width = width;
      size.bounds = bounds;
      size.overlayId = overlayId;

		return size;
	}	

}

/*
 * Static per-screen lookup of layout sizes in pixels. setScreenSize stores the width and height in
 * shared static fields. Every getter then tests them against a fixed chain of resolutions and
 * returns the value of the first branch that matches. Calls made before setScreenSize see 0 by 0
 * and get each getter's fallback. Only getTopOffset returns its argument when nothing matches; the
 * other getters overwrite it on every path, so their argument has no effect.
 */
package com.brilalia.game.binh;

public final class ScreenDimens {

    /**
     * Both fields start at 0 and are changed only by setScreenSize. No branch in the getters
     * matches 0, so the fallbacks apply until it is called.
     */
    private static int screenWidth = 0;
    private static int screenHeight = 0;

    /** The screen (px) that the getters choose for; the table sets it from the real screen. */
    public static void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
    }

    
    /**
     * Matching is exact on both dimensions, except in the 1024 branch, which checks the width
     * alone. For example, 854 by 480 matches no branch and returns 65, while 1024 by 600 returns
     * 100.
     */
    public static int getLargeMargin(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
            defaultValue = 65;
        }else if (screenWidth == 480 && screenHeight == 320) {
            defaultValue = 60;
        } else if (screenWidth == 800 && screenHeight == 480) {
            defaultValue = 90;
        } else if (screenWidth == 1280 && screenHeight == 720) {
            defaultValue = 85;
        }else  if (screenWidth == 1280 && screenHeight == 800) {
            defaultValue = 95;
        }else  if (screenWidth == 1024) {
        	 System.out.println("detechWidth ==> "+screenWidth);
            defaultValue = 100;
        } else {
            defaultValue = 65;
        }
        return defaultValue;
    }
    
    /**
     * Uses the same resolution chain as getLargeMargin. 800 by 480 gives -55; the 1280 and 1024
     * layouts give -45; every other screen, including the fallback, gives -30.
     */
    public static int getNegativeOffset(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
            defaultValue = -30;
        }else if (screenWidth == 480 && screenHeight == 320) {
            defaultValue = -30;
        } else if (screenWidth == 800 && screenHeight == 480) {
            defaultValue = -55;
        } else if (screenWidth == 1280 && screenHeight == 720) {
            defaultValue = -45;
        }else  if (screenWidth == 1280 && screenHeight == 800) {
            defaultValue = -45;
        }else  if (screenWidth == 1024) {
            defaultValue = -45;
        } else {
            defaultValue = -30;
        }
        return defaultValue;
    }

    public static int getIconSize(int defaultValue) {
    	System.out.println("detechWidth ==> "+screenWidth);
    	System.out.println("detechHeight ==> "+screenHeight);
        // Branch order matters here. The third test accepts any width of 800 or more with height
        // 480, so 854 by 480 gets 65 here, unlike in getLargeMargin. A 1024 by 480 screen also
        // takes that branch and never reaches the 1024 case that returns 250.
        if (screenWidth == 320 && screenHeight == 240) {
             defaultValue = 55;
      }else  if (screenWidth == 480 && screenHeight == 320) {
          defaultValue = 50;
      }      else if (screenWidth >= 800 && screenHeight == 480) {
        defaultValue = 65;
    }else  if (screenWidth == 1280 && screenHeight == 720) {
    	System.out.println("size 1280");
        defaultValue = 72;
    } else  if (screenWidth == 1280 && screenHeight == 800) {
        System.out.println("size 1280 && 800");
        defaultValue = 70;
    }
    else  if (screenWidth == 1024 ) {
   	 System.out.println("detechWidthSize ==> "+screenWidth);
      	defaultValue = 250;
       	 }
    else {
        defaultValue = 45;
    }

        return defaultValue;
    }
    
    /**
     * Matching works the same way as in getIconSize, with 45 as the fallback for unlisted screens.
     */
    public static int getSmallIconSize(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
             defaultValue = 43;
      }else if (screenWidth == 480 && screenHeight == 320) {
          defaultValue = 40;
  } else if (screenWidth >= 800 && screenHeight == 480) {
             defaultValue = 60;
    }else if (screenWidth == 1280 && screenHeight == 720) {
             defaultValue = 70;
    }else
    if (screenWidth == 1280 && screenHeight == 800) {
    	 System.out.println("size 1280");
    	 defaultValue = 90;
    }else if (screenWidth == 1024 ) {
           	defaultValue = 80;
            	 }
    else {
        defaultValue = 45;
    }

        return defaultValue;
    }
    
    /**
     * There is no final else here. On an unlisted screen such as 1920 by 1080, or before
     * setScreenSize is called, the caller's value comes back unchanged, for example the 150 passed
     * by SwapHandListener.
     */
    public static int getTopOffset(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
             defaultValue = 115;
      }else  if (screenWidth == 480 && screenHeight == 320) {
     	 defaultValue = 105;
     	 }else if (screenWidth >= 800 && screenHeight == 480) {
             defaultValue = 100;
    } else if (screenWidth == 1280 && screenHeight == 720) {
             defaultValue = 110;
    }
        else
	     if (screenWidth == 1280 && screenHeight == 800) {
	     System.out.println("size 1280");
	     defaultValue = 250;
	      }
	     else if (screenWidth == 1024 ) {
	     defaultValue = 165;
	      }


        return defaultValue;
    }
    /**
     * The fallback is 50. 1280 by 800 returns 105, and a width of 1024 with any height other than
     * 480 returns 95.
     */
    public static int getMediumSize(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
             defaultValue = 57;
      }else
    	  if (screenWidth == 480 && screenHeight == 320) {
    	 defaultValue = 54;
    	 }
    	  else if (screenWidth >= 800 && screenHeight == 480) {
             defaultValue = 62;
    }else if (screenWidth == 1280 && screenHeight == 720) {
             defaultValue = 72;
    }
    else
    if (screenWidth == 1280 && screenHeight == 800) {
    System.out.println("size 1280");
    defaultValue = 105;
     }
    else if (screenWidth == 1024 ) {
    defaultValue = 95;
     }
    else {
    defaultValue = 50;
     }


        return defaultValue;
    }
    /**
     * The fallback is 170. 854 by 480 returns 110 through the branch for widths of at least 800.
     */
    public static int getLargeSize(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
             defaultValue = 95;
      } else if (screenWidth == 480 && screenHeight == 320) {
     	 defaultValue = 100;
     	 }
      else if (screenWidth >= 800 && screenHeight == 480) {
             defaultValue = 110;
    }else if (screenWidth == 1280 && screenHeight == 720) {
                   defaultValue = 130;
          }else if (screenWidth == 1280 && screenHeight == 800) {
		     System.out.println("size 1280");
		     defaultValue = 240;
		      }else if (screenWidth == 1024 ) {
		       defaultValue =  200;
		     }else
    	defaultValue = 170;

        return defaultValue;
    }

    /**
     * Text size uses the same chain. The fallback is 24, which is larger than the values for every
     * listed screen from 320 by 240 up to 1280 by 720.
     */
    public static int getTextSize(int defaultValue) {

        if (screenWidth == 320 && screenHeight == 240) {
            defaultValue = 16;
        } else if (screenWidth == 480 && screenHeight == 320) {
            defaultValue = 18;
        }else if (screenWidth >= 800 && screenHeight == 480) {
            defaultValue = 20;
        } else if (screenWidth == 1280 && screenHeight == 720) {
            defaultValue = 22;
        }
        
        else  if (screenWidth == 1280 && screenHeight == 800) {
            defaultValue = 28;
        }
        else  if (screenWidth == 1024 ) {
          defaultValue = 37;
        }
        else {
          defaultValue = 24;
        }
        
        
        return defaultValue;
    }
    
}

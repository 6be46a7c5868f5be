/*
 * Finishes the published splash activity once Fishing reports the splash is over.
 */
package jp.torletor.bassfishingfree;

public class SplashHandler implements Runnable {
  public static SplashActivity mSplash;
  public void run() {
	  
    if(Fishing.isSplashEnd) mSplash.finish();  
  }
}

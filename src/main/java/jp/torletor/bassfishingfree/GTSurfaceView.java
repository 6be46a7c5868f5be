/*
 * Hosts the OpenGL surface with a GTRenderer and forwards touches to native code. While
 * Fishing.mIsInterstitial is false, each event becomes a code for at most two pointers: 1 cancel,
 * 2 down, 3 move, 4 up and 0 anything else. The code goes to UpdateMultiMotionEvent along with the
 * pointer index and coordinates.
 */
package jp.torletor.bassfishingfree;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

class GTSurfaceView extends GLSurfaceView
{
    public GTSurfaceView(Context context)
    {
        super(context);
        mRenderer = new GTRenderer();
        this.setRenderer(mRenderer);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	 if(Fishing.mIsInterstitial==false)
         {
	    	 // action内のindexがタッチIDに紐づいたインデックスになる
	    	 	for (int i = 0; i < event.getPointerCount(); i++)
	         	{
	         		// Pointers past the second are ignored.
	         		if(i>=2)break;
	         		int motion;
	         		// Both pointers are coded from the same whole-event action. When the second
	         		// finger lands, getAction() carries index 1, so pointer 0 gets 0 and pointer 1
	         		// gets 2.
	         		if(i==0)
	         		{   switch (event.getAction())
		             {
		             	case MotionEvent.ACTION_CANCEL:
		             		motion = 1;
		            		break;
		            	case MotionEvent.ACTION_DOWN:      // スクリーン（画面）にタッチ
		            	case MotionEvent.ACTION_POINTER_DOWN:
		        			motion = 2;
		        		break;
		            	case MotionEvent.ACTION_MOVE:        // タッチしている部分を動かす
		            		motion = 3;
		            	break;
		            	case MotionEvent.ACTION_UP:          // スクリーンから離す
		            	case MotionEvent.ACTION_POINTER_UP:
		            		motion = 4;
		            	break;
		            	default:
		            		motion = 0;
		            		break;
		             }
	         		}
	         		else
	         		{
	         			switch (event.getAction()){
	             	case MotionEvent.ACTION_CANCEL:
	             		motion = 1;
	            		break;
	            	// getAction() is compared unmasked: ACTION_POINTER_DOWN and ACTION_POINTER_UP
	            	// carrying pointer index 1 in the index bits (1 << 8).
	            	case MotionEvent.ACTION_POINTER_2_DOWN:    // 2本目の指がタッチ
	        			motion = 2;
	        		break;
	            	case MotionEvent.ACTION_MOVE:        // タッチしている部分を動かす
	            		motion = 3;
	            	break;
	            	case MotionEvent.ACTION_UP:          // スクリーンから離す
	            	case MotionEvent.ACTION_POINTER_2_UP:  // 2本目の指が離れる
	            		motion = 4;
	            	break;
	            	default:
	            		motion = 0;
	            		break;
	             }
	         		}
	         		
	         		// The index i is passed rather than getPointerId(i); coordinates are truncated
	         		// to int.
	         		UpdateMultiMotionEvent(i,motion, (int)event.getX(i), (int)event.getY(i));
	         	}
         }
    	 // Returning true consumes every event, even while an interstitial is showing.
    	 return true;
    }


    GTRenderer mRenderer;
    public native void UpdateMotionEvent(int motion, int X, int Y);
    public native void UpdateMultiMotionEvent(int pointerId,int motion, int X, int Y);
}

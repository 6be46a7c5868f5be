/*
 * Polls native events and turns each packed event into play or stop calls on the shared sound pool
 * and stream table held in Fishing.
 */
package jp.torletor.bassfishingfree;

import android.content.Context;

class SoundPlayer
{
	public SoundPlayer(Context context)
	{
		
	}

	// Plays and stops sound effects for queued native events until the queue is empty
	public void main(){
		
		boolean loop = true;

	    while (loop) {
	    	int data = ndkSoundEvent();
	    	float vol;

	    	if (data == -1)
	    		return;
	    	
	    	Fishing.m_soundSeVolune = Fishing.ndkGetSeVolume(); 
	    	
	    	int bPlay = (data & 0x01);
	    	int bLoop = (data & 0x02);
	    	int bStop = (data & 0x04);
	    	// Bits 0-2 are the play, loop and stop flags and bits 8-15 pick the sound slot, so
	    	// 0x0303 plays slot 3 looping.
	    	int no = ((data >> 8) & 0xFF);

	    	// A native volume of -1 means no setting, so half volume is used.
	    	if (Fishing.m_soundSeVolune == -1.0f) {
	    		vol = 0.5f;
	    	}
	    	else {
	    		vol = Fishing.m_soundSeVolune;
	    	}

			if ((bPlay) != 0) {
				if ((bLoop) != 0) {
					Fishing.m_streamIds[no] = Fishing.m_soundPool.play(Fishing.m_soundIds[no], vol, vol, 1, -1, 1.0f);
					Fishing.m_soundPool.setVolume(Fishing.m_streamIds[no], vol, vol);
				} else {
					Fishing.m_streamIds[no] = Fishing.m_soundPool.play(Fishing.m_soundIds[no], vol, vol, 1, 0, 1.0f);
					Fishing.m_soundPool.setVolume(Fishing.m_streamIds[no], vol, vol);
				}
			}

			if ((bStop) != 0 && Fishing.m_streamIds[no] != -1) {
				Fishing.m_soundPool.stop(Fishing.m_streamIds[no]);
				Fishing.m_streamIds[no] = -1;
			}
	    }
	}
	public native int ndkSoundEvent();
}

/*
 * Loads and plays the game's audio: seven looping MediaPlayer tracks for the background and each
 * washing or painting activity, each at a fixed volume, plus a SoundPool of short effects reached
 * through soundIds. loadSounds has to run before any track or playSound is used, because it
 * creates every player and the pool. playSound then picks a volume from the index and plays only
 * while soundEnabled is set.
 */
package carwash.engine;

import game.GameContext;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.ElteTec.carwash.R;

@SuppressLint("NewApi")
public class SoundBank
{
	
	/**
	 * Gates every effect played through playSound.
	 */
	public static boolean soundEnabled = true;
	public static MediaPlayer backgroundMusic;
	public static MediaPlayer autoDryingMusic;
	public static MediaPlayer autoWashMusic;
	public static MediaPlayer brushWashMusic;
	public static MediaPlayer wispWashMusic;
	public static MediaPlayer brushPaintMusic;
	public static MediaPlayer stickerPaintMusic;
	
	public static SoundPool soundPool;
	/**
	 * Indices into soundIds rather than SoundPool ids; the pool's own ids returned by load are
	 * stored at these positions.
	 */
	public static int[] soundIds;
	public static int buttonSoundId = 0;
	public static int beepSoundId = 1;
	public static int diskSoundId = 2;
	
	
	@SuppressLint("NewApi")
	public static void loadSounds(Activity a)
	{
		
		backgroundMusic = MediaPlayer.create(a,R.raw.back_mus_shipwash);
		backgroundMusic.setVolume(0.3f,0.3f);
		backgroundMusic.setLooping(true);
		
		autoDryingMusic = MediaPlayer.create(a,R.raw.autodrying_shipwash);
		autoDryingMusic.setVolume(0.7f, 0.7f);
		autoDryingMusic.setLooping(true);
		
		autoWashMusic = MediaPlayer.create(a,R.raw.autowash_shipwash);
		autoWashMusic.setVolume(0.7f, 0.7f);
		autoWashMusic.setLooping(true);
		
		brushWashMusic = MediaPlayer.create(a,R.raw.washing_brush_shipwash);
		brushWashMusic.setVolume(0.7f, 0.7f);
		brushWashMusic.setLooping(true);
		
		wispWashMusic = MediaPlayer.create(a,R.raw.washing_wisp_shipwash);
		wispWashMusic.setVolume(0.9f, 0.9f);
		wispWashMusic.setLooping(true);
		
		brushPaintMusic = MediaPlayer.create(a,R.raw.painting_brush_shipwash);
		brushPaintMusic.setVolume(0.9f, 0.9f);
		brushPaintMusic.setLooping(true);
		
		stickerPaintMusic = MediaPlayer.create(a,R.raw.painting_sticker_shipwash);
		stickerPaintMusic.setVolume(0.9f, 0.9f);
		stickerPaintMusic.setLooping(true);
		// Game usage with the music content type, applied to every stream the pool plays.
		AudioAttributes attributes = new AudioAttributes.Builder()
				.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
				.setUsage(AudioAttributes.USAGE_GAME)
				.build();
						
		soundPool = new SoundPool.Builder()
				.setMaxStreams(10)
				.setAudioAttributes(attributes)
				.build();
		// Ten slots, of which loadSounds fills the three named by the index fields.
		soundIds = new int[10];
		soundIds[buttonSoundId] = soundPool.load(GameContext.activity,R.raw.button_shipwash,1);
		soundIds[beepSoundId] = soundPool.load(GameContext.activity,R.raw.beep_shipwash,1);
		soundIds[diskSoundId] = soundPool.load(GameContext.activity,R.raw.painting_disk_shipwash,1);
	}
	//volume
	public static void playSound(int id)
	{
		float volume;
		// Indices 0 to 2 and 6 play at full volume and any other at half, e.g.
		// playSound(beepSoundId) plays index 1 at 1.0.
		if(id < 3 ||id == 6)
			volume = 1;
		else
			volume = 0.5f;
		// Same volume left and right, priority 0, no loop, normal rate 1.
		if(soundEnabled)
			soundPool.play(soundIds[id],volume,volume,0,0,1);
	}
}
